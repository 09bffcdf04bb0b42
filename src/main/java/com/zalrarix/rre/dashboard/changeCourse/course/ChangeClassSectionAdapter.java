/*
 * Lists class sections in a RecyclerView and reports a tapped section through
 * ChangeClassSectionListener. onCreateViewHolder captures the parent's Context into mContext and
 * reads the saved class-section id from PreferenceService. onBindViewHolder then uses both to draw
 * the image, name and active marker for each row. A tap passes the section's encrypted id to
 * selectClassSection, which forwards it to the listener if one was set.
 */
package com.zalrarix.rre.dashboard.changeCourse.course;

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
import com.zalrarix.rre.Utils.model.ClassSectionBean;
import com.zalrarix.rre.sync.PreferenceService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ChangeClassSectionAdapter extends RecyclerView.Adapter<ChangeClassSectionAdapter.ViewHolder>{

    private ArrayList<ClassSectionBean> classSections;
    private WeakReference<Context> contextref ;
    private Context mContext;
    /**
     * Stays 0 when no id is saved, so in that case only a section whose id is 0 is marked active.
     */
    long savedCSID ;

    public ChangeClassSectionAdapter(ArrayList<ClassSectionBean> classSections) {
        this.classSections = classSections;
    }

    @NonNull
    @Override
    public ChangeClassSectionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        contextref = new WeakReference<>(parent.getContext());
        // mContext is set here and used later by onBindViewHolder, which relies on RecyclerView
        // creating a holder before binding any.
        mContext = contextref.get();
        View view = LayoutInflater.from(mContext).inflate(R.layout.class_section_row, parent, false);
        ViewHolder holder = new ViewHolder(view);
        if(PreferenceService.getInstance().getSavedUserCSID(mContext) != null ) {
             // Re-read on every new holder, so rows created after the preference changes compare
             // against the newer id; a non-numeric saved value makes parseLong throw
             // NumberFormatException.
             savedCSID = Long.parseLong(PreferenceService.getInstance().getSavedUserCSID(mContext));
         }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeClassSectionAdapter.ViewHolder holder, int position) {
        final long id = classSections.get(position).getId();
        final String encClassSectionId = classSections.get(position).getEncCsId();
        final String class_section_name = classSections.get(position).getName();

        // Looks up the drawable named class_section at runtime; it is only used when the section
        // has no thumbnail URL.
        int placeHolderImg = mContext.getResources().getIdentifier("class_section", "drawable", mContext.getPackageName());

        if (classSections.get(position).getThumbnail() == null || classSections.get(position).getThumbnail().isEmpty()) {
            holder.classSectionImage.setImageDrawable(mContext.getResources().getDrawable(placeHolderImg));
        } else {
            Glide.with(mContext).load(classSections.get(position).getThumbnail())
                    .into(holder.classSectionImage);
        }

        holder.classSectionName.setText(class_section_name);
        // The tag carries the encrypted id on the clickable view, the same value the click handler
        // captures.
        holder.itemView.findViewById(R.id.class_section_view).setTag(encClassSectionId);

        holder.itemView.findViewById(R.id.class_section_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" get encrypted question Id ");
                selectClassSection(encClassSectionId);
            }
        });

        // Both branches set visibility because holders are recycled; without the else a reused row
        // could keep a marker from another section.
        if(id == savedCSID){
            holder.activeClassSection.setVisibility(View.VISIBLE);
        } else {
            holder.activeClassSection.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return classSections.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView classSectionImage;
        TextView classSectionName;
        TextView activeClassSection;

        public ViewHolder(View itemView) {
            super(itemView);
            classSectionImage = itemView.findViewById(R.id.class_section_img);
            classSectionName = itemView.findViewById(R.id.class_section_name);
            activeClassSection = itemView.findViewById(R.id.class_section_active);
        }

    }

    private void selectClassSection(String encClassSectionId){
        // Without a listener the tap is only logged.
        if(listener != null){
            listener.changeClassSection(encClassSectionId);
        }
        Log.d(com.zalrarix.rre.dashboard.changeCourse.course.ChangeClassSectionAdapter.class.getSimpleName(),""+encClassSectionId);
    }

    private ChangeClassSectionListener listener;

    public ChangeClassSectionListener getListener() {
        return listener;
    }

    public void setListener(ChangeClassSectionListener listener) {
        this.listener = listener;
    }

    public interface ChangeClassSectionListener{
        void changeClassSection(String encClassSectionId);
    }

}
