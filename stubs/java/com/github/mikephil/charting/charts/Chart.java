// Stand-in for the MPAndroidChart library (3.0.x API), written for this project; not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;

/**
 * Base of the chart views: holds the data, legend and description, draws through drawChart, and
 * turns a tap into a selection (onChartSingleTapped first, then onValueSelected or
 * onNothingSelected).
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    private static final DecimalFormat VALUE_FORMAT = new DecimalFormat("#,##0.#");

    protected T mData;
    protected Highlight[] highlighted;
    protected final float[] extraOffsets = new float[4];
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF content = new RectF();
    /**
     * The description and legend are kept for configuration, but nothing in these stub charts
     * draws them, unlike MPAndroidChart, which renders the description text and the legend with
     * the chart.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    private IMarker marker;
    private boolean touchEnabled = true, highlightPerTap = true, dragging;
    private float dragDecelerationFrictionCoef = 0.9f, downX, downY, lastX, lastY;

    public Chart(Context context) { super(context); }

    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Draws the data into the view; mData is not null here. */
    protected abstract void drawChart(Canvas canvas);

    /** The value under a touch point, or null. */
    protected abstract Highlight highlightAt(float px, float py);

    /** The value of a data set at x (for a pie: the slice index), or null. */
    protected abstract Highlight highlightFor(float x, int dataSetIndex);

    protected abstract Entry entryFor(Highlight h);

    /** Scrolls by a finger move; true if the chart moved. */
    protected boolean onDrag(float dx, float dy) { return false; }

    public void setData(T data) {
        mData = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    public T getData() { return mData; }

    public void clear() {
        mData = null;
        highlighted = null;
        invalidate();
    }

    public void notifyDataSetChanged() { invalidate(); }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectionListener = l; }
    public void setOnChartGestureListener(OnChartGestureListener l) { gestureListener = l; }
    public void setMarker(IMarker marker) { this.marker = marker; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }
    /**
     * The coefficient is stored but unused: a drag here stops when the finger lifts, whereas
     * MPAndroidChart keeps scrolling after a fling and slows it by this friction factor.
     */
    public void setDragDecelerationFrictionCoef(float coef) { dragDecelerationFrictionCoef = coef; }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /** Charts are drawn complete at once; an animation request just redraws. */
    public void animateY(int durationMillis) { invalidate(); }

    public void animateY(int durationMillis, Easing.EasingOption easing) { invalidate(); }

    /** Sets the highlighted values (null clears them) without calling the listener. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** Selects the value at x of a data set as a tap would, and tells the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        select(mData == null ? null : highlightFor(x, dataSetIndex));
    }

    private void select(Highlight h) {
        Entry e = h == null ? null : entryFor(h);
        highlighted = e == null ? null : new Highlight[]{h};
        invalidate();
        if (selectionListener == null) return;
        if (e == null) selectionListener.onNothingSelected();
        else selectionListener.onValueSelected(e, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || mData == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                if (gestureListener != null)
                    gestureListener.onChartGestureStart(ev, ChartTouchListener.ChartGesture.NONE);
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(ev.getX() - downX, ev.getY() - downY) > slop) dragging = true;
                if (dragging) {
                    float dx = ev.getX() - lastX, dy = ev.getY() - lastY;
                    if (onDrag(dx, dy)) {
                        ViewParent parent = getParent();
                        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                        if (gestureListener != null) gestureListener.onChartTranslate(ev, dx, dy);
                    }
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (gestureListener != null) gestureListener.onChartSingleTapped(ev);
                    if (highlightPerTap) select(highlightAt(ev.getX(), ev.getY()));
                }
                if (gestureListener != null) gestureListener.onChartGestureEnd(ev, dragging
                        ? ChartTouchListener.ChartGesture.DRAG : ChartTouchListener.ChartGesture.SINGLE_TAP);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawChart(canvas);
        if (marker == null || highlighted == null) return;
        for (Highlight h : highlighted) {
            Entry e = entryFor(h);
            if (e == null) continue;
            marker.refreshContent(e, h);
            marker.draw(canvas, h.getXPx(), h.getYPx());
        }
    }

    protected boolean isHighlighted(int dataSetIndex, float x) {
        if (highlighted == null) return false;
        for (Highlight h : highlighted)
            if (h != null && h.getDataSetIndex() == dataSetIndex && h.getX() == x) return true;
        return false;
    }

    protected String formatValue(float value, Entry e, int dataSetIndex) {
        IValueFormatter f = mData.getValueFormatter();
        return f != null ? f.getFormattedValue(value, e, dataSetIndex) : VALUE_FORMAT.format(value);
    }

    /** Sets the paint for value texts. */
    protected void valuePaint() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mData.getValueTextColor());
        paint.setTextSize(dp(mData.getValueTextSize()));
    }

    protected float dp(float v) { return v * getResources().getDisplayMetrics().density; }
}
