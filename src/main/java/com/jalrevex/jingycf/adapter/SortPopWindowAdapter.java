/*
 * ListView adapter over option strings using item_drop_down rows. Each row shows its text, and
 * iv_check is visible only on the row whose position equals index. index starts at 0, so the first
 * option shows as checked until setIndex is called.
 */
package com.jalrevex.jingycf.adapter;

import android.content.Context;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;

import java.util.List;

/**
 * Options of one filter popup; the option at the set index is shown as chosen.
 */
public class SortPopWindowAdapter extends CommonAdapter<String> {
    private int index;

    public SortPopWindowAdapter(Context context, List<String> list) {
        super(context, R.layout.item_drop_down, list);
    }

    public void setIndex(int index) {
        this.index = index;
        // Redraws all rows so the old check mark is hidden; an index outside the list leaves no
        // row checked.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder viewHolder, String item, int position) {
        viewHolder.setText(R.id.tv_name, item).setInVisible(R.id.iv_check, position == index);
    }
}
