/*
 * Feeds an ExpandableListView with account records grouped by month. Each DataBean in beanList is
 * one group, and the entries in its getDetails() list are that group's children. Counts, items and
 * ids are read from beanList by position, and the list reference passed to the constructor is
 * stored rather than copied. getGroupView and getChildView each reuse a recycled view through a
 * holder kept in its tag, then fill it according to the from mode. Mode 1 shows rounded money
 * amounts with a type-dependent sign, color and picture, while mode 2 shows quantities keyed by a
 * type code.
 */
package com.jalrevex.jingycf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.bean.AccountDetail;
import com.jalrevex.jingycf.utils.BigDecimalUtils;
import com.jalrevex.jingycf.widget.CircleImageView;

import java.util.List;

public class MyexpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Display mode fixed at construction and checked in both view methods: 1 renders money fields,
     * and 2 renders the getUbOut/getUbIn totals and per-entry quantities. Any other value leaves
     * the header's money line and every child field unset for that bind.
     */
    private int from = 0;

    private Context context;
    private LayoutInflater inflater;

    /**
     * The adapter reads this reference on every call. Changes made through it therefore show up
     * the next time the view asks for counts or views.
     */
    private List<AccountDetail.DataBean> beanList;

    // 定义构造函数，初始化对象
    public MyexpandableListAdapter(Context context, List<AccountDetail.DataBean> beanList, int from) {
        this.context = context;
        this.beanList = beanList;
        this.from = from;
        // Kept for child views. getGroupView calls LayoutInflater.from(context) itself, which
        // gives an inflater for the same context.
        inflater = LayoutInflater.from(context);
    }

    /**
     * 获取一级项的个数
     *
     * @return 一级项的个数
     */
    @Override
    public int getGroupCount() {
        return beanList.size();
    }

    /**
     * 获取二级项的个数
     *
     * @param groupPosition 一级项的位置
     * @return 二级项的个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose details list is empty reports zero children and expands to nothing.
        return beanList.get(groupPosition).getDetails().size();
    }

    /**
     * 获取一级项的内容
     *
     * @param groupPosition 一级项的位置
     * @return 一级项的内容
     */
    @Override
    public AccountDetail.DataBean getGroup(int groupPosition) {
        return beanList.get(groupPosition);
    }

    /**
     * 获取二级项的内容
     *
     * @param groupPosition 一级项的位置
     * @param childPosition 二级项的位置
     * @return 二级项的内容
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Uses the same lookup as getChildrenCount, so childPosition must be below that count.
        return beanList.get(groupPosition).getDetails().get(childPosition);
    }

    /**
     * 一级项的ID
     *
     * @param groupPosition 一级项的位置
     * @return 一级项的ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves: group 2 has id 2, and the first child of every group
        // has id 0.
        return groupPosition;
    }

    /**
     * 二级项的ID
     *
     * @param groupPosition 一级项的位置
     * @param childPosition 二级项的位置
     * @return 二级项的ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 默认返回true,如果为false将不响应子项
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 要展示的一级项的内容(Group)
     *
     * @param groupPosition 一级项的位置
     * @param isExpanded    一级项是否展开
     * @param convertView   一级项的界面
     * @param parent        一级项的父项
     * @return 一级项的内容
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupHolder groupHolder;
        // A new header view is inflated and its two text views are found once, with the holder
        // kept in the view's tag. A recycled view hands that holder back, so only the text is
        // reset.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_header, null);
            groupHolder.tvMonth = (TextView) convertView.findViewById(R.id.tv_month);
            groupHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.tvMonth.setText(beanList.get(groupPosition).getMon());
        // Mode 1 writes the expense and income totals with a ¥ sign after rounding them with
        // BigDecimalUtils.round. Mode 2 writes getUbOut and getUbIn as they are, with no currency
        // sign or rounding.
        if (from == 1) {
            groupHolder.tvMoney.setText("支出 ¥" + BigDecimalUtils.round(beanList.get(groupPosition).getMoneyOut())
                    + " 收入 ¥" + BigDecimalUtils.round(beanList.get(groupPosition).getMoneyIn()));
        } else if (from == 2) {
            groupHolder.tvMoney.setText("支出 " + beanList.get(groupPosition).getUbOut() + " 收入 " + beanList.get(groupPosition).getUbIn());
        }
        return convertView;
    }

    /**
     * 要展示的二级项的内容(Child)
     *
     * @param groupPosition 一级项的位置
     * @param childPosition 二级项的位置
     * @param isLastChild   二级项是否是最后一项
     * @param convertView   二级项的界面
     * @param parent        二级项的父项
     * @return 二级项的内容
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        // Reuses views the same way as getGroupView, with four views held for each child row.
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.view_item, null);
            childHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            childHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            childHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            childHolder.ivPic = (CircleImageView) convertView.findViewById(R.id.iv_pic);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // Mode 1 maps the entry's otype in two steps: first to a type number, then to a sign,
        // color and picture. Example: otype "20" gives type 2, so the amount shows with a minus
        // sign in red and the picture is the entry's logo.
        if (from == 1) {
            // Stays -1 for any otype other than the four listed. No case below handles -1, so that
            // row's money text, color and picture keep whatever the view held before.
            int type = -1;
            switch (beanList.get(groupPosition).getDetails().get(childPosition).getOtype()) {
                case "18":
                    type = 1;
                    break;
                case "19":
                    type = 0;
                    break;
                case "11":
                    type = 3;
                    break;
                case "20":
                    type = 2;
                    break;
            }
            // Only type 0 shows a plus sign in blue; types 1 to 3 show a minus sign in red.
            switch (type) {
                case 0:
                    childHolder.tvMoney.setText("+" + BigDecimalUtils.round(beanList.get(groupPosition).getDetails().get(childPosition).getAmount()));
                    childHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.blue));
                    childHolder.ivPic.setImageResource(R.mipmap.ic_push_money);
                    break;
                case 1:
                    childHolder.tvMoney.setText("-" + BigDecimalUtils.round(beanList.get(groupPosition).getDetails().get(childPosition).getAmount()));
                    childHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.colorRed));
                    childHolder.ivPic.setImageResource(R.mipmap.ic_pull_money);
                    break;
                case 2:
                    childHolder.tvMoney.setText("-" + BigDecimalUtils.round(beanList.get(groupPosition).getDetails().get(childPosition).getAmount()));
                    childHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.colorRed));
                    // Types 2 and 3 load the picture asynchronously with Glide from the logo path
                    // appended to a fixed host prefix. Types 0 and 1 use bundled pictures instead.
                    Glide.with(context)
                            .load("http://static.app.example" + beanList.get(groupPosition).getDetails().get(childPosition).getLogo())
                            .into(childHolder.ivPic);
                    break;
                case 3:
                    childHolder.tvMoney.setText("-" + BigDecimalUtils.round(beanList.get(groupPosition).getDetails().get(childPosition).getAmount()));
                    childHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.colorRed));
                    Glide.with(context)
                            .load("http://static.app.example" + beanList.get(groupPosition).getDetails().get(childPosition).getLogo())
                            .into(childHolder.ivPic);
                    break;
            }
            // Name and time are set for every mode 1 row, whichever type was chosen.
            childHolder.tvName.setText(beanList.get(groupPosition).getDetails().get(childPosition).getBname());
            childHolder.tvTime.setText(beanList.get(groupPosition).getDetails().get(childPosition).getAddTime());
        } else if (from == 2) {
            // Mode 2 takes the name from getTypen and picks the sign, color and icon from the type
            // code. "011", "012" and "031" show a minus sign in red, while "020", "021" and "022"
            // show a plus sign in blue. The quantity is shown unrounded.
            childHolder.tvName.setText(beanList.get(groupPosition).getDetails().get(childPosition).getTypen());
            // Type codes outside these six leave the money text, color and icon as the view held
            // them.
            switch (beanList.get(groupPosition).getDetails().get(childPosition).getType()) {
                case "011":
                    childHolder.tvMoney.setText("-" + beanList.get(groupPosition).getDetails().get(childPosition).getQuantity());
                    childHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.colorRed));
                    childHolder.ivPic.setImageResource(R.mipmap.ic_pay_order);
                    break;
                case "012":
                    childHolder.tvMoney.setText("-" + beanList.get(groupPosition).getDetails().get(childPosition).getQuantity());
                    childHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.colorRed));
                    childHolder.ivPic.setImageResource(R.mipmap.ic_pay_order);
                    break;
                case "031":
                    childHolder.tvMoney.setText("-" + beanList.get(groupPosition).getDetails().get(childPosition).getQuantity());
                    childHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.colorRed));
                    childHolder.ivPic.setImageResource(R.mipmap.ic_you_bei);
                    break;
                case "020":
                    childHolder.tvMoney.setText("+" + beanList.get(groupPosition).getDetails().get(childPosition).getQuantity());
                    childHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.blue));
                    childHolder.ivPic.setImageResource(R.mipmap.ic_resign_ub);
                    break;
                case "021":
                    childHolder.tvMoney.setText("+" + beanList.get(groupPosition).getDetails().get(childPosition).getQuantity());
                    childHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.blue));
                    childHolder.ivPic.setImageResource(R.mipmap.ic_insurance);
                    break;
                case "022":
                    childHolder.tvMoney.setText("+" + beanList.get(groupPosition).getDetails().get(childPosition).getQuantity());
                    childHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.blue));
                    childHolder.ivPic.setImageResource(R.mipmap.ic_req_frd);
                    break;
            }
            childHolder.tvTime.setText(beanList.get(groupPosition).getDetails().get(childPosition).getAddTime());
        }
        return convertView;
    }


    // 定义组内控件类
    class GroupHolder {
        /**
         * Found once when the header view is inflated, then reused on every later bind of that
         * view.
         */
        TextView tvMonth;
        TextView tvMoney;
    }

    // 定义子项中控件类
    class ChildHolder {
        /**
         * Found once when the child view is inflated, then reused on every later bind of that
         * view.
         */
        TextView tvName;
        TextView tvTime;
        TextView tvMoney;
        CircleImageView ivPic;
    }
}
