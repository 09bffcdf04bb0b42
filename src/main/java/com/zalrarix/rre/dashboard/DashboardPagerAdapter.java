/*
 * Supplies the dashboard's pager pages from quiz totals and a summary bean passed to the
 * constructor. Page 0 is a ProgressFragment fed the constructor totals, page 1 a
 * MostChallengingTopics fragment, and page 2, present only when the bean has an assignment
 * summary, a second ProgressFragment fed that summary's counts. getCount and getItem branch on the
 * same null check, so the page count and the positions getItem can fill stay in step.
 */
package com.zalrarix.rre.dashboard;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.gson.Gson;
import com.zalrarix.rre.Utils.model.SummaryBean;
import com.zalrarix.rre.dashboard.challengingTopics.MostChallengingTopics;

public class DashboardPagerAdapter extends FragmentPagerAdapter {

    /**
     * Totals for the first page; they are copied into a new fragment's arguments each time that
     * page is created.
     */
    double totalcorrect, totalwrong, totalskipped, totalPartial, totalquestions, quizpercentile;
    SummaryBean summarybeanData;

    public DashboardPagerAdapter(FragmentManager supportFragmentManager, double totalcorrect, double totalwrong,
                                 double totalskipped, double totalPartial, double totalquestions, double quizpercentile,
                                 SummaryBean summarybeanData) {
        super(supportFragmentManager);
        this.totalcorrect = totalcorrect;
        this.totalwrong = totalwrong;
        this.totalskipped = totalskipped;
        this.totalPartial = totalPartial;
        this.totalquestions = totalquestions;
        this.quizpercentile = quizpercentile;
        this.summarybeanData = summarybeanData;
    }

    @Override
    public Fragment getItem(int position) {

        // summarybeanData must not be null, as both this method and getCount call it without a
        // check.
        if (summarybeanData.getAssignment_summary() != null) {
            if (position == 0) {
                return getAssessmentFragment();
            } else if (position == 1) {
                return getMostChallengingTopics();
            } else if (position == 2) {
                return getAssignmentFragment();
            }
        } else {
            if (position == 0) {
                return getAssessmentFragment();
            } else if (position == 1) {
                return getMostChallengingTopics();
            }
        }
        // Positions past the count, 3 or more with an assignment summary and 2 or more without,
        // fall through to null.
        return null;
    }

    /**
     * Both progress factories put the same keys, so one fragment type can show either assessment
     * or assignment numbers; only the source of the totals differs, while the four color strings
     * come from the bean's top level in both.
     */
    private ProgressFragment getAssessmentFragment() {
        ProgressFragment afragment = new ProgressFragment();
        Bundle args = new Bundle();
        args.putDouble("totalcorrect", totalcorrect);
        args.putDouble("totalwrong", totalwrong);
        args.putDouble("totalskipped", totalskipped);
        args.putDouble("totalPartial", totalPartial);
        args.putDouble("totalquestions", totalquestions);
        String correctColor = summarybeanData.getCorrect_color();
        String incorrectColor = summarybeanData.getIncorrect_color();
        String partiallyCorrectColor = summarybeanData.getPartially_correct_color();
        String skippedColor = summarybeanData.getSkipped_color();
        args.putString("correctColor", correctColor);
        args.putString("incorrectColor", incorrectColor);
        args.putString("partiallyCorrectColor", partiallyCorrectColor);
        args.putString("skippedColor", skippedColor);
        afragment.setArguments(args);
        return afragment;
    }

    private ProgressFragment getAssignmentFragment() {
        ProgressFragment asfragment = new ProgressFragment();
        Bundle args = new Bundle();
        // Each count goes through intValue(), dropping any fraction before it is stored as a
        // double, e.g. 7.9 is stored as 7.0; none of the nested counts may be null.
        args.putDouble("totalcorrect", summarybeanData.getAssignment_summary().getTotal_questions_correct().intValue());
        args.putDouble("totalwrong", summarybeanData.getAssignment_summary().getTotal_questions_in_correct().intValue());
        args.putDouble("totalskipped", summarybeanData.getAssignment_summary().getTotal_questions_skipped().intValue());
        args.putDouble("totalPartial", summarybeanData.getAssignment_summary().getTotal_questions_partially_correct().intValue());
        args.putDouble("totalquestions", summarybeanData.getAssignment_summary().getTotal_questions().intValue());
        String correctColor = summarybeanData.getCorrect_color();
        String incorrectColor = summarybeanData.getIncorrect_color();
        String partiallyCorrectColor = summarybeanData.getPartially_correct_color();
        String skippedColor = summarybeanData.getSkipped_color();
        args.putString("correctColor", correctColor);
        args.putString("incorrectColor", incorrectColor);
        args.putString("partiallyCorrectColor", partiallyCorrectColor);
        args.putString("skippedColor", skippedColor);
        asfragment.setArguments(args);
        return asfragment;
    }

    private MostChallengingTopics getMostChallengingTopics() {
        MostChallengingTopics ctfragment = new MostChallengingTopics();
        Bundle args = new Bundle();
        // The topics travel as a Gson JSON string under "topics"; when the bean has none the key
        // is left out and the fragment gets an empty bundle.
        if(summarybeanData.getMost_challenging_topics()!=null){
          String data = new Gson().toJson(summarybeanData.getMost_challenging_topics());
            args.putString("topics",data);
        }
       ctfragment.setArguments(args);
        return ctfragment;
    }

    @Override
    public int getCount() {
        if (summarybeanData.getAssignment_summary() != null) {
            return 3;
        } else {
            return 2;
        }
    }
}
