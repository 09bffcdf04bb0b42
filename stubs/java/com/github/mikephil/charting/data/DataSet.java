// Stand-in for the MPAndroidChart library (3.0.x API), written for this project; not the library's code.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** Entries with a label and colours; min and max are worked out from the entries when asked. */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private List<T> values;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true, drawIcons = true;

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<T>() : values;
        this.label = label;
        colors.add(Color.rgb(140, 200, 240));
    }

    public void setValues(List<T> values) { this.values = values == null ? new ArrayList<T>() : values; }

    @Override public int getEntryCount() { return values.size(); }
    @Override public T getEntryForIndex(int index) { return values.get(index); }
    @Override public String getLabel() { return label; }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int c : colors) this.colors.add(c);
    }

    public void setColors(List<Integer> colors) { this.colors = colors; }

    @Override public int getColor(int index) {
        return colors == null || colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    @Override public void setDrawValues(boolean enabled) { drawValues = enabled; }
    @Override public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawIcons(boolean enabled) { drawIcons = enabled; }
    @Override public boolean isDrawIconsEnabled() { return drawIcons; }

    @Override public float getXMin() { return extreme(true, false); }
    @Override public float getXMax() { return extreme(true, true); }
    @Override public float getYMin() { return extreme(false, false); }
    @Override public float getYMax() { return extreme(false, true); }

    /**
     * Worked out on each call, and an empty list gives 0, whereas MPAndroidChart caches these when
     * the entries change and leaves Float.MAX_VALUE as the minimum and -Float.MAX_VALUE as the
     * maximum when there are no entries.
     */
    private float extreme(boolean x, boolean max) {
        float r = 0;
        for (int i = 0; i < values.size(); i++) {
            float v = x ? values.get(i).getX() : values.get(i).getY();
            if (i == 0 || (max ? v > r : v < r)) r = v;
        }
        return r;
    }
}
