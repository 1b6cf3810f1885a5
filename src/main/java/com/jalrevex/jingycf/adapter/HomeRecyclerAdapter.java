/*
 * RecyclerView adapter for the home screen's list of companies, showing name, distance, phone,
 * address and picture for each. Data arrives through setData (replace), addNewData (prepend) or
 * addMoreData (append), and each routes its change notice through a wrapper method. When a
 * header/footer wrapper adapter is set, notices go to it with positions shifted by its header
 * count. Item taps reach onItemClickListener with the data position, which each bound view carries
 * in its tag.
 */
package com.jalrevex.jingycf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.bean.HomePage;

import java.text.DecimalFormat;
import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.MyViewHolder> {

    private List<HomePage.DataBean.CompanysBean> mDatas;
    private Context mContext;
    private LayoutInflater inflater;
    public OnRVItemClickListener onItemClickListener;
    /**
     * When non-null, this outer adapter owns the RecyclerView, so notices must go to it instead of
     * to this adapter.
     */
    protected MyHeaderAndFooterAdapter mHeaderAndFooterAdapter;

    public void setOnItemClickListener(OnRVItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnRVItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * A non-null list replaces the data by reference; null clears the current list, which must
     * already exist. In both cases the whole list is redrawn.
     */
    public void setData(List<HomePage.DataBean.CompanysBean> data) {
        if (data != null) {
            mDatas = data;
        } else {
            mDatas.clear();
        }
        notifyDataSetChangedWrapper();
    }

    public final void notifyDataSetChangedWrapper() {
        if (mHeaderAndFooterAdapter == null) {
            notifyDataSetChanged();
        } else {
            mHeaderAndFooterAdapter.notifyDataSetChanged();
        }
    }
    /**
     * New items go in front, so 3 new items take positions 0 to 2 and the old items move down by
     * 3.
     */
    public void addNewData(List<HomePage.DataBean.CompanysBean> data) {
        if (data != null){
            mDatas.addAll(0,data);
            notifyItemRangeInsertedWrapper(0, data.size());
        }
    }
    public final void notifyItemRangeInsertedWrapper(int positionStart, int itemCount) {
        if (mHeaderAndFooterAdapter == null) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            // Header rows come before the data in the wrapper, so with 2 headers an insert at data
            // position 0 is reported at adapter position 2.
            mHeaderAndFooterAdapter.notifyItemRangeInserted(mHeaderAndFooterAdapter.getHeadersCount()+positionStart, itemCount);
        }
    }

    /**
     * Appends at the end. With 10 items and 5 new, the size becomes 15 and the insert is reported
     * from 15 - 5 = 10 for 5 items.
     */
    public void addMoreData(List<HomePage.DataBean.CompanysBean> data) {
        if (data != null){
            mDatas.addAll(mDatas.size(), data);
            notifyItemRangeInsertedWrapper(mDatas.size() - data.size(), data.size());
        }
    }

    public HomeRecyclerAdapter(Context context, List<HomePage.DataBean.CompanysBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position is kept in the tag so the click listener set in onCreateViewHolder can
        // report it; the tag is rewritten on every bind, so a reused view reports its current row.
        holder.itemView.setTag(position);
        holder.tvName.setText(mDatas.get(position).getCname());
        // Distance is in km. Below 1 it shows truncated metres, so 0.4567 gives "456M". From 1 up
        // it shows one decimal, so 12.06 gives "12.1KM". Zero or negative clears tvDistance.
        if (mDatas.get(position).getDistance() > 0 && mDatas.get(position).getDistance() < 1.0) {
            holder.tvDistance.setText((int) (mDatas.get(position).getDistance() * 1000) + "M");
        } else if (mDatas.get(position).getDistance() >= 1.0) {
            holder.tvDistance.setText(new DecimalFormat("0.0").format(mDatas.get(position).getDistance()) + "KM");
        } else {
            holder.tvDistance.setText("");
        }
        // Phone and address are shown with fixed Chinese labels in front of the values.
        holder.tvPhone.setText("电话：" + mDatas.get(position).getPhone());
        holder.tvLocation.setText("地址：" + mDatas.get(position).getAddress());
        // The call and navigation icons in the row layout are always hidden here.
        holder.ivCall.setVisibility(View.GONE);
        holder.ivAddress.setVisibility(View.GONE);
        // The picture path is appended to the fixed static host before Glide loads it.
        Glide.with(mContext).load("http://static.app.example" +
                mDatas.get(position).getPic()).into(holder.imageView);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with false lets the row use the parent's layout params without adding
        // the view to it twice.
        View view = inflater.inflate(R.layout.item_rv_menu,
                parent, false);
        // One listener per created view reads the tag only at tap time. Because of this, a
        // recycled view reports the position it was last bound to, and taps are dropped while no
        // listener is set.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, (int) v.getTag());
                }
            }
        });
        return new MyViewHolder(view);

    }
    /**
     * Looks up the row's views once per created view so binding only sets content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDistance;
        TextView tvPhone;
        TextView tvLocation;
        ImageView imageView;
        ImageView ivCall;
        ImageView ivAddress;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            tvLocation = (TextView) view.findViewById(R.id.tv_location);
            imageView = (ImageView) view.findViewById(R.id.iv_pic);
            ivCall = (ImageView) view.findViewById(R.id.iv_call);
            ivAddress = (ImageView) view.findViewById(R.id.iv_address);
        }
    }
}
