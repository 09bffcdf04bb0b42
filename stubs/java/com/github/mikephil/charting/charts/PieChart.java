// Stand-in for the MPAndroidChart library (3.0.x API), written for this project; not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/**
 * Slices of the first data set, clockwise from rotationAngle (degrees, 0 = three o'clock), each
 * sized by its share of the total; optional hole with centre text. A highlight's x is the slice index.
 */
public class PieChart extends Chart<PieData> {
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK, holeColor = Color.WHITE, transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float centerTextSize = 12f, holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f;
    private boolean drawCenterText = true, drawEntryLabels = true, drawHole = true, usePercentValues, rotationEnabled = true;
    private float cx, cy, radius;

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; }
    public void setCenterTextColor(int color) { centerTextColor = color; }
    public void setCenterTextSize(float sizeDp) { centerTextSize = sizeDp; }
    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }
    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }
    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    public void setHoleColor(int color) { holeColor = color; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }
    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public void setRotationAngle(float angle) { rotationAngle = angle; }
    /**
     * The flag is stored but never read, so this stub cannot be turned by touch, unlike
     * MPAndroidChart, where dragging rotates the chart while rotation is enabled.
     */
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    private IPieDataSet set() { return mData == null ? null : mData.getDataSetByIndex(0); }

    private float total(IPieDataSet set) {
        float t = 0;
        for (int i = 0; i < set.getEntryCount(); i++) t += Math.abs(set.getEntryForIndex(i).getValue());
        return t;
    }

    private void geometry(IPieDataSet set) {
        float l = dp(extraOffsets[0]), t = dp(extraOffsets[1]);
        float w = getWidth() - l - dp(extraOffsets[2]), h = getHeight() - t - dp(extraOffsets[3]);
        cx = l + w / 2;
        cy = t + h / 2;
        radius = Math.min(w, h) / 2 * 0.9f;
        if (set.isDrawValuesEnabled() && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
            valuePaint();
            radius = (Math.min(w, h) / 2 - paint.measureText("00.0 %"))
                    / (1 + set.getValueLinePart1Length() + set.getValueLinePart2Length() / 4);
        }
        radius = Math.max(0, radius);
    }

    @Override
    protected void drawChart(Canvas c) {
        IPieDataSet set = set();
        if (set == null) return;
        geometry(set);
        float total = total(set), angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2);
            float shift = isHighlighted(0, i) ? dp(set.getSelectionShift()) : 0;
            float sx = cx + (float) Math.cos(mid) * shift, sy = cy + (float) Math.sin(mid) * shift;
            paint.setColor(set.getColor(i));
            c.drawArc(new RectF(sx - radius, sy - radius, sx + radius, sy + radius), angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            c.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            c.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2);
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            angle += sweep;
            if (sweep == 0) continue;
            String label = drawEntryLabels && e.getLabel() != null && e.getLabel().length() > 0 ? e.getLabel() : null;
            String value = set.isDrawValuesEnabled() ? formatValue(usePercentValues ? e.getValue() / total * 100f : e.getValue(), e, 0) : null;
            if (value == null && label == null) continue;
            valuePaint();
            float tx, ty;
            if (value != null && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                float r0 = radius * set.getValueLinePart1OffsetPercentage() / 100f, r1 = radius * (1 + set.getValueLinePart1Length());
                float x1 = cx + cos * r1, y1 = cy + sin * r1;
                tx = x1 + Math.signum(cos) * radius * set.getValueLinePart2Length() / 4;
                ty = y1;
                paint.setColor(set.getValueLineColor());
                c.drawLine(cx + cos * r0, cy + sin * r0, x1, y1, paint);
                c.drawLine(x1, y1, tx, ty, paint);
                paint.setColor(mData.getValueTextColor());
                paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                c.drawText(value, tx, ty + paint.getTextSize() / 3, paint);
                value = null;
            }
            float r = drawHole ? radius * (1 + holeRadius / 100f) / 2 : radius * 0.65f;
            tx = cx + cos * r;
            ty = cy + sin * r;
            paint.setTextAlign(Paint.Align.CENTER);
            if (value != null) c.drawText(value, tx, ty, paint);
            if (label != null) {
                // Entry labels are always white here and use the value paint's size, whereas
                // MPAndroidChart takes their colour and size from setEntryLabelColor and
                // setEntryLabelTextSize, with white only as the default colour.
                paint.setColor(Color.WHITE);
                c.drawText(label, tx, ty + paint.getFontSpacing(), paint);
            }
        }
        if (drawHole && drawCenterText && centerText.length() > 0) {
            TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            tp.setColor(centerTextColor);
            tp.setTextSize(dp(centerTextSize));
            // At least as wide as the widest word, so that no word is broken.
            float word = 0;
            String text = centerText.toString();
            for (int i = 0, j; i < text.length(); i = j + 1) {
                for (j = i; j < text.length() && !Character.isWhitespace(text.charAt(j)); j++) ;
                if (j > i) word = Math.max(word, Layout.getDesiredWidth(centerText, i, j, tp));
            }
            int width = (int) Math.ceil(Math.max(word, Math.max(1, radius * holeRadius / 100f * 1.4f)));
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), tp, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            int save = c.save();
            c.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(c);
            c.restoreToCount(save);
        }
    }

    @Override
    protected Highlight highlightAt(float px, float py) {
        IPieDataSet set = set();
        if (set == null) return null;
        geometry(set);
        if (Math.hypot(px - cx, py - cy) > radius) return null;
        float total = total(set);
        double a = Math.toDegrees(Math.atan2(py - cy, px - cx)) - rotationAngle;
        a = ((a % 360) + 360) % 360;
        float start = 0;
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            start += Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            if (a < start) return highlightFor(i, 0);
        }
        return null;
    }

    @Override
    protected Highlight highlightFor(float x, int dataSetIndex) {
        IPieDataSet set = set();
        int index = (int) x;
        if (set == null || dataSetIndex != 0 || index < 0 || index >= set.getEntryCount()) return null;
        geometry(set);
        float total = total(set), angle = rotationAngle;
        for (int i = 0; i < index; i++) angle += Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
        angle += Math.abs(set.getEntryForIndex(index).getValue()) / total * 180f;
        double mid = Math.toRadians(angle);
        float r = radius * 0.75f;
        return new Highlight(index, set.getEntryForIndex(index).getValue(),
                cx + (float) Math.cos(mid) * r, cy + (float) Math.sin(mid) * r, 0);
    }

    @Override
    protected Entry entryFor(Highlight h) {
        IPieDataSet set = set();
        int index = (int) h.getX();
        return set == null || h.getDataSetIndex() != 0 || index < 0 || index >= set.getEntryCount() ? null : set.getEntryForIndex(index);
    }
}
