/*
 * Presents one list made of header views, then the wrapped adapter's rows, then footer views,
 * offsetting positions so the inner adapter only sees its own 0-based range. View types tell the
 * three parts apart: headers get 100000 plus their index and footers 200000 plus theirs.
 * onCreateViewHolder maps these types back to the stored View, and sends every other type to the
 * inner adapter. Header and footer rows are never bound; each View sits in a plain holder as it
 * is. The constructor hands itself to HomeRecyclerAdapter or ServiceOrderAdapter so they can
 * notify through the wrapper.
 */
package com.jalrevex.jingycf.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter with header views before its rows and footer views after them.
 * HomeRecyclerAdapter and ServiceOrderAdapter send their change notices here once wrapped.
 */
public class MyHeaderAndFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Inner view types must stay below 100000, or they would be taken for headers or footers;
     * keeping fewer than 100000 headers keeps header types below BASE_FOOTER.
     */
    private static final int BASE_HEADER = 100000;
    private static final int BASE_FOOTER = 200000;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public MyHeaderAndFooterAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Only these two inner types get a back reference; for any other inner adapter, the caller
        // must notify changes on this wrapper.
        if (innerAdapter instanceof HomeRecyclerAdapter) {
            ((HomeRecyclerAdapter) innerAdapter).mHeaderAndFooterAdapter = this;
        } else if (innerAdapter instanceof ServiceOrderAdapter) {
            ((ServiceOrderAdapter) innerAdapter).mHeaderAndFooterAdapter = this;
        }
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // A full refresh is used because every inner row and footer moves down by one position.
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFooterViews.size();
    }

    private boolean isHeader(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooter(int position) {
        return position >= getHeadersCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return BASE_HEADER + position;
        }
        if (isFooter(position)) {
            // Example: with 2 headers and 5 inner rows, position 8 is the second footer, so 200000
            // + 8 - 2 - 5 = 200001, which onCreateViewHolder maps back to mFooterViews index 1.
            return BASE_FOOTER + position - getHeadersCount() - mInnerAdapter.getItemCount();
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footers are tested first because footer types (200000 and up) would also pass the header
        // test.
        if (viewType >= BASE_FOOTER) {
            return new RecyclerView.ViewHolder(mFooterViews.get(viewType - BASE_FOOTER)) {
            };
        }
        if (viewType >= BASE_HEADER) {
            return new RecyclerView.ViewHolder(mHeaderViews.get(viewType - BASE_HEADER)) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        // This holder was made by the inner adapter, since the row's type came from the inner
        // getItemViewType.
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mInnerAdapter.getItemCount() + getFootersCount();
    }
}
