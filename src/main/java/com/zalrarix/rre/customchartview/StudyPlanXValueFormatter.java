/*
 * Shows an axis value as a whole percent by dropping the fraction toward zero, so 12.7 becomes
 * "12%" and -3.9 becomes "-3%".
 */
package com.zalrarix.rre.customchartview;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class StudyPlanXValueFormatter implements IAxisValueFormatter {


    private DecimalFormat mFormat;

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        return (int) value + "%";
    }
}
