/*
 * Holds the four views of a topic row, looked up once when the holder is built so TopicAdapter can
 * set them on each bind without searching the row again.
 */
package com.zalrarix.rre.dashboard.challengingTopics;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;

public class TopicsAdapterHolder extends RecyclerView.ViewHolder {

    public TextView titleName,tvPerformance,tvQuestions;
    public ProgressBar pbPerformance;

    public TopicsAdapterHolder(View view) {
        super(view);
        titleName = (TextView) view.findViewById(R.id.tv_topictitle);
        tvPerformance=(TextView) view.findViewById(R.id.tvPerformance);
        pbPerformance=(ProgressBar) view.findViewById(R.id.pbPerformance);
        tvQuestions=(TextView)view.findViewById(R.id.tvTopicQuestions);
    }
}
