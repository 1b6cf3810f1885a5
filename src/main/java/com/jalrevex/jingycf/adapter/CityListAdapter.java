package com.jalrevex.jingycf.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * All cities, grouped by letter, with the letter shown above each group's first city. Tapping a
 * city returns "cityName" and "cityId" to the caller of the hosting activity, as its search does.
 */
public class CityListAdapter extends CommonAdapter<CityBean.DataBean.ReinfoBean> {
    private List<String> letters = new ArrayList<>();

    public CityListAdapter(Context context, List<CityBean.DataBean> groups) {
        super(context, R.layout.item_city_list, new ArrayList<CityBean.DataBean.ReinfoBean>());
        for (CityBean.DataBean group : groups) {
            for (CityBean.DataBean.ReinfoBean city : group.getReinfo()) {
                letters.add(group.getLetter());
                mDatas.add(city);
            }
        }
    }

    @Override
    protected void convert(ViewHolder viewHolder, final CityBean.DataBean.ReinfoBean city, int position) {
        viewHolder.setVisible(R.id.tv_letter, position == 0 || !letters.get(position).equals(letters.get(position - 1)))
                .setText(R.id.tv_letter, letters.get(position))
                .setText(R.id.tv_city, city.getTitle())
                .setOnClickListener(R.id.tv_city, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("cityName", city.getTitle());
                        intent.putExtra("cityId", city.getRegion_id());
                        Activity activity = (Activity) mContext;
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                });
    }

    /** First row of the letter's group, or -1 when no city has that letter. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < letters.size(); i++) {
            if (letters.get(i).charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
