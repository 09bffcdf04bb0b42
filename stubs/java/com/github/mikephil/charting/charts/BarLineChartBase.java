// Stand-in for the MPAndroidChart library (3.0.x API), written for this project; not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * A chart with an x axis and two y axes. Values are plotted against the left axis. At most
 * visibleXRangeMaximum x units are shown, starting at the lowest x; a drag scrolls the rest in.
 * With horizontal set, x runs upwards and y to the right.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    protected boolean horizontal;
    protected int maxVisibleCount = 100;
    private boolean pinchZoom, doubleTapToZoom = true, dragEnabled = true, scaleEnabled = true, drawGridBackground;
    private float visibleXRangeMaximum, scrollX = Float.NaN;
    /** Shown x range (low to low + span) and left axis range, set by computeRanges. */
    protected float low, span, yMin, yMax;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Margin added on each side of the data's x range. */
    protected float xPad() { return 0f; }

    protected abstract void drawData(Canvas canvas);

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setMaxVisibleValueCount(int count) { maxVisibleCount = count; }
    /**
     * Pinch zoom, double-tap zoom and scaling are only stored in this stub and nothing reads them,
     * so the chart never zooms, whereas MPAndroidChart turns these gestures on and zooms the chart
     * with them; only dragging is acted on here.
     */
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Width of the shown x range. */
    public float getVisibleXRange() {
        if (mData == null) return 0f;
        float full = mData.getXMax() - mData.getXMin() + 2 * xPad();
        return visibleXRangeMaximum > 0 ? Math.min(full, visibleXRangeMaximum) : full;
    }

    @Override
    public void notifyDataSetChanged() {
        scrollX = Float.NaN;
        super.notifyDataSetChanged();
    }

    protected void computeRanges() {
        float min = mData.getXMin() - xPad(), max = mData.getXMax() + xPad();
        span = getVisibleXRange();
        if (span <= 0) span = 1;
        low = Float.isNaN(scrollX) ? min : Math.max(min, Math.min(scrollX, max - span));
        float[] y = axisLeft.range(Math.min(0f, mData.getYMin()), Math.max(0f, mData.getYMax()));
        yMin = y[0];
        yMax = y[1];
        if (content.isEmpty()) content.set(0, 0, getWidth(), getHeight());
    }

    /** Screen point of a value (x, y). */
    protected PointF toPixels(float x, float y) {
        float fx = (x - low) / span, fy = (y - yMin) / (yMax - yMin);
        return horizontal
                ? new PointF(content.left + fy * content.width(), content.bottom - fx * content.height())
                : new PointF(content.left + fx * content.width(), content.bottom - fy * content.height());
    }

    /** The x value at a screen point. */
    protected float xValueAt(float px, float py) {
        float f = horizontal ? (content.bottom - py) / content.height() : (px - content.left) / content.width();
        return low + f * span;
    }

    @Override
    protected boolean onDrag(float dx, float dy) {
        if (!dragEnabled) return false;
        computeRanges();
        float min = mData.getXMin() - xPad(), max = mData.getXMax() + xPad();
        if (span >= max - min) return false;
        float shift = horizontal ? dy / content.height() * span : -dx / content.width() * span;
        scrollX = Math.max(min, Math.min(low + shift, max - span));
        invalidate();
        return true;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeRanges();
        float[] rightRange = axisRight.range(Math.min(0f, mData.getYMin()), Math.max(0f, mData.getYMax()));
        // Labels are made once per pass: one formatter call per label.
        float[] xPos = xAxis.labelPositions(low, low + span);
        float[] lPos = axisLeft.labelPositions(yMin, yMax);
        float[] rPos = axisRight.labelPositions(rightRange[0], rightRange[1]);
        xPos = keepWithin(xPos, mData.getXMin(), mData.getXMax());
        String[] xText = labels(xAxis, xPos), lText = labels(axisLeft, lPos), rText = labels(axisRight, rPos);

        float pad = dp(12);
        float[] off = {dp(extraOffsets[0]) + pad, dp(extraOffsets[1]) + pad, dp(extraOffsets[2]) + pad, dp(extraOffsets[3]) + pad};
        int xSide = horizontal ? LEFT : xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? BOTTOM : TOP;
        int lSide = horizontal ? TOP : LEFT, rSide = horizontal ? BOTTOM : RIGHT;
        off[xSide] += room(xAxis, xText, xSide);
        off[lSide] += room(axisLeft, lText, lSide);
        off[rSide] += room(axisRight, rText, rSide);
        content.set(off[LEFT], off[TOP], getWidth() - off[RIGHT], getHeight() - off[BOTTOM]);
        if (content.width() <= 0 || content.height() <= 0) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawAxis(canvas, xAxis, xPos, xText, low, low + span, xSide);
        drawAxis(canvas, axisLeft, lPos, lText, yMin, yMax, lSide);
        drawAxis(canvas, axisRight, rPos, rText, rightRange[0], rightRange[1], rSide);
        int save = canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restoreToCount(save);
    }

    private static float[] keepWithin(float[] pos, float min, float max) {
        int n = 0;
        for (float p : pos) if (p >= min && p <= max) n++;
        float[] r = new float[n];
        n = 0;
        for (float p : pos) if (p >= min && p <= max) r[n++] = p;
        return r;
    }

    private String[] labels(AxisBase axis, float[] pos) {
        if (!axis.isEnabled()) return new String[0];
        String[] t = new String[pos.length];
        for (int i = 0; i < pos.length; i++) t[i] = axis.getValueFormatter().getFormattedValue(pos[i], axis);
        return t;
    }

    private float room(AxisBase axis, String[] text, int side) {
        if (!axis.isEnabled()) return 0;
        paint.setTextSize(dp(axis.getTextSize()));
        if (side == TOP || side == BOTTOM) return paint.getFontSpacing() + dp(4);
        float w = 0;
        for (String s : text) w = Math.max(w, paint.measureText(s == null ? "" : s));
        return w + dp(4);
    }

    private void drawAxis(Canvas c, AxisBase axis, float[] pos, String[] text, float min, float max, int side) {
        if (!axis.isEnabled()) return;
        boolean across = side == TOP || side == BOTTOM;
        float gap = dp(4), size = dp(axis.getTextSize());
        paint.setStrokeWidth(dp(1));
        for (int i = 0; i < pos.length; i++) {
            float f = (pos[i] - min) / (max - min);
            float p = across ? content.left + f * content.width() : content.bottom - f * content.height();
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                if (across) c.drawLine(p, content.top, p, content.bottom, paint);
                else c.drawLine(content.left, p, content.right, p, paint);
            }
            if (text[i] == null) continue;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.getTextColor());
            paint.setTextSize(size);
            paint.setTextAlign(side == LEFT ? Paint.Align.RIGHT : side == RIGHT ? Paint.Align.LEFT : Paint.Align.CENTER);
            float x = side == LEFT ? content.left - gap : side == RIGHT ? content.right + gap : p;
            float y = side == TOP ? content.top - gap : side == BOTTOM ? content.bottom + gap + size : p + size / 3;
            c.drawText(text[i], x, y, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            float e = side == LEFT ? content.left : side == TOP ? content.top : side == RIGHT ? content.right : content.bottom;
            if (across) c.drawLine(content.left, e, content.right, e, paint);
            else c.drawLine(e, content.top, e, content.bottom, paint);
        }
    }
}
