// Stand-in for the MPAndroidChart library (3.0.x API), written for this project; not the library's code.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceTop = 10f, spaceBottom = 10f;

    public void setPosition(YAxisLabelPosition position) { this.position = position; }
    public void setSpaceTop(float percent) { spaceTop = percent; }

    /** The axis range for data from dataMin to dataMax: set bounds win, else the data plus spaces (percent). */
    public float[] range(float dataMin, float dataMax) {
        float span = Math.abs(dataMax - dataMin);
        if (span == 0) span = 1;
        float min = customMin ? axisMinimum : dataMin - span * spaceBottom / 100f;
        float max = customMax ? axisMaximum : dataMax + span * spaceTop / 100f;
        if (!(max > min)) max = min + 1;
        return new float[]{min, max};
    }
}
