// Stand-in for the MPAndroidChart library (3.0.x API), written for this project; not the library's code.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/** Axis settings, and where its labels go for a given value range. */
public abstract class AxisBase extends ComponentBase {
    private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("#,##0.#");
    private static final IAxisValueFormatter DEFAULT_FORMATTER = new IAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return DEFAULT_FORMAT.format(value);
        }
    };

    private IAxisValueFormatter valueFormatter;
    private float granularity = 1f;
    private boolean granularityEnabled, forceLabels, drawGridLines = true, drawAxisLine = true;
    private int labelCount = 6;
    protected boolean customMin, customMax;
    protected float axisMinimum, axisMaximum;

    /** null restores the default number format. */
    public void setValueFormatter(IAxisValueFormatter f) { valueFormatter = f; }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter == null ? DEFAULT_FORMATTER : valueFormatter;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setLabelCount(int count) { labelCount = count; }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public int getLabelCount() { return labelCount; }

    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
    }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    /**
     * Label values between min and max: exactly labelCount evenly spaced ones when forced, else
     * round steps (1, 2 or 5 times a power of ten, at least the granularity) giving about labelCount.
     */
    public float[] labelPositions(float min, float max) {
        if (!(max > min)) return new float[0];
        if (forceLabels) {
            int n = Math.max(2, labelCount);
            float[] p = new float[n];
            for (int i = 0; i < n; i++) p[i] = min + i * (max - min) / (n - 1);
            return p;
        }
        double raw = (max - min) / Math.max(1, labelCount);
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / mag;
        double step = (r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10) * mag;
        if (granularityEnabled && step < granularity) step = granularity;
        double first = Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step + 1e-6) + 1;
        float[] p = new float[Math.max(0, n)];
        for (int i = 0; i < p.length; i++) p[i] = (float) (first + i * step);
        return p;
    }
}
