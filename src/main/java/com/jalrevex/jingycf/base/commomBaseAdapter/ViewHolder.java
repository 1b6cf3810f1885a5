/*
 * Inflates a row layout once and stores itself as the row view's tag. CommonAdapter can then call
 * get with a recycled view and receive the same holder back instead of inflating again. Child
 * views are found with findViewById on first use and cached by id in a SparseArray, so later binds
 * of a reused row skip the lookup. The setters return the holder so calls can chain, and each one
 * resolves its view through getView.
 */
package com.jalrevex.jingycf.base.commomBaseAdapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder for CommonAdapter: keeps the row view in its tag and caches looked-up child views.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get relies on this tag; if other code calls setTag on a row view, the cast in get fails.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Assumes the recycled view was built by this class for the same layout; layoutId is not
        // checked on this path.
        return (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A null from findViewById gets stored, but a stored null reads back as a miss, so a
        // missing id is looked up again on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    /** true shows the view, false removes it from the layout (GONE). */
    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** true shows the view, false hides it but keeps its space (INVISIBLE). */
    public ViewHolder setInVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
