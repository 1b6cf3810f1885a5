/*
 * Shows a placeholder screen for features under development: four images in a vertical pager, with
 * an arrow that bounces to invite scrolling. initViews wires the return view to finish the
 * activity, starts the repeating arrow animation, and installs a pager adapter that creates one
 * full-bleed ImageView per page. A page listener stops and hides the arrow on the last page and
 * restarts it on any other page. initDatas does nothing.
 */
package com.jalrevex.jingycf.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.adapter.VerticalViewPager;
import com.jalrevex.jingycf.base.BaseActivity;

/**
 * 开发中页面
 */
public class DevelopingActivity extends BaseActivity {

    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.vvp)
    VerticalViewPager mViewPager;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    /**
     * The order of these ids is the page order, and their length is the page count used by the
     * adapter and by the last-page check.
     */
    private int[] mImgIds = new int[]{R.mipmap.ic_developping_1,
            R.mipmap.ic_developping_2, R.mipmap.ic_developping_3, R.mipmap.ic_developping_4};

    private TranslateAnimation arrowAnimation;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_developing;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //        TranslateAnimation(float fromXDelta,float toXDelta,float fromYDelta,float toYDelta)
        arrowAnimation = new TranslateAnimation(0, 0, 30, -30);

        arrowAnimation.setDuration(1000);//1秒完成动画
        // With INFINITE repeats and REVERSE mode, the arrow goes up in 1000 ms and back down in
        // 1000 ms without end.
        arrowAnimation.setRepeatCount(Animation.INFINITE);
        //设置重复模式
        arrowAnimation.setRepeatMode(Animation.REVERSE);//往返播放
        ivArrow.setAnimation(arrowAnimation);

        //执行动画
        arrowAnimation.start();

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a new ImageView added to the container and returned as the page
                // key; destroyItem removes that same view.
                ImageView image = new ImageView(DevelopingActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(mImgIds[position]);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key returned by instantiateItem is the view itself, so identity comparison
                // is enough.
                return view==object;
            }

            @Override
            public int getCount() {
                return mImgIds.length;
            }
        });


        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With four images the last index is 3; reaching it cancels and clears the
                // animation and hides the arrow.
                if (position==mImgIds.length-1){
                    //说明已经到了最后一页了
                    //停止动画效果
                    arrowAnimation.cancel();
                    ivArrow.clearAnimation();
                    ivArrow.setVisibility(View.INVISIBLE);
                }else {
                    // Moving back from the last page makes the arrow visible, reattaches the same
                    // animation and starts it again.
                    ivArrow.setVisibility(View.VISIBLE);
                    ivArrow.setAnimation(arrowAnimation);

                    //执行动画
                    arrowAnimation.start();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initDatas() {

    }
}
