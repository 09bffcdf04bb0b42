// Stand-in for the MPAndroidChart library (3.0.x API), written for this project; not the library's code.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();
    T getEntryForIndex(int index);
    int getColor(int index);
    String getLabel();
    void setDrawValues(boolean enabled);
    boolean isDrawValuesEnabled();
    boolean isDrawIconsEnabled();
    float getXMin();
    float getXMax();
    float getYMin();
    float getYMax();
}
