/*
 * Binds a list of recommended-reading results to rows showing each topic name and a score as
 * achieved marks over total marks. Row backgrounds alternate between two colours by position. The
 * list is held as given and never changed here, so whoever alters it must notify the adapter.
 */
package com.zalrarix.rre.startpractice.quizperformancereport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.model.RecommendedReadingBean;
import com.zalrarix.rre.common.Constants;

import java.util.List;

public class RecommendedReadingAdapter extends RecyclerView.Adapter<RecommendedReadingViewHolder> {
    private List<RecommendedReadingBean.ResultData> labels;
    private Context mcontext;

    interface OnItemCheckListener {
        void onItemCheck(String item);
        void onItemUncheck(String item);
    }

    public RecommendedReadingAdapter(List<RecommendedReadingBean.ResultData> labels, Context mcontext) {
        this.labels = labels;
        this.mcontext = mcontext;
    }

    @Override
    public RecommendedReadingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.recommended_reading_items, viewGroup, false);
        return new RecommendedReadingViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecommendedReadingViewHolder viewHolder, final int i) {
        final RecommendedReadingBean.ResultData resultData = labels.get(i);
        viewHolder.tvTopicName.setText(resultData.getName());
        // Shows achieved marks, a slash, then total marks, each first formatted by
        // Constants.removedecimals.
        viewHolder.tvPerformance.setText(Constants.removedecimals(resultData.getMarks_achieved())+"/"+Constants.removedecimals(resultData.getTotal_marks()));

        // Odd positions get the tint and even positions the other colour, so rows 0, 2 and 4 match
        // and rows 1 and 3 match. Both branches set a colour because a recycled holder keeps the
        // background of the row it last showed.
        if (i % 2 == 1) {
            viewHolder.llChildViews.setBackgroundColor(mcontext.getResources().getColor(R.color.crystal_blue_tint));
        } else {
            viewHolder.llChildViews.setBackgroundColor(mcontext.getResources().getColor(R.color.anti_falsh_white));
        }


    }


    @Override
    public int getItemCount() {
        return labels.size();
    }

}
