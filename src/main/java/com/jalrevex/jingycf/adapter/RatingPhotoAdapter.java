/*
 * Backs a grid of picked photos capped at maxImgCount; while fewer images than the cap are chosen,
 * one extra trailing cell shows an add button. getView decides for each position whether its cell
 * shows an image or the add button. Every click is forwarded to the FreshImgCallBack given to
 * setOnFreshImg: the add button opens the gallery, an image opens a preview and the delete icon
 * reports its position. Image paths in imgList are appended to a fixed host prefix and loaded with
 * Glide.
 */
package com.jalrevex.jingycf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalrevex.jingycf.R;

import java.util.List;

public class RatingPhotoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> imgList;
    private int maxImgCount;

    public interface FreshImgCallBack {
        /**
         * 打开相册
         */
        void openGallery();

        /**
         * 预览图片
         *
         * @param position 当前被选中的图片下标
         */
        void previewImg(int position);

        /**
         * 删除按钮被点击
         *
         * @param position 被点击的图片下标
         */
        void updateGvImgShow(int position);
    }

    private FreshImgCallBack onFreshImg;

    public void setOnFreshImg(FreshImgCallBack onFreshImg) {
        this.onFreshImg = onFreshImg;
    }

    public RatingPhotoAdapter(Context context, List<String> imgList, int maxImgCount) {
        this.context = context;
        this.imgList = imgList;
        this.maxImgCount = maxImgCount;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Example with maxImgCount 3: 2 images give 3 cells, the last being the add button. 3
        // images give 3 cells, all of them images. 5 images still give 3 cells, so only the first
        // three are shown.
        return imgList.size() < maxImgCount ? imgList.size() + 1 : maxImgCount;
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_rating, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set on every bind, not only at inflate, so a recycled view's listeners
        // carry the current position. They call onFreshImg without a null check, so setOnFreshImg
        // must be called before any click.
        viewHolder.ivItemAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFreshImg.openGallery();
            }
        });

        // Both parts are hidden first because a recycled view may still show the add button or an
        // image from its earlier position.
        viewHolder.ivItemAdd.setVisibility(View.GONE);
        viewHolder.rlItemShow.setVisibility(View.GONE);

        // 未选满时最后一项显示添加按钮
        if (imgList.size() < maxImgCount) {
            if (position == getCount() - 1) {
                viewHolder.ivItemAdd.setVisibility(View.VISIBLE);
            } else if (getCount() > 1) {
                showImg(position, viewHolder);
            }
        } else {
            showImg(position, viewHolder);
        }

        viewHolder.sdvItemShowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFreshImg.previewImg(position);
            }
        });

        viewHolder.ivDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFreshImg.updateGvImgShow(position);
            }
        });

        return convertView;
    }

    /**
     * Shows the image part and starts an asynchronous Glide load. position must index imgList,
     * which holds for every cell except the add cell.
     */
    private void showImg(int position, ViewHolder holder) {
        holder.ivItemAdd.setVisibility(View.GONE);
        holder.rlItemShow.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load("http://static.app.example" + imgList.get(position))
                .into(holder.sdvItemShowImg);
    }

    class ViewHolder {
        @Bind(R.id.rlItemShow)
        RelativeLayout rlItemShow;
        @Bind(R.id.sdvItemShowImg)
        ImageView sdvItemShowImg;
        @Bind(R.id.ivDeleteImg)
        ImageView ivDeleteImg;
        @Bind(R.id.ivItemAdd)
        ImageView ivItemAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
