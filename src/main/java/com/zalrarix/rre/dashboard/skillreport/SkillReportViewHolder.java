/*
 * Holds the views of one skill-report row, found once by id in the constructor, so binding code
 * can set them through the public fields without repeated lookups.
 */
package com.zalrarix.rre.dashboard.skillreport;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;

public class SkillReportViewHolder extends RecyclerView.ViewHolder {

    public TextView titleName;
    public TextView subTitleName;
    public TextView practice;
    public TextView tvProficency;
    public TextView tvPerformance;
    public ProgressBar pbProficency;
    public LinearLayout llPractice;
    public LinearLayout llParentView;

    /**
     * Each field is cast from findViewById on the given view; an id missing from the row layout
     * leaves that field null, and a view of another type throws ClassCastException.
     */
    public SkillReportViewHolder(View view) {
        super(view);
        this.titleName = (TextView) view.findViewById(R.id.tv_title);
        this.practice = (TextView) view.findViewById(R.id.tv_practice);
        this.subTitleName = (TextView) view.findViewById(R.id.tv_subtitle);
        this.tvProficency = (TextView) view.findViewById(R.id.tvProficency);
        this.tvPerformance = (TextView) view.findViewById(R.id.tvPerformance);
        this.pbProficency = (ProgressBar) view.findViewById(R.id.pbProficency);
        this.llPractice = (LinearLayout) view.findViewById(R.id.llPractice);
        this.llParentView = (LinearLayout) view.findViewById(R.id.llParentView);
    }

}
