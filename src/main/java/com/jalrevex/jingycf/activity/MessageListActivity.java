/*
 * Loads the user's messages from the server and shows them in a list, or a placeholder when there
 * are none. initDatas sends a vip_msg request tagged 0 through CallServer using the inherited
 * request. httpListener decrypts the reply with AES, parses it with Gson and fills dataList, which
 * MessageAdapter reads directly. Tapping an unread row, or a row's confirm button, sends
 * vip_msg_update tagged 1 with the message id and a type (1 or 2). A successful update calls
 * initDatas again, so the list reloads with new read states. index records which row's swipe
 * layout is open, so that only one stays open at a time.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.bean.Message;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.LeftSwipDelLayout;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends BaseActivity {


    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.no_info)
    LinearLayout noInfo;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.activity_message_list)
    LinearLayout activityMessageList;


    /**
     * Adapter position of the row whose swipe layout was last opened; -1 means no row has been
     * opened yet.
     */
    private int index = -1;
    /**
     * Replaced by each list reply that has a list. The adapter reads this field directly, so
     * notifyDataSetChanged shows the new list.
     */
    private List<Message.DataBean> dataList;
    /**
     * Stays null until the first reply with a non-empty list, which creates it and attaches it to
     * listview.
     */
    private MessageAdapter adapter = null;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("消息");
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {
        // The empty parameter object still goes through requestJson, which packs the action name
        // "vip_msg" into the shared request; tag 0 routes the reply to the list branch of
        // httpListener.
        try {
            JSONObject paramesJson = new JSONObject();
            requestJson(request, paramesJson, "vip_msg");
            CallServer.getRequestInstance().add(MessageListActivity.this, 0, request, httpListener, false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 已读消息
     */
    private void updateMsg(String id, int type) {
        // Type 1 is sent when an unread row is tapped, type 2 from the row's confirm button; the
        // reply, tagged 1, reloads the list on success.
        try {
            JSONObject paramesJson = new JSONObject();
            paramesJson.put("id", id);
            paramesJson.put("type", type);
            requestJson(request, paramesJson, "vip_msg_update");
            CallServer.getRequestInstance().add(MessageListActivity.this, 1, request, httpListener, false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求网络监听
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // what is the tag given to CallServer.add: 0 for the list request, 1 for a message
            // update.
            switch (what) {
                case 0:
                    System.out.println("====message====" + AES.decrypt(response.get()));
                    // The body is AES-decrypted before Gson maps it onto Message.
                    Message message = new Gson().fromJson(AES.decrypt(response.get()), Message.class);
                    // Only code "OK" together with status 200 updates the screen; any other reply,
                    // or a null data list, leaves the current views unchanged.
                    if (message.getCode().equals("OK") && message.getStatus() == 200) {
                        if (message.getData() != null) {
                            dataList = message.getData();
                            // An empty list hides listview and shows the no_info placeholder with
                            // its image and text.
                            if (dataList.size() == 0) {
                                noInfo.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                                image.setImageResource(R.mipmap.ic_on_account_order);
                                tvName.setText("暂无消息");
                            } else {
                                noInfo.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);

                                // Later replies only need notifyDataSetChanged because the adapter
                                // reads the dataList field just replaced above.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter = new MessageAdapter();
                                    listview.setAdapter(adapter);
                                }
                            }
                        }
                    }
                    break;
                case 1:
                    try {
                        System.out.println("====msg====" + AES.decrypt(response.get()));
                        JSONObject msgJson = new JSONObject(AES.decrypt(response.get()));
                        // Code "OK" with status 200 reloads the list; "OK" with another status
                        // does nothing; any other code shows the server's message as a toast.
                        if (msgJson.getString("code").equals("OK")) {
                            if (msgJson.getInt("status") == 200) {
                                initDatas();
                            }
                        } else {
                            ToastUtil.showShort(MessageListActivity.this, msgJson.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

        }
    };


    /**
     * Reads from dataList on every call rather than a copy, so it always shows the latest list
     * reply; it is created only once dataList is non-null and non-empty.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as IDs, so IDs shift when the list is replaced.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A recycled row reuses the views found once and kept in its tag; a new row inflates
            // item_msg and stores a fresh ViewHolder.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                convertView = LayoutInflater.from(MessageListActivity.this).inflate(R.layout.item_msg, null);
                viewHolder.leftDelLayout = (LeftSwipDelLayout) convertView.findViewById(R.id.left_del_layout);
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.tvLookDetail = (TextView) convertView.findViewById(R.id.tv_lookDetail);
                viewHolder.tvCancel = (TextView) convertView.findViewById(R.id.tv_cancel);
                viewHolder.tvSure = (TextView) convertView.findViewById(R.id.tv_sure);
                viewHolder.llLayout = (LinearLayout) convertView.findViewById(R.id.ll_layout);
                viewHolder.llPoint = (LinearLayout) convertView.findViewById(R.id.ll_point);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            //1:未查看
            if (dataList.get(position).getStatus() == 1) {
                // Both branches set the dot, so a recycled row never keeps the previous message's
                // state.
                viewHolder.llPoint.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llPoint.setVisibility(View.GONE);
            }
            // Hidden on every bind, so a notifyDataSetChanged redraw resets it on visible rows.
            viewHolder.llLayout.setVisibility(View.GONE);
            viewHolder.tvName.setText(dataList.get(position).getTitle());
            viewHolder.tvContent.setText(dataList.get(position).getConent());
            // Days choose the time prefix. With days 1 or 2 the word for yesterday or the day
            // before is put in front of getAddTimef. With days 5 the weekday from getWd is used.
            // With days 0 or 8 the else branch puts getAddTime in front.
            if (dataList.get(position).getDays() == 1) {
                viewHolder.tvTime.setText("昨天 " + dataList.get(position).getAddTimef());
            } else if (dataList.get(position).getDays() == 2) {
                viewHolder.tvTime.setText("前天 " + dataList.get(position).getAddTimef());
            } else if (dataList.get(position).getDays() > 2 && dataList.get(position).getDays() < 8) {
                //3到7天前显示星期
                viewHolder.tvTime.setText(dataList.get(position).getWd() + " " + dataList.get(position).getAddTimef());
            } else {
                viewHolder.tvTime.setText(dataList.get(position).getAddTime() + " " + dataList.get(position).getAddTimef());
            }


            /**
             * 取消：刷新列表
             *
             */
            viewHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinding the visible rows re-runs the setup above, which hides llLayout
                    // again.
                    MessageAdapter.this.notifyDataSetChanged();
                }
            });

            /**
             * 确认：以类型2更新消息
             */
            viewHolder.tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is final and captured per bind, so the id sent is the one for the
                    // message currently in this row.
                    updateMsg(dataList.get(position).getId(), 2);
                }
            });


            // The listener is replaced on every bind, so a recycled row's callbacks refer to its
            // current position.
            viewHolder.leftDelLayout.setOnSlide(new LeftSwipDelLayout.onSlideListener() {
                @Override
                public void onSlided(boolean isSlide) {
                    // When a row opens, the previously opened row is closed first. Its adapter
                    // index minus the first visible position gives its child index among the
                    // visible rows. For example, with index 7 and first visible 5 it is child 2.
                    // getChildAt returns null when that row is off-screen, so nothing is reverted
                    // then. index is only updated on opening, never on closing.
                    if (isSlide) {
                        if (index != -1) {
                            if (null != listview.getChildAt(index - listview.getFirstVisiblePosition())) {
                                LeftSwipDelLayout openedRow = (LeftSwipDelLayout) listview.getChildAt(index - listview.getFirstVisiblePosition()).findViewById(R.id.left_del_layout);
                                openedRow.revert();
                            }
                        }
                        index = position;
                    }
                }

                @Override
                public void onClick() {
                    // An unread row is marked read (type 1) before navigation; the reload
                    // triggered by that reply clears its dot.
                    if (dataList.get(position).getStatus() == 1) {
                        updateMsg(dataList.get(position).getId(), 1);
                    }
                    if (dataList.get(position).getOtype() == 1) {//1为服务订单
                        Intent intent = new Intent(MessageListActivity.this, ServiceOrderDetailActivity.class);
                        // The order id is passed under the extra key "oid".
                        intent.putExtra("oid", dataList.get(position).getOid());
                        startActivity(intent);
                    } else {//其他跳转保险页
                        Intent intent = new Intent(MessageListActivity.this, InsuranceActivity.class);
                        // Every otype other than 1 opens the same page, always with "auth" set to
                        // "3".
                        intent.putExtra("auth", "3");
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the row's child views, found once per inflated row and reused through the row's
         * tag.
         */
        class ViewHolder {
            LeftSwipDelLayout leftDelLayout;
            TextView tvTime;
            TextView tvName;
            TextView tvContent;
            TextView tvLookDetail;
            TextView tvCancel;
            TextView tvSure;
            LinearLayout llLayout;
            LinearLayout llPoint;
        }
    }


}
