/*
 * Adapter that fills one most_challenging_topics_item row per topic. It reads from the list handed
 * in by the fragment without copying it, so getItemCount and onBindViewHolder follow that list's
 * current size and contents.
 */
package com.zalrarix.rre.dashboard.challengingTopics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.model.SummaryBean;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicsAdapterHolder> {

    private List<SummaryBean.MostChallengingTopic> topics ;
    private Context context;

    public TopicAdapter(List<SummaryBean.MostChallengingTopic> topics, Context context) {
        this.topics = topics;
        this.context = context;
    }

    @Override
    public TopicsAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the row layout
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.most_challenging_topics_item, parent, false);
        // Return a new holder instance
        TopicsAdapterHolder viewHolder = new TopicsAdapterHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TopicsAdapterHolder viewHolder, int position) {
        SummaryBean.MostChallengingTopic info = topics.get(position);
        viewHolder.titleName.setText(info.getSkill_name());
        // Prepending an empty string passes text, so setText shows the count itself instead of
        // treating an int as a string resource id.
        viewHolder.tvQuestions.setText(""+info.getQ_count());
        // The bar takes the truncated integer of perf while the label below prints the full value,
        // e.g. 72.6 gives a bar at 72 and the text 72.6%.
        viewHolder.pbPerformance.setProgress(info.getPerf().intValue());
        viewHolder.tvPerformance.setText(info.getPerf() + "%");

    }

    @Override
    public int getItemCount() {
        // Return total count of item
        return topics.size();
    }
}
