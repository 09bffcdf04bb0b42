/*
 * Builds a results page from its argument bundle: four counts, four optional colour strings and a
 * question total. Each count fills a coloured text line and, when above zero, a pie slice of the
 * same colour, so slices and their colour list stay in step by index. The chart is set up as a
 * static ring showing percentages, with the total in its centre.
 */
package com.zalrarix.rre.dashboard;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.zalrarix.rre.R;

import java.util.ArrayList;

/**
 * Dashboard pager page: a pie of correct / incorrect / partially correct / skipped totals in the
 * server's colours, with the total in the centre and the counts listed below.
 */
public class ProgressFragment extends Fragment {

    public ProgressFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_progress, container, false);
        // Arguments are required here; a missing numeric key reads as 0.
        Bundle args = getArguments();
        double[] counts = {args.getDouble("totalcorrect"), args.getDouble("totalwrong"),
                args.getDouble("totalPartial"), args.getDouble("totalskipped")};
        String[] labels = {"Correct", "Incorrect", "Partially Correct", "Skipped"};
        int[] colors = {parse(args.getString("correctColor"), "#4CAF50"), parse(args.getString("incorrectColor"), "#F44336"),
                parse(args.getString("partiallyCorrectColor"), "#FFC107"), parse(args.getString("skippedColor"), "#9E9E9E")};
        // The four arrays are parallel: index i is one status across counts, labels, colours and
        // text views.
        int[] ids = {R.id.tvCorrect, R.id.tvIncorrect, R.id.tvPartial, R.id.tvSkipped};
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> sliceColors = new ArrayList<>();
        for (int i = 0; i < counts.length; i++) {
            TextView tv = v.findViewById(ids[i]);
            // The count is shown cut to a whole number, e.g. 3.0 as "3" rather than "3.0".
            tv.setText(labels[i] + ": " + (long) counts[i]);
            tv.setTextColor(colors[i]);
            // Zero counts get no slice, which keeps empty "0 %" labels off the ring; if every
            // count is zero the data set is empty.
            if (counts[i] > 0) {
                entries.add(new PieEntry((float) counts[i], labels[i]));
                sliceColors.add(colors[i]);
            }
        }

        PieChart chart = v.findViewById(R.id.pieChart);
        // With percent values and the PercentFormatter, slices of 6, 3 and 1 read as 60 %, 30 %
        // and 10 %.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setDrawHoleEnabled(true);
        chart.setHoleRadius(70f);
        chart.setDrawCenterText(true);
        chart.setCenterText((long) args.getDouble("totalquestions") + "\nQuestions");
        chart.setCenterTextSize(16f);
        chart.setDrawEntryLabels(false);
        // Touch is off, so slices cannot be highlighted or the chart spun; the legend is off
        // because the text views already name each colour.
        chart.setTouchEnabled(false);
        chart.getLegend().setEnabled(false);
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(2f);
        dataSet.setColors(sliceColors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);
        chart.invalidate();
        return v;
    }

    /**
     * The server's colour string, or the fallback when it is missing or not a colour.
     */
    private static int parse(String color, String fallback) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.parseColor(fallback);
        }
    }
}
