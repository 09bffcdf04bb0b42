// Stand-in for the MPAndroidChart library (3.0.x API), written for this project; not the library's code.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets a chart shows. Counts, min and max are read from the sets each time. */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    private final List<T> dataSets;
    private IValueFormatter valueFormatter;
    private float valueTextSize = 10f;
    private int valueTextColor = Color.BLACK;

    protected ChartData(List<T> dataSets) { this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets; }

    public List<T> getDataSets() { return dataSets; }
    public int getDataSetCount() { return dataSets.size(); }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    public int getEntryCount() {
        int n = 0;
        for (T set : dataSets) n += set.getEntryCount();
        return n;
    }

    /** Nothing is cached, so there is nothing to recompute. */
    public void notifyDataChanged() { }

    public void clearValues() {
        dataSets.clear();
        notifyDataChanged();
    }

    public void setDrawValues(boolean enabled) {
        for (T set : dataSets) set.setDrawValues(enabled);
    }

    /**
     * Only stored here for the chart to read, whereas MPAndroidChart passes a non-null formatter
     * on to every data set it holds.
     */
    public void setValueFormatter(IValueFormatter f) { valueFormatter = f; }
    public IValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public int getValueTextColor() { return valueTextColor; }

    public float getXMin() { return extreme(0); }
    public float getXMax() { return extreme(1); }
    public float getYMin() { return extreme(2); }
    public float getYMax() { return extreme(3); }

    /**
     * If no set has entries, this gives 0, where MPAndroidChart keeps Float.MAX_VALUE as the
     * minimum and -Float.MAX_VALUE as the maximum.
     */
    private float extreme(int which) {
        float r = 0;
        boolean first = true;
        for (T s : dataSets) {
            if (s.getEntryCount() == 0) continue;
            float v = which == 0 ? s.getXMin() : which == 1 ? s.getXMax() : which == 2 ? s.getYMin() : s.getYMax();
            if (first || (which % 2 == 1 ? v > r : v < r)) r = v;
            first = false;
        }
        return r;
    }
}
