/*
 * Feeds an ExpandableListView with two levels from one list of FlistBean. Each group row shows a
 * group's fname, and each child row shows the cname of one ClistBean in that group's clist. Group
 * and child rows share one layout, built by a private helper that reuses a recycled view when it
 * is given one. Counts and lookups index straight into the list, so the list and every group's
 * clist must be non-null, or the list view's calls throw.
 */
package com.jalrevex.jingycf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.bean.CarBrandSeries;

import java.util.List;

/**
 * Series groups of a brand (fname) with their series (cname) as children.
 */
public class CarSeriesAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Held by reference, so changes to the caller's list appear only after notifyDataSetChanged is
     * called on this adapter.
     */
    private List<CarBrandSeries.DataBean.FlistBean> list;

    public CarSeriesAdapter(Context context, List<CarBrandSeries.DataBean.FlistBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getClist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getClist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(convertView, parent, list.get(groupPosition).getFname());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(convertView, parent, list.get(groupPosition).getClist().get(childPosition).getCname());
    }

    /**
     * Inflates car_choose_item only when no recycled view is given, then always overwrites
     * tv_name, so a reused row never keeps an old label; groups and children can swap rows because
     * both use this one layout.
     */
    private View row(View convertView, ViewGroup parent, String text) {
        if (convertView == null) {
            // attachToRoot is false because the list view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.car_choose_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(text);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
