/*
 * Caches the views of one assignment-list row, looked up once by id from the inflated item view. A
 * list adapter can then fill the title, subtitle, due date, date labels and status texts, and
 * reach the practice and parent containers, on each bind.
 */
package com.zalrarix.rre.myAssignment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;

public class MyAssignmentViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_title,tv_subtitle,tvDueDate,tvStatus,tvYourStatus;
    public LinearLayout llPractice;
    public LinearLayout llParentView;
    public TextView tvDueDateLabel;
    public TextView tvCompDateLabel;
    public MyAssignmentViewHolder(View itemView) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_subtitle = itemView.findViewById(R.id.tv_subtitle);

        tvDueDate = itemView.findViewById(R.id.tvDueDate);
        // The two label fields bind to ids whose names differ from the fields: dueDateLabel and
        // compDateLabel.
        tvDueDateLabel = itemView.findViewById(R.id.dueDateLabel);
        tvCompDateLabel = itemView.findViewById(R.id.compDateLabel);
        tvYourStatus = itemView.findViewById(R.id.tvYourStatus);
        tvStatus = itemView.findViewById(R.id.tvStatus);
        llPractice = itemView.findViewById(R.id.llPractice);
        llParentView = itemView.findViewById(R.id.llParentView);
    }
}
