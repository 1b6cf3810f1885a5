/*
 * The screen fills its fields and the three photo rows from the "authInfo" extra. A tap on a row
 * stores the row in mPosition and opens the photo popup; the camera (request 100, file at
 * imagePath) or the album (request 200) returns to onActivityResult, which hands the file to
 * executeUpload. A successful upload writes the returned path into that slot. next checks the
 * required fields and the three photos, copies the text into authInfo and passes it on.
 */
package com.jalrevex.jingycf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.adapter.CarAuthAdapter;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.bean.ImageBean;
import com.jalrevex.jingycf.bean.MultiCar;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Car step of car authentication: engine number, VIN, owner, owner phone, insurance and the
 * head, tail and nameplate photos (image slots 0-2), then AuthDriverInfoActivity gets the same
 * "authInfo" for slots 3-6. A new authentication (no images yet) gets seven "default" slots.
 */
public class AuthCarInfoActivity extends BaseActivity {
    /**
     * Parallel to the seven slots; a slot's location is its index plus one, so the list order is
     * also the location order 1-7.
     */
    private static final String[] SLOT_NAMES = {"车头照片", "车尾照片", "铭牌照片",
            "行驶证正页", "行驶证副页", "身份证正面", "身份证背面"};
    /**
     * Indexed by row position 0-2, matching the first three slot names.
     */
    private static final int[] SAMPLES = {R.mipmap.ic_car_start_pic, R.mipmap.ic_car_cw_pic, R.mipmap.ic_car_mp_pic};
    private MultiCar.DataBean.AuthInfoBean authInfo;
    private List<MultiCar.DataBean.AuthInfoBean.ImgsBean> imgs;
    private CarAuthAdapter carAuthAdapter;
    private EditText etEngine, etVin, etName, etPhone, etInsurance;
    /**
     * Set by byCamera and read when the camera result arrives, since the picture is written to
     * this file.
     */
    private String imagePath;
    /**
     * Slot the next upload fills; each adapter callback sets it before the popup opens.
     */
    private int mPosition;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_car_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("车辆信息");
        // Registered so that the driver step's successful submit closes this screen too.
        ActivityCollector.addActivity(this);
        // The caller must pass "authInfo", and getImgs must return a list that accepts add, since
        // placeholders are appended to it.
        authInfo = (MultiCar.DataBean.AuthInfoBean) getIntent().getSerializableExtra("authInfo");
        imgs = authInfo.getImgs();
        // Only an empty list is padded; a list that already holds slots is kept as it is. Example:
        // a new authentication gets seven slots, locations 1 to 7, each with img "default".
        if (imgs.size() == 0) {
            for (int i = 0; i < SLOT_NAMES.length; i++) {
                MultiCar.DataBean.AuthInfoBean.ImgsBean slot = new MultiCar.DataBean.AuthInfoBean.ImgsBean();
                slot.setName(SLOT_NAMES[i]);
                slot.setLocation(i + 1);
                slot.setImg("default");
                imgs.add(slot);
            }
        }
        etEngine = (EditText) findViewById(R.id.et_engine);
        etVin = (EditText) findViewById(R.id.et_vin);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etInsurance = (EditText) findViewById(R.id.et_insurance);
        // Prefilled from authInfo, so coming back to this step shows the values entered before.
        etEngine.setText(authInfo.getEngineNum());
        etVin.setText(authInfo.getVin());
        etName.setText(authInfo.getOname());
        etPhone.setText(authInfo.getOphone());
        etInsurance.setText(authInfo.getInsu());
        // subList is backed by imgs, so an upload written to imgs shows in the adapter.
        carAuthAdapter = new CarAuthAdapter(this, imgs.subList(0, 3));
        ((ListView) findViewById(R.id.mlistview)).setAdapter(carAuthAdapter);
        carAuthAdapter.setOnPhoto(new CarAuthAdapter.photoInterface() {
            @Override
            public void camelPhoto(int position, List<MultiCar.DataBean.AuthInfoBean.ImgsBean> imgsList) {
                mPosition = position;
                // A plain tap opens the picker only for a slot not yet uploaded, while reUpPhoto
                // below always opens it to replace a picture.
                if (!imgsList.get(position).isAlreadyUp()) {
                    showPhotoPopwindow();
                }
            }

            @Override
            public void reUpPhoto(int position) {
                mPosition = position;
                showPhotoPopwindow();
            }

            @Override
            public void lookShiLi(int position) {
                // The sample resource id is never 0, so showBigImage takes its bundled-image
                // branch.
                showBigImage(null, SAMPLES[position]);
            }

            @Override
            public void lookBigImg(int position, List<MultiCar.DataBean.AuthInfoBean.ImgsBean> imgsList) {
                // The slot holds the path returned by the upload; a host is prefixed to it, and
                // imgId 0 makes showBigImage load it remotely.
                showBigImage("http://static.example" + imgsList.get(position).getImg(), 0);
            }
        });
        findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    @Override
    protected void initDatas() {
    }

