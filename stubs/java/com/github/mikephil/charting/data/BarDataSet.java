// Stand-in for the MPAndroidChart library (3.0.x API), written for this project; not the library's code.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int highLightColor = Color.BLACK, highLightAlpha = 120;

    public BarDataSet(List<BarEntry> values, String label) { super(values, label); }

    public void setHighLightColor(int color) { highLightColor = color; }
    @Override public int getHighLightColor() { return highLightColor; }
    public void setHighLightAlpha(int alpha) { highLightAlpha = alpha; }
    @Override public int getHighLightAlpha() { return highLightAlpha; }
}
