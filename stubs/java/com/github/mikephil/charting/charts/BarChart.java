// Stand-in for the MPAndroidChart library (3.0.x API), written for this project; not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Bars centred on their x, barWidth wide, from zero to y; a stacked entry's parts use the data
 * set's colours in stack order. A tap selects the bar nearest to it in x (within half a unit, or
 * half a bar if wider); its Highlight carries the screen point of the bar's top.
 */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow, drawValueAboveBar = true, fitBars;

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }
    /**
     * fitBars is stored but never read: xPad always widens each side by at least half a unit or
     * half a bar, whereas MPAndroidChart adds half a bar of margin only when fitBars is on and
     * otherwise cuts edge bars in half.
     */
    public void setFitBars(boolean enabled) { fitBars = enabled; }

    @Override
    protected float xPad() {
        return mData == null ? 0.5f : Math.max(0.5f, mData.getBarWidth() / 2f);
    }

    @Override
    protected void drawData(Canvas c) {
        float half = mData.getBarWidth() / 2f;
        boolean values = mData.getEntryCount() < maxVisibleCount;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float x = e.getX();
                if (x + half < low || x - half > low + span) continue;
                if (drawBarShadow) bar(c, x, yMin, yMax, Color.argb(40, 0, 0, 0));
                float[] stack = e.getYVals();
                if (stack == null) {
                    bar(c, x, 0, e.getY(), set.getColor(j));
                } else {
                    float base = 0;
                    for (int k = 0; k < stack.length; k++) {
                        bar(c, x, base, base + stack[k], set.getColor(k));
                        base += stack[k];
                    }
                }
                if (isHighlighted(s, x)) {
                    int hc = set.getHighLightColor();
                    bar(c, x, 0, e.getY(), Color.argb(set.getHighLightAlpha(), Color.red(hc), Color.green(hc), Color.blue(hc)));
                }
                PointF top = toPixels(x, e.getY());
                float gap = dp(drawValueAboveBar ? 4 : -4) * (e.getY() < 0 ? -1 : 1);
                if (set.isDrawIconsEnabled() && e.getIcon() != null) {
                    Drawable icon = e.getIcon();
                    int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) dp(16);
                    int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) dp(16);
                    int cx = (int) (horizontal ? top.x + gap + w / 2f : top.x), cy = (int) (horizontal ? top.y : top.y - gap - h / 2f);
                    icon.setBounds(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
                    icon.draw(c);
                }
                if (values && set.isDrawValuesEnabled()) {
                    valuePaint();
                    paint.setTextAlign(horizontal ? Paint.Align.LEFT : Paint.Align.CENTER);
                    c.drawText(formatValue(e.getY(), e, s), horizontal ? top.x + gap : top.x,
                            horizontal ? top.y + paint.getTextSize() / 3 : top.y - gap, paint);
                }
            }
        }
    }

    private void bar(Canvas c, float x, float from, float to, int color) {
        float half = mData.getBarWidth() / 2f;
        PointF a = toPixels(x - half, from), b = toPixels(x + half, to);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        c.drawRect(new RectF(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y)), paint);
    }

    @Override
    protected Highlight highlightAt(float px, float py) {
        computeRanges();
        if (!content.contains(px, py)) return null;
        return nearest(xValueAt(px, py), -1);
    }

    @Override
    protected Highlight highlightFor(float x, int dataSetIndex) {
        computeRanges();
        return nearest(x, dataSetIndex);
    }

    private Highlight nearest(float x, int onlySet) {
        float best = Math.max(0.5f, mData.getBarWidth() / 2f);
        Highlight h = null;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            if (onlySet >= 0 && s != onlySet) continue;
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float d = Math.abs(e.getX() - x);
                if (d <= best) {
                    best = d;
                    PointF p = toPixels(e.getX(), e.getY());
                    h = new Highlight(e.getX(), e.getY(), p.x, p.y, s);
                }
            }
        }
        return h;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        IBarDataSet set = mData == null ? null : mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) return null;
        for (int j = 0; j < set.getEntryCount(); j++)
            if (set.getEntryForIndex(j).getX() == h.getX()) return set.getEntryForIndex(j);
        return null;
    }
}
