/*
 * After the list draws its rows, dispatchDraw paints a header view across the top for the group of
 * the first visible row. The listener supplies the header once, in setOnHeaderUpdateListener, and
 * refills it only when that group changes, as tracked by shownGroup. The header is never added as
 * a child, so it is measured and laid out on every draw.
 */
package com.jalrevex.jingycf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps a header for the first visible group drawn at its top. The
 * header view comes from the listener, which also fills it for the group shown.
 */
public class PinnedExpandableListView extends ExpandableListView {

    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener headerUpdateListener;
    private View headerView;
    /**
     * Group last passed to updatePinnedHeader; -1 forces a refill after a new listener is set.
     */
    private int shownGroup = -1;

    public PinnedExpandableListView(Context context) {
        super(context);
    }

    public PinnedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // The header view is fetched once per listener; a null listener also clears the header,
        // which turns pinning off in dispatchDraw.
        headerView = listener == null ? null : listener.getPinnedHeader();
        shownGroup = -1;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView == null || getChildCount() == 0) {
            return;
        }
        int firstPos = getFirstVisiblePosition();
        // The group is -1 when the first visible row is neither a group nor a child, such as a
        // list header, and then nothing is pinned.
        int group = getPackedPositionGroup(getExpandableListPosition(firstPos));
        if (group < 0) {
            return;
        }
        if (group != shownGroup) {
            headerUpdateListener.updatePinnedHeader(headerView, group);
            shownGroup = group;
        }
        // Width is exact to the list and height unbounded, so the header takes its natural height.
        headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int headerHeight = headerView.getMeasuredHeight();
        headerView.layout(0, 0, getWidth(), headerHeight);
        // The next group's row pushes the pinned header up as it arrives.
        int offset = 0;
        long nextPacked = getExpandableListPosition(firstPos + 1);
        View next = getChildAt(1);
        // When row 1 is the next group's row and its top lies inside the header, the header shifts
        // up by the overlap: a 48px header with the next top at 30px gets offset -18.
        if (next != null && getPackedPositionType(nextPacked) == PACKED_POSITION_TYPE_GROUP
                && next.getTop() < headerHeight) {
            offset = next.getTop() - headerHeight;
        }
        canvas.save();
        canvas.translate(0, offset);
        headerView.draw(canvas);
        canvas.restore();
    }
}
