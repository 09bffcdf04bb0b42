/*
 * Builds drawer list rows from DataModel items, each showing its icon resource and name. The
 * isAssigment flag sets which row marks the start of an expandable group: index 4 when true, 3
 * when false. That row shows a down arrow, and when the list has rows after it the arrow is turned
 * 180 degrees and those rows, the marker included, get a translucent dark background.
 */
package com.zalrarix.rre.dashboard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrarix.rre.R;

import java.util.List;

public class DrawerItemCustomAdapter extends ArrayAdapter<DataModel> {

    Context mContext;
    int layoutResourceId;
    List<DataModel> data = null;
    boolean isAssigment = false;

    public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, List<DataModel> data, boolean isAssigment) {

        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
        this.isAssigment = isAssigment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View listItem;

        // mContext must be an Activity for this cast; a fresh row is inflated on every call, so no
        // earlier row's arrow or background carries over.
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        listItem = inflater.inflate(layoutResourceId, parent, false);

        ImageView imageViewIcon = listItem.findViewById(R.id.imageViewIcon);
        ImageView ivArrowDown = listItem.findViewById(R.id.ivArrowDown);

        TextView textViewName = listItem.findViewById(R.id.textViewName);

        DataModel folder = data.get(position);
        if (isAssigment) {
            // With isAssigment and 7 items, row 4 gets the turned arrow and rows 4 to 6 are
            // shaded; with exactly 5 items, row 4 shows an unturned arrow and nothing is shaded.
            if (data.size() > 5 && position == 4) {
                ivArrowDown.setVisibility(View.VISIBLE);
                ivArrowDown.animate().setDuration(200).rotation(180);
            } else if (position == 4) {
                ivArrowDown.setVisibility(View.VISIBLE);
            }
            if (data.size() > 5 && position >= 4) {
                listItem.setBackgroundColor(mContext.getResources().getColor(R.color.solid_light_black));
                // Alpha 155 out of 255 keeps the dark color partly see-through.
                listItem.getBackground().setAlpha(155);
            }
        } else {
            if (data.size() > 4 && position == 3) {
                ivArrowDown.setVisibility(View.VISIBLE);
                ivArrowDown.animate().setDuration(200).rotation(180);
            } else if (position == 3) {
                ivArrowDown.setVisibility(View.VISIBLE);
            }
            if (data.size() > 4 && position >= 3) {
                listItem.setBackgroundColor(mContext.getResources().getColor(R.color.solid_light_black));
                listItem.getBackground().setAlpha(155);
            }
        }


        imageViewIcon.setImageResource(folder.icon);
        textViewName.setText(folder.name);

        return listItem;
    }
}
