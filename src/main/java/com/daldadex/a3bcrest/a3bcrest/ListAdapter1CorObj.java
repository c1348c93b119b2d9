package com.daldadex.a3bcrest.a3bcrest;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SimpleAdapter over rows with Object values; every row keeps the one colour of its layout.
 * Callers override getView to add pictures and state colours.
 */
public class ListAdapter1CorObj extends SimpleAdapter {

    public ListAdapter1CorObj(Context context, ArrayList<HashMap<String, Object>> data, int resource,
                              String[] from, int[] to) {
        super(context, data, resource, from, to);
    }
}
