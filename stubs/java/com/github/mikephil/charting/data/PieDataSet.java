// Stand-in for the MPAndroidChart library (3.0.x API), written for this project; not the library's code.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private float selectionShift = 18f, sliceSpace, line1Offset = 75f, line1Length = 0.3f, line2Length = 0.4f;
    private int valueLineColor = Color.BLACK;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> values, String label) { super(values, label); }

    public void setSelectionShift(float shift) { selectionShift = shift; }
    @Override public float getSelectionShift() { return selectionShift; }
    /**
     * Stored but never read, so this stub draws no gap between slices, unlike MPAndroidChart,
     * which leaves that space between neighbouring slices.
     */
    public void setSliceSpace(float space) { sliceSpace = space; }
    public void setValueLineColor(int color) { valueLineColor = color; }
    @Override public int getValueLineColor() { return valueLineColor; }
    public void setValueLinePart1OffsetPercentage(float percent) { line1Offset = percent; }
    @Override public float getValueLinePart1OffsetPercentage() { return line1Offset; }
    public void setValueLinePart1Length(float length) { line1Length = length; }
    @Override public float getValueLinePart1Length() { return line1Length; }
    public void setValueLinePart2Length(float length) { line2Length = length; }
    @Override public float getValueLinePart2Length() { return line2Length; }
    public void setYValuePosition(ValuePosition position) { yValuePosition = position; }
    @Override public ValuePosition getYValuePosition() { return yValuePosition; }
}
