/*
 * Keeps a LinearLayout of row views built from the adapter for the current item plus EXTRA rows on
 * each side. It draws that layout shifted so the current item sits between two lines in the middle
 * of the view. Touches go through a GestureDetector. Drags feed doScroll directly, while flings
 * drive a Scroller whose progress computeScroll feeds into the same doScroll, which converts whole
 * rows of offset into a change of currentItem. When the finger lifts with no fling running, or
 * when the Scroller stops, justify animates the leftover offset back to zero and then reports that
 * scrolling has finished. Adapter changes arrive through dataObserver, which clamps the selection
 * and marks the rows for rebuilding.
 */
package com.jalrevex.jingycf.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing adapter items with the current one in the middle band. Drag or fling
 * to turn it; it settles on the nearest item.
 */
public class WheelView extends View {
    /**
     * Sets the preferred height in onMeasure to five rows.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Equals 3, so 7 rows are built: one more on each side than the 2 visible rows, so that a row
     * partly scrolled in from the edge is already drawn.
     */
    private static final int EXTRA = VISIBLE_ITEMS / 2 + 1;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int itemHeight;
    /**
     * Pixels the wheel is turned past currentItem; positive means toward later items. doScroll
     * keeps it within about half a row, and justify returns it to zero.
     */
    private int scrollingOffset;
    /**
     * Set whenever the current item or adapter changes; buildItems rebuilds the row views only
     * while this is set.
     */
    private boolean itemsDirty = true;
    /**
     * True from the first drag or fling until justify finds no offset left, so the started and
     * finished callbacks each fire once per gesture.
     */
    private boolean scrolling;
    /**
     * The Scroller position already passed to doScroll, so computeScroll hands on only the change
     * since the last frame.
     */
    private int lastScrollY;
    private final LinearLayout itemsLayout;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = getItemsCount();
            // Example: when the count drops from 31 to 28 with currentItem 30, this selects 27 and
            // fires the change listeners. With count 0, setCurrentItem returns early and
            // currentItem is left as it was.
            if (currentItem >= count) {
                setCurrentItem(Math.max(0, count - 1));
            }
            itemsDirty = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                // Stops ancestors from intercepting the following move events, so a scrolling
                // parent does not take the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous y minus the current y, so moving the finger up gives a
                // positive delta and turns toward later items.
                doScroll((int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                // The Scroller starts each fling at 0, so the consumed position is reset as well.
                // Negating the velocity keeps the same direction as a drag. The bounds are
                // effectively unlimited; doScroll's clamp at the first or last item stops the
                // fling instead.
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the tap's distance from the centre, plus the current offset, into rows.
                // Example: with height 200, rows of 40, y 180 and offset 0: (180 - 100) / 40 = 2,
                // giving currentItem + 2. Only click listeners hear of it; the selection does not
                // change.
                int index = currentItem + Math.round((e.getY() - getHeight() / 2f + scrollingOffset) / getItemHeight());
                if (index >= 0 && index < getItemsCount()) {
                    for (OnWheelClickedListener listener : clickingListeners) {
                        listener.onItemClicked(WheelView.this, index);
                    }
                }
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Runs the observer once, so a new adapter clamps the selection and forces a rebuild
        // without waiting for a notification.
        dataObserver.onChanged();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items, both the index and the offset are left unchanged.
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        // Zeroes the offset even when the index is unchanged; doScroll saves and restores the
        // offset around this call.
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            itemsDirty = true;
            // Listeners run before the redraw and already see the new currentItem.
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        // Before buildItems has measured any rows, or when there are none, a default of 40 dp is
        // used.
        if (itemHeight > 0) {
            return itemHeight;
        }
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    private void buildItems(int width) {
        if (itemsDirty) {
            itemsLayout.removeAllViews();
            int count = getItemsCount();
            // Covers positions currentItem - 3 to currentItem + 3. Positions outside 0..count-1
            // get empty items. A null adapter stops the loop before the first row.
            for (int i = currentItem - EXTRA; i <= currentItem + EXTRA && viewAdapter != null; i++) {
                View view = i >= 0 && i < count ? viewAdapter.getItem(i, null, itemsLayout)
                        : viewAdapter.getEmptyItem(null, itemsLayout);
                // Keeps any height the row's own layout set; otherwise the row wraps its content
                // until the equalising step below.
                itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        view.getLayoutParams() != null ? view.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            itemsDirty = false;
        }
        // Width 0 (unspecified) lets the rows take their natural width, which onMeasure can then
        // use.
        int widthSpec = MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        itemsLayout.measure(widthSpec, heightSpec);
        // Every row, empty ones too, gets the height of the tallest so the rows line up.
        int tallest = 0;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            tallest = Math.max(tallest, itemsLayout.getChildAt(i).getMeasuredHeight());
        }
        // If there are no rows, tallest is 0, so getItemHeight falls back to the 40 dp default.
        itemHeight = tallest;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            itemsLayout.getChildAt(i).getLayoutParams().height = getItemHeight();
        }
        // Measures again so the fixed heights take effect. The layout is never attached as a
        // child, so this view lays it out and draws it itself.
        itemsLayout.measure(widthSpec, heightSpec);
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        buildItems(widthMode == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(widthMeasureSpec));
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec);
        // Prefers five rows of height; for example, 40 px rows give 200 px unless the parent's
        // spec limits it.
        setMeasuredDimension(width, resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        buildItems(getWidth());
        int h = getItemHeight();
        canvas.save();
        // The current item's row is index EXTRA in the layout. Example: with view height 200 and
        // rows of 40, translating by 80 - 120 - offset puts that row's top at 80, between the
        // lines at 80 and 120.
        canvas.translate(0, (getHeight() - h) / 2f - EXTRA * h - scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        float top = (getHeight() - h) / 2f, bottom = top + h;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes but ignores touches when disabled or empty.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // The detector runs first, so an UP that starts a fling leaves the Scroller running and
        // justify waits for computeScroll. A slow release settles right away.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /** Moves the wheel by delta pixels; returns true when it hit the first or last item. */
    private boolean doScroll(int delta) {
        // Example: with h 40, currentItem 5, offset 15 and delta 10, the offset becomes 25 > 20,
        // so it turns into -15 at item 6. At the last of 10 items, an offset of 25 cannot advance,
        // so it is clamped to 0 and true is returned.
        int h = getItemHeight();
        int count = getItemsCount();
        scrollingOffset += delta;
        int target = currentItem;
        while (scrollingOffset > h / 2 && target < count - 1) {
            scrollingOffset -= h;
            target++;
        }
        while (scrollingOffset < -h / 2 && target > 0) {
            scrollingOffset += h;
            target--;
        }
        boolean clamped = (target == 0 && scrollingOffset < 0) || (target == count - 1 && scrollingOffset > 0);
        if (clamped) {
            scrollingOffset = 0;
        }
        if (target != currentItem) {
            // setCurrentItem zeroes the offset, so the sub-row remainder is saved and put back to
            // keep the motion continuous.
            int offset = scrollingOffset;
            setCurrentItem(target);
            scrollingOffset = offset;
        }
        invalidate();
        return clamped;
    }

    private void justify() {
        if (scrollingOffset != 0) {
            lastScrollY = 0;
            // Scrolls by -offset over 200 ms. computeScroll feeds each step through doScroll until
            // the offset reaches 0, and the next justify then reports the finish.
            scroller.startScroll(0, 0, 0, -scrollingOffset, 200);
            invalidate();
        } else if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Passes only the change since the previous frame.
            boolean clamped = doScroll(y - lastScrollY);
            lastScrollY = y;
            if (clamped) {
                // Stops the fling as soon as the wheel hits an end.
                scroller.forceFinished(true);
            }
        }
        if (scroller.isFinished()) {
            justify();
        } else {
            // Requests the next animation frame while the Scroller is still running.
            postInvalidateOnAnimation();
        }
    }
}
