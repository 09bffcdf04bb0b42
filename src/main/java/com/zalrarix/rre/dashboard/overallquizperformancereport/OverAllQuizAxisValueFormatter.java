/*
 * Formats chart axis values as whole numbers by truncating the float toward zero, so 4.9 gives "4"
 * and -2.7 gives "-2", with no grouping separators.
 */
package com.zalrarix.rre.dashboard.overallquizperformancereport;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class OverAllQuizAxisValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;

    public OverAllQuizAxisValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##0");

    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        return Integer.toString((int) value);
    }
}
