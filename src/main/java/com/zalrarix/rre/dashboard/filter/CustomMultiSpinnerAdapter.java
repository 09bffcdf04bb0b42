/*
 * Shows a list of objectives as checkbox rows and keeps each objective's checked flag in step with
 * its checkbox. Check and uncheck events pass the objective's id to an OnItemCheckListener. The
 * bean list is the single record of selection state: binding reads each bean's flag into the
 * checkbox, and a click writes the new state back into the same bean before notifying the
 * listener.
 */
package com.zalrarix.rre.dashboard.filter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.model.FilterObjectivesBean;

import java.util.List;

public class CustomMultiSpinnerAdapter extends RecyclerView.Adapter<CustomSpinnerViewHolder> {
    /**
     * Kept by reference, so setChecked on its items changes the caller's own beans.
     */
    List<FilterObjectivesBean.ObjectivesResult> objectivesList;
    public OnItemCheckListener onItemClick;


    /**
     * The int argument is never stored; only the listener is kept.
     */
    public CustomMultiSpinnerAdapter(int objectivesList, OnItemCheckListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public CustomMultiSpinnerAdapter(List<FilterObjectivesBean.ObjectivesResult> objectivesList, OnItemCheckListener onItemClick)
    {
        this.objectivesList = objectivesList;
        this.onItemClick =onItemClick;
    }

    @NonNull
    @Override
    public CustomSpinnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quiz_item, parent, false);
        return new CustomSpinnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomSpinnerViewHolder holder, final int position)
    {
        // The display name becomes the checkbox text, and the id is the value handed to the
        // listener.
        FilterObjectivesBean.ObjectivesResult result = objectivesList.get(position);
        holder.cbQuestionSelection.setText(result.getDisplay_name());
        final String currentItem = result.getId();
        // Both branches set the state explicitly because view holders are reused, so a row would
        // otherwise keep the check mark of an earlier item.
        if(result.isChecked())
            holder.cbQuestionSelection.setChecked(true);
        else
            holder.cbQuestionSelection.setChecked(false);

        // A new listener is attached on every bind, replacing the one left by the holder's
        // previous item.
        holder.cbQuestionSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("Checkerd","falg"+!holder.cbQuestionSelection.isChecked());
                // The click arrives after the CheckBox has toggled itself, so isChecked is already
                // the new state; the log above prints its negation, the old state.
                if(holder.cbQuestionSelection.isChecked())
                {
                    objectivesList.get(position).setChecked(true);
                    onItemClick.onItemCheck(currentItem);
                }
                else
                {
                    objectivesList.get(position).setChecked(false);
                    onItemClick.onItemUncheck(currentItem);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // the int constructor leaves the list unset
        return objectivesList == null ? 0 : objectivesList.size();
    }

    //click interface lisetner declared
    public interface OnItemCheckListener {
        /**
         * Called with the id of an objective that has just been checked.
         */
        void onItemCheck(String item);

        /**
         * Called with the id of an objective that has just been unchecked.
         */
        void onItemUncheck(String item);
    }


}
