/*
 * Vertical LinearLayout that setList rebuilds into horizontal rows of three equal-weight
 * ImageViews. Each ImageView is loaded from its URL by Glide and kept square by measuring its
 * height with the width spec. Taps report the view and its index in the list to the listener. The
 * last row is padded with empty weighted views so a short row's thumbnails match those of full
 * rows.
 */
package com.jalrevex.jingycf.widget.avggridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows image URLs as square thumbnails, three to a row, loaded with Glide.
 */
public class MultiImageView extends LinearLayout {
    private static final int COLUMNS = 3;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<String> imagesList) {
        // Every call drops the previous rows, so null or an empty list leaves the view empty.
        removeAllViews();
        if (imagesList == null) {
            return;
        }
        // 4dp gap, used both between rows and between thumbnails in a row.
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < imagesList.size(); i++) {
            // A new row starts at indices 0, 3, 6 and so on; only rows after the first get a top
            // margin.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = i == 0 ? 0 : gap;
                addView(row, rowParams);
            }
            // Copied into a final local so each click handler reports its own index.
            final int position = i;
            ImageView imageView = new ImageView(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Passing the width spec as the height spec makes each thumbnail as tall as it
                    // is wide.
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xFFEEEEEE);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally among its slots after margins.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            // The third slot gets no right margin, so the row's edges stay flush.
            params.rightMargin = i % COLUMNS == COLUMNS - 1 ? 0 : gap;
            row.addView(imageView, params);
            Glide.with(getContext()).load(imagesList.get(i)).centerCrop().into(imageView);
        }
        // Pads the last row so its thumbnails keep the same width as the others.
        while (row != null && row.getChildCount() < COLUMNS) {
            // Spacers are 0 high, so they take width but show nothing; with four images, the last
            // row gets two spacers.
            LayoutParams params = new LayoutParams(0, 0, 1);
            // The spacer in the third slot gets no right margin, matching a full row.
            params.rightMargin = row.getChildCount() == COLUMNS - 1 ? 0 : gap;
            row.addView(new View(getContext()), params);
        }
    }
}
