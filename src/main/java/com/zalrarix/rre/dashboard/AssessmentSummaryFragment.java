/*
 * Shows a quiz percentile from the fragment's arguments as a two-slice donut chart with the
 * whole-number percent in the centre. onCreateView reads the "quizpercentile" argument, styles the
 * chart and legend, and calls setData, which builds the slices from that field and also toggles
 * the sample image. A percentile of 0 is drawn as 50, with the sample image shown instead of
 * hidden.
 */
package com.zalrarix.rre.dashboard;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.zalrarix.rre.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AssessmentSummaryFragment extends Fragment {

    private PieChart mChart;
    double quizpercentile;
    ImageView ivSampleGraph;

    public AssessmentSummaryFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_assessment_summary, container, false);
        ivSampleGraph = v.findViewById(R.id.ivSampleGraph);
        // getArguments() must return a bundle here, so the fragment has to be created with
        // arguments; a missing key reads as 0.0 and leads to the sample view.
        quizpercentile = getArguments().getDouble("quizpercentile");

        mChart = (PieChart) v.findViewById(R.id.chart1);
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5.f, 10.f, 5.f, 5.f);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        // These offsets replace the ones set a few calls earlier, since both go through the same
        // setter.
        mChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(getActivity().getResources().getColor(R.color.blue_alpha));
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(10);
        mChart.setCenterTextColor(getActivity().getResources().getColor(R.color.primaryColor));

        mChart.setCenterTextSize(20);
        mChart.setHoleRadius(78.f);
        mChart.setTransparentCircleRadius(20.0f);

        mChart.setDrawCenterText(true);

        mChart.setDrawEntryLabels(false);

        mChart.setRotationAngle(270);

        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        mChart.setClickable(false);
        // Touch is switched off after the rotation and tap settings, leaving the chart
        // display-only.
        mChart.setTouchEnabled(false);
        // ivSampleGraph must already be assigned here because setData changes its visibility.
        setData(2, 100);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);
        return v;
    }

    private void setData(int count, float range) {

        ArrayList<PieEntry> vals1 = new ArrayList<>();

        List<String> labelList = new ArrayList<>();
        labelList.add("Correct");
        labelList.add("Incorrect");
        labelList.add("Skipped");


        float reminder;
        // Zero is treated as no result: a half-and-half placeholder chart is drawn and the sample
        // image is made visible.
        if (quizpercentile != 0) {
            ivSampleGraph.setVisibility(View.GONE);

        } else {
            quizpercentile = 50;
            ivSampleGraph.setVisibility(View.VISIBLE);

        }

        // The second slice fills the rest of the circle; for 72.5 it is 27.5, and the centre text
        // truncates the first to "72%".
        reminder = 100.0f - (float) quizpercentile;

        vals1.add(new PieEntry((float) quizpercentile, ""));
        vals1.add(new PieEntry(reminder, ""));
        mChart.setCenterText((int) quizpercentile + "%");
        float entry = vals1.get(0).getValue();

        PieDataSet dataSet = new PieDataSet(vals1, "");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        dataSet.setDrawValues(false);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Colors pair with entries in order: the percentile slice gets the first, the remainder
        // the second.
        colors.add(getContext().getResources().getColor(R.color.blue_alpha_primary));
        colors.add(getActivity().getResources().getColor(R.color.primaryColor));

        dataSet.setColors(colors);

        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.8f);
        dataSet.setValueLineColor(Color.BLACK);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }

    /**
     * Rounds by going through text: "#.##" keeps at most two decimals, so 3.14159 formats to
     * "3.14" and parses back to 3.14.
     */
    private double roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##");
        return Double.valueOf(twoDForm.format(d));
    }
}
