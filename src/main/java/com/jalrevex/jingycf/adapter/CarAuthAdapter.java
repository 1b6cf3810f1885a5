/*
 * ListView adapter that shows one row per required image for a car verification, each either
 * waiting for upload or already uploaded. getView reuses rows through a ViewHolder stored in the
 * view tag, sets the row's mode from isAlreadyUp, and loads the image with Glide using a
 * placeholder picked by getLocation. Taps are passed out through photoInterface, and the host must
 * set it with setOnPhoto before the user taps. The list is held by reference, so the host edits it
 * and refreshes the list itself.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.bean.MultiCar;

import java.util.List;

public class CarAuthAdapter extends BaseAdapter {

    private Context context;
    private List<MultiCar.DataBean.AuthInfoBean.ImgsBean> imgs;
    private LayoutInflater inflater;
    /**
     * Callbacks are invoked without a null check, so a tap before setOnPhoto is called throws a
     * NullPointerException.
     */
    private photoInterface onPhoto;

    public void setOnPhoto(photoInterface onPhoto) {
        this.onPhoto = onPhoto;
    }

    public CarAuthAdapter(Context context,  List<MultiCar.DataBean.AuthInfoBean.ImgsBean> imgs) {
        this.context = context;
        // The caller's list is kept as-is, not copied; changes the caller makes show up on the
        // next refresh.
        this.imgs = imgs;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // Called often by ListView, so these prints fire on every layout pass.
        System.out.println("======imgs.size()===="+imgs.size());
        System.out.println("=======imgs======"+imgs);
        return imgs.size();
    }

    @Override
    public Object getItem(int position) {
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means a fresh row: inflate it and store the holder in its tag.
        // Otherwise the recycled row's holder is read back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_car_auth, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(imgs.get(position).getName());
        // Not yet uploaded: show the name, hide the re-upload row, and let a tap on the picture
        // ask the host to take a photo. Listeners set on a recycled row in the other branch stay
        // on tvReUp and tvShili, but their row is hidden here.
        if (!imgs.get(position).isAlreadyUp()){
            viewHolder.llReUp.setVisibility(View.GONE);
            viewHolder.tvName.setVisibility(View.VISIBLE);
            viewHolder.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhoto.camelPhoto(position,imgs);
                }
            });
        }else {
            viewHolder.tvName.setVisibility(View.GONE);
            viewHolder.llReUp.setVisibility(View.VISIBLE);
            viewHolder.tvReUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhoto.reUpPhoto(position);
                }
            });
            viewHolder.tvShili.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhoto.lookShiLi(position);
                }
            });
            viewHolder.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhoto.lookBigImg(position,imgs);
                }
            });
        }
        System.out.println("=====imgs.get(position).getLocation()======"+imgs.get(position).getLocation());
        // Location 1 to 7 picks a placeholder shown until the image arrives. Any other value loads
        // nothing, so a recycled row keeps whatever image it last showed.
        switch (imgs.get(position).getLocation()){
            case 1:
                // The image path from the bean is appended to the fixed static host, so getImg
                // must begin with the path separator.
                Glide.with(context).load("http://static.app.example"+imgs.get(position).getImg()).placeholder(R.mipmap.ic_car_start_pic).into(viewHolder.ivPic);
                break;
            case 2:
                Glide.with(context).load("http://static.app.example"+imgs.get(position).getImg()).placeholder(R.mipmap.ic_car_cw_pic).into(viewHolder.ivPic);
                break;
            case 3:
                Glide.with(context).load("http://static.app.example"+imgs.get(position).getImg()).placeholder(R.mipmap.ic_car_mp_pic).into(viewHolder.ivPic);
                break;
            case 4:
                Glide.with(context).load("http://static.app.example"+imgs.get(position).getImg()).placeholder(R.mipmap.ic_driving_license).into(viewHolder.ivPic);
                break;
            case 5:
                Glide.with(context).load("http://static.app.example"+imgs.get(position).getImg()).placeholder(R.mipmap.ic_driving_license2).into(viewHolder.ivPic);
                break;
            case 6:
                Glide.with(context).load("http://static.app.example"+imgs.get(position).getImg()).placeholder(R.mipmap.ic_id_card).into(viewHolder.ivPic);
                break;
            case 7:
                Glide.with(context).load("http://static.app.example"+imgs.get(position).getImg()).placeholder(R.mipmap.ic_id_card_offset).into(viewHolder.ivPic);
                break;
        }

        return convertView;
    }
    /**
     * Implemented by the host screen; positions are indexes into the adapter's list. The two
     * methods that take imgs get the same list object the adapter holds.
     */
    public interface photoInterface{
        void camelPhoto(int position,List<MultiCar.DataBean.AuthInfoBean.ImgsBean> imgs);
        void reUpPhoto(int position);
        void lookShiLi(int position);
        void lookBigImg(int position,List<MultiCar.DataBean.AuthInfoBean.ImgsBean> imgs);
    }

    /**
     * Holds one row's views; the constructor binds them through the generated binder so getView
     * can skip lookups on recycled rows.
     */
    class ViewHolder {
        @Bind(R.id.iv_pic)
        ImageView ivPic;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_shili)
        TextView tvShili;
        @Bind(R.id.tv_reUp)
        TextView tvReUp;
        @Bind(R.id.ll_reUp)
        LinearLayout llReUp;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
