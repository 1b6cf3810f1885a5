/*
 * Swipe-to-reveal row: child 0 is measured to the row's full width and the other children are laid
 * out after it, past the right edge, so scrolling the content by up to their total width reveals
 * them. onInterceptTouchEvent claims a gesture once it moves mostly sideways past the touch slop.
 * onTouchEvent then follows the finger with scrollTo, clamped to the menu width, and snaps open or
 * shut on release. downX, downY, lastX and dragging are shared by both handlers and reset on every
 * ACTION_DOWN. A release that never dragged closes an open row, or reports a click on a closed
 * one.
 */
package com.jalrevex.jingycf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row whose first child fills the width; the other children sit to its right and are shown
 * by swiping the row left. A tap that is not a swipe is reported as a click.
 */
public class LeftSwipDelLayout extends ViewGroup {

    /**
     * onSlided is sent as a closed row begins to open; onClick is sent on a tap of a closed row.
     */
    public interface onSlideListener {
        void onSlided(boolean isSlide);

        void onClick();
    }

    private onSlideListener onSlide;
    /**
     * Distance in pixels a finger must move before a move counts as a swipe.
     */
    private final int touchSlop;
    /**
     * downX and downY anchor the gesture for the slop test; lastX is the previous move's x, used
     * for incremental scrolling.
     */
    private float downX, downY, lastX;
    private boolean dragging;

    public LeftSwipDelLayout(Context context) {
        this(context, null);
    }

    public LeftSwipDelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftSwipDelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlide(onSlideListener onSlide) {
        this.onSlide = onSlide;
    }

    /** Closes the row. */
    public void revert() {
        scrollTo(0, 0);
    }

    /**
     * Sum of the measured widths of every visible child after index 0; this is the largest scrollX
     * the row allows. It uses measured widths, so it is only meaningful after onMeasure.
     */
    private int menuWidth() {
        int w = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                w += getChildAt(i).getMeasuredWidth();
            }
        }
        return w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A row measured again (the list binding it anew) comes back closed.
        scrollTo(0, 0);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Child 0 is forced to the row width. Later children get an unbounded width spec with
            // their own layout width, so WRAP_CONTENT buttons take their natural width.
            int childWidthSpec = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, child.getLayoutParams().width);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        // Second pass: once the row height is known, any menu child whose height differs is
        // measured again at its own width and the row's exact height, so it fills the row.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getMeasuredHeight() != getMeasuredHeight()) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are placed edge to edge from x=0. In a 360px row, two 80px buttons sit at
            // 360–440 and 440–520, off screen until scrolled.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * A closed row that starts to slide open tells its listener before it opens, so that the
     * listener may close the row that was open before, and never this one once it is open.
     */
    private void startDrag() {
        dragging = true;
        // Stops a parent list from taking the gesture for vertical scrolling once a swipe has
        // started.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (getScrollX() == 0 && onSlide != null) {
            onSlide.onSlided(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepts only when the horizontal move exceeds the slop and beats the vertical
                // move, leaving vertical drags to the parent. With slop 8, dx=20 and dy=5 claim
                // the gesture.
                if (Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    startDrag();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag can also begin here when no child took the down event; this path checks
                // only the slop, not the vertical component.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    // A finger moving left makes lastX minus x positive, which increases scrollX.
                    // With scrollX 30, lastX 200 and x 180 the result is 50, then clamped to
                    // 0..menuWidth.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Snaps to whichever end is nearer: with menuWidth 160, a release at scrollX
                    // 90 opens fully and one at 70 closes.
                    scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                } else if (getScrollX() != 0) {
                    revert();
                } else if (onSlide != null) {
                    onSlide.onClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel snaps the same way as up but never reports a click.
                if (dragging) {
                    scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
