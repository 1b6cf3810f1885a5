/*
 * Builds one ImageView page for each string in picList and loads it with Glide, scaled to fit the
 * page without cropping. instantiateItem creates and adds a page, and destroyItem removes it
 * again. The page view is also the key object, which isViewFromObject compares by identity. Call
 * setType before the pager asks for pages, because pages already built keep the URL they were
 * given.
 */
package com.jalrevex.jingycf.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Full-size picture pages for the preview dialogs (layout ins_order_vp). Type 0 (default): the
 * list holds server paths under the static host; type 1: the list holds full URLs.
 */
public class InsOrderScanAdapter extends PagerAdapter {
    private Context context;
    private List<String> picList;
    /**
     * Stays 0 unless setType is called; any value other than 1 is treated as a path.
     */
    private int type;

    public InsOrderScanAdapter(Context context, List<String> picList) {
        this.context = context;
        this.picList = picList;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Example: with type 0 the path "/upload/a.jpg" gets the static host prefixed, while with
        // type 1 the string is loaded exactly as given.
        String url = type == 1 ? picList.get(position) : "http://static.app.example" + picList.get(position);
        Glide.with(context).load(url).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
