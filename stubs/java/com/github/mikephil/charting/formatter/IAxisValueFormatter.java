// Stand-in for the MPAndroidChart library (3.0.x API), written for this project; not the library's code.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
