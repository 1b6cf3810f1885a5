package com.jalrevex.jingycf.adapter;

import android.content.Context;

import java.util.List;

/**
 * Options of one drop-down menu list; the checked item is shown as chosen.
 */
public class ListDropDownAdapter extends SortPopWindowAdapter {

    public ListDropDownAdapter(Context context, List<String> list) {
        super(context, list);
    }

    public void setCheckItem(int index) {
        setIndex(index);
    }
}
