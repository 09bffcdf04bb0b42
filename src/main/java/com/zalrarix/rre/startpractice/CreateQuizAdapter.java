/*
 * Lists learning objectives as checkboxes labelled with name and count, binding only rows whose
 * category name matches the given spinner item, ignoring case. Each checkbox tap reports the
 * objective's id to the OnItemCheckListener as a check or an uncheck, based on the box's state
 * after the tap.
 */
package com.zalrarix.rre.startpractice;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.model.SelectLearningObjectivesBean;

import java.util.List;

public class CreateQuizAdapter extends RecyclerView.Adapter<QuizViewHolder> {

    private List<SelectLearningObjectivesBean.LoList> adapterLoList;
    private String adapterSpinneritem;
    private OnItemCheckListener onItemClick;

    public CreateQuizAdapter(List<SelectLearningObjectivesBean.LoList> adapterLoList, String adapterSpinneritem, OnItemCheckListener onItemClick) {
        this.adapterLoList = adapterLoList;
        this.adapterSpinneritem = adapterSpinneritem;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public QuizViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.quiz_item, parent, false);

        return new QuizViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuizViewHolder holder, int position) {
        final SelectLearningObjectivesBean.LoList lolist = adapterLoList.get(position);

        // Rows of other categories, and every row when the spinner item is null, are not bound
        // here and keep whatever the inflated or recycled view shows.
        if (adapterSpinneritem != null && adapterSpinneritem.equalsIgnoreCase(lolist.getCategory_name())) {
            // The checkbox mirrors the objective's stored selected flag; the shown code never
            // writes that flag back.
            if (lolist.isSelected())
                holder.cbQuestionSelection.setChecked(true);
            else
                holder.cbQuestionSelection.setChecked(false);

            holder.cbQuestionSelection.setText(lolist.getName() + " (" + lolist.getCount() + ")");
            lolist.getName();
            holder.cbQuestionSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("Checkerd", "falg" + !holder.cbQuestionSelection.isChecked());
                    // By the time the click listener runs the checkbox has already toggled, so
                    // isChecked gives the new state.
                    if (holder.cbQuestionSelection.isChecked()) {
                        onItemClick.onItemCheck(lolist.getId(), lolist.getId());
                    } else {
                        onItemClick.onItemUncheck(lolist.getId(), lolist.getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return adapterLoList.size();
    }

    /**
     * The shown caller passes the objective's id as both arguments, not a list position.
     */
    interface OnItemCheckListener {
        void onItemCheck(int position, int pos);

        void onItemUncheck(int position, int pos);
    }

}
