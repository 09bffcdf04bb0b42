/*
 * Lists courses in a RecyclerView and reports a tapped course with its subscription through
 * ChangeCourseListener. onCreateViewHolder captures the parent's Context into mContext, which
 * onBindViewHolder then needs to resolve images. Each row shows a thumbnail loaded with Glide or,
 * failing that, a drawable named in Constants.COURSEIcons, plus the course name and an active
 * marker. getCourseList builds a separate fixed list of three courses.
 */
package com.zalrarix.rre.dashboard.changeCourse.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalrarix.rre.R;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.changeCourse.course.data.Course;
import com.zalrarix.rre.sync.PreferenceService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ChangeCourseAdapter extends RecyclerView.Adapter<ChangeCourseAdapter.ViewHolder >{

    private ArrayList<Course> courses;
    private WeakReference<Context> contextref ;
    private Context mContext;
    long savedCID ;

    public ChangeCourseAdapter(ArrayList<Course> courses) {
        this.courses = courses;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        contextref = new WeakReference<>(parent.getContext());
        // mContext must be set here before any bind, since onBindViewHolder uses it for resources
        // and Glide; RecyclerView creates a holder before binding it.
        mContext = contextref.get();
        View view = LayoutInflater.from(mContext).inflate(R.layout.course_row, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Long.parseLong throws NumberFormatException if the saved id is null or not a number, so
        // creating a row needs a numeric course id stored.
        savedCID = Long.parseLong(PreferenceService.getInstance().getSavedUserCID(mContext));
        return holder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final long courseId = courses.get(position).getCourse_id();
        final long subscriptionId = courses.get(position).getSubscription_id();
        final String isUserCurrentSubscription = courses.get(position).getIs_user_current_subscription();
        final String course_name = courses.get(position).getCourse_name();
        // With no thumbnail URL the icon comes from Constants.COURSEIcons keyed by course id; a
        // course id absent from that map leaves whatever image the recycled holder last showed.
        if (courses.get(position).getCourse_thumbnail() == null || courses.get(position).getCourse_thumbnail().isEmpty()) {
            if (Constants.COURSEIcons.get(courseId) != null) {
                final int ImageID = mContext.getResources().getIdentifier(Constants.COURSEIcons.get(courseId), "drawable",  mContext.getPackageName());
                holder.courseImage.setImageDrawable(mContext.getResources().getDrawable(ImageID));
            }
        } else {
            Glide.with(mContext).load(courses.get(position).getCourse_thumbnail())
                    .into(holder.courseImage);
        }
        holder.courseName.setText(course_name);
        // The tag holds the course id, while the click handler captures both the course id and
        // subscription id for this position.
        holder.itemView.findViewById(R.id.course_view).setTag(courseId);
        holder.itemView.findViewById(R.id.course_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 selectCourse(courseId,subscriptionId);
            }
        });

        // Comparing with the literal "true" means null or any other text hides the marker; both
        // branches set visibility because holders are recycled.
        if("true".equals(isUserCurrentSubscription)){
            holder.activeCourse.setVisibility(View.VISIBLE);
        } else {
            holder.activeCourse.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView courseImage;
        TextView courseName;
        TextView activeCourse;

        public ViewHolder(View itemView) {
            super(itemView);
            courseImage = itemView.findViewById(R.id.course_img);
            courseName = itemView.findViewById(R.id.course_name);
            activeCourse = itemView.findViewById(R.id.course_active);
        }

    }

    private void selectCourse(Long courseId,Long subscriptionId){
        // Without a listener the tap is only logged.
        if(listener != null){
            listener.changeCourse(courseId,subscriptionId);
        }
        Log.d(ChangeCourseAdapter.class.getSimpleName(),""+courseId);
    }

    private ChangeCourseListener listener;

    public ChangeCourseListener getListener() {
        return listener;
    }

    public void setListener(ChangeCourseListener listener) {
        this.listener = listener;
    }

    public interface ChangeCourseListener{
        void changeCourse(Long courseId,Long subscriptionId);
    }

    /**
     * Returns a new list on each call with three courses sharing one subscription id, the first
     * created with true and the other two with false as the last argument; it does not touch the
     * adapter's own list.
     */
    public ArrayList<Course> getCourseList(){
        ArrayList<Course> uslmeCourses = new ArrayList<Course>() ;
        Long subscriptionId = 1234444L;
        Long courseId = 243L;
        uslmeCourses.add(new Course( courseId,"USMLE Step 1",courseId,subscriptionId,true));
        Long courseId1 = 244L;
        uslmeCourses.add(new Course( courseId1,"USMLE Step 2 CK",courseId1,subscriptionId,false));
        Long courseId2 = 245L;
        uslmeCourses.add(new Course( courseId2,"USMLE Step 3",courseId2,subscriptionId,false));
        return uslmeCourses;
    }


}
