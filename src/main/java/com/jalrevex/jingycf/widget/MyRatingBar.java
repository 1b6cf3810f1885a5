/*
 * Draws five stars from one reused Path, filling each from the left by the share of the rating
 * that falls on it, through a clip rectangle. setStar keeps the rating in 0..5. When the view is
 * clickable, touch maps x across the star cells to a value rounded up to a half or whole step, and
 * notifies the listener only when the value changes. The size comes from a density-scaled star
 * size and gap plus padding.
 */
package com.jalrevex.jingycf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five-star rating bar drawn on a Canvas. Touch changes the rating only while clickable.
 */
public class MyRatingBar extends View {
    private static final int STAR_COUNT = 5;
    private static final int FILLED_COLOR = 0xFFFFB300;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    public enum StepSize {
        Half, Full
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    /**
     * Current rating; it is assigned only through setStar, so it stays within 0..STAR_COUNT.
     */
    private float star;
    /**
     * Full by default; changing it affects only later touches, not the stored rating.
     */
    private StepSize stepSize = StepSize.Full;
    private OnRatingChangeListener onRatingChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * 18dp and 4dp converted to pixels at construction; at density 3 they are 54px and 12px.
     */
    private final int starSize, starPadding;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        starSize = (int) (18 * density);
        starPadding = (int) (4 * density);
    }

    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public float getStar() {
        return star;
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars and four gaps: at density 3 that is 5*54 + 4*12 = 318px, plus horizontal
        // padding.
        int w = STAR_COUNT * starSize + (STAR_COUNT - 1) * starPadding + getPaddingLeft() + getPaddingRight();
        int h = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + starSize / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            buildStar(left + starSize / 2f, cy, starSize / 2f);
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(starPath, paint);
            // Share of star i covered by the rating: with star 3.5, the star at index 3 gets 0.5
            // and is half filled, and index 4 gets 0.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                canvas.save();
                // The clip keeps only the left fill fraction of the coloured star drawn over the
                // grey one.
                canvas.clipRect(left, 0, left + starSize * fill, getHeight());
                paint.setColor(FILLED_COLOR);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float r) {
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting straight up at -90 degrees; even points are
            // the outer tips and odd ones the inner corners at 45% of the radius.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.45f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when not clickable lets the touch pass on and leaves the rating
        // read-only.
        if (!isClickable()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                // Dividing x by the width of one star plus its gap gives a position in star units,
                // clamped to 0..5.
                float value = Math.max(0, Math.min(STAR_COUNT, x / (starSize + starPadding)));
                // Rounding up means touching any part of a star selects it: with Half, 2.3 becomes
                // 2.5; with Full, it becomes 3. A touch left of the stars gives 0.
                value = stepSize == StepSize.Half ? (float) Math.ceil(value * 2) / 2 : (float) Math.ceil(value);
                // The change check avoids repeated callbacks while a finger moves within one step.
                if (value != star) {
                    setStar(value);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(star);
                    }
                }
                break;
        }
        return true;
    }
}