    private void next() {
        String engine = etEngine.getText().toString().trim();
        String vin = etVin.getText().toString().trim();
        String name = etName.getText().toString().trim();
        // Phone and insurance may be left empty; only these three fields are required.
        if (engine.isEmpty() || vin.isEmpty() || name.isEmpty()) {
            ToastUtil.showShort(this, "请填写发动机号、车架号和车主姓名");
            return;
        }
        // Only the three car photos are checked here, and "default" means not uploaded. Example:
        // with the head photo uploaded but the tail missing, the toast names slot 1 and nothing is
        // sent on.
        for (int i = 0; i < 3; i++) {
            if (imgs.get(i).getImg().equals("default")) {
                ToastUtil.showShort(this, "请上传" + imgs.get(i).getName());
                return;
            }
        }
        // authInfo is changed only after every check has passed and then goes into the intent for
        // the driver step.
        authInfo.setEngineNum(engine);
        authInfo.setVin(vin);
        authInfo.setOname(name);
        authInfo.setOphone(etPhone.getText().toString().trim());
        authInfo.setInsu(etInsurance.getText().toString().trim());
        Intent intent = new Intent(this, AuthDriverInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("authInfo", authInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /** A URL with imgId 0 loads remotely; otherwise the bundled sample imgId is shown. */
    private void showBigImage(String imgPath, int imgId) {
        // A tap anywhere on the enlarged picture cancels the dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_photo, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        ImageView img = (ImageView) view.findViewById(R.id.large_image);
        if (imgId == 0) {
            Glide.with(this).load(imgPath).into(img);
        } else {
            img.setImageResource(imgId);
        }
        dialog.setContentView(view);
        dialog.show();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /** Camera (btn_title), album (btn_1) or cancel (btn_2). */
    private void showPhotoPopwindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.popwindow_photo, null);
        final PopupWindow window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, together with the background drawable, lets the back key or an outside tap
        // close the popup.
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        window.setAnimationStyle(R.style.popwindow_in_out_anim);
        // btn_next only supplies the window to attach to; the popup sits at the bottom of the
        // screen.
        window.showAtLocation((View) findViewById(R.id.btn_next), Gravity.BOTTOM, 0, 0);
        popView.findViewById(R.id.btn_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                byCamera();
            }
        });
        popView.findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Request code 200 marks an album pick in onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 200);
            }
        });
        popView.findViewById(R.id.btn_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    private void byCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the capture time to the second, in the root of external storage.
        imagePath = Environment.getExternalStorageDirectory().getPath() + "/"
                + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
        // Request code 100 marks a camera shot in onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or album returns here, and no upload starts.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            // The picture is read from imagePath, because the camera wrote it to that file instead
            // of returning it in data.
            executeUpload(new File(imagePath));
        } else if (requestCode == 200 && data != null && data.getData() != null) {
            // The album Uri is resolved to a file path through its "_data" column; only the first
            // row is used, and the cursor is closed either way.
            Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    executeUpload(new File(cursor.getString(cursor.getColumnIndex("_data"))));
                }
                cursor.close();
            }
        }
    }

    /** Uploads the picture; the first path of the answer fills the slot tapped for it. */
    private void executeUpload(File file) {
        // Copied now so that a tap on another row during the upload cannot send the result to a
        // different slot.
        final int position = mPosition;
        Request<String> request = NoHttp.createStringRequest("https://upload.example/mobile/upload.go?sort=02", RequestMethod.POST);
        request.add("picture", new FileBinary(file));
        request(520, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                ImageBean imageBean = new Gson().fromJson(response.get(), ImageBean.class);
                // An answer without any path leaves the slot unchanged and shows nothing.
                if (imageBean.getData() != null && imageBean.getData().size() > 0) {
                    // Marking the slot uploaded makes later plain taps on it skip the picker.
                    imgs.get(position).setAlreadyUp(true);
                    imgs.get(position).setImg(imageBean.getData().get(0));
                    carAuthAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // A failed upload only shows the exception message; the slot keeps its old
                // picture.
                ToastUtil.showShort(AuthCarInfoActivity.this, exception.getMessage());
            }
        }, false, true);
    }
}
