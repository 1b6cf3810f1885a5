package com.jalrevex.jingycf.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * All cities, grouped by letter, with the letter shown above each group's first city. Tapping a
 * city returns "cityName" and "cityId" to the caller of the hosting activity, as its search does.
 */
public class CityListAdapter extends BaseAdapter {
    private Context context;
    private List<String> letters = new ArrayList<>();
    private List<CityBean.DataBean.ReinfoBean> cities = new ArrayList<>();

    public CityListAdapter(Context context, List<CityBean.DataBean> groups) {
        this.context = context;
        for (CityBean.DataBean group : groups) {
            for (CityBean.DataBean.ReinfoBean city : group.getReinfo()) {
                letters.add(group.getLetter());
                cities.add(city);
            }
        }
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_list, parent, false);
        }
        TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
        boolean first = position == 0 || !letters.get(position).equals(letters.get(position - 1));
        tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        tvLetter.setText(letters.get(position));
        final CityBean.DataBean.ReinfoBean city = cities.get(position);
        TextView tvCity = (TextView) convertView.findViewById(R.id.tv_city);
        tvCity.setText(city.getTitle());
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("cityName", city.getTitle());
                intent.putExtra("cityId", city.getRegion_id());
                Activity activity = (Activity) context;
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        return convertView;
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
