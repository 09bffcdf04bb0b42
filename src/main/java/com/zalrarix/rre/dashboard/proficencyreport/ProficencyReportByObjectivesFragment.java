/*
 * Shows a mastery report screen with a donut chart whose centre shows a percentage, a five-bar
 * chart, and a collapsible filter panel holding quiz mode spinners and a multi-select objectives
 * list. onCreateView inflates the layout and then runs pieChartView, barChartView and
 * initFilterViews, each of which looks up its views from rootView. The donut always shows fixed
 * 36/64 slices, while the bar heights are random on every build. A single onClick routes taps by
 * view id, switching between the main and filter panels and opening or resetting the objectives
 * list. Checked objectives are tracked in currentSelectedItems through the adapter's callbacks and
 * shown as a count in tvObjectives, and bar taps and the back arrow are passed to the host
 * activity through FragmentCallback.
 */
package com.zalrarix.rre.dashboard.proficencyreport;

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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.zalrarix.rre.customchartview.XYMarkerView;
import com.zalrarix.rre.dashboard.filter.CustomMultiSpinnerAdapter;
import com.zalrarix.rre.dashboard.filter.FilterAdapter;
import com.zalrarix.rre.dashboard.filter.FilterBean;
import com.zalrarix.rre.dashboard.overallquizperformancereport.OverAllQuizAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the chart, click and objective-check listener interfaces, so one instance can be
 * registered on the charts, on every clickable view and on the objectives adapter.
 */
public class ProficencyReportByObjectivesFragment extends Fragment implements OnChartValueSelectedListener, View.OnClickListener, CustomMultiSpinnerAdapter.OnItemCheckListener{



    protected BarChart barChart;
    View rootView;
    RelativeLayout rlheader;

    private PieChart pieChart;
    RecyclerView recyclerView;

    TextView ivClose;

    ImageView ivBackArrow;
    LinearLayout llQuizMode;
    ImageView ivArrow;
    LinearLayout llFiltersSort;
    LinearLayout llMainObjectives;
    LinearLayout llFilterView;
    LinearLayout llMainView;
    LinearLayout llObjectivesItem;
    TextView tvObjectives;
    TextView tvUnselect;
    TextView tvCancel;
    Button ivFilterView;
    RecyclerView rvObjectives;


    Spinner spQuizModeOne;
    Spinner spQuizModeTwo;
    Spinner spQuizModeThree;
    Spinner spQuizModeFour;
    Spinner spQuizModeFive;
    ImageView ivFilter;
    /**
     * Null until a bar tap or a back-arrow tap. Each of those casts the host context to
     * FragmentCallback and then calls it.
     */
    public FragmentCallback mCallback;

    /**
     * Filled only by populateDummyData. Each call appends twelve more beans, so calling it twice
     * gives twenty-four.
     */
    List<FilterBean> beandata =new ArrayList<>();
    /**
     * Holds the items reported by the objectives adapter. It is a list, not a set, so it keeps
     * duplicates, and its size drives the tvObjectives label.
     */
    private List<String> currentSelectedItems=new ArrayList<>();
    /**
     * A freshly constructed instance whose getUqh_data result feeds the filter RecyclerView in
     * initFilterViews.
     */
    private EndQuizCharts endQuizQuestionCards = new EndQuizCharts();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be assigned before the helper methods run, because each of them finds its
        // views through it.
        rootView = inflater.inflate(R.layout.fragment_proficency_report_by_objectives, container, false);
        ivFilter = rootView.findViewById(R.id.ivFilter);
        ivFilter.setOnClickListener(this);
        ivBackArrow =rootView.findViewById(R.id.ivBackArrow) ;
        ivBackArrow.setOnClickListener(this);
        rlheader=rootView.findViewById(R.id.rlheader);

        // pieChartView calls getActivity(), so it relies on the fragment being attached, which
        // holds during onCreateView.
        pieChartView();
        TextView header=rootView.findViewById(R.id.tvFilterHeader);
        header.setText("Mastery");

        ivClose=rootView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        barChartView();
        initFilterViews();


