/*
 * Labels axis entries by call order rather than by value: successive calls return "Easy",
 * "Medium", "Hard" and then start over.
 */
package com.zalrarix.rre.customchartview;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyAxisValueFormatter implements IAxisValueFormatter {

    /**
     * These two flags are the whole state of the cycle, so the label depends only on how many
     * calls came before, e.g. a fourth call returns "Easy" whatever the value.
     */
    boolean easy, medium = false;
    private List<String> data = new ArrayList<String>();
    private DecimalFormat mFormat;

    public MyAxisValueFormatter() {

        data.add("Easy");
        data.add("Medium");
        data.add("Hard");
        mFormat = new DecimalFormat("###,###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        if (!easy) {
            easy = true;
           return "Easy";
        }else if(!medium){
            medium = true;
            return "Medium";
        }else{
            easy = false;
            medium = false;
            return "Hard";
        }
    }
}
