/*
 * Feeds a spinner with string rows, inflating the given layout for both the closed view and the
 * dropdown rows, and styles each row by a status word found in its text.
 */
package com.zalrarix.rre.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrarix.rre.R;

import java.util.List;

/**
 * 自定义下拉列表适配器
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    private final Context mContext;
    private final List<String> items;
    private final int mResource;
    private final LayoutInflater mInflater;

    public CustomSpinnerAdapter(@NonNull Context context, int resource, List<String> items) {
        super(context, resource, 0, items);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    /**
     * Inflates a fresh row on every call and leaves convertView unused. Items containing
     * "Completed" lose their last 12 characters and turn blue. Otherwise, items containing
     * "Started" lose their last 9 characters and turn light orange. Any other item is shown
     * unchanged.
     */
    private View createItemView(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(mResource, parent, false);
        TextView tv=view.findViewById(R.id.spinnerTarget);
        if (items.get(position).contains("Completed")){
            // Trims by length, not by where the word sits: a 20-character item shows its first 8
            // characters, and an item shorter than 12 characters makes substring throw.
            tv.setText(items.get(position).substring(0, items.get(position).length() -12));
            tv.setTextColor(mContext.getResources().getColor(R.color.blue));
        }else if (items.get(position).contains("Started")){
            tv.setText(items.get(position).substring(0, items.get(position).length() -9));
            tv.setTextColor(mContext.getResources().getColor(R.color.orange_light));
        }else {
            tv.setText(items.get(position));
        }
        return view;
    }
}
