/*
 * Fills each car_choose_item row with its model name only, in the order the list is given.
 */
package com.jalrevex.jingycf.adapter;

import android.content.Context;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.CarDetailModel;

import java.util.List;

/**
 * Models of one series, one name per row (CarSeriesActivity's popup).
 */
public class CarDetailAdapter extends CommonAdapter<CarDetailModel.DataBean> {

    public CarDetailAdapter(Context context, List<CarDetailModel.DataBean> list) {
        super(context, R.layout.car_choose_item, list);
    }

    @Override
    protected void convert(ViewHolder viewHolder, CarDetailModel.DataBean item, int position) {
        viewHolder.setText(R.id.tv_name, item.getModel());
    }
}
