package com.jalrevex.jingycf.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.CarBrandSeries;

import java.util.List;

/**
 * Car brands in server order (sorted by letter, icon a full URL); the first brand of each letter shows the letter
 * as a section header. Row position equals the index in the brand list.
 */
public class CarBrandListViewAdapter extends CommonAdapter<CarBrandSeries.DataBean> {

    public CarBrandListViewAdapter(Context context, List<CarBrandSeries.DataBean> list) {
        super(context, R.layout.item_car_brand, list);
    }

    @Override
    protected void convert(ViewHolder viewHolder, CarBrandSeries.DataBean bean, int position) {
        // The header shows only above the first brand of its letter.
        viewHolder.setVisible(R.id.tv_letter, position == 0 || !bean.getLetter().equals(mDatas.get(position - 1).getLetter()))
                .setText(R.id.tv_letter, bean.getLetter())
                .setText(R.id.tv_name, bean.getName());
        Glide.with(mContext).load(bean.getIcon()).into((ImageView) viewHolder.getView(R.id.iv_logo));
    }

    /** First row whose letter starts with section, or -1 when there is none. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getLetter().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
