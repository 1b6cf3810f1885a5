package com.jalrevex.jingycf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.bean.CarDetailModel;

import java.util.List;

/**
 * Models of one series, one name per row (CarSeriesActivity's popup).
 */
public class CarDetailAdapter extends BaseAdapter {
    private Context context;
    private List<CarDetailModel.DataBean> list;

    public CarDetailAdapter(Context context, List<CarDetailModel.DataBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.car_choose_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getModel());
        return convertView;
    }
}
