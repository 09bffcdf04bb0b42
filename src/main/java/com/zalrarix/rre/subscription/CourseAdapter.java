/*
 * Shows each course from a list as a checkbox row and reports the user's picks to a listener.
 * onCreateViewHolder inflates a course_items row into a CourseViewHolder. onBindViewHolder copies
 * the course's name and checked flag into that row's checkbox and wires a click handler, which
 * calls onCourseCheck with the course's id and course id, or calls onCourseUnCheck. The listener
 * owns the checked flags; the adapter only reads them, and rows redraw when the listener notifies
 * the adapter.
 */
package com.zalrarix.rre.subscription;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.model.SignUpCourseBean;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseViewHolder> {

    /**
     * Holds the caller's list reference, so checked flags the listener changes show up on the next
     * bind.
     */
    List<SignUpCourseBean.CourseList> courseList;
    public OnCourseCheckListener onCourseClick;


    public CourseAdapter(List<SignUpCourseBean.CourseList> courseList, OnCourseCheckListener onCourseCheckListener) {
        this.courseList = courseList;
        this.onCourseClick = onCourseCheckListener;
    }

    public CourseAdapter(int size, OnCourseCheckListener onCourseCheckListener) {
        this.onCourseClick = onCourseCheckListener;
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_items, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, which is the size of this
        // same list.
        final SignUpCourseBean.CourseList data = courseList.get(position);
        holder.cbCourse.setText(data.getName());
        if(data.isChecked()){
            holder.cbCourse.setChecked(true);
        }else {
            holder.cbCourse.setChecked(false);
        }
        // The click handler is replaced on every bind, so a recycled row reports the course it
        // currently shows.
        holder.cbCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Checkerd", "falg"+!holder.cbCourse.isChecked());
                // A CheckBox toggles its state before it calls its click listener, so isChecked
                // here is the state the user just chose.
                if(holder.cbCourse.isChecked()){
                    onCourseClick.onCourseCheck(data.getId(), data.getCourse_id());
                }else {
                    onCourseClick.onCourseUnCheck();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    public interface OnCourseCheckListener{
        void  onCourseCheck(int id, int courseId);

        void onCourseUnCheck();
    }
}
