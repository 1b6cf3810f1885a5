package com.jalrevex.jingycf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevex.jingycf.R;

import java.util.List;

/**
 * Options of one drop-down menu list; the checked item is shown as chosen.
 */
public class ListDropDownAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private int index;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drop_down, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position));
        convertView.findViewById(R.id.iv_check).setVisibility(position == index ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
