/*
 * Vertical layout of a fixed-height tab row, a one-pixel divider and a content frame.
 * setDropDownMenu fills the frame with the content view, a grey mask and a holder of popup views,
 * stacked in that order so the popups sit above the mask and the mask above the content. Tab index
 * i toggles popup index i through switchMenu, and currentTab records which one is open.
 */
package com.jalrevex.jingycf.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tabs above a content view. Tapping a tab opens its popup view over the content;
 * tapping it again, or the dimmed area, closes it.
 */
public class DropDownMenu extends LinearLayout {
    private static final int TAB_NORMAL = 0xFF333333;
    private static final int TAB_SELECTED = 0xFF1E88E5;

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * -1 means closed; otherwise it indexes both the tab row and the popup holder.
     */
    private int currentTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        // The tab row is 44 dp tall.
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        // The divider is one pixel, not one dp.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Must run before any tab is tapped. tabTexts and popupViews must match in length and order,
     * since a tab's index picks the popup at the same index. Each call first clears the tabs and
     * the content frame and resets currentTab.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        currentTab = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            // Final copy of i so the click listener captures this tab's index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(TAB_NORMAL);
            tab.setText(tabTexts.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(index);
                }
            });
            // Width 0 with weight 1 shares the row equally among the tabs.
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Index 0 keeps the content at the bottom of the frame's stack.
        containerView.addView(contentView, 0);
        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        // Tapping the dimmed area closes the open popup.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        for (View popupView : popupViews) {
            popupView.setVisibility(GONE);
            popupView.setBackgroundColor(Color.WHITE);
            // Each popup is only as tall as its content, so the mask stays visible below it.
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Closes the open popup, if any. */
    public void closeMenu() {
        // The guard makes calling this while closed do nothing.
        if (currentTab != -1) {
            ((TextView) tabMenuView.getChildAt(currentTab)).setTextColor(TAB_NORMAL);
            popupMenuViews.getChildAt(currentTab).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTab = -1;
        }
    }

    private void switchMenu(int index) {
        // Checked before closeMenu resets currentTab, so tapping the open tab closes it, and
        // tapping another tab switches in one step.
        boolean wasOpen = currentTab == index;
        closeMenu();
        if (!wasOpen) {
            currentTab = index;
            ((TextView) tabMenuView.getChildAt(index)).setTextColor(TAB_SELECTED);
            popupMenuViews.getChildAt(index).setVisibility(VISIBLE);
            popupMenuViews.setVisibility(VISIBLE);
            maskView.setVisibility(VISIBLE);
        }
    }

    /**
     * Multiplies by the screen density and truncates, e.g. 44 at density 2.75 gives 121 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
