/*
 * startImagePagerActivity packs the URLs and the start index into the intent, and initViews reads
 * them back. The pager adapter builds one ImageView per page on demand and removes it when the
 * pager lets go of it, while page changes refresh the indicator. imageSize is static and shared
 * with the calling screen, which fills it before the viewer opens.
 */
package com.jalrevex.jingycf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.widget.avggridview.ImageSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-size pictures (full URLs, as the thumbnail grid gets them) in a pager, opened on the tapped
 * one, with an "n/m" indicator. Callers set imageSize (the tapped thumbnail's size) just before.
 */
public class ImagePagerActivity extends BaseActivity {
    /**
     * Read each time a page is built, so it must stay set while the viewer is open.
     */
    public static ImageSize imageSize;
    private List<String> urls;
    private TextView tvIndicator;

    public static void startImagePagerActivity(Context context, List<String> urls, int position) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // Copied into an ArrayList because the intent extra needs one; any List can be passed in.
        intent.putStringArrayListExtra("urls", new ArrayList<>(urls));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        urls = getIntent().getStringArrayListExtra("urls");
        // With no "position" extra the viewer opens on the first picture.
        int position = getIntent().getIntExtra("position", 0);
        tvIndicator = (TextView) findViewById(R.id.tv_number);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_banner);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is made for every page; nothing is recycled between pages.
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The thumbnail, at the tapped grid cell's size, shows until the full picture has loaded.
                Glide.with(ImagePagerActivity.this).load(urls.get(position))
                        .thumbnail(Glide.with(ImagePagerActivity.this).load(urls.get(position))
                                .override(imageSize.getWidth(), imageSize.getHeight()))
                        .into(imageView);
                // A tap on the picture closes the viewer.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view made in instantiateItem once the pager drops that page.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The object for each page is the ImageView itself, so the two are compared by
                // identity.
                return view == object;
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        viewPager.setCurrentItem(position);
        // Also set by hand, since opening on page 0 raises no page change. Example: position 0 of
        // 5 shows "1/5" only through this call.
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // Converts the 0-based index to a 1-based count, e.g. index 2 of 5 pictures reads "3/5".
        tvIndicator.setText((position + 1) + "/" + urls.size());
    }

    @Override
    protected void initDatas() {
    }
}
