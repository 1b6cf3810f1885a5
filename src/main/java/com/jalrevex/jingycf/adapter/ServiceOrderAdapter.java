/*
 * Backs a RecyclerView of service orders held in dataBeanList, which setData replaces and
 * addNewData or addMoreData extend in place. Every change is announced through the Wrapper notify
 * methods. These go to mHeaderAndFooterAdapter when one is set, shifting inserted positions by its
 * header count, and otherwise go to this adapter. Rows are bound from DataBean fields. One click
 * listener per created view reports the clicked data index to onItemClickListener, with the header
 * count taken off.
 */
package com.jalrevex.jingycf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.bean.ServiceOrder;
import com.jalrevex.jingycf.utils.BigDecimalUtils;
import com.jalrevex.jingycf.utils.ServiceOrderStatus;
import com.jalrevex.jingycf.widget.CircleImageView;

import java.util.List;

public class ServiceOrderAdapter extends RecyclerView.Adapter<ServiceOrderAdapter.MyViewHolder> {

    public interface OnRVItemClickListener {
        public void onItemClick(View view, int position);
    }

    private Context mContext;
    private List<ServiceOrder.DataBean> dataBeanList;
    private LayoutInflater inflater;
    public OnRVItemClickListener onItemClickListener;
    protected MyHeaderAndFooterAdapter mHeaderAndFooterAdapter;

    public void setOnItemClickListener(OnRVItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A non-null list becomes the backing list by reference. Null empties the current list in
     * place, so the current list must be non-null and mutable.
     */
    public void setData(List<ServiceOrder.DataBean> data) {
        if (data != null) {
            this.dataBeanList = data;
        } else {
            dataBeanList.clear();
        }
        this.notifyDataSetChangedWrapper();
    }


    public final void notifyDataSetChangedWrapper() {
        if (mHeaderAndFooterAdapter == null) {
            this.notifyDataSetChanged();
        } else {
            mHeaderAndFooterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Prepends the new orders so they appear at the top. The backing list must accept addAll, and
     * an empty list notifies a zero-length range.
     */
    public void addNewData(List<ServiceOrder.DataBean> data) {
        if (data != null) {
            this.dataBeanList.addAll(0, data);
            this.notifyItemRangeInsertedWrapper(0, data.size());
        }
    }


    public final void notifyItemRangeInsertedWrapper(int positionStart, int itemCount) {
        if (mHeaderAndFooterAdapter == null) {
            this.notifyItemRangeInserted(positionStart, itemCount);
        } else {
            // Example: with 2 headers, inserting 3 orders at data index 0 notifies positions 2 to
            // 4 of the wrapper.
            mHeaderAndFooterAdapter.notifyItemRangeInserted(mHeaderAndFooterAdapter.getHeadersCount() + positionStart, itemCount);
        }
    }

    public void addMoreData(List<ServiceOrder.DataBean> data) {
        if (data != null) {
            // Taken before addAll: with 10 orders and 5 more, the insert is announced as 5 items
            // starting at index 10.
            int positionStart = dataBeanList.size();
            this.dataBeanList.addAll(dataBeanList.size(), data);
            this.notifyItemRangeInsertedWrapper(positionStart, data.size());
        }
    }

    public ServiceOrderAdapter(Context context, List<ServiceOrder.DataBean> datas) {
        this.mContext = context;
        this.dataBeanList = datas;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The click listener reads the row's holder from this tag and asks it for its position at
        // the click, so a row moved down by new orders in front reports where it is now.
        holder.itemView.setTag(holder);
        // The picture is only loaded when the path is neither null nor empty. Otherwise a load
        // still running for this recycled row is cleared and the default picture shown.
        if(dataBeanList.get(position).getCpic() != null && ! "".equals(dataBeanList.get(position).getCpic())){
            Glide.with(mContext)
                    .load("http://static.app.example" + dataBeanList.get(position).getCpic())
                    .into(holder.ivPic);
        } else {
            Glide.clear(holder.ivPic);
            holder.ivPic.setImageResource(R.mipmap.ic_order_default);
        }
        // ServiceOrderStatus.orderStatus turns the status code into display text. The other rows
        // show fields with fixed Chinese labels, and the money is rounded by
        // BigDecimalUtils.round.
        holder.tvStatus.setText(ServiceOrderStatus.orderStatus(dataBeanList.get(position).getStatus()));
        holder.tvName.setText(dataBeanList.get(position).getCname());
        holder.tvServiceCar.setText("服务车辆：" + dataBeanList.get(position).getPlate());
        holder.tvServiceType.setText("服务类型：" + dataBeanList.get(position).getServType());
        holder.tvMoney.setText("¥" + BigDecimalUtils.round(dataBeanList.get(position).getMoney()));
        holder.tvServiceTime.setText("服务时间：" + dataBeanList.get(position).getAtime());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the row take layout parameters from the
        // RecyclerView, which adds the view itself.
        View view = inflater.inflate(R.layout.item_service_order, parent, false);

        // One listener per created view. The row position comes from the holder in the tag set in
        // onBindViewHolder; once wrapped, the holder counts the wrapper's headers too.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set are ignored.
                if (onItemClickListener != null) {
                    int position = ((MyViewHolder) v.getTag()).getLayoutPosition();
                    // Example: with one header, a row at layout position 4 is reported as data
                    // index 3.
                    onItemClickListener.onItemClick(v, mHeaderAndFooterAdapter == null ? position : position - mHeaderAndFooterAdapter.getHeadersCount());
                }
            }
        });


        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivPic;
        TextView tvName;
        TextView tvStatus;
        TextView tvServiceCar;
        TextView tvServiceType;
        TextView tvMoney;
        TextView tvServiceTime;

        /**
         * Looks each child view up once per created row, so binds only set values.
         */
        public MyViewHolder(View view) {
            super(view);
            ivPic = (CircleImageView) view.findViewById(R.id.iv_pic);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvServiceCar = (TextView) view.findViewById(R.id.tv_service_car);
            tvServiceType = (TextView) view.findViewById(R.id.tv_service_type);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            tvServiceTime = (TextView) view.findViewById(R.id.tv_service_time);
        }
    }
}
