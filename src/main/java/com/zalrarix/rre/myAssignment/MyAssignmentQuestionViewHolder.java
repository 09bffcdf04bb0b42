/*
 * Holds the views of one question-result row, found once by id when the row is inflated, so that
 * MyAssignmentQuestionAdapter can set them on each bind without further lookups.
 */
package com.zalrarix.rre.myAssignment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;

public class MyAssignmentQuestionViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout llChildViews;
    public LinearLayout llDivider;
    public SeekBar sbDifficulty;
    public TextView tvTimeTaken;
    public TextView tvQuestionDesc;
    public TextView tvQuestionNo;
    public TextView tvQuestionLabel;
    public TextView tvdiffculty;
    /**
     * Package-private, unlike the other fields, so only classes in this package, such as the
     * adapter, can reach it.
     */
    ImageView userResponseTypeImageView;


    /**
     * Each id must exist in the inflated layout, or findViewById returns null and the adapter
     * fails when it binds that field; the image field uses the userResponseImage id.
     */
    public MyAssignmentQuestionViewHolder(View itemView) {
        super(itemView);
        llChildViews = itemView.findViewById(R.id.llChildViews);
        llDivider = itemView.findViewById(R.id.llDivider);
        sbDifficulty = itemView.findViewById(R.id.sbDifficulty);
        tvTimeTaken = itemView.findViewById(R.id.tvTimeTaken);
        tvQuestionDesc = itemView.findViewById(R.id.tvQuestionDesc);
        tvQuestionNo = itemView.findViewById(R.id.tvQuestionNo);
        tvQuestionLabel = itemView.findViewById(R.id.tvQuestionLabel);
        tvdiffculty = itemView.findViewById(R.id.tvdiffculty);
        userResponseTypeImageView = itemView.findViewById(R.id.userResponseImage);
    }
}
