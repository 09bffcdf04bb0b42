/*
 * Builds the filter screen from three parts: a question-history list, five quiz-mode spinners
 * filled from string-array resources, and an objectives checklist. The list is driven by
 * FilterAdapter and the checklist by CustomMultiSpinnerAdapter. The "From" intent extra decides
 * which spinners show and which array the first spinner uses. Checklist events come back through
 * onItemCheck and onItemUncheck. These callbacks keep currentSelectedItems, and its size is
 * written into tvObjectives. onClick dispatches by view id to toggle the panels, close the screen,
 * or reset the checklist by installing a fresh adapter and clearing the selection.
 */
package com.zalrarix.rre.dashboard.filter;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.model.EndQuizCharts;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for filters screen
 */
public class FilterActivity extends AppCompatActivity implements View.OnClickListener,CustomMultiSpinnerAdapter.OnItemCheckListener {
    RecyclerView recyclerView;
    ImageView ivBackArrow;
    LinearLayout llQuizMode;
    LinearLayout llFiltersSort;
    ImageView ivArrow;

    LinearLayout llMainObjectives;
    LinearLayout llObjectivesItem;
    RecyclerView rvObjectives;

    TextView tvObjectives;
    TextView tvUnselect;
    TextView tvCancel;
    Button ivFilterView;

    Spinner spQuizModeOne;
    Spinner spQuizModeTwo;
    Spinner spQuizModeThree;
    Spinner spQuizModeFour;
    Spinner spQuizModeFive;
    /**
     * Filled only by populateDummyData, which appends to this same list, so each call adds twelve
     * more entries.
     */
    List<FilterBean> beandata = new ArrayList<>();


    /**
     * Ids of checked objectives, in the order they were checked; its size drives the label text.
     */
    private List<String> currentSelectedItems = new ArrayList<>();

