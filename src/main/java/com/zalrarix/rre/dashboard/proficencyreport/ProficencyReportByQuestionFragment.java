/*
 * Builds a mastery report screen that shows a donut chart of fixed percentages, a bar chart of
 * random values and a collapsible filter panel. onCreateView inflates the layout once into
 * rootView, then pieChartView, barChartView and initFilterViews each look up their own views from
 * it, so rootView must be set before any of them runs. Tapping a bar opens the question details
 * screen. onClick and the two checklist callbacks share currentSelectedItems and tvObjectives to
 * keep the "Show All Objectives" label in step with what is checked.
 */
package com.zalrarix.rre.dashboard.proficencyreport;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.model.EndQuizCharts;
import com.zalrarix.rre.customchartview.DayAxisValueFormatter;
import com.zalrarix.rre.customchartview.MyAxisValueFormatter;
import com.zalrarix.rre.customchartview.XYMarkerView;
import com.zalrarix.rre.dashboard.filter.CustomMultiSpinnerAdapter;
import com.zalrarix.rre.dashboard.filter.FilterAdapter;
import com.zalrarix.rre.dashboard.filter.FilterBean;
import com.zalrarix.rre.questiondetail.QuestionDeatilsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click handler and as the check/uncheck listener for the objectives list; the
 * chart-selection methods it implements are not the ones the bar chart ends up calling.
 */
public class ProficencyReportByQuestionFragment extends Fragment implements OnChartValueSelectedListener, View.OnClickListener , CustomMultiSpinnerAdapter.OnItemCheckListener {

