/*
 * Formats axis labels by truncating each value toward zero and prefixing "1.", so 5.7 becomes
 * "1.5" and 12 becomes "1.12"; this joins text and does no decimal arithmetic.
 */
package com.zalrarix.rre.dashboard.proficencyreport;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class ProficencyReportAxixValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;

    public ProficencyReportAxixValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##0");

    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        float margin = value;

        int inMill = (int) margin;

        return "1." + Integer.toString(inMill);
    }
}
