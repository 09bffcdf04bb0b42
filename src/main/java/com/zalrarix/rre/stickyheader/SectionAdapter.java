/*
 * Drives a sticky-header RecyclerView from one flat list of Section rows, where each row's type()
 * picks its layout and binding. StickyAdapter asks getHeaderPositionForItem which header sticks
 * above a row, and the answer is that row's sectionPosition. Item rows show an objective name,
 * percentage, performance text and an image loaded by Glide. Tapping a row selects it and reveals
 * its practice button; tapping that button opens DashBoardActivity for the objective. The owner
 * fills the public fields items, headeritems and mConext before the list is shown.
 */
package com.zalrarix.rre.stickyheader;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalrarix.rre.R;
import com.zalrarix.rre.dashboard.DashBoardActivity;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter extends StickyAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder> {

    /**
     * Headers and items in display order; an item's sectionPosition is expected to be its header's
     * index in this list.
     */
    public List<Section> items = new ArrayList<>();

    /**
     * Header titles indexed by the position passed when the sticky header is bound.
     */
    public List<String> headeritems = new ArrayList<>();
    public Context mConext;
    /**
     * Adapter position of the tapped item, or -1 when none is selected; only that row shows its
     * practice button.
     */
    private int mSelectedItem = -1;


    // Create ViewHolders for MAIN laoyout
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            //HEADER
            case Section.HEADER:
            // HEADER and CUSTOM_HEADER share the header layout, and any unknown type falls through
            // to the item layout.
            case Section.CUSTOM_HEADER:
                return new HeaderViewholder(inflater.inflate(R.layout.recycler_view_header_item, parent, false));
            //ITEM
            case Section.ITEM:
            default:
                return new ItemViewHolder(inflater.inflate(R.layout.recycler_view_item, parent, false));
        }
    }


    // Set data in MAIN layout
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = items.get(position).type();
        final int section = items.get(position).sectionPosition();

        switch (type) {
            case Section.HEADER: {
                HeaderViewholder headerViewholder = ((HeaderViewholder) holder);
                headerViewholder.textView.setText(items.get(position).headerText());
            }
            break;
            case Section.ITEM:
                 ItemViewHolder itemViewholder = ((ItemViewHolder) holder);
                itemViewholder.subTitleName.setText(items.get(position).lo_name());
                // Percentage 75 and performance text X give "75% (X)".
                itemViewholder.tvPerformance.setText(items.get(position).percentage()+"% ("+items.get(position).performamnce()+")");
                // The image block runs only when the inflated layout contains both thumb views.
                if (itemViewholder.thumbDown != null && itemViewholder.thumbUp != null) {
                    // percentage must be a plain integer string, otherwise Integer.parseInt throws
                    // NumberFormatException during binding.
                    int percent = Integer.parseInt(items.get(position).percentage());
                    // The down view is always the one shown, and it is the view Glide loads the
                    // row's image into.
                    itemViewholder.thumbDown.setVisibility(View.VISIBLE);
                    itemViewholder.thumbUp.setVisibility(View.GONE);
                    final String imageUrl = items.get(position).performanceImageUrl();
                    String name = items.get(position).lo_name();

                    System.out.println(" name: " + name + " imageUrl: " + imageUrl);

                    // SIZE_ORIGINAL for both dimensions makes Glide decode the image at its own
                    // pixel size rather than the view's size.
                    Glide.with(mConext)
                            .load(imageUrl)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                // Both listener methods return false, so Glide still applies its
                                // default handling: setting the image on success and its error
                                // handling on failure.
                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    int intWidth = resource.getIntrinsicWidth();
                                    int intheight = resource.getIntrinsicHeight();
                                    return false;
                                }

                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .into(itemViewholder.thumbDown);
                } 
                // Both branches set visibility because a recycled holder keeps the last row's
                // state.
                if (position == mSelectedItem) {
                    itemViewholder.llPractice.setVisibility(View.VISIBLE);
                } else {
                    itemViewholder.llPractice.setVisibility(View.GONE);
                }

                itemViewholder.llParentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The position is read at click time because the bound position can be
                        // stale after inserts or removals; a row being removed yields NO_POSITION,
                        // -1, which clears the selection.
                        mSelectedItem = ((ItemViewHolder) holder).getAdapterPosition();

                        // Redraw the new selection and the rest of the list
                        notifyItemChanged(mSelectedItem);

                       // A full refresh rebinds every row, so the previously selected row also
                       // hides its practice button.
                       notifyDataSetChanged();
                    }
                });
                itemViewholder.llPractice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(mConext, DashBoardActivity.class);
                        // Extras carry a source tag and the objective id, the latter converted to
                        // a string.
                        intent.putExtra("comingFrom", "skillReport");

                        // Uses the position captured when the row was bound, not the click-time
                        // adapter position.
                        intent.putExtra("objectivesId", String.valueOf(items.get(position).loID()));

                        // If a DashBoardActivity is already in the task, activities above it are
                        // closed so it comes to the front instead of a new copy being stacked on
                        // top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mConext.startActivity(intent);

                    }
                });
                break;

            // CUSTOM_HEADER rows and unknown types get a fixed label instead of data from the row.
            case Section.CUSTOM_HEADER:
            default: {
                HeaderViewholder headerViewholder = ((HeaderViewholder) holder);
                headerViewholder.textView.setText("Custom header");
            }
            break;
        }
    }
    @Override
    public int getItemViewType(int position) {

       // The value returned here comes back as viewType in onCreateViewHolder and keeps recycled
       // holders separate per type.
       return items.get(position).type();
    }


    // Number of items
    @Override
    public int getItemCount() {

        return items.size();
    }


    // Method to be used by Sticky library
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // SectionHeader and SectionItem return the section they were built with; CustomHeader
        // returns -1.
        Section listItem = items.get(itemPosition);
        // Here I know the Header position from the list itself
        return listItem.sectionPosition();
    }


    // Bind the Header layout(It could be Header or Custom layout) with the values
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        ((HeaderViewholder) viewholder).textView.setText(headeritems.get(position));
    }


    // Create ViewHolders for HEADER layout
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // You can create special header ViewHolder here i.e custom
        return createViewHolder(parent, Section.HEADER);
    }


    // Header viewholder class
    public static class HeaderViewholder extends RecyclerView.ViewHolder {

        TextView textView;

        /**
         * The title view is looked up once per holder, so binding avoids repeated findViewById
         * calls.
         */
        HeaderViewholder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.text_view);
        }
    }


    // Viewholder for MAIN layout
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView subTitleName,tvProficency,tvPerformance;
        ProgressBar pbProficency;
        LinearLayout llPractice, llParentView;
        ImageView thumbUp, thumbDown;

        /**
         * Views are found once per holder; thumbUp and thumbDown are null if the layout lacks
         * them, which onBindViewHolder checks before loading an image.
         */
        ItemViewHolder(View itemView) {
            super(itemView);

            this.subTitleName = (TextView) itemView.findViewById(R.id.tv_subtitle);
            this.tvProficency = (TextView) itemView.findViewById(R.id.tvProficency);
            this.tvPerformance = (TextView) itemView.findViewById(R.id.tvPerformance);
            this.pbProficency = (ProgressBar) itemView.findViewById(R.id.pbProficency);
            this.llPractice = (LinearLayout) itemView.findViewById(R.id.llPractice);
            this.llParentView = (LinearLayout) itemView.findViewById(R.id.llParentView);
            this.thumbUp = (ImageView) itemView.findViewById(R.id.ivThumbUp);
            this.thumbDown = (ImageView) itemView.findViewById(R.id.ivThumbDown);
        }
    }
}
