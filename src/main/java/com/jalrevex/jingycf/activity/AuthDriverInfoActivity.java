/*
 * Runs the owner-information step of a car authentication. It receives an auth record through the
 * intent, lists its document photos from index 3 on, and lets the user take or pick a photo for
 * each row, upload it, and then submit the whole record. A tap on a row sets mPosition and opens
 * the bottom popup, which starts the camera or the gallery. The result arrives in
 * onActivityResult, which hands the file to executeUpload; the upload writes the returned path
 * into the shared imgs list at mPosition+3. commitInfo later reads that list and refuses to send
 * while any of entries 3 to 6 still holds the placeholder "default". Permission prompts loop back
 * through onRequestPermissionsResult into the same camera or gallery method.
 */
package com.jalrevex.jingycf.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.adapter.CarAuthAdapter;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.bean.ImageBean;
import com.jalrevex.jingycf.bean.MultiCar;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.MyListView;
import com.umeng.message.PushAgent;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthDriverInfoActivity extends BaseActivity {

    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.activity_driver_info)
    LinearLayout activityDriverInfo;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.mlistview)
    MyListView mListview;
    /**
     * Path of the photo currently being handled. It is set before the camera starts, because the
     * capture result carries no path, and it is overwritten from the gallery row before an upload.
     */
    private String imagePath;
    private CarAuthAdapter carAuthAdapter;
    private MultiCar.DataBean.AuthInfoBean authInfo;
    /**
     * The entries are read by fixed index: 0 to 2 are the head, tail and nameplate photos; 3 to 6
     * are the two driving-licence pages and the two ID-card sides, matching the keys sent in
     * commitInfo.
     */
    private List<MultiCar.DataBean.AuthInfoBean.ImgsBean> imgs;
    /**
     * Row index within the adapter's list, which starts at imgs index 3, so row 0 is imgs[3].
     * Every tap on a row overwrites it.
     */
    private int mPosition;


    /**
     * Both bound views route here: return closes only this screen, while commit validates and
     * sends.
     */
    @OnClick({R.id.tv_return, R.id.btn_commit})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                finish();
                break;
            case R.id.btn_commit:
                commitInfo();
                break;
        }
    }

    private void commitInfo() {
        try {
            JSONObject paramesJson = new JSONObject();

            paramesJson.put("id", authInfo.getCid());
            paramesJson.put("engine", authInfo.getEngineNum());
            paramesJson.put("vin", authInfo.getVin());
            paramesJson.put("oname", authInfo.getOname());
            paramesJson.put("ophone", authInfo.getOphone());
            // Validation pass that checks only indexes 3 to 6, each against the placeholder
            // "default" that marks a photo not yet uploaded. The first missing photo shows its
            // prompt (driving-licence front, driving-licence back, ID-card front, ID-card back)
            // and returns before any request is made. Indexes 0 to 2 are sent as they stand.
            for (int i = 3; i < authInfo.getImgs().size(); i++) {
                switch (i) {
                    case 3:
                        if (authInfo.getImgs().get(i).getImg().equals("default")){
                            ToastUtil.showShort(this,"请上传行驶证正页照片");
                            return;
                        }
                        break;
                    case 4:
                        if (authInfo.getImgs().get(i).getImg().equals("default")){
                            ToastUtil.showShort(this,"请上传行驶证副页照片");
                            return;
                        }
                        break;
                    case 5:
                        if (authInfo.getImgs().get(i).getImg().equals("default")){
                            ToastUtil.showShort(this,"请上传身份证正面照片");
                            return;
                        }
                        break;
                    case 6:
                        if (authInfo.getImgs().get(i).getImg().equals("default")){
                            ToastUtil.showShort(this,"请上传身份证背面照片");
                            return;
                        }
                        break;
                }
            }
            // The fixed indexes below need at least seven image entries. With fewer, get throws,
            // and the outer catch only prints the trace, with no toast.
            paramesJson.put("insurance", authInfo.getInsu());
            paramesJson.put("head", authInfo.getImgs().get(0).getImg());
            paramesJson.put("tail", authInfo.getImgs().get(1).getImg());
            paramesJson.put("nameplate", authInfo.getImgs().get(2).getImg());
            paramesJson.put("driveA", authInfo.getImgs().get(3).getImg());
            paramesJson.put("driveB", authInfo.getImgs().get(4).getImg());
            paramesJson.put("idcardA", authInfo.getImgs().get(5).getImg());
            paramesJson.put("idcardB", authInfo.getImgs().get(6).getImg());
            // Passes request, the parameters and the action name car_auth2 to requestJson, then
            // queues the same request under what 0.
            requestJson(request, paramesJson, "car_auth2");
            CallServer.getRequestInstance().add(this, 0, request, new HttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {

                    System.out.println("====car_auth====" + AES.decrypt(response.get()));
                    JSONObject resignJson = null;
                    try {
                        // The body is AES-decrypted before parsing. Code "OK" with status 200
                        // shows a toast and calls ActivityCollector.finishAll, which also closes
                        // this screen because initViews registered it. Code "OK" with any other
                        // status does nothing. Any other code shows the server's message.
                        resignJson = new JSONObject(AES.decrypt(response.get()));
                        if(resignJson.getString("code").equals("OK")){
                            if(resignJson.getInt("status") == 200){
                                ToastUtil.showShort(AuthDriverInfoActivity.this,"提交成功");
                                ActivityCollector.finishAll();
                            }
                        }else{
                            ToastUtil.showShort(AuthDriverInfoActivity.this,resignJson.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                }
            }, false, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_driver_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        PushAgent.getInstance(this).onAppStart();
        tvTitle.setText("车主信息");
        // This registration lets a successful submission close this screen together with the rest
        // of the flow.
        ActivityCollector.addActivity(this);
        // Expects the record as a Serializable extra under the key "authInfo".
        authInfo = (MultiCar.DataBean.AuthInfoBean) getIntent().getSerializableExtra("authInfo");
        if (authInfo==null){
            authInfo.setImgs(new ArrayList<MultiCar.DataBean.AuthInfoBean.ImgsBean>());
        }
        imgs = authInfo.getImgs();
        // The adapter sees only the entries from index 3 on, so its positions are offset by 3. For
        // example, adapter row 2 is imgs[5], the ID-card front.
        carAuthAdapter = new CarAuthAdapter(this, imgs.subList(3, imgs.size()));
        mListview.setAdapter(carAuthAdapter);
        carAuthAdapter.setOnPhoto(new CarAuthAdapter.photoInterface() {
            @Override
            public void camelPhoto(int position, List<MultiCar.DataBean.AuthInfoBean.ImgsBean> imgsList) {
                mPosition = position;
                // A plain tap on a row that is already uploaded does not reopen the picker;
                // reUpPhoto below always reopens it.
                if (!imgsList.get(position).isAlreadyUp()) {
                    showPhotoPopwindow(activityDriverInfo);
                }
            }

            @Override
            public void reUpPhoto(int position) {
                mPosition = position;
                showPhotoPopwindow(activityDriverInfo);
            }

            @Override
            public void lookBigImg(int position, List<MultiCar.DataBean.AuthInfoBean.ImgsBean> imgs) {
                mPosition = position;
                // The stored image value is joined after the static host prefix before it is
                // loaded.
                showBigImage("http://static.example" + imgs.get(position).getImg(), 0);
            }

            @Override
            public void lookShiLi(int position) {
                // Positions 0 to 3 show bundled sample pictures for the four required documents,
                // in the same order as commitInfo's checks; any other position shows nothing.
                switch (position) {
                    case 0:
                        showBigImage(null, R.mipmap.ic_driving_license);
                        break;
                    case 1:
                        showBigImage(null, R.mipmap.ic_driving_license2);
                        break;
                    case 2:
                        showBigImage(null, R.mipmap.ic_id_card);
                        break;
                    case 3:
                        showBigImage(null, R.mipmap.ic_id_card_offset);
                        break;
                }
            }
        });
    }

    /**
     * Shows a full-screen preview. When imgId is 0 and a path is given, Glide loads the remote
     * image; otherwise the drawable resource imgId is shown. Tapping the picture cancels the
     * dialog.
     */
    private void showBigImage(String imgPath, int imgId) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_photo, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        ImageView img1 = (ImageView) view.findViewById(R.id.large_image);
        if (imgId == 0 && imgPath != null) {
            Glide.with(this).load(imgPath).into(img1);
        } else {
            img1.setImageResource(imgId);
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

    @Override
    protected void initDatas() {

    }

    /**
     * Bottom sheet that offers camera (btn_title), gallery (btn_1) or cancel (btn_2), shown at the
     * bottom of myView's window. The activity window is dimmed to alpha 0.4 while the sheet is
     * open. The dismiss listener restores alpha 1, and it runs however the popup closes, including
     * a tap outside it.
     */
    private void showPhotoPopwindow(View myView) {
        View popView = LayoutInflater.from(this).inflate(R.layout.popwindow_photo, null);
        final PopupWindow window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        backgroundAlpha(0.4f);
        window.setAnimationStyle(R.style.popwindow_in_out_anim);
        window.showAtLocation(myView, Gravity.BOTTOM, 0, 0);

        Button btn_title = (Button) popView.findViewById(R.id.btn_title);
        Button btn_1 = (Button) popView.findViewById(R.id.btn_1);
        Button btn_2 = (Button) popView.findViewById(R.id.btn_2);
        btn_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byCamera();
                window.dismiss();
            }
        });
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byPhoto();
                window.dismiss();
            }
        });
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Changes the alpha of this activity's whole window; the popup has its own window, so it stays
     * fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Request codes for the runtime permission prompts; each result is answered by rerunning the
     * method that asked.
     */
    private static final int PERMISSIONS_REQUEST_BYPHOTO = 33;
    private static final int PERMISSIONS_REQUEST_BYCAMEAL = 22;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == AuthDriverInfoActivity.PERMISSIONS_REQUEST_BYPHOTO) {
            // An empty grantResults means the prompt was interrupted, and it is handled like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                byPhoto();
            } else {
                Toast.makeText(AuthDriverInfoActivity.this, "请确保相机权限已开启", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == AuthDriverInfoActivity.PERMISSIONS_REQUEST_BYCAMEAL) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                byCamera();
            } else {
                Toast.makeText(AuthDriverInfoActivity.this, "请确保相机权限已开启", Toast.LENGTH_SHORT).show();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void
    byCamera() {

        // The capture is written to external storage, so write permission comes first. If it is
        // missing, the method asks and returns; on a grant, onRequestPermissionsResult calls it
        // again.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_BYCAMEAL);
            return;
        }
        // 校验SD卡是否存在
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 启动系统相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 准备存储路径
            String path = Environment.getExternalStorageDirectory().getPath() + "/";
            // The file name is a timestamp to the second plus ".jpg", placed in the storage root.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String filename = simpleDateFormat.format(new Date()) + ".jpg";
            // Kept in the field because the camera's result intent does not return the path; case
            // 100 of onActivityResult reads it back.
            imagePath = path + filename;
            // 指定输出到哪个文件中
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
            // 开始调用照相机程序
            startActivityForResult(intent, 100);
        } else {
            Toast.makeText(this, "请确保已插入SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    private void byPhoto() {
        // Gallery picking needs read permission and uses the same ask-and-retry flow as byCamera,
        // with code 33.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_BYPHOTO);
            return;
        }

        Intent intent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
// 取得相片后返回本画面
        startActivityForResult(intent, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 100 is the camera launch from byCamera and 200 the gallery pick from byPhoto; any
            // other code is ignored.
            case 100:
                if (resultCode == RESULT_OK) {
                    if (imagePath != null) {
                        File file = new File(imagePath);
                        executeUpload(file);
                    }
                } else {
                    Toast.makeText(this, "放弃拍照", Toast.LENGTH_SHORT).show();
                }
                break;

            case 200:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // 得到图片的全路径
                        Uri uri = data.getData();
                        if(uri!=null){
                            // The picked item is a content URI. Its file path is read from the
                            // "_data" column of the first row before uploading, and the cursor is
                            // closed whether or not a row was found.
                            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    imagePath = cursor.getString(cursor.getColumnIndex("_data"));
                                    File file = new File(imagePath);
                                    executeUpload(file);
                                }
                                cursor.close();
                            }
                        }
                    }
                }else{
                    Toast.makeText(this, "放弃从相册选择", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    private void executeUpload(File file) {
        final int position = mPosition;
        // Posts the file as multipart field "picture" to the upload service, under what 520.
        Request<String> request = NoHttp.createStringRequest("https://upload.example/mobile/upload.go?sort=02"
                , RequestMethod.POST);
        request.add("picture", new FileBinary(file));
        request(520, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {

                System.out.println("======response======="+response.get());
                Gson gson = new Gson();
                ImageBean imageBean = gson.fromJson(response.get(), ImageBean.class);
                // Gson maps the response to ImageBean, and only a non-empty data list is used. Its
                // first element becomes the stored image path, which commitInfo sends and
                // lookBigImg later loads after the static host prefix.
                if (imageBean.getData() != null && !"".equals(imageBean.getData()) && imageBean.getData().size()>0) {
                    // position is the row the picture was taken for, kept when the upload
                    // started, so a row tapped meanwhile does not take it.
                    imgs.get(position+3).setAlreadyUp(true);
                    imgs.get(position+3).setImg(imageBean.getData().get(0));
                    carAuthAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure, only the exception message is shown; the row keeps its previous
                // image and upload flag.
                ToastUtil.showShort(AuthDriverInfoActivity.this,exception.getMessage());
            }
        }, false, true);
    }

}
