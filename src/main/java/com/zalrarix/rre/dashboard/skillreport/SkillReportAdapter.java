/*
 * Binds SkillAdapterData rows into skill_report_items views. Each row shows a heading, the
 * objective name, the proficiency as text and as progress, and the performance string. Tapping a
 * row reveals its practice area and records that in the row data. Tapping the practice area opens
 * DashBoardActivity with the row's objective id.
 */
package com.zalrarix.rre.dashboard.skillreport;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;
import com.zalrarix.rre.dashboard.DashBoardActivity;

import java.util.List;

public class SkillReportAdapter extends RecyclerView.Adapter<SkillReportViewHolder> {
    private List<SkillAdapterData> skillAdapterDataList;
    private Context mcontext;

    public SkillReportAdapter(List<SkillAdapterData> skillAdapterDataList, Context mcontext) {
        this.skillAdapterDataList = skillAdapterDataList;
        this.mcontext = mcontext;
    }

    @Override
    public SkillReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.skill_report_items, parent, false);

        return new SkillReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SkillReportViewHolder holder, final int position) {
        final SkillAdapterData skillAdapterData = skillAdapterDataList.get(position);
        holder.titleName.setText(skillAdapterData.getTitleName());
        holder.subTitleName.setText(skillAdapterData.getLo_name());
        holder.tvProficency.setText(skillAdapterData.getProficiency()+"%");
        holder.tvPerformance.setText(skillAdapterData.getPerformance());
        holder.pbProficency.setProgress(skillAdapterData.getProficiency());
        // Both branches are needed because holders are reused: without the GONE branch, a recycled
        // holder would keep showing the practice area of a previously opened row.
        if (skillAdapterData.isPracticeOpen()) {
            holder.llPractice.setVisibility(View.VISIBLE);
        } else {
            holder.llPractice.setVisibility(View.GONE);
        }

        // Nothing in this adapter sets the flag back to false, so once opened, a row stays open
        // for as long as this list is used.
        holder.llParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.llPractice.setVisibility(View.VISIBLE);
                skillAdapterDataList.get(position).setPracticeOpen(true);
            }
        });

        holder.llPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, DashBoardActivity.class);
                intent.putExtra("comingFrom", "skillReport");
                // The id is passed as a String extra, e.g. lo_id 42 becomes "42", so the receiver
                // reads it with getStringExtra.
                intent.putExtra("objectivesId",String.valueOf(skillAdapterData.getLo_id()));
                // setFlags replaces any existing flags. CLEAR_TOP finishes the activities above an
                // existing DashBoardActivity in the task instead of stacking a new copy on top of
                // them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return skillAdapterDataList.size();
    }
}
