package com.zalrarix.rre.dashboard.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;

/**
 * Holds the views of one history row for FilterAdapter. The card and divider carry the result
 * colour, and the seekbar shows difficulty. The text views show the time, description, number and
 * label.
 */
public class FilterViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout llChildViews;
    public LinearLayout llDivider;
    public SeekBar sbDifficulty;
    public TextView tvTimeTaken;
    public TextView tvQuestionDesc;
    public TextView tvQuestionNo;

    public TextView tvQuestionLabel;

    /**
     * Package-private rather than public, so only classes in this package, such as FilterAdapter,
     * can show or hide it.
     */
    ImageView userResponseTypeImageView;


    public FilterViewHolder(View view) {
        super(view);
        llChildViews = view.findViewById(R.id.llChildViews);
        llDivider = view.findViewById(R.id.llDivider);
        sbDifficulty = view.findViewById(R.id.sbDifficulty);
        tvTimeTaken = view.findViewById(R.id.tvTimeTaken);
        tvQuestionDesc = view.findViewById(R.id.tvQuestionDesc);
        tvQuestionNo = view.findViewById(R.id.tvQuestionNo);
        tvQuestionLabel = (TextView) view.findViewById(R.id.tvQuestionLabel);
        // Looked up by the id userResponseImage, which differs from the field name.
        userResponseTypeImageView = (ImageView) view.findViewById(R.id.userResponseImage);

    }
}
