/*
 * Shows the cars passed in the "carList" extra and lets the user pick one to insure. initViews
 * reads the serialized list. When the list holds at least one car, it installs an adapter that
 * draws each car's icon and plate, plus a click listener that opens InsuranceActivity for cars
 * marked buyable. With a null or empty list, no adapter or listener is set and the list stays
 * empty.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.CarInsJudge;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.CircleImageView;

import java.util.List;

/**
 * @description：选择车辆
 */
public class ChooseCarActivity extends BaseActivity {

    private List<CarInsJudge.DataBean.CarInfoBean> carList;
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_car)
    ListView lvCar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_car;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("选择车辆");
        // The cast is unchecked, so the extra's element type is only tested when convert or the
        // click listener reads an item.
        carList = (List<CarInsJudge.DataBean.CarInfoBean>) getIntent().getSerializableExtra("carList");
        if (carList != null && carList.size() > 0) {
            lvCar.setAdapter(new CommonAdapter<CarInsJudge.DataBean.CarInfoBean>(ChooseCarActivity.this, R.layout.item_choose_car,
                    carList) {
                @Override
                protected void convert(ViewHolder viewHolder, CarInsJudge.DataBean.CarInfoBean item, int position) {
                    CircleImageView ivLogo = (CircleImageView) viewHolder.getConvertView().findViewById(R.id.iv_logo);
                    // The icon is loaded only for a non-null, non-empty address, so Glide is never
                    // handed a blank one.
                    if (carList.get(position).getIcon() != null && !"".equals(carList.get(position).getIcon()))
                        Glide.with(ChooseCarActivity.this).load(carList.get(position).getIcon()).into(ivLogo);
                    viewHolder.setText(R.id.tv_name, carList.get(position).getCarNum());
                }
            });

            lvCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only the exact value "Y" allows buying, and any other value shows the
                    // no-coverage toast; the insurance screen gets auth "2" and the chosen carId.
                    if (carList.get(i).getCanBuy().equals("Y")) {
                        Intent intent = new Intent(ChooseCarActivity.this, InsuranceActivity.class);
                        intent.putExtra("auth", "2");
                        intent.putExtra("carId", carList.get(i).getCarId());
                        startActivity(intent);
                    } else {
                        ToastUtil.showShort(ChooseCarActivity.this, "您的车辆所在区域暂无保险业务开展，请耐心等待！！");
                    }
                }
            });
        }
    }

    @Override
    protected void initDatas() {

    }

}