    /**
     * A freshly constructed EndQuizCharts supplies the history list in onCreate, rather than data
     * read from the intent.
     */
    EndQuizCharts endQuizQuestionCards = new EndQuizCharts();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter);
        recyclerView = findViewById(R.id.recycler_view);
        ivBackArrow = findViewById(R.id.ivBackArrow);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Both flags are false: rows use plain "Q" numbering with the label shown, and taps open
        // details without the summary access check.
        FilterAdapter adapter = new FilterAdapter(endQuizQuestionCards.getUqh_data(),this,false,false);
        recyclerView.setAdapter(adapter);
        ivBackArrow.setOnClickListener(this);
        ivBackArrow.setVisibility(View.VISIBLE);

        llQuizMode = findViewById(R.id.llQuizMode);
        llFiltersSort = findViewById(R.id.llFiltersSort);
        ivArrow = findViewById(R.id.ivArrow);
        llFiltersSort.setOnClickListener(this);

        llMainObjectives = findViewById(R.id.llMainObjectives);
        llObjectivesItem = findViewById(R.id.llObjectivesItem);
        llMainObjectives.setOnClickListener(this);
        tvObjectives = findViewById(R.id.tvObjectives);
        tvUnselect = findViewById(R.id.tvUnselect);
        tvCancel = findViewById(R.id.tvCancel);
        ivFilterView = findViewById(R.id.ivFilterView);
        tvUnselect.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivFilterView.setOnClickListener(this);

        spQuizModeOne = findViewById(R.id.spQuizModeOne);
        spQuizModeTwo = findViewById(R.id.spQuizModeTwo);
        spQuizModeThree = findViewById(R.id.spQuizModeThree);
        spQuizModeFour = findViewById(R.id.spQuizModeFour);
        spQuizModeFive = findViewById(R.id.spQuizModeFive);



        // The extra is compared case-insensitively. "Quiz" hides the first two spinners but still
        // fills the first with quiz_mode_one. "Proficency", spelled as written, hides only the
        // second and uses quiz_mode_one_one. A missing or other value keeps both visible with
        // quiz_mode_one.
        if (getIntent() != null && getIntent().getStringExtra("From") != null && getIntent().getStringExtra("From").equalsIgnoreCase("Quiz"))
        {
            spQuizModeTwo.setVisibility(View.GONE);
            spQuizModeOne.setVisibility(View.GONE);
            setSpinnerArrays(spQuizModeOne,R.array.quiz_mode_one);
 
        }
        else if (getIntent() != null && getIntent().getStringExtra("From") != null && getIntent().getStringExtra("From").equalsIgnoreCase("Proficency"))
        {
            spQuizModeTwo.setVisibility(View.GONE);
            setSpinnerArrays(spQuizModeOne,R.array.quiz_mode_one_one);

        }
        else {
            setSpinnerArrays(spQuizModeOne,R.array.quiz_mode_one);

        }
        // These four run in every case, so a hidden spQuizModeTwo still gets its adapter.
        setSpinnerArrays(spQuizModeTwo,R.array.quiz_mode_two);
        setSpinnerArrays(spQuizModeThree,R.array.quiz_mode_three);
        setSpinnerArrays(spQuizModeFour,R.array.quiz_mode_four);
        setSpinnerArrays(spQuizModeFive,R.array.quiz_mode_five);



        intializeListItems();
    }

    /**
     * Sets up the objectives checklist with this activity as the check listener.
     */
    private void intializeListItems() {
        rvObjectives = findViewById(R.id.rvObjectives);
        rvObjectives.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvObjectives.setLayoutManager(layoutManager);

        // This constructor drops the 30 and holds no list, so the checklist starts with zero rows.
        CustomMultiSpinnerAdapter customSpinnerAdapter = new CustomMultiSpinnerAdapter(30,this);
        rvObjectives.setAdapter(customSpinnerAdapter);
    }

    /**
     * Reads the string array with the given id and uses the same spinner_layout for both the
     * closed view and the drop-down rows.
     */
    private void setSpinnerArrays(Spinner spinner,int id) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                id, R.layout.spinner_layout);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(adapter);

    }

    /**
     * Adds "0", "1", "2" four times over into beandata and returns that same list, not a copy.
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

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ivBackArrow:
                finish();
                break;
            case R.id.ivFilterView:
                setVisibilty();
                break;
            // Collapsing resets the arrow to 0 degrees with the grey tint; expanding turns it 180
            // degrees with the red tint.
            case R.id.llFiltersSort:

                if (llQuizMode.getVisibility() == View.VISIBLE)
                {
                    llQuizMode.setVisibility(View.GONE);
                    ivArrow.setRotation(0);
                    ivArrow.setColorFilter( getResources().getColor( R.color.black_alpha_40 ), PorterDuff.Mode.SRC_ATOP );
                }
                else
                {
                    ivArrow.setRotation(180);
                    ivArrow.setColorFilter( getResources().getColor( R.color.solid_red ), PorterDuff.Mode.SRC_ATOP );
                    llQuizMode.setVisibility(View.VISIBLE);
                }
                break;
            // Toggles only the checklist panel; the selection is left as it is.
            case R.id.llMainObjectives:
                if (llObjectivesItem.getVisibility() == View.VISIBLE)
                {
                    llObjectivesItem.setVisibility(View.GONE);
                }
                else
                {
                    llObjectivesItem.setVisibility(View.VISIBLE);
                }
                break;
            // setVisibilty runs first and may write a count into tvObjectives, but the label is
            // then reset and the list cleared. The net effect is a collapsed panel with an empty
            // selection.
            case R.id.tvCancel:
                setVisibilty();
                rvObjectives.setHasFixedSize(true);

                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
                rvObjectives.setLayoutManager(layoutManager);

                // A fresh adapter replaces the old one, so all check marks drawn on screen are
                // discarded.
                CustomMultiSpinnerAdapter customSpinnerAdapter = new CustomMultiSpinnerAdapter(30,this);
                rvObjectives.setAdapter(customSpinnerAdapter);
                tvObjectives.setText("Show All Objectives");
                currentSelectedItems.clear();
                break;
            // Performs the same reset as Cancel but leaves the checklist panel open.
            case R.id.tvUnselect:

                rvObjectives.setHasFixedSize(true);

                RecyclerView.LayoutManager lm = new LinearLayoutManager(this);
                rvObjectives.setLayoutManager(lm);

                CustomMultiSpinnerAdapter adapter = new CustomMultiSpinnerAdapter(30,this);
                rvObjectives.setAdapter(adapter);
                tvObjectives.setText("Show All Objectives");
                currentSelectedItems.clear();
                llObjectivesItem.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Collapses the checklist panel. The label is rewritten only when something is selected: for
     * three ids it reads "Show All Objectives(3selected)", with no space before "selected". With
     * an empty selection the label is left unchanged.
     */
    private void setVisibilty() {
        if (currentSelectedItems.size() > 0)
        tvObjectives.setText("Show All Objectives("+String.valueOf(currentSelectedItems.size())+"selected)");
        llObjectivesItem.setVisibility(View.GONE);
    }

    @Override
    public void onItemCheck(String item) {
        // Adds without checking for duplicates. After the add the size is at least one, so the
        // else branch below cannot run here.
        currentSelectedItems.add(item);
        if (currentSelectedItems.size() > 0)
            tvObjectives.setText("Show All Objectives("+String.valueOf(currentSelectedItems.size())+"selected)");
        else
            tvObjectives.setText("Show All Objectives");

    }

    @Override
    public void onItemUncheck(String item) {
        // List.remove(Object) drops the first equal id and does nothing if the id is absent. With
        // two selected, one uncheck gives "(1selected)", and unchecking the last id restores the
        // plain label.
        currentSelectedItems.remove(item);
        if (currentSelectedItems.size() > 0)
            tvObjectives.setText("Show All Objectives("+String.valueOf(currentSelectedItems.size())+"selected)");
        else
            tvObjectives.setText("Show All Objectives");

    }
}
