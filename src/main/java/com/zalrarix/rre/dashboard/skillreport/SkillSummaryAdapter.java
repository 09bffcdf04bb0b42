/*
 * Binds a list of SkillSummaryBean entries to skill_summary_items rows, showing each topic's name,
 * its percentage with a % sign and a progress bar, and striping the rows by position.
 */
package com.zalrarix.rre.dashboard.skillreport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;

import java.util.List;

public class SkillSummaryAdapter extends RecyclerView.Adapter<SkillSummaryViewHolder> {
    /**
     * Kept by reference and must not be null, since getItemCount and onBindViewHolder read it
     * directly.
     */
    private List<SkillSummaryBean> listData;
    private Context mcontext;

    public SkillSummaryAdapter(List<SkillSummaryBean> listdata,Context mcontext) {
        this.listData = listdata;
        this.mcontext=mcontext;
    }

    @Override
    public SkillSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.skill_summary_items, parent, false);
        SkillSummaryViewHolder viewHolder = new SkillSummaryViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SkillSummaryViewHolder holder, int position) {
        final SkillSummaryBean myListData = listData.get(position);
        holder.tvTopicname.setText(listData.get(position).getTopicName());
        holder.tvPercentage.setText(listData.get(position).getPercentage()+"%");
        // The cast to int drops any fraction, so a progress of 72.9 fills the bar to 72.
        holder.pbSummary.setProgress((int)listData.get(position).getProgress());

        // Odd positions get crystal_blue_tint and even ones get anti_falsh_white: position 3 gives
        // 3 % 2 == 1, so that row is tinted.
        if(position %2==1)
            holder.llChildViews.setBackgroundColor(mcontext.getResources().getColor(R.color.crystal_blue_tint));
        else
            holder.llChildViews.setBackgroundColor(mcontext.getResources().getColor(R.color.anti_falsh_white));



    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
