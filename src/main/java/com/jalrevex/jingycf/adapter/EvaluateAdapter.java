/*
 * RecyclerView adapter meant for evaluation items that keeps a data list and an item-click hook.
 * As written it reports zero items and creates no holders, so the list it holds never reaches the
 * screen. setData only swaps or empties the stored list and sends no change notification.
 */
package com.jalrevex.jingycf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrevex.jingycf.bean.Evaluate;

import java.util.List;

public class EvaluateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Evaluate.DataBean> dataBeanList;
    private Context mContext;
    private LayoutInflater inflater;
    private static final int ITEM_TYPE_NULL = 1;
    private static final int ITEM_TYPE_ONE = 2;
    private static final int ITEM_TYPE_MORE = 3;
    public OnRVItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnRVItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback type for item taps; nothing in this adapter calls it yet.
     */
    public interface OnRVItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * The count is fixed at 0 whatever the list holds, so RecyclerView never calls
     * onCreateViewHolder or onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * A non-null list replaces the stored reference. A null argument instead clears the current
     * list, which needs a list to have been stored first.
     */
    public void setData(List<Evaluate.DataBean> data) {
        if (data != null) {
            dataBeanList = data;
        } else {
            dataBeanList.clear();
        }
    }

    public EvaluateAdapter(Context context, List<Evaluate.DataBean> datas) {
        this.mContext = context;
        this.dataBeanList = datas;
        inflater = LayoutInflater.from(mContext);
    }

}