        return rootView;
    }

    /**
     * Wires the filter panel. Every view that onClick touches is looked up here, so onClick
     * depends on this method having run first.
     */
    private void initFilterViews() {
        recyclerView=rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new FilterAdapter(endQuizQuestionCards.getUqh_data(),getContext(),true,true));
        llQuizMode=rootView.findViewById(R.id.llQuizMode);
        llFiltersSort=rootView.findViewById(R.id.llFiltersSort);
        ivArrow= rootView.findViewById(R.id.ivArrow);
        llFiltersSort.setOnClickListener(this);

        llMainObjectives=rootView.findViewById(R.id.llMainObjectives);
        llObjectivesItem=rootView.findViewById(R.id.llObjectivesItem);
        llFilterView=rootView.findViewById(R.id.llFilterView);
        llMainView=rootView.findViewById(R.id.llMainView);
        llMainObjectives.setOnClickListener(this);
        tvObjectives=rootView.findViewById(R.id.tvObjectives);
        tvUnselect=rootView.findViewById(R.id.tvUnselect);
        tvCancel=rootView.findViewById(R.id.tvCancel);
        ivFilterView=rootView.findViewById(R.id.ivFilterView);
        tvUnselect.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivFilterView.setOnClickListener(this);
        spQuizModeOne = (Spinner)rootView.findViewById(R.id.spQuizModeOne);
        spQuizModeTwo = (Spinner)rootView.findViewById(R.id.spQuizModeTwo);
        spQuizModeThree = (Spinner)rootView.findViewById(R.id.spQuizModeThree);
        spQuizModeFour = (Spinner)rootView.findViewById(R.id.spQuizModeFour);
        spQuizModeFive = (Spinner)rootView.findViewById(R.id.spQuizModeFive);
        // The second spinner is hidden but still receives an adapter below, so making it visible
        // again needs no other change.
        spQuizModeTwo.setVisibility(View.GONE);
        setSpinnerArrays(spQuizModeOne,R.array.quiz_mode_one_one);
        setSpinnerArrays(spQuizModeTwo,R.array.quiz_mode_two);
        setSpinnerArrays(spQuizModeThree, R.array.quiz_mode_three);
        setSpinnerArrays(spQuizModeFour,R.array.quiz_mode_four);
        setSpinnerArrays(spQuizModeFive,R.array.quiz_mode_five);

        intializeListItems();


    }

    /**
     * Passes this fragment as the adapter's listener, so checking or unchecking a row calls
     * onItemCheck or onItemUncheck here.
     */
    private void intializeListItems() {
        rvObjectives=rootView.findViewById(R.id.rvObjectives);
        rvObjectives.setHasFixedSize(true);
        rvObjectives.setLayoutManager(new LinearLayoutManager(getContext()));
        rvObjectives.setAdapter(new CustomMultiSpinnerAdapter(30,this));
    }

    /**
     * Builds the adapter from a string-array resource and uses spinner_layout for both the closed
     * view and the drop-down rows.
     */
    private void setSpinnerArrays(Spinner spinner, int listArray){
        ArrayAdapter<CharSequence> adapterOne = ArrayAdapter.createFromResource(getContext(), listArray,
                R.layout.spinner_layout);
        adapterOne.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(adapterOne);
    }
    /**
     * Appends four repetitions of the "0", "1", "2" sequence to beandata and returns that same
     * shared list, not a copy.
     */
    private List<FilterBean> populateDummyData(){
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

    /**
     * This listener is only registered on barChart, and the anonymous listener registered later
     * replaces it, so bar taps arrive there instead of here.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h){

 }

    @Override
    public void onNothingSelected() {

    }
    /**
     * Sets up a fixed, non-zoomable, non-draggable bar chart, then fills it through setBarData.
     */
    private void barChartView() {
        barChart = rootView.findViewById(R.id.barChart);
        barChart.setOnChartValueSelectedListener(this);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setMaxVisibleValueCount(60);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setDragEnabled(false);
        // A chart holds one value-selected listener, so this call replaces the fragment registered
        // above. Tapping a bar opens the questions view through the host.
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.d("ds","df");
                // The host activity must implement FragmentCallback; otherwise this cast throws
                // ClassCastException.
                mCallback=(FragmentCallback)getContext();
                mCallback.onOpenProficencyQuestions(true);

            }

            @Override
            public void onNothingSelected() {

            }
        });
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps x labels on whole numbers, matching the integer x values that
        // setBarData uses.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        // The same formatter instance is shared with the marker below, so axis labels and marker
        // text format x the same way.
        ProficencyReportAxixValueFormatter proficencyReportAxixValueFormatter=new ProficencyReportAxixValueFormatter();
        xAxis.setValueFormatter(proficencyReportAxixValueFormatter);
        YAxis leftAxis = barChart.getAxisLeft();
        OverAllQuizAxisValueFormatter custom = new OverAllQuizAxisValueFormatter();
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Reserves 55 percent of the axis range above the tallest bar, leaving room for the
        // marker. The minimum of 0 anchors the bars at the baseline.
        leftAxis.setSpaceTop(55f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(custom);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        // The right axis is configured but then disabled, so only the left axis is drawn.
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

        // The marker is bound to barChart and shows the tapped bar's value when a bar is
        // highlighted.
        XYMarkerView mv = new XYMarkerView(getContext(), proficencyReportAxixValueFormatter);
        mv.setChartView(barChart);
        barChart.setMarker(mv);

        // With count 4, setBarData makes five bars at x = 1 through 5.
        setBarData(4, 100);
    }

    /**
     * Sets up a donut chart that does not respond to touch, then loads its data and animates it
     * in.
     */
    private void pieChartView(){
        pieChart = rootView.findViewById(R.id.pieChart);
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        // This second setExtraOffsets call overrides the first, leaving offsets of 20 on the left
        // and right and 0 on the top and bottom.
        pieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(getActivity().getResources().getColor(R.color.solid_red_tint));
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(10);
        pieChart.setCenterTextColor(getActivity().getResources().getColor(R.color.primaryColor));
        pieChart.setCenterTextSize(30);
        pieChart.setHoleRadius(64f);
        pieChart.setTransparentCircleRadius(20f);
        pieChart.setDrawCenterText(true);
        pieChart.setDrawEntryLabels(false);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setClickable(false);
        // Touch is disabled, so the rotation and highlight-per-tap settings above have no
        // user-visible effect.
        pieChart.setTouchEnabled(false);



        // The data is set before animateY, so the 1400 ms animation plays over the real slices.
        setData(2, 100);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);
    }

    /**
     * Builds two fixed slices regardless of the arguments. Because of setUsePercentValues, the
     * chart draws them as shares of their 100 total.
     */
    private void setData(int count, float range) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        List<String > stringList=new ArrayList<>();
        stringList.add("Correct");
        stringList.add("Incorrect");
        stringList.add("Skipped");

            // The first entry is the highlighted share. The second slice fills the rest, so 36 +
            // 64 = 100.
            entries.add(new PieEntry((float) 36, ""));
            entries.add(new PieEntry((float)64, ""));


            /* Showing Total value on Pie Chart on Center */
            String total=Integer.toString( (int )(entries.get(0).getValue()));
        // The centre text is built from the first entry truncated to an int, so 36f becomes "36%".
        pieChart.setCenterText(total+"%");
            float number1=(entries.get(0).getValue());

        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setSliceSpace(13f);
        pieDataSet.setSelectionShift(5f);
        pieDataSet.setDrawValues(false);

        // Colors map to entries in order: the 36 slice gets solid_red_primary_tint and the 64
        // slice gets primaryColor.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        /* Pie Chart color values */
        colors.add(getContext().getResources().getColor(R.color.solid_red_primary_tint));
        colors.add(getActivity().getResources().getColor(R.color.primaryColor)
        );

        pieDataSet.setColors(colors);
        pieDataSet.setValueLinePart1OffsetPercentage(80.f);
        pieDataSet.setValueLinePart1Length(0.2f);
        pieDataSet.setValueLinePart2Length(0.8f);

        pieDataSet.setValueLineColor(Color.BLACK);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(pieDataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);
        // This runs after pieChartView sets the rotation to 0, so the final start angle is 250
        // degrees.
        pieChart.setRotationAngle(250f);

        // undo all highlights
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }
    /**
     * Styles "10\nQuestions" (length 12): span 0..2 ("10") becomes bold and 1.5x size, and span
     * 12-9=3..12 ("Questions") becomes normal, gray and 0.65x size.
     */
    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("10\nQuestions");
        s.setSpan(new RelativeSizeSpan(1.5f), 0, 2, 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), s.length() - 9, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), s.length() - 9, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(.65f), s.length() - 9, s.length(), 0);
        return s;
    }

    /**
     * Creates count + 1 random bars starting at x = 1. It reuses the existing data set if the
     * chart already has one; otherwise it creates a new one.
     */
    private void setBarData(int count, float range) {
        float start = 1f;
        ArrayList<BarEntry> values = new ArrayList<BarEntry>();

        // With start = 1 and count = 4, the loop runs while i < 6, giving x = 1, 2, 3, 4, 5.
        for (int i = (int) start; i < start + count + 1; i++) {
            // Math.random() is in [0, 1), so with range 100 each value falls in [0, 101).
            float val = (float) (Math.random() * (range + 1));
            if (Math.random() * 100 < 25) {
                values.add(new BarEntry(i, val));

            } else {
                values.add(new BarEntry(i, val));
            }
        }

        // On a repeat call, only the first set's values are replaced. Both the data and the chart
        // are notified so their bounds are recomputed before the next draw.
        if (barChart.getData() != null &&
                ((BarData) barChart.getData()).getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) ((BarData) barChart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            ((BarData) barChart.getData()).notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            // With three colors cycling over five bars, bars 1 to 5 get light grey, green, red,
            // light grey, green.
            BarDataSet set1 = new BarDataSet(values, "");
            set1.setDrawIcons(false);
            set1.setColors(getColors());
            // A highlight color and alpha of zero make a tapped bar look unchanged, while the tap
            // still triggers the selection listener and the marker.
            set1.setHighLightColor(0);
            set1.setHighLightAlpha(0);
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setDrawValues(false);
            data.setBarWidth(0.5f);
            barChart.setData(data);
            // Shows at most five x units at a time, which fits all five bars generated here.
            barChart.setVisibleXRangeMaximum(5);
            barChart.invalidate();
        }
    }

    /**
     * Returns three resource colors in a fixed order that the bar data set cycles through by
     * index.
     */
    private int[] getColors() {

        int stacksize = 3;
        int[] colors = new int[stacksize];
        colors[0] = getContext().getResources().getColor(R.color.light_grey);
        colors[1] = getContext().getResources().getColor(R.color.green);
        colors[2] = getContext().getResources().getColor(R.color.solid_red);

        return colors;
    }
    /**
     * Dispatches on the clicked view's id. Each branch only changes visibility, labels or
     * adapters, except ivBackArrow, which also calls the host.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Swaps between the main view and the filter view based on whichever is visible at the
            // moment.
            case R.id.ivFilter:
                if(llMainView.getVisibility() == View.VISIBLE){
                    llMainView.setVisibility(View.GONE);
                    llFilterView.setVisibility(View.VISIBLE);
                }else{
                    llMainView.setVisibility(View.VISIBLE);
                    llFilterView.setVisibility(View.GONE);
                }
                break;
            // Expands or collapses the quiz mode block. The arrow rotates 180 degrees and turns
            // red when open, and returns to 0 degrees with a translucent black tint when closed.
            case R.id.llFiltersSort:
                if(llQuizMode.getVisibility()==View.VISIBLE)
                {
                    llQuizMode.setVisibility(View.GONE);
                    ivArrow.setRotation(0f);
                    ivArrow.setColorFilter(getResources().getColor(R.color.black_alpha_40), PorterDuff.Mode.SRC_ATOP);

                }else{
                    ivArrow.setRotation(180f);
                    ivArrow.setColorFilter(getResources().getColor(R.color.solid_red), PorterDuff.Mode.SRC_ATOP);
                    llQuizMode.setVisibility(View.VISIBLE);
                }
                break;
            // Has the same toggle as ivFilter, so either control can switch between the two
            // panels.
            case R.id.ivClose:
                if(llMainView.getVisibility() == View.VISIBLE){
                    llMainView.setVisibility(View.GONE);
                    llFilterView.setVisibility(View.VISIBLE);
                }else{
                    llMainView.setVisibility(View.VISIBLE);
                    llFilterView.setVisibility(View.GONE);
                }
                break;

            // Hides the header before handing control back to the host. This needs the host to
            // implement FragmentCallback.
            case R.id.ivBackArrow:
                rlheader.setVisibility(View.GONE);

                mCallback=(FragmentCallback)getContext();
                mCallback.onBackObjectives(true);


                break;

            // Shows or hides the objectives list under the objectives header.
            case R.id.llMainObjectives:
                if(llObjectivesItem.getVisibility()==View.VISIBLE){
                    llObjectivesItem.setVisibility(View.GONE);
                }else{
                    llObjectivesItem.setVisibility(View.VISIBLE);
                }
                break;
            // Collapses the list first, then installs a fresh adapter so every check is cleared.
            // The label and the selection list are reset after setVisibilty, so any count it wrote
            // is overwritten.
            case R.id.tvCancel:
                setVisibilty();
                rvObjectives.setHasFixedSize(true);
                rvObjectives.setLayoutManager(new LinearLayoutManager(getContext()));
                rvObjectives.setAdapter(new CustomMultiSpinnerAdapter(30,this));
                tvObjectives.setText("Show All Objectives");
                currentSelectedItems.clear();
                break;
            // Same reset as cancel, but it leaves the objectives list open so the user can pick
            // again.
            case R.id.tvUnselect:
                rvObjectives.setHasFixedSize(true);
                rvObjectives.setLayoutManager(new LinearLayoutManager(getContext()));
                rvObjectives.setAdapter(new CustomMultiSpinnerAdapter(30,this));
                tvObjectives.setText("Show All Objectives");
                currentSelectedItems.clear();
                llObjectivesItem.setVisibility(View.VISIBLE);
                break;
            // Applies the selection: collapses the list and shows the count if anything is
            // checked.
            case R.id.ivFilterView:
                setVisibilty();
                break;
        }
    }

    /**
     * Writes the selection count only when it is above zero, for example "Show All
     * Objectives(3selected)". Otherwise the current label is left unchanged.
     */
    private void setVisibilty() {
        if(currentSelectedItems.size()>0){
            tvObjectives.setText("Show All Objectives("+String.valueOf(currentSelectedItems.size())+"selected)");
        }
        llObjectivesItem.setVisibility(View.GONE);
    }


    /**
     * Called by the adapter when a row is checked. The item is appended even if it is already
     * present, so the count rises by one per call.
     */
    @Override
    public void onItemCheck(String item) {
        currentSelectedItems.add(item);

        if(currentSelectedItems.size()>0){
            tvObjectives.setText("Show All Objectives("+String.valueOf(currentSelectedItems.size())+"selected)");
        }else{
            tvObjectives.setText("Show All Objectives");
        }
    }

    /**
     * Removes the first matching entry only. If the count drops to zero, the label returns to
     * plain "Show All Objectives".
     */
    @Override
    public void onItemUncheck(String item) {
        currentSelectedItems.remove(item);
        if(currentSelectedItems.size()>0){
            tvObjectives.setText("Show All Objectives("+String.valueOf(currentSelectedItems.size())+"selected)");
        }else{
            tvObjectives.setText("Show All Objectives");

        }

    }

    /**
     * Implemented by the host activity, which this fragment reaches by casting getContext(). The
     * boolean passed is always true in the calls shown here.
     */
    public interface FragmentCallback{
        public void onOpenProficencyQuestions(boolean value);

        void onBackObjectives(boolean value);
    }
}
