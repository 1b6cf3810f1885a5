/*
 * Shows the current user's profile and lets the user change the avatar, sex and birthday.
 * initViews fills the screen from intent extras and from the photo URL stored with SPUtils. Every
 * edit writes the shared fields photo, sex and birthday, nulls the two it does not change, and
 * calls modifyUserInfo with a request code: 1 for photo, 2 for sex, 4 for birthday. httpListener
 * decrypts the reply and updates the matching view on success. The avatar path runs popup, camera
 * or gallery, crop into a file under /sdcard/, upload, and then modifyUserInfo(1) with the path
 * the server returned.
 */
package com.jalrevex.jingycf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.bean.ImageBean;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.CircleImageView;
import com.jalrevex.jingycf.widget.wheelview.DatePickerDialog;
import com.yolanda.nohttp.BitmapBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity {
    //拍照
    public static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    //相册
    public static final int PHOTO_REQUEST_GALLERY = 2;
    //裁剪
    public static final int PHOTO_REQUEST_CUT = 3;
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_userImg)
    CircleImageView ivUserImg;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.tv_bindPhone)
    TextView tvBindPhone;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_birthDate)
    TextView tvBirthDate;
    /**
     * sex uses the codes "0", "1" and "2", which map to the three labels. photo, sex and birthday
     * form the payload of the next update request. A null one is left out, because org.json's put
     * removes the key when the value is null.
     */
    private String imageName, sex = "0", birthday, photo = null;
    private Bitmap bitmap;
    /**
     * Set by the upload reply; case 1 of httpListener reads data[0] from it again, so it must be
     * filled before modifyUserInfo(1).
     */
    private ImageBean imageBean;
    /**
     * All update_info requests share this listener, and the what code says which field was
     * changed.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                JSONObject jsonObject;
                switch (what){
                    case 1://修改用户头像返回值
                        // The body is AES-encrypted JSON; it is decrypted once for the log and
                        // once more to parse.
                        System.out.println("========modify_photo======" + AES.decrypt(response.get()));
                        jsonObject = new JSONObject(AES.decrypt(response.get()));
                        // Success needs both code "OK" and status 200; otherwise the old avatar
                        // stays on screen.
                        if (jsonObject.getString("code").equals("OK") && jsonObject.getInt("status") == 200) {
                            System.out.println("=====modify=======" + "http://static.photo-host.example" + imageBean.getData().get(0));
                            // The upload returns a relative path, so the static host is prefixed
                            // before loading and storing it.
                            Glide.with(UserInfoActivity.this).load("http://static.photo-host.example" + imageBean.getData().get(0)).into(ivUserImg);
                            SPUtils.put(UserInfoActivity.this, "photo", "http://static.photo-host.example" + imageBean.getData().get(0));
                        }
                        break;
                    case 2://修改性别返回值
                        System.out.println("========modify_sex=======" + AES.decrypt(response.get()));
                        jsonObject = new JSONObject(AES.decrypt(response.get()));
                        if (jsonObject.getString("code").equals("OK") && jsonObject.getInt("status") == 200) {
                            // sex already holds the code chosen in the popup, so the label changes
                            // only once the server confirms it.
                            switch (sex) {
                                case "0":
                                    tvSex.setText("保密");
                                    break;
                                case "1":
                                    tvSex.setText("男");
                                    break;
                                case "2":
                                    tvSex.setText("女");
                                    break;
                            }
                        }
                        break;
                    case 4://修改生日返回值
                        System.out.println("========modify_day=======" + AES.decrypt(response.get()));
                        JSONObject jsonbirthday = new JSONObject(AES.decrypt(response.get()));
                        // The server's message is shown as a toast only when code is not "OK"; a
                        // reply with "OK" but a status other than 200 changes nothing.
                        if (jsonbirthday.getString("code").equals("OK")) {
                            if (jsonbirthday.getInt("status") == 200) {
                                tvBirthDate.setText(birthday);
                            }
                        } else {
                            ToastUtil.showShort(UserInfoActivity.this, jsonbirthday.getString("message"));
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                long networkMillis) {
            // String.valueOf keeps the log call from failing when the exception has no message.
            Log.e("====UserManger====", String.valueOf(exception.getMessage()));
        }
    };

    @OnClick({R.id.tv_return, R.id.iv_userImg, R.id.tv_sex, R.id.tv_birthDate})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                finish();
                break;
            case R.id.iv_userImg:
                showPhotoPopwindow();
                break;
            case R.id.tv_sex:
                showSexPopwindow();
                break;
            case R.id.tv_birthDate:
                selectDate();
                break;
            default:
                break;
        }
    }

    /**
     * The three fields are packed under the update_info action and queued with what as the request
     * code, so httpListener can pick the view to update. Callers must set and null the fields
     * first.
     */
    private void modifyUserInfo(int what) {
        try {
            JSONObject paramesJson = new JSONObject();
            paramesJson.put("photo", photo);
            paramesJson.put("sex", sex);
            paramesJson.put("birthday", birthday);
            requestJson(request, paramesJson, "update_info");
            CallServer.getRequestInstance().add(this, what, request, httpListener, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.user_info);
        // The camera or crop screen can cause this activity to be recreated, so imageName is
        // restored to find the captured file.
        if (savedInstanceState != null) {
            imageName = savedInstanceState.getString("imageName");
        }
        Intent intent = getIntent();
        photo = intent.getStringExtra("photo");
        sex = intent.getStringExtra("sex");
        birthday = intent.getStringExtra("birthDay");
        tvId.setText(intent.getStringExtra("id"));
        switch (sex) {
            case "0":
                tvSex.setText("保密");
                break;
            case "1":
                tvSex.setText("男");
                break;
            case "2":
                tvSex.setText("女");
                break;
        }
        tvBirthDate.setText(birthday);
        // "10" is the fallback meaning nothing is stored. This local photo hides the field, which
        // keeps the intent value for requests, while the picture shown comes from SPUtils.
        String photo = (String) SPUtils.get(UserInfoActivity.this, "photo", "10");
        if (!photo.equals("10")) {
            Glide.with(UserInfoActivity.this).load(photo).into(ivUserImg);
        }
        String phone = intent.getStringExtra("phone");
        if (phone != null && !"".equals(phone)) {
            // Hides the middle four digits: "13812345678" becomes "138****5678". The number needs
            // at least seven characters for substring(7).
            String result = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            tvBindPhone.setText(result);
        }
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera or crop screen may outlive this one; its file name is needed on return.
        outState.putString("imageName", imageName);
    }

    /**
     * 选择出生日期(DatePickerDialog)
     */
    private void selectDate() {
        DatePickerDialog mChangeBirthDialog = new DatePickerDialog(UserInfoActivity.this);
        mChangeBirthDialog.setDialogMode(1);
        mChangeBirthDialog.show();
        mChangeBirthDialog.setDatePickListener(new DatePickerDialog.OnDatePickListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // Pads single digits so the text matches yyyy-MM-dd: month "3" with day "9" gives
                // "03" and "09".
                String monthTemp = month, dayTemp = day;
                int m = Integer.parseInt(month), d = Integer.parseInt(day);
                if (m < 10) {
                    monthTemp = "0" + String.valueOf(m);
                }
                if (d < 10) {
                    dayTemp = "0" + String.valueOf(d);
                }
                    // Clearing sex and photo means only birthday is sent. The display is updated
                    // later, in case 4 of httpListener.
                    sex = null;
                    photo = null;
                    birthday = year + "-" + monthTemp + "-" + dayTemp;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // Today is formatted the same way, so compareTime compares calendar days and
                    // not times of day.
                    String currTime = sdf.format(new Date());
                    compareTime(birthday, currTime);
            }
        });
    }

    /**
     * 选择性别
     */
    private void showSexPopwindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_sex, null);
        // A full-width popup sized to its content; setFocusable lets it take touches and be
        // dismissed.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        window.setBackgroundDrawable(dw);
        // Dims the activity window while the popup is open; the dismiss listener sets the alpha
        // back to 1.
        backgroundAlpha(0.4f);
        window.setAnimationStyle(R.style.popwindow_in_out_anim);
        // tvBirthDate only provides the window token; Gravity.BOTTOM places the popup at the
        // bottom of the screen.
        window.showAtLocation(tvBirthDate, Gravity.BOTTOM, 0, 0);
        Button btnMan = (Button) view.findViewById(R.id.btn_1);
        Button btnWoMan = (Button) view.findViewById(R.id.btn_2);
        btnMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // "1" is shown as 男 and "2" as 女. The popup offers no way to pick "0".
                sex = "1";
                birthday = null;
                photo = null;
                modifyUserInfo(2);
            }
        });
        btnWoMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                sex = "2";
                birthday = null;
                photo = null;
                modifyUserInfo(2);
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; 1 is fully opaque, and the popups use
        // 0.4.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 添加头像事件
     */
    private void showPhotoPopwindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_photo, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        window.setBackgroundDrawable(dw);
        backgroundAlpha(0.4f);
        window.setAnimationStyle(R.style.popwindow_in_out_anim);
        window.showAtLocation(tvBirthDate, Gravity.BOTTOM, 0, 0);
        Button btnPai = (Button) view.findViewById(R.id.btn_title);
        Button btnGallery = (Button) view.findViewById(R.id.btn_1);
        Button btnCancel = (Button) view.findViewById(R.id.btn_2);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        btnPai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names the file from the current month, day, hour, minute, second and
                // milliseconds, with no year. The same name later tells the crop step where to
                // read and write.
                imageName = getNowTime() + ".jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the full image to this file, so
                // onActivityResult rebuilds the path from imageName.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File("/sdcard/", imageName)));
                // 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_TAKEPHOTO
                startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                window.dismiss();
            }
        });
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back as a content Uri in the result's data, not as a
                // file.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 裁剪图片
     */
    private void startPhotoZoom(Uri uri, int size) {
        // Crops to a square of size by size. With return-data false the result is written to the
        // output file and not returned in the Intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        // The output file is the camera file when cropping a photo, or a newly named file for a
        // gallery pick.
        intent.putExtra("output", Uri.fromFile(new File("/sdcard/", imageName)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());   // 返回格式
        intent.putExtra("noFaceDetection", true); // 取消人脸识别
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    protected String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    /**
     * 添加头像事件回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and super is only called for results that
        // succeeded.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 如果是调用相机拍照时
                case PHOTO_REQUEST_TAKEPHOTO:
                    // A camera photo is cropped to 200 pixels and a gallery image to 100.
                    startPhotoZoom(Uri.fromFile(new File("/sdcard/", imageName)), 200);
                    break;
                // 如果是直接从相册获取
                case PHOTO_REQUEST_GALLERY:
                    if (data != null) {
                        // A gallery pick has no file name yet, so one is made here for the crop
                        // output.
                        imageName = getNowTime() + ".jpg";
                        startPhotoZoom(data.getData(), 100);
                    }
                    break;
                case PHOTO_REQUEST_CUT:
                    // The cropped image is read back from the file the crop screen wrote.
                    String pathName = "/sdcard/" + imageName;
                    bitmap = BitmapFactory.decodeFile(pathName);
                    executeUpload(bitmap, pathName);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 上传头像
     */
    private void executeUpload(Bitmap bitmap, String imageName) {
        System.out.println("=======bitmap======" + bitmap + "-----imageName------" + imageName);
        Request<String> request = NoHttp.createStringRequest("https://upload.photo-host.example/mobile/upload.go?sort=02", RequestMethod.POST);
        // The bitmap is sent as a multipart part named userHead, with the full path as its file
        // name.
        request.add("userHead", new BitmapBinary(bitmap, imageName));
        request(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                System.out.println("======response=======" + response.get());
                imageBean = new Gson().fromJson(response.get(), ImageBean.class);
                // The server replies in plain JSON, unlike the encrypted update replies. Its first
                // data entry is the stored relative path. That path is sent as photo, and its full
                // URL is saved ahead of the confirmation.
                if (imageBean.getData() != null && !"".equals(imageBean.getData()) && imageBean.getData().size() > 0) {
                    sex = null;
                    birthday = null;
                    photo = imageBean.getData().get(0);
                    SPUtils.put(UserInfoActivity.this, "photo", "http://static.photo-host.example" + imageBean.getData().get(0));
                    modifyUserInfo(1);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                    long networkMillis) {
                ToastUtil.showShort(UserInfoActivity.this, exception.getMessage());
            }
        }, false, true);
    }

    /**
     * 比较所选日期与当前日期，不晚于当前日期时提交修改
     *
     * @param selectTime
     * @param currTime
     */
    public void compareTime(String selectTime, String currTime) {
        // Both strings parse to midnight of their day, so picking today counts as allowed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d1 = sdf.parse(currTime);
            Date d2 = sdf1.parse(selectTime);
            System.out.println(d1.compareTo(d2));
            // compareTo returns 0 or more when today is not before the chosen date. Only then is
            // the birthday sent; a future date gets a toast and no request.
            if (d1.compareTo(d2) >= 0) {
                modifyUserInfo(4);
            } else {
                ToastUtil.showShort(UserInfoActivity.this, "出生日期不能大于当前日期");
            }
        } catch (ParseException e) {
            // A string that does not parse sends nothing and shows no message.
            e.printStackTrace();
        }
    }

}
