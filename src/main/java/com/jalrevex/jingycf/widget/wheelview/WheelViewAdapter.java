package com.jalrevex.jingycf.widget.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 * <p>
 *     This interface may be implemented in case of
 * custom wheel view item appearance is needed.
 * the following is simple implement,
 * <code><pre>
 *  private class MyWheelAdapter implements WheelViewAdapter {
 *  	private static final int END_NUM = 7;
 *  	private static final int ITEM_HEIGHT = 40;
 *
 *  	private List<String> mList;
 *  	public MyWheelAdapter(List<String> list) {
 *  		mList = list;
 *  	}
 *
 *  	public int getItemsCount() {
 *  		return mList.size() + 2 * END_NUM;
 *  	}
 *
 *  	public View getItem(int index, View convertView, ViewGroup parent) {
 *  		if (convertView == null) {
 *  			convertView = mInflater.inflate(R.layout.time_wheelview_item, null);
 *  		}
 *
 *  		((TextView) convertView.findViewById(R.id.time)).setText(getItemText(index));
 *
 *  		return convertView;
 *  	}
 *
 *  	public View getEmptyItem(View convertView, ViewGroup parent) {
 *  		if (convertView == null) {
 *  			convertView = mInflater.inflate(R.layout.time_wheelview_empty_item, null);
 *  			convertView.getLayoutParams().height = ITEM_HEIGHT;
 *  		}
 *  		return convertView;
 *  	}
 *
 *  	@Override
 *  	public void registerDataSetObserver(DataSetObserver observer) {
 *  	}
 *
 *  	@Override
 *  	public void unregisterDataSetObserver(DataSetObserver observer) {
 *  	}
 *
 *  	private String getItemText(int index) {
 *  		if (index < END_NUM || index >= mList.size() + END_NUM) {
 *  			return "";
 *  		}
 *  		return mList.get(index - END_NUM);
 *  	}
 *
 * </pre></code>
 *
 */
public interface WheelViewAdapter {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item view.
     *
     * @param index       the item index
     * @param convertView the old view to reuse if possible
     * @param parent      the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets a wheel empty item view.
     *
     * @param convertView the old view to reuse if possible
     * @param parent      the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Registers an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregisters an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
