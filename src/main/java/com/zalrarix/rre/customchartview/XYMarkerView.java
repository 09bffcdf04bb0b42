/*
 * Chart marker that rewrites its single text view on each highlight, formatting x through the axis
 * formatter given at construction and y to one decimal.
 */
package com.zalrarix.rre.customchartview;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.zalrarix.rre.R;

import java.text.DecimalFormat;

/**
 * Marker over a tapped bar: its x label (through the axis formatter) and its y value.
 */
public class XYMarkerView extends MarkerView {

    private final TextView tvContent;
    private final IAxisValueFormatter xAxisValueFormatter;
    /**
     * One decimal place with at least one integer digit: 7 shows as "7.0" and 123.46 as "123.5".
     */
    private final DecimalFormat format = new DecimalFormat("##0.0");

    public XYMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.custom_marker_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The axis argument is passed as null, so the formatter must work from the value alone.
        tvContent.setText("x: " + xAxisValueFormatter.getFormattedValue(e.getX(), null) + ", y: " + format.format(e.getY()));
        super.refreshContent(e, highlight);
    }
}
