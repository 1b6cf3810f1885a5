/*
 * Shows a list of service order entries, one row each, with a check icon, the service name, a
 * labor-cost line and a nested list of parts. getView reuses rows through a ViewHolder kept in the
 * view tag. On each bind it builds a fresh InnerAdapter over that entry's parts and sets it on the
 * embedded MyListView. When the show flag given at construction is true, tapping the check area
 * sends the row position to the registered OnCheckClickListener; when false, the check icon is
 * hidden. Each bind sets the icon image from the entry's isChecked value.
 */
package com.jalrevex.jingycf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.bean.ServiceOrderDetail;
import com.jalrevex.jingycf.utils.BigDecimalUtils;
import com.jalrevex.jingycf.widget.MyListView;

import java.util.List;

public class ServiceOrderDetailListViewAdapter extends BaseAdapter {

    private List<ServiceOrderDetail.DataBean.OrdersBean> orderBeanList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Fixed at construction: true makes the check area clickable, false hides the check icon.
     */
    private boolean show;

    public void setOnCheckClickListener(OnCheckClickListener onCheckClickListener) {
        this.onCheckClickListener = onCheckClickListener;
    }

    /**
     * Must be set before any check area is tapped while show is true, because the click handler
     * calls it directly.
     */
    private OnCheckClickListener onCheckClickListener;

    public interface OnCheckClickListener {
        void onCheckClick(int position);
    }

    public ServiceOrderDetailListViewAdapter(Context context, List<ServiceOrderDetail.DataBean.OrdersBean> orderBeanList, boolean show) {
        this.context = context;
        this.orderBeanList = orderBeanList;
        this.show = show;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orderBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable if the backing list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Inflating and looking up child views happens only when there is no recycled row;
        // otherwise the cached holder from the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_service_order_detail, null);
            viewHolder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            viewHolder.serviceName = (TextView) convertView.findViewById(R.id.tv_service_name);
            viewHolder.tvCost = (TextView) convertView.findViewById(R.id.tv_cost);
            viewHolder.listView = (MyListView) convertView.findViewById(R.id.lv_order);
            viewHolder.llCheck = (LinearLayout) convertView.findViewById(R.id.ll_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (show == true) {
            // A new listener is attached on every bind so the captured position matches the row
            // now displayed, not the one the recycled view first held.
            viewHolder.llCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCheckClickListener.onCheckClick(position);
                }
            });
        } else {
            viewHolder.ivCheck.setVisibility(View.GONE);
        }

        // The icon is reset on every bind from the bean, so a recycled row never keeps the
        // previous entry's checked image.
        if (orderBeanList.get(position).isChecked()) {
            viewHolder.ivCheck.setImageResource(R.mipmap.ic_check);
        } else {
            viewHolder.ivCheck.setImageResource(R.mipmap.ic_uncheck);
        }
        viewHolder.serviceName.setText(orderBeanList.get(position).getSname());
        // The labor-fee label is followed by the service money as formatted by
        // BigDecimalUtils.round.
        viewHolder.tvCost.setText("工时费：" + BigDecimalUtils.round(orderBeanList.get(position).getSmoney()));
        // The nested list always gets a new adapter, so it shows exactly this entry's parts even
        // when the row view is recycled.
        viewHolder.listView.setAdapter(new InnerAdapter(context, orderBeanList.get(position).getParts()));
        return convertView;
    }

    static class ViewHolder {
        ImageView ivCheck;
        TextView serviceName;
        TextView tvCost;
        MyListView listView;
        LinearLayout llCheck;
    }

    /**
     * Non-static so it can use the outer adapter's inflater; its context field is stored but not
     * used in getView.
     */
    private class InnerAdapter extends BaseAdapter {

        private Context context;
        private List<ServiceOrderDetail.DataBean.OrdersBean.PartsBean> partsList;

        public InnerAdapter(Context context, List<ServiceOrderDetail.DataBean.OrdersBean.PartsBean> parts) {
            this.context = context;
            this.partsList = parts;
        }

        @Override
        public int getCount() {
            return partsList.size();
        }

        @Override
        public Object getItem(int position) {
            return partsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            InnerViewHolder innerViewHolder;
            if (convertView == null) {
                innerViewHolder = new InnerViewHolder();
                convertView = inflater.inflate(R.layout.item_inner_adapter, null);
                innerViewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                innerViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                convertView.setTag(innerViewHolder);
            } else {
                innerViewHolder = (InnerViewHolder) convertView.getTag();
            }
            innerViewHolder.tvName.setText(partsList.get(position).getPname());
            // Price and quantity are joined with a multiplication sign; for example, if round
            // gives 12.50 and the quantity is 2, the text reads 12.50×2.
            innerViewHolder.tvPrice.setText(BigDecimalUtils.round(partsList.get(position).getPrice()) + "×" + partsList.get(position).getQuantity());
            return convertView;
        }
    }

    static class InnerViewHolder {
        TextView tvName;
        TextView tvPrice;
    }
}
