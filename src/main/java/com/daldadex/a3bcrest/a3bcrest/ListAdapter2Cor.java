/*
 * Lets SimpleAdapter bind each row, then paints its background: even positions get branco and odd
 * positions get prata, so neighbouring rows always differ.
 */
package com.daldadex.a3bcrest.a3bcrest;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SimpleAdapter whose rows alternate between two background colours (branco, prata).
 */
public class ListAdapter2Cor extends SimpleAdapter {

    private Context context;

    public ListAdapter2Cor(Context context, ArrayList<HashMap<String, String>> data, int resource,
                           String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // Set on every call, because a recycled row keeps the colour of its previous position.
        // Positions 0, 2 and 4 get branco; 1 and 3 get prata.
        v.setBackgroundColor(context.getResources().getColor(position % 2 == 0 ? R.color.branco : R.color.prata));
        return v;
    }
}
