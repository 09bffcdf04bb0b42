/*
 * Caches the single CheckBox of an objective row so CustomMultiSpinnerAdapter can set its text and
 * state and listen for clicks.
 */
package com.zalrarix.rre.dashboard.filter;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;

public class CustomSpinnerViewHolder extends RecyclerView.ViewHolder
{
    public CheckBox cbQuestionSelection;

    public CustomSpinnerViewHolder(View view) {
        super(view);
        cbQuestionSelection = view.findViewById(R.id.cbQuestionSelection);
    }
}
