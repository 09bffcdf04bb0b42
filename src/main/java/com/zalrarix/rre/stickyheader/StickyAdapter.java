package com.zalrarix.rre.stickyheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter whose rows belong to sections; StickyHeaderItemDecorator asks it for the header of the
 * top row and draws that header (SVH) pinned over the list.
 */
public abstract class StickyAdapter<SVH extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * The header the row at itemPosition sits under, or RecyclerView.NO_POSITION for none.
     */
    public abstract int getHeaderPositionForItem(int itemPosition);

    public abstract void onBindHeaderViewHolder(SVH holder, int headerPosition);

    public abstract SVH onCreateHeaderViewHolder(ViewGroup parent);
}
