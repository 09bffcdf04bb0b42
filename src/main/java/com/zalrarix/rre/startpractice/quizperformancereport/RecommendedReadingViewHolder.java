/*
 * Holds one recommended-reading row's topic-name and performance text views and the container
 * whose background RecommendedReadingAdapter alternates, each looked up once by id when the row is
 * created.
 */
package com.zalrarix.rre.startpractice.quizperformancereport;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;

public class RecommendedReadingViewHolder extends RecyclerView.ViewHolder {
    public TextView tvTopicName,tvPerformance;
    public LinearLayout llChildViews;

    public RecommendedReadingViewHolder(View view) {
        super(view);
        tvTopicName = view.findViewById(R.id.tvTopicname);
        tvPerformance = view.findViewById(R.id.tvPerformance);
        llChildViews = view.findViewById(R.id.llChildViews);

    }
}
