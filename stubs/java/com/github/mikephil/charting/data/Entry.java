// Stand-in for the MPAndroidChart library (3.0.x API), written for this project; not the library's code.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {
    private final float x, y;
    private final Drawable icon;

    public Entry(float x, float y, Drawable icon) {
        this.x = x;
        this.y = y;
        this.icon = icon;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public Drawable getIcon() { return icon; }
}
