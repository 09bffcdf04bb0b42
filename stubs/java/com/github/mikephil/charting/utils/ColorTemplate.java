// Stand-in for the MPAndroidChart library (3.0.x API), written for this project; not the library's code.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {
            0xFF9CCC65, 0xFFFFE082, 0xFFFFB74D, 0xFF81D4FA, 0xFFF48FB1
    };
}
