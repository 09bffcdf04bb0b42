/*
 * Loads the user's study plan from the server and shows it as weekly summaries, a
 * planned-versus-actual bar chart and a settings panel where a test date, prep mode, question type
 * and report choice can be saved. Free users, as read from shared preferences, get a blocking
 * upgrade alert and no load. The load callback turns server codes into spinner positions and
 * selected codes, then populateDataToUi draws the chart, the texts and the spinners in that order.
 * Saving posts the selected codes with today as the start date and, on a zero status code, reloads
 * the plan. The selected* fields are the state shared by the spinners, the loaded plan and the
 * save request.
 */
package com.zalrarix.rre.studyplan;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.ThemeManager;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.ApiStatusAnalysisBean;
import com.zalrarix.rre.Utils.model.MyStudyPlanBean;
import com.zalrarix.rre.Utils.model.ResponseSuccessBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.customchartview.StudyPlanXValueFormatter;
import com.zalrarix.rre.dashboard.DashBoardActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click listener for the settings toggle, the close icon, the date field
 * and the save button, and onClick dispatches by view id.
 */
public class StudyPlanFragment extends Fragment implements View.OnClickListener {

    protected HorizontalBarChart mChart;
    TextView tvdaysLeft, tvThisWeek, tvNextWeek, tvNwPracticeTarget, tvTwPracticeTarget, tvSubsequentWeeks, tvSwPracticeTarget, tvTargetCompletion,
            tvTestDay, tvptPercentage;
    BaseApiService mApiService;
    ProgressBar pbSummary;
    ImageView ivClose;
    LinearLayout llChangeSettings, llChangeSettingsView;
    Spinner spQuestionType, spSendProgressReport, spPrepMode;
    EditText etTestDate;
    ProgressDialog loading;
    Calendar myCalendar;
    final ArrayList<String> xAxisLabel = new ArrayList<>();
    private FragmentCallback mCallback;
    MyStudyPlanBean myStudyPlanData = new MyStudyPlanBean();
    /**
     * Callback counters, one per spinner; a listener acts only once its counter exceeds one, so
     * the first selection event each spinner reports is ignored.
     */
    int questionType = 0, prepMode = 0, progressReport = 0;
    /**
     * Spinner positions derived from the loaded plan and applied in intializeSpinners; each keeps
     * its previous value when the server sends a code that is not recognised.
     */
    int questionTypeSelc = 0, prepModeSelc = 0, progressReportSelc = 0;
    /**
     * Codes sent on save. selectedPM starts empty, which blocks saving until a prep mode is loaded
     * or picked; selectedQT defaults to U, matching spinner position 0.
     */
    String selectedQT = "U", selectedPM = "", startDate = "";
    /**
     * Whether progress report emails are requested; true matches position 0 of the report spinner.
     */
    boolean selectedPR = true;
    Button btnSave;
    View rootView;
    int mDay, mMonth, mYear;
    boolean isFreeUser = false;
    SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_study_plan, container, false);
        mApiService = UtilsApi.getAPIService();
        // The progress dialog is created up front because both the load path and the save path
        // show and dismiss it.
        loading = Constants.getProgressDilaog(loading, getContext());
        // Preferences must be opened before initViews, which reads the application key from them
        // to set the test-day text.
        prefs = getContext().getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        initViews();
        isFreeUser = prefs.getBoolean("isFreeUser", false);
        setSubscriptText();
        setSpinnerArrays(spQuestionType, R.array.question_type);
        setSpinnerArrays(spSendProgressReport, R.array.send_progress_report);
        setSpinnerArrays(spPrepMode, R.array.prep_mode);

        // Paid users load the plan; free users get only the alert, so the views keep their
        // inflated layout contents.
        if (!isFreeUser) {
            getMyStudyPlan();
        } else {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyTheme);
                // Not cancelable, so the user can leave only through OK, which opens the dashboard
                // and calls finishAffinity to close this activity and those below it in the same
                // task.
                builder.setMessage("Upgrade your account to use this feature")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                                Intent dashboardIntent = new Intent(getContext(), DashBoardActivity.class);
                                startActivity(dashboardIntent);
                                getActivity().finishAffinity();
                            }
                        });
                builder.setTitle("Alert");
                builder.show();
            } catch (Exception e) {
                // A failure while building or showing the alert only prints its stack trace,
                // leaving the screen as inflated.
                e.printStackTrace();
            }
        }
        return rootView;
    }
    /**
     * Fetches the plan for Constants.UID from the UID/course/studyplan path asynchronously; the
     * callback maps codes to spinner positions and then redraws everything through
     * populateDataToUi.
     */
    private void getMyStudyPlan() {
        loading.show();
        mApiService.getMyStudyPlan(Constants.UID + "/course/studyplan").enqueue(new Callback<MyStudyPlanBean>() {
            @Override
            public void onResponse(Call<MyStudyPlanBean> call, Response<MyStudyPlanBean> response) {
                if (response.isSuccessful()) {
                    myStudyPlanData = response.body();
                    // Prep mode codes A, M and R map to spinner positions 1 to 3, ignoring case;
                    // position 0 has no code, which is why selectedPM is empty for it. For
                    // example, a plan with prep mode m selects position 2 and code M.
                    if (myStudyPlanData.getPrep_mode() != null && myStudyPlanData.getPrep_mode().equalsIgnoreCase("A")) {
                        prepModeSelc = 1;
                        selectedPM = "A";
                    } else if (myStudyPlanData.getPrep_mode() != null && myStudyPlanData.getPrep_mode().equalsIgnoreCase("M")) {
                        prepModeSelc = 2;
                        selectedPM = "M";
                    } else if (myStudyPlanData.getPrep_mode() != null && myStudyPlanData.getPrep_mode().equalsIgnoreCase("R")) {
                        prepModeSelc = 3;
                        selectedPM = "R";
                    }
                    // Question mode U maps to position 0 and A to position 1; a null or other
                    // value keeps the current selection.
                    if (myStudyPlanData.getQue_mode() != null && myStudyPlanData.getQue_mode().equalsIgnoreCase("U")) {
                        questionTypeSelc = 0;
                        selectedQT = "U";
                    } else if (myStudyPlanData.getQue_mode() != null && myStudyPlanData.getQue_mode().equalsIgnoreCase("A")) {
                        questionTypeSelc = 1;
                        selectedQT = "A";
                    }
                    populateDataToUi();
                    loading.dismiss();
                } else {
                    // A response that is not successful leaves the previous contents on screen.
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<MyStudyPlanBean> call, Throwable t) {
                // Network or conversion failures are only logged, and the screen keeps what it
                // showed before.
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                loading.dismiss();
            }
        });
    }

    /**
     * Draws the chart first, then each summary block; a block falls back to a bare title and an
     * empty target when its dates are missing. Server dates are passed to the Constants helpers as
     * MM/dd/yyyy for display formatting.
     */
    private void populateDataToUi() {
        barChartView();
        tvdaysLeft.setText(String.valueOf(myStudyPlanData.getDays_left()));
        if (myStudyPlanData.getThis_week_start_date() != null && !myStudyPlanData.getThis_week_start_date().isEmpty() && myStudyPlanData.getThis_week_end_date() != null && !myStudyPlanData.getThis_week_end_date().isEmpty()) {
            // The server may send the literal Today as this week's start; the current date,
            // formatted as MM/dd/yyyy, is then substituted before conversion.
            if (myStudyPlanData.getThis_week_start_date().equalsIgnoreCase("Today")) {
                tvThisWeek.setText("This Week" + " " + "\n(" + Constants.convertDateMMddyyyyToddthMMMyyyy(Constants.getCurrentDateInDateForamt("MM/dd/yyyy")) + " to " + Constants.convertDateMMddyyyyToddthMMMyyyy(myStudyPlanData.getThis_week_end_date()) + ")");
            } else {
                tvThisWeek.setText("This Week" + " " + "\n(" + Constants.convertDateMMddyyyyToddthMMMyyyy(myStudyPlanData.getThis_week_start_date()) + " to " + Constants.convertDateMMddyyyyToddthMMMyyyy(myStudyPlanData.getThis_week_end_date()) + ")");
            }
            tvTwPracticeTarget.setText("Practice Target: " + myStudyPlanData.getThis_week_target_questions() + " Questions");
        } else {
            tvThisWeek.setText("This Week");
            tvTwPracticeTarget.setText("Practice Target: ");
        }

        // The same weekly completion value feeds both the progress bar and its label; for example,
        // 45 sets the bar's progress to 45 and the text to 45%.
        pbSummary.setProgress(myStudyPlanData.getThis_week_perc_complete());
        tvptPercentage.setText(String.valueOf(myStudyPlanData.getThis_week_perc_complete()) + "%");
        // Both next-week dates must be present. Subsequent weeks check only the start date.
        if (myStudyPlanData.getNext_week_start_date() != null && myStudyPlanData.getNext_week_end_date() != null) {
            tvNextWeek.setText("Next Week" + " " + "\n(" + Constants.convertDateMMddyyyyToddthMMMyyyy(myStudyPlanData.getNext_week_start_date()) + " to " + Constants.convertDateMMddyyyyToddthMMMyyyy(myStudyPlanData.getNext_week_end_date()) + ")");
            tvNwPracticeTarget.setText("Practice Target: " + myStudyPlanData.getNext_week_target_questions() + " Questions");
        } else {
            tvNextWeek.setText("Next Week");
            tvNwPracticeTarget.setText("Practice Target: ");
        }

        if (myStudyPlanData.getSubsequent_weeks_start_date() != null) {
            tvSubsequentWeeks.setText("Subsequent Weeks" + " " + "\n(" + Constants.convertDateMMddyyyyToddthMMMyyyy(myStudyPlanData.getSubsequent_weeks_start_date()) + " to " + Constants.convertDateMMddyyyyToddthMMMyyyy(myStudyPlanData.getSubsequent_weeks_end_date()) + ")");
            tvSwPracticeTarget.setText("Practice Target: " + myStudyPlanData.getSubsequent_weeks_target_questions() + " Questions");
        } else {
            tvSubsequentWeeks.setText("Subsequent Weeks");
            tvSwPracticeTarget.setText("Practice Target: ");
        }

        // The report preference is read from the plan only when a test date exists; otherwise
        // progressReportSelc and selectedPR keep their earlier values. Without a test date, the
        // subscription end date, if present, is shown as the target.
        if (myStudyPlanData.getTest_date() != null) {
            tvTargetCompletion.setText("Target Completion" + " " + "\n(" + Constants.convertDateMMddyyyyToddthMMMyyyy(myStudyPlanData.getTest_date()) + ")");
            if (myStudyPlanData.isSend_email()) {
                progressReportSelc = 0;
                selectedPR = true;
            } else {
                progressReportSelc = 1;
                selectedPR = false;
            }

        } else if (myStudyPlanData.getSubscription_end_date() != null) {
            tvTargetCompletion.setText("Target Completion" + " " + "\n(" + Constants.convertDateMMddyyyyToddthMMMyyyy(myStudyPlanData.getSubscription_end_date()) + ")");
        } else {
            tvTargetCompletion.setText("Target Completion");
        }
        // The edit field is filled from the test date too, so a saved date is resubmitted
        // unchanged if the user does not pick a new one.
        etTestDate.setText(Constants.normalizeDateMMddyyyy(myStudyPlanData.getTest_date()));
        // Spinners are set last, after every selection index above is final.
        intializeSpinners();
    }

    /**
     * Applies the stored positions and attaches listeners that write the chosen code back into the
     * selected* fields read by createStudyPlan.
     */
    private void intializeSpinners() {
        spQuestionType.setSelection(questionTypeSelc);
        spQuestionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The counter grows on every callback and is never reset, so only the first event
                // over the fragment's life is ignored; after that, position 0 means U and any
                // other position means A.
                if (++questionType > 1) {
                    if (i == 0) {
                        selectedQT = "U";
                    } else {
                        selectedQT = "A";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spSendProgressReport.setSelection(progressReportSelc);
        spSendProgressReport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same counter scheme: after the first event, position 0 requests report emails
                // and any other position turns them off.
                if (++progressReport > 1) {
                    if (i == 0) {
                        selectedPR = true;
                    } else {
                        selectedPR = false;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spPrepMode.setSelection(prepModeSelc);
        spPrepMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same counter scheme; positions 1 to 3 give A, M and R, and position 0 clears the
                // code so that createStudyPlan refuses to save.
                if (++prepMode > 1) {
                    if (i == 1) {
                        selectedPM = "A";
                    } else if (i == 2) {
                        selectedPM = "M";
                    } else if (i == 3) {
                        selectedPM = "R";
                    } else {
                        selectedPM = "";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Binds views from rootView, so it must run after inflation, and wires the four clickable
     * views to onClick.
     */
    private void initViews() {
        mChart = rootView.findViewById(R.id.chart1);
        myCalendar = Calendar.getInstance();
        etTestDate = rootView.findViewById(R.id.etTestDate);
        tvTargetCompletion = rootView.findViewById(R.id.tvTargetCompletion);
        tvdaysLeft = rootView.findViewById(R.id.tvdaysLeft);
        tvThisWeek = rootView.findViewById(R.id.tvThisWeek);
        tvNextWeek = rootView.findViewById(R.id.tvNextWeek);
        tvNwPracticeTarget = rootView.findViewById(R.id.tvNwPracticeTarget);
        tvTwPracticeTarget = rootView.findViewById(R.id.tvTwPracticeTarget);
        tvSubsequentWeeks = rootView.findViewById(R.id.tvSubsequentWeeks);
        tvSwPracticeTarget = rootView.findViewById(R.id.tvSwPracticeTarget);
        tvTestDay = rootView.findViewById(R.id.tvTestDay);
        tvptPercentage = rootView.findViewById(R.id.tvptPercentage);

        ivClose = rootView.findViewById(R.id.ivClose);
        llChangeSettingsView = rootView.findViewById(R.id.llChangeSettingsView);
        llChangeSettings = rootView.findViewById(R.id.llChangeSettings);
        spQuestionType = rootView.findViewById(R.id.spQuestionType);
        spSendProgressReport = rootView.findViewById(R.id.spSendProgressReport);
        spPrepMode = rootView.findViewById(R.id.spPrepMode);
        pbSummary = rootView.findViewById(R.id.pbSummary);
        btnSave = rootView.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        llChangeSettings.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        etTestDate.setOnClickListener(this);
        // The test-day text depends on the application value stored in preferences, with an empty
        // string passed when the key is absent.
        tvTestDay.setText(ThemeManager.getTextDayContent(prefs.getString("application", "")));
    }

    /**
     * Fills a spinner from a string-array resource, using the same custom row layout for the
     * closed view and for the drop-down.
     */
    private void setSpinnerArrays(Spinner sp, int id) {
        ArrayAdapter<CharSequence> spinnerArrayAdapter = ArrayAdapter.createFromResource(getContext(), id, R.layout.spinner_layout);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_layout);
        sp.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Configures a two-bar horizontal chart with both value axes clamped to 0–100, so the bars
     * read as percentages, then loads the data and animates it.
     */
    private void barChartView() {

        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);

        mChart.getDescription().setEnabled(false);

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        mChart.setMaxVisibleValueCount(60);

        mChart.setPinchZoom(false);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        xAxisLabel.add("Planned");
        xAxisLabel.add("Actual");
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // Entries sit at x 0 and 2, so a granularity of 2 puts labels only at those positions; the
        // formatter then names 0 Planned and any other value Actual.
        xAxis.setGranularity(2f);
        xAxis.setTextSize(12f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("Axis", "Count" + axis.getLabelCount());
                if (value == 0) {
                    return "Planned";
                } else
                    return "Actual";
            }

        });


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        // The left axis stays hidden but keeps its 0–100 bounds; in this chart library data sets
        // depend on the left axis by default, so these bounds fix the bar scale.
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);

        leftAxis.setAxisMinimum(0f);

        StudyPlanXValueFormatter formatter = new StudyPlanXValueFormatter();

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setValueFormatter(formatter);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        // Forcing six labels over 0–100 gives evenly spaced ticks at 0, 20, 40, 60, 80 and 100,
        // which StudyPlanXValueFormatter then renders.
        rightAxis.setLabelCount(6, true);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(100f);

        mChart.getLegend().setEnabled(false);


        setData(2, 100f);

        mChart.setFitBars(true);
        // The bars grow along the value axis over 2500 ms each time the plan is loaded or
        // reloaded.
        mChart.animateY(2500);


    }

    /**
     * Builds the planned and actual bars from the plan's target and actual question percentages.
     * When the chart already holds a data set, as on a reload after save, its values are replaced
     * and the chart is notified; otherwise a new set is created.
     */
    private void setData(int count, float range) {

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        yVals1.add(new BarEntry(0, myStudyPlanData.getTarget_questions_perc(), getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp)));
        // An x gap of 2 with a bar width of 1 leaves an empty slot between the two bars.
        yVals1.add(new BarEntry(2, myStudyPlanData.getActual_questions_perc(), getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp)));

        BarDataSet set1;

        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(yVals1, "DataSet 1");

            set1.setDrawIcons(false);

            // Colors are applied to the entries in order, so the first (planned) bar is purple and
            // the second (actual) bar is blue_alpha.
            set1.setColors(getColors());
            set1.setDrawValues(false);
            // A highlight color and alpha of zero leave a tapped bar with no visible highlight.
            set1.setHighLightColor(0);
            set1.setHighLightAlpha(0);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(1f);

            mChart.setData(data);
        }
    }

    private int[] getColors() {
        int[] colors = new int[2];

        colors[0] = getContext().getResources().getColor(R.color.purple);
        colors[1] = getContext().getResources().getColor(R.color.blue_alpha);

        return colors;
    }

    @Override
    public void onClick(View view) {
        // The settings panel opens and closes by changing visibility rather than by opening a new
        // screen, so its spinner state persists across toggles.
        switch (view.getId()) {
            case R.id.llChangeSettings:
                llChangeSettingsView.setVisibility(View.VISIBLE);
                break;
            case R.id.ivClose:
                llChangeSettingsView.setVisibility(View.GONE);
                break;
            case R.id.etTestDate:
                datePicker(etTestDate);
                break;
            case R.id.btnSave:
                createStudyPlan();
                break;
        }
    }

    /**
     * Requires both a test date and a prep mode. The start date is today's date as MM/dd/yyyy, and
     * the test date is sent exactly as the field text.
     */
    private void createStudyPlan() {

        if (!TextUtils.isEmpty(etTestDate.getText().toString()) && !TextUtils.isEmpty(selectedPM)) {
            startDate = Constants.getCurrentDateInDateForamt("MM/dd/yyyy");
            loading.show();
            mApiService.uploadMyStudyPlan(Constants.UID, startDate, etTestDate.getText().toString(), selectedPR, selectedPM, selectedQT).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    loading.dismiss();
                    if (response.isSuccessful()) {
                        JSONObject json;
                        try {
                            // The body is read as a string once and parsed twice: first for the
                            // status code, then, when that code is zero, as a success bean for the
                            // message. For example, a status code of 1 shows the server's api_msg
                            // in an alert and leaves the plan unchanged.
                            json = new JSONObject(response.body().string());
                            Gson gson = new Gson();
                            ApiStatusAnalysisBean apiStatusAnalysisBean = gson.fromJson(json.toString(), ApiStatusAnalysisBean.class);
                            if (apiStatusAnalysisBean.getApi_status_code() == 0) {
                                ResponseSuccessBean response1 = gson.fromJson(json.toString(), ResponseSuccessBean.class);
                                Toast.makeText(getContext(), response1.getMsg(), Toast.LENGTH_LONG).show();
                                Constants.hideKeyboard(getActivity());
                                // Reloading refreshes the summaries, the chart and the spinners
                                // from the plan the server now returns.
                                getMyStudyPlan();
                            } else {
                                Constants.showAlert(apiStatusAnalysisBean.getApi_msg(), getContext());
                            }
                        } catch (JSONException | IOException e) {
                            // Malformed JSON or an unreadable body is only logged, and the loading
                            // dialog is already dismissed by then.
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getContext(), "Error Occured!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    loading.dismiss();
                    Toast.makeText(getContext(), "Error Occured!", Toast.LENGTH_LONG).show();
                    Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                }
            });
        } else if (TextUtils.isEmpty(etTestDate.getText().toString())) {
            Constants.showAlert("Please Select Test Date ", getContext());
        } else {
            Constants.showAlert("Please Select Prep Mode ", getContext());
        }
    }

    /**
     * Opens a date picker set to today and writes the picked date into the given field.
     */
    private void datePicker(final EditText editText) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The picker reports months starting from 0, so 1 is added; month index 2
                        // becomes 3 in the string.
                        String dateStr = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                        // The date is reformatted through the Constants helpers with the same
                        // MM/dd/yyyy pattern that the save request uses for its dates.
                        editText.setText(Constants.convertDateFoamtToString(Constants.convertStringToDateFoamt(dateStr, "MM/dd/yyyy"), "MM/dd/yyyy"));
                    }
                }, mYear, mMonth, mDay);

        // The minimum is the current moment, so past days cannot be picked while today still can.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Host contract with a single closeQuiz hook; mCallback is typed to it.
     */
    public interface FragmentCallback {
        void closeQuiz();
    }

    private void setSubscriptText() {
    }
}
