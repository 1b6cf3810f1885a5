package com.jalrevex.jingycf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.bean.CarBrandSeries;

import java.util.List;

/**
 * Car brands in server order (sorted by letter, icon a full URL); the first brand of each letter shows the letter
 * as a section header. Row position equals the index in the brand list.
 */
public class CarBrandListViewAdapter extends BaseAdapter {
    private Context context;
    private List<CarBrandSeries.DataBean> list;

    public CarBrandListViewAdapter(Context context, List<CarBrandSeries.DataBean> list) {
        this.context = context;
        this.list = list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_brand, parent, false);
        }
        TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
        CarBrandSeries.DataBean bean = list.get(position);
        // The header shows only above the first brand of its letter.
        if (position == 0 || !bean.getLetter().equals(list.get(position - 1).getLetter())) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(bean.getLetter());
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        Glide.with(context).load(bean.getIcon())
                .into((ImageView) convertView.findViewById(R.id.iv_logo));
        return convertView;
    }

    /** First row whose letter starts with section, or -1 when there is none. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLetter().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
