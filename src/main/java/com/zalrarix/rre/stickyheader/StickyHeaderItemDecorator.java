/*
 * Pins the current section's header over a RecyclerView. On each draw pass it finds the adapter
 * position of the first visible child and asks the adapter which header that row sits under. It
 * then binds the one shared header holder to that position, measures and lays it out against the
 * list, and draws it above the rows. attachToRecyclerView must run before any drawing, because it
 * creates the holder that onDrawOver binds. When a row of another section lies within the header's
 * height, the header is drawn shifted up so that its bottom meets that row's top.
 */
package com.zalrarix.rre.stickyheader;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the header of the top row's section over the top of the list. When the first row of the
 * next section reaches the header's bottom edge, the header is pushed up with it.
 */
public class StickyHeaderItemDecorator extends RecyclerView.ItemDecoration {

    /**
     * Raw type: supplies header positions and creates and binds the single header holder.
     */
    private final StickyAdapter adapter;
    /**
     * The one header holder, rebound to whichever section is on top. It is null until
     * attachToRecyclerView runs.
     */
    private RecyclerView.ViewHolder header;

    public StickyHeaderItemDecorator(StickyAdapter adapter) {
        this.adapter = adapter;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // The holder is created before the decoration is registered, so onDrawOver, which binds it
        // without a null check, always finds one.
        header = adapter.onCreateHeaderViewHolder(recyclerView);
        recyclerView.addItemDecoration(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        int top = parent.getChildAdapterPosition(parent.getChildAt(0));
        // A child whose adapter position is unknown gives NO_POSITION, and then no header is
        // drawn.
        if (top == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = adapter.getHeaderPositionForItem(top);
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.onBindHeaderViewHolder(header, headerPosition);
        View view = header.itemView;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The width spec takes the parent's exact width minus left and right padding, so a
        // MATCH_PARENT header fills the padded area. The height spec is UNSPECIFIED, so
        // WRAP_CONTENT gives the header its natural height. Missing layout params default to
        // match-width and wrap-height.
        int widthSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                parent.getPaddingLeft() + parent.getPaddingRight(), lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT);
        int heightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED),
                0, lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        view.measure(widthSpec, heightSpec);
        // The header is laid out at the origin. Its on-screen place comes only from the canvas
        // translation below.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        int height = view.getMeasuredHeight();

        // Stays 0 unless a row of a different section overlaps the header. Otherwise it holds the
        // negative shift.
        int offset = 0;
        // Children from index 1 are scanned, stopping at the first whose top is at or below the
        // header's bottom. Example: a header 100 px high and a next-section child with top 60 give
        // offset 60 - 100 = -40, so the header is drawn 40 px higher and its bottom sits at 60.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getTop() >= height) {
                break;
            }
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.getHeaderPositionForItem(position) != headerPosition) {
                offset = child.getTop() - height;
                break;
            }
        }
        c.save();
        // Shifts by the padding so the header sits inside the padded content area, then by the
        // push-up offset.
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        view.draw(c);
        c.restore();
    }
}
