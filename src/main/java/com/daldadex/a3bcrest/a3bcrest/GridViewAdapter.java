/*
 * Binds each Main_ImageItem of the list to a grid cell inflated from the layout passed in, setting
 * the cell's text to the item's title and its image to the item's bitmap. Cells are reused as the
 * grid scrolls.
 */
package com.daldadex.a3bcrest.a3bcrest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Fills the main screen's grid: each cell (layoutResourceId, with ids image and text) shows the
 * item's bitmap and title.
 */
public class GridViewAdapter extends ArrayAdapter<Main_ImageItem> {

    private Context context;
    private int layoutResourceId;

    public GridViewAdapter(Context context, int layoutResourceId, ArrayList<Main_ImageItem> data) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Only a missing cell is inflated. A recycled convertView is reused, and both its views
        // are overwritten below, so no content from its previous item remains.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        }
        Main_ImageItem item = getItem(position);
        ((TextView) row.findViewById(R.id.text)).setText(item.getTitle());
        ((ImageView) row.findViewById(R.id.image)).setImageBitmap(item.getImage());
        return row;
    }
}