    protected BarChart barChart;
    View rootView;
    LinearLayout llQuizMode, llMainView, llFiltersSort, llMainObjectives, llFilterView, llObjectivesItem;
    RecyclerView recyclerView, rvObjectives;
    ImageView ivBackArrow, ivFilter, ivArrow;
    TextView ivClose, tvCancel, tvUnselect,tvObjectives;
    Button ivFilterView;
    /**
     * Only populateDummyData appends here and nothing clears it, so each call to that method adds
     * another twelve beans to the same list.
     */
    List<FilterBean> beandata = new ArrayList<>();
    Spinner spQuizModeOne, spQuizModeTwo, spQuizModeThree,spQuizModeFour, spQuizModeFive;
    /**
     * Holds the item strings checked in the objectives list, in check order; duplicates are kept,
     * and the list is emptied by the cancel and unselect buttons.
     */
    private List<String> currentSelectedItems = new ArrayList<>();
    private PieChart pieChart;
    /**
     * A freshly constructed instance whose getUqh_data result feeds the filter RecyclerView.
     */
    private EndQuizCharts endQuizQuestionCards = new EndQuizCharts();
    /**
     * Filled on the back-arrow click by casting the host context, so a host that does not
     * implement FragmentCallback throws ClassCastException there.
     */
    public FragmentCallback mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_proficency_report_by_question, container, false);
        ivBackArrow = rootView.findViewById(R.id.ivBackArrow);
        ivBackArrow.setOnClickListener(this);
        ivFilter = rootView.findViewById(R.id.ivFilter);
        ivFilter.setOnClickListener(this);
        TextView tvFilterHeader = rootView.findViewById(R.id.tvFilterHeader);
        tvFilterHeader.setText("Mastery");
        // The pie chart is set up before the close button is found; the bar chart and the filter
        // views follow, and onClick depends on the fields initFilterViews assigns.
        pieChartView();
        ivClose = rootView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        barChartView();
        initFilterViews();
        return rootView;
    }

    private void initFilterViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list content comes straight from endQuizQuestionCards, which this class never fills
        // itself.
        recyclerView.setAdapter(new FilterAdapter(endQuizQuestionCards.getUqh_data(), getContext(),true,true));

        llQuizMode = (LinearLayout) rootView.findViewById(R.id.llQuizMode);
        llFiltersSort = (LinearLayout) rootView.findViewById(R.id.llFiltersSort);
        ivArrow = (ImageView) rootView.findViewById(R.id.ivArrow);
        llFiltersSort.setOnClickListener(this);

        llMainObjectives = (LinearLayout) rootView.findViewById(R.id.llMainObjectives);
        llObjectivesItem = (LinearLayout) rootView.findViewById(R.id.llObjectivesItem);
        llFilterView = (LinearLayout) rootView.findViewById(R.id.llFilterView);
        llMainView = (LinearLayout) rootView.findViewById(R.id.llMainView);
        llMainObjectives.setOnClickListener(this);
        tvObjectives = (TextView) rootView.findViewById(R.id.tvObjectives);
        tvUnselect = (TextView) rootView.findViewById(R.id.tvUnselect);
        tvCancel = (TextView) rootView.findViewById(R.id.tvCancel);
        ivFilterView = (Button) rootView.findViewById(R.id.ivFilterView);
        tvUnselect.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivFilterView.setOnClickListener(this);
        spQuizModeOne = rootView.findViewById(R.id.spQuizModeOne);
        spQuizModeTwo = rootView.findViewById(R.id.spQuizModeTwo);
        spQuizModeThree = rootView.findViewById(R.id.spQuizModeThree);
        spQuizModeFour = rootView.findViewById(R.id.spQuizModeFour);
        spQuizModeFive = rootView.findViewById(R.id.spQuizModeFive);
        // The second spinner is hidden but still gets its adapter below, so showing it later needs
        // no extra setup.
        spQuizModeTwo.setVisibility(View.GONE);
        setSpinnerArrays(spQuizModeOne,R.array.quiz_mode_one_one);
        setSpinnerArrays(spQuizModeTwo,R.array.quiz_mode_two);
        setSpinnerArrays(spQuizModeThree,R.array.quiz_mode_three);
        setSpinnerArrays(spQuizModeFour,R.array.quiz_mode_four);
        setSpinnerArrays(spQuizModeFive,R.array.quiz_mode_five);
        intializeListItems();
    }

    private void intializeListItems() {
        rvObjectives = (RecyclerView) rootView.findViewById(R.id.rvObjectives);
        rvObjectives.setHasFixedSize(true);
        rvObjectives.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing this fragment routes every check and uncheck in the list to onItemCheck and
        // onItemUncheck.
        rvObjectives.setAdapter(new CustomMultiSpinnerAdapter(30, ProficencyReportByQuestionFragment.this));
    }

    /**
     * Builds an adapter from a string-array resource and uses the same row layout for the closed
     * spinner and its drop-down.
     */
    private void setSpinnerArrays(Spinner arraySpinner, int spArray) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), spArray, R.layout.spinner_layout);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        arraySpinner.setAdapter(adapter);
    }

    /**
     * Appends twelve beans cycling through "0", "1" and "2" four times and returns the shared
     * field itself rather than a new list.
     */
    private List<FilterBean> populateDummyData() {
        beandata.add(new FilterBean("0"));
        beandata.add(new FilterBean("1"));
        beandata.add(new FilterBean("2"));
        beandata.add(new FilterBean("0"));
        beandata.add(new FilterBean("1"));
        beandata.add(new FilterBean("2"));
        beandata.add(new FilterBean("0"));
        beandata.add(new FilterBean("1"));
        beandata.add(new FilterBean("2"));
        beandata.add(new FilterBean("0"));
        beandata.add(new FilterBean("1"));
        beandata.add(new FilterBean("2"));
        return beandata;
    }

    private void barChartView() {
        barChart = (BarChart) rootView.findViewById(R.id.barChart);
        barChart.setOnChartValueSelectedListener(this);

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);

        barChart.getDescription().setEnabled(false);

        barChart.setMaxVisibleValueCount(60);
        // Zoom, drag and scale are all off, so the chart cannot be panned to bars outside its
        // visible range.
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDrawGridBackground(false);
        // This call replaces the listener set a few lines above, so the fragment's own
        // onValueSelected is not invoked for bar taps.
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.d("ds", "df");
                // The Intent carries no extras, so every bar opens the details screen in the same
                // way whatever its value.
                startActivity(new Intent(getContext(), QuestionDeatilsActivity.class));
            }

            @Override
            public void onNothingSelected() {

            }
        });

        DayAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(barChart);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole numbers, matching the integer x positions
        // setBarData assigns to bars.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(xAxisFormatter);

        MyAxisValueFormatter custom = new MyAxisValueFormatter();

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 55 percent of the axis range empty above the tallest bar, giving room for the
        // marker view.
        leftAxis.setSpaceTop(55f);
        leftAxis.setDrawGridLines(false);
        // Forcing three labels spaces them evenly from the axis minimum to the maximum.
        leftAxis.setLabelCount(3, true);
        leftAxis.setTextSize(11f);
        leftAxis.setAxisMinimum(0f);

        // The right axis is configured but then disabled, so none of these settings show.
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(custom);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);

        Legend l = barChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.NONE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setEnabled(false);

        XYMarkerView mv = new XYMarkerView(getContext(), xAxisFormatter);
        // Linking the marker to the chart lets it stay inside the chart bounds when drawn near an
        // edge.
        mv.setChartView(barChart); // For bounds control
        barChart.setMarker(mv); // Set the marker to the chart

        // With count 7 this produces eight bars, because setBarData runs its loop from 1 through
        // count + 1.
        setBarData(7, 50f);
    }

    private void pieChartView() {


        pieChart = (PieChart) rootView.findViewById(R.id.pieChart);

        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        // This second call overrides the offsets set just above, leaving 20 on the left and right
        // and 0 on the top and bottom.
        pieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(getActivity().getResources().getColor(R.color.solid_red_tint));

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(10);

        pieChart.setCenterTextColor(getActivity().getResources().getColor(R.color.primaryColor));
        pieChart.setCenterTextSize(30f);
        // Hole radius is a percentage of the pie radius, so the coloured ring takes the outer 36
        // percent.
        pieChart.setHoleRadius(64f);
        pieChart.setTransparentCircleRadius(20f);

        pieChart.setDrawCenterText(true);
        pieChart.setDrawEntryLabels(false);
        pieChart.setRotationAngle(0);

        // enable rotation of the pieChart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setClickable(false);
        // Touch is off for the whole chart, so the rotation and highlight-per-tap settings above
        // have no user-visible effect.
        pieChart.setTouchEnabled(false);

        // setData is called before the animation so there is data to animate.
        setData(2, 100);

        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);

    }

    private void setData(int count, float range) {


        // The two entries are hard-coded; the count and range arguments do not change them.
        ArrayList<PieEntry> entries = new ArrayList<>();

        final List<String> mParties = new ArrayList<>();
        mParties.add("Correct");
        mParties.add("Incorrect");
        mParties.add("Skipped");

        // 36 plus 64 makes 100, so with percent values on the slices read as exactly 36% and 64%.
        entries.add(new PieEntry(36f,""));
        entries.add(new PieEntry(64f, ""));

        // Casting to int drops any fraction: 36f becomes "36", shown as "36%" in the hole.
        String centerText = Integer.toString((int) entries.get(0).getValue());
        pieChart.setCenterText(centerText+"%");
        float centerval = entries.get(0).getValue();

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(13f);
        dataSet.setSelectionShift(5f);
        // Slice values are not drawn, so the value-line, percent formatter and text settings below
        // have no visible effect.
        dataSet.setDrawValues(false);

        ArrayList<Integer> colors = new ArrayList<>();


        // Colours are applied by entry index: the 36 slice gets the tint, the 64 slice the primary
        // colour.
        colors.add(getContext().getResources().getColor(R.color.solid_red_primary_tint));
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
        pieChart.setData(data);
        // The rotation is set after setData, turning the chart 250 degrees to place the first
        // slice.
        pieChart.setRotationAngle(250F);
        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.invalidate();
    }

    private SpannableString generateCenterSpannableText() {
        // The text is 12 characters: spans 0 to 2 style "10", and s.length() - 9 = 3 starts the
        // spans at "Questions"; the newline at index 2 has no span.
        SpannableString s = new SpannableString("10\nQuestions");
        s.setSpan(new RelativeSizeSpan(1.5f), 0, 2, 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, 0);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.territoryTextColor)), 0, 2, 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), s.length() - 9, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), s.length() - 9, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(.65f), s.length() - 9, s.length(), 0);
        return s;
    }

    private void setBarData(int count, float range) {

        float start = 1f;

        ArrayList<BarEntry> values = new ArrayList<>();

        // The condition is i < start + count + 1, so with start 1 and count 7 i runs from 1 to 8,
        // giving count + 1 bars.
        for (int i = (int) start; i < start + count + 1; i++) {
            float mult = (range + 1);
            // Math.random() is in [0, 1), so with range 50 each value falls in [0, 51).
            float val = (float) (Math.random() * mult);

            // Both branches add the same entry, so the 25 percent roll does not change the result.
            if (Math.random() * 100 < 25) {

                values.add(new BarEntry(i, val));

            } else {

                values.add(new BarEntry(i, val));
            }
        }

        // Updates the first data set in place when the chart already holds data; on the first call
        // from barChartView no data exists, so the else branch builds it.
        if (barChart.getData() != null &&
                ((BarData) barChart.getData()).getDataSetCount() > 0) {
            BarDataSet set1;
            set1 = (BarDataSet)((BarData) barChart.getData()).getDataSetByIndex(0);
            set1.setValues(values);

            ((BarData) barChart.getData()).notifyDataChanged();
            // Both the data object and the chart must be told of the change so bounds are
            // recomputed before the next draw.
            barChart.notifyDataSetChanged();

        }

        else {
            BarDataSet set1;

            set1 = new BarDataSet(values, "");
            set1.setDrawIcons(false);
            // Colours cycle by entry index, so bars 1, 2, 3 get grey, green, red and bar 4 starts
            // again at grey.
            set1.setColors(getColors());
            set1.setHighLightAlpha(0);
            set1.setHighLightAlpha(0);
            set1.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Bar width is in x-axis units, so each bar takes half of the one-unit gap between
            // neighbouring x positions.
            data.setBarWidth(.5f);

            barChart.setData(data);
            // Called after setData because it works from the data now on the chart; at most five x
            // units show at a time.
            barChart.setVisibleXRangeMaximum(5);

            barChart.invalidate();
        }
    }

    /**
     * Empty body; bar taps reach the anonymous listener set in barChartView instead.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {


    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Returns three colours, in order light grey, green and solid red, that setBarData applies to
     * the bars in turn.
     */
    private int[] getColors() {

        return new int[]{getContext().getResources().getColor(R.color.light_grey), getContext().getResources().getColor(R.color.green),
        getContext().getResources().getColor(R.color.solid_red)};
    }

    @Override
    public void onClick(View v) {
        // Switching on view ids works because each clickable view registered this fragment as its
        // listener.
        switch (v.getId()) {
            case R.id.ivBackArrow:
                mCallback = (FragmentCallback) getContext();
                mCallback.onBackQuestions(true);
                break;
            case R.id.ivFilter:
                // Flips between the main view and the filter panel so exactly one of the two is
                // visible; ivClose below does the same flip.
                if (llMainView.getVisibility() == View.VISIBLE) {
                    llMainView.setVisibility(View.GONE);
                    llFilterView.setVisibility(View.VISIBLE);
                } else {
                    llMainView.setVisibility(View.VISIBLE);
                    llFilterView.setVisibility(View.GONE);
                }
                break;
            case R.id.ivClose:
                if (llMainView.getVisibility() == View.VISIBLE) {
                    llMainView.setVisibility(View.GONE);
                    llFilterView.setVisibility(View.VISIBLE);
                } else {
                    llMainView.setVisibility(View.VISIBLE);
                    llFilterView.setVisibility(View.GONE);
                }
                break;
            case R.id.llFiltersSort:
                // Expanding rotates the arrow 180 degrees and tints it red; collapsing resets it
                // to 0 degrees and a translucent black tint.
                if (llQuizMode.getVisibility() == View.VISIBLE) {
                    llQuizMode.setVisibility(View.GONE);
                    ivArrow.setRotation(0);
                    ivArrow.setColorFilter(getResources().getColor(R.color.black_alpha_40), PorterDuff.Mode.SRC_ATOP);
                } else {
                    ivArrow.setRotation(180);
                    ivArrow.setColorFilter(getResources().getColor(R.color.solid_red), PorterDuff.Mode.SRC_ATOP);
                    llQuizMode.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.llMainObjectives:
                if (llObjectivesItem.getVisibility() == View.VISIBLE) {
                    llObjectivesItem.setVisibility(View.GONE);
                } else {
                    llObjectivesItem.setVisibility(View.VISIBLE);
                }
                break;
            // Collapses the list first, then installs a fresh adapter and resets the label and
            // selection, so the count text setVisibilty writes is overwritten at once.
            case R.id.tvCancel:
                setVisibilty();
                rvObjectives.setHasFixedSize(true);
                rvObjectives.setLayoutManager(new LinearLayoutManager(getContext()));

                rvObjectives.setAdapter(new CustomMultiSpinnerAdapter(30, ProficencyReportByQuestionFragment.this));

                tvObjectives.setText("Show All Objectives");
                currentSelectedItems.clear();
                break;
            // Applies the selection by collapsing the list and showing the current count in the
            // label.
            case R.id.ivFilterView:
                setVisibilty();
                break;
            // Same reset as cancel, but the objectives list is left open afterwards.
            case R.id.tvUnselect:
                rvObjectives.setHasFixedSize(true);
                rvObjectives.setLayoutManager(new LinearLayoutManager(getContext()));
                rvObjectives.setAdapter(new CustomMultiSpinnerAdapter(30, ProficencyReportByQuestionFragment.this));
                tvObjectives.setText("Show All Objectives");
                currentSelectedItems.clear();
                llObjectivesItem.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * With three items selected the label becomes "Show All Objectives(3selected)"; with none it
     * keeps its current text and only the list is collapsed.
     */
    private void setVisibilty() {
        if (currentSelectedItems.size() > 0) {
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        }
        llObjectivesItem.setVisibility(View.GONE);
    }


    /**
     * Implemented by the host context; the back arrow calls onBackQuestions(true) on it.
     */
    public interface FragmentCallback {
        void onBackQuestions(boolean isBack);
    }

    @Override
    public void onItemCheck(String item) {
        // add always appends, so a repeated check of the same string counts twice; afterwards the
        // size is at least 1 and the first branch sets the count label.
        currentSelectedItems.add(item);
        if (currentSelectedItems.size() > 0) {
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        } else {
            tvObjectives.setText("Show All Objectives");
        }
    }

    @Override
    public void onItemUncheck(String item) {
        // remove drops only the first equal string and does nothing if it is absent; when the list
        // empties the label returns to "Show All Objectives".
        currentSelectedItems.remove(item);
        if (currentSelectedItems.size() > 0) {
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        } else {
            tvObjectives.setText("Show All Objectives");
        }
    }
}
