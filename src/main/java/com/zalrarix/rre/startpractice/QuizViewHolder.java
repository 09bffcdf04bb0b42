/*
 * Holds the checkbox of one quiz_item row, looked up once when the holder is created so
 * CreateQuizAdapter can bind it for each row.
 */
package com.zalrarix.rre.startpractice;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;

public class QuizViewHolder extends RecyclerView.ViewHolder {

    public CheckBox cbQuestionSelection;
    public QuizViewHolder(@NonNull View itemView) {
        super(itemView);

        cbQuestionSelection=itemView.findViewById(R.id.cbQuestionSelection);


    }
}
