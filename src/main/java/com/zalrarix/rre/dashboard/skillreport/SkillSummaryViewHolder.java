/*
 * Caches the four views of one skill_summary_items row, so that
 * SkillSummaryAdapter.onBindViewHolder can set the topic name, percentage text, progress bar and
 * row background without looking them up again.
 */
package com.zalrarix.rre.dashboard.skillreport;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;

public class SkillSummaryViewHolder extends RecyclerView.ViewHolder {
    public TextView tvTopicname;
    public TextView tvPercentage;
    public ProgressBar pbSummary;
    public LinearLayout llChildViews;

    public SkillSummaryViewHolder(View itemView) {
        super(itemView);
        this.tvTopicname = itemView.findViewById(R.id.tvTopicname);
        this.tvPercentage = itemView.findViewById(R.id.tvPercentage);
        this.pbSummary = itemView.findViewById(R.id.pbSummary);
        this.llChildViews = itemView.findViewById(R.id.llChildViews);
    }
}
