/*
 * Holds the one CheckBox of a course_items row, looked up once at creation so both course adapters
 * bind to it.
 */
package com.zalrarix.rre.subscription;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;

public class CourseViewHolder extends RecyclerView.ViewHolder {

    public CheckBox cbCourse;
    public CourseViewHolder(@NonNull View itemView) {
        super(itemView);
        cbCourse = (CheckBox)itemView.findViewById(R.id.cbCourse);
    }
}
