/*
 * Runs the screen where a user rates an order: two tappable star bars feed a half-step average
 * bar, a text box takes the written review, and a photo grid collects up to five pictures. Photos
 * come from the camera or the gallery, each path checks its storage permission first, and each
 * returned file is uploaded at once; the first string in the upload reply is appended to imgList,
 * which the grid shows. Commit checks the text, then sends oid, both scores, the joined image
 * strings and the text as one JSON request, and its decrypted reply decides whether
 * ActivityCollector.finishAll is called.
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
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.adapter.InsOrderScanAdapter;
import com.jalrevex.jingycf.adapter.RatingPhotoAdapter;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.bean.ImageBean;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.MyRatingBar;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 评价
 */
public class RatingActivity extends BaseActivity implements RatingPhotoAdapter.FreshImgCallBack {


    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rat_average)
    MyRatingBar ratAverage;
    @Bind(R.id.rat_server)
    MyRatingBar ratServer;
    @Bind(R.id.rat_technology)
    MyRatingBar ratTechnology;
    @Bind(R.id.gv_photo)
    GridView gvPhoto;
    @Bind(R.id.et_text)
    EditText etText;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    /**
     * Order id from the launching intent's "oid" extra, null if the extra is absent, and sent
     * unchanged as the "oid" field of the rating request.
     */
    private String oid;
    /**
     * Scores at 20 points per star; both start at 100 to match the five stars given to the bars in
     * initListener, so committing without touching the bars sends 100 and 100.
     */
    private float serverPoint = 100, technologyPoint = 100;
    /**
     * Filled in upload order; previews, removal by grid position and the comma-joined "pics" value
     * all read from this list.
     */
    private List<String> imgList = new ArrayList<>();//评论发送参数集合
    private RatingPhotoAdapter ratingPhotoAdapter;
    /**
     * The two codes only need to differ from each other so onRequestPermissionsResult can tell
     * which picker to resume.
     */
    private static final int PERMISSIONS_REQUEST_BYCAMEAL = 0x16;//拍照
    private static final int PERMISSIONS_REQUEST_BYPHOTO = 0x21;//相册
    /**
     * Set by byCamera before the camera starts, or from the gallery row, and read by
     * onActivityResult to build the file to upload.
     */
    private String imagePath;
    /**
     * Photo limit handed to the grid adapter.
     */
    private static final int maxImgSize = 5;
    /**
     * Page indicator dots for the preview dialog, indexed by page; previewImg must create or clear
     * the list before initPoint appends to it.
     */
    private List<ImageView> tips;
    /**
     * Container for those dots, taken from the dialog layout in showVpDialog and emptied by
     * initPoint before each rebuild.
     */
    private ViewGroup viewGroup;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rating;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Added to ActivityCollector, whose finishAll is what the return arrow, the back key and a
        // successful commit call.
        ActivityCollector.addActivity(this);
        tvTitle.setText("评价");
        oid = getIntent().getStringExtra("oid");
        initEditViewInput(etText);
        initListener();
        initAdapter();
    }


    /**
     * 限制输入框的输入内容
     */
    private void initEditViewInput(EditText et) {
        // A null view is skipped; otherwise setFilters replaces every filter the view had, so the
        // 150-character limit is only enforced when commit is tapped.
        if (et != null) {
            //禁止输入 emoji表情符
            InputFilter emojiFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Drops the whole inserted chunk if any character in it matches: returning an
                    // empty string discards the insertion, returning null keeps it as typed. The
                    // pattern is compiled again on every edit.
                    Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                    Matcher emojiMatcher = emoji.matcher(source);
                    if (emojiMatcher.find()) {
                        return "";
                    }
                    return null;

                }
            };
            //禁止输入空格、换行和特殊符号
            InputFilter speInputFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Unlike the emoji filter this uses matches(), so a chunk is blocked only when
                    // it is exactly one character from the set; a typed "#" is dropped while a
                    // pasted "a#" passes.
                    String speChat = "[`~!@#$%^|''\\[\\]/?@#￥%……&*——+|【】‘”“’]";

                    // Only a chunk that is exactly one space or one newline is dropped; longer
                    // chunks containing them go on to the symbol check.
                    if (source.equals(" ") || source.toString().contentEquals("\n")) {
                        return "";
                    } else {
                        Pattern pattern = Pattern.compile(speChat);
                        Matcher matcher = pattern.matcher(source.toString());
                        if (matcher.matches()) {
                            return "";
                        }
                    }
                    return null;
                }

            };

            // The emoji filter runs first, and a chunk it lets through is then checked by the
            // symbol filter.
            et.setFilters(new InputFilter[]{emojiFilter, speInputFilter});
        }
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // The adapter receives imgList and the limit of five, and calls back through
        // FreshImgCallBack to open the picker, preview a photo or remove one.
        ratingPhotoAdapter = new RatingPhotoAdapter(this, imgList, maxImgSize);
        ratingPhotoAdapter.setOnFreshImg(this);
        gvPhoto.setAdapter(ratingPhotoAdapter);
    }

    private void initListener() {
        // The average bar is display-only and steps by halves, so the mean of two whole-star
        // scores, such as 4 and 5 giving 4.5, can be shown exactly; the other two bars are
        // tappable and step by whole stars.
        ratAverage.setClickable(false);
        ratAverage.setStar(5.0f);
        ratAverage.setStepSize(MyRatingBar.StepSize.Half);
        ratServer.setClickable(true);
        ratServer.setStar(5.0f);
        ratServer.setStepSize(MyRatingBar.StepSize.Full);
        ratTechnology.setClickable(true);
        ratTechnology.setStar(5.0f);
        ratTechnology.setStepSize(MyRatingBar.StepSize.Full);
        ratServer.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // Converts stars to points and recomputes the average in stars: service at 4 stars
                // gives 80, and with technology still at 100 the average is (80 + 100) / 40 = 4.5.
                serverPoint = RatingCount * 20;
                ratAverage.setStar((serverPoint + technologyPoint) / 40);
            }
        });
        ratTechnology.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // Mirror of the service listener; each one reads the other's last stored score, so
                // the average reflects both bars' current values.
                technologyPoint = RatingCount * 20;
                ratAverage.setStar((serverPoint + technologyPoint) / 40);
            }
        });
    }

    /**
     * Nothing is loaded up front; the screen's data arrives through picker results and uploads.
     */
    @Override
    protected void initDatas() {

    }

    /**
     * Handler bound by the generated binder for the return arrow and the commit button.
     */
    @OnClick({R.id.tv_return, R.id.btn_commit})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                // Leaves through ActivityCollector.finishAll rather than finish(), the same exit
                // used by back and by a successful commit.
                ActivityCollector.finishAll();
                break;
            case R.id.btn_commit:
                // Text is trimmed before both checks, so whitespace-only input counts as empty,
                // 150 trimmed characters are accepted and 151 are refused.
                if (TextUtils.isEmpty(etText.getText().toString().trim())) {
                    ToastUtil.show(this, "请先对服务作评价");
                } else {
                    if (etText.getText().toString().trim().length() > 150) {
                        ToastUtil.show(this, "最多不能超过150个字");
                    } else {
                        ratingCommit();
                    }
                }
                break;
        }
    }

    /**
     * list转化为String
     *
     * @param list
     * @return 带分隔符的String
     */
    public String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                sb.append(list.get(i));
            } else {
                sb.append(list.get(i)).append(separator);
            }
        }
        return sb.toString();
    }

    private void ratingCommit() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oid", oid);
            // Scores are truncated to int before sending.
            jsonObject.put("service", (int) serverPoint);
            jsonObject.put("major", (int) technologyPoint);
            // With no uploads "pics" is an empty string; otherwise it is the uploaded strings
            // joined by commas, so uploads x and y give "x,y".
            if (imgList == null || "".equals(imgList) || imgList.size() == 0) {
                jsonObject.put("pics", "");
            } else {
                jsonObject.put("pics", listToString(imgList, ','));
            }
            jsonObject.put("content", etText.getText().toString().trim());

            // request is handed to requestJson with the JSON and the "vip_evaluate" name, then
            // queued with what = 1, the value onSucceed below switches on.
            requestJson(request, jsonObject, "vip_evaluate");
            CallServer.getRequestInstance().add(this, 1, request, httpListener, false, true);
        } catch (Exception e) {
            // Any failure while building or queuing the request is only printed, and the user sees
            // no message.
            e.printStackTrace();
        }
    }

    /**
     * Listener for the commit request only; photo uploads use their own listener in executeUpload.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:

                    try {
                        // The body is AES-decrypted twice, once for the log line and once for
                        // parsing.
                        System.out.println("========save_judge_rating======" + AES.decrypt(response.get()));
                        JSONObject ratJson = new JSONObject(AES.decrypt(response.get()));
                        // Success needs both code "OK" and status 200, and either failing shows
                        // the server's message; a reply missing these keys makes getString or
                        // getInt throw JSONException, which the catch only prints.
                        if (ratJson.getString("code").equals("OK")) {
                            if (ratJson.getInt("status") == 200) {
                                ActivityCollector.finishAll();
                            } else {
                                ToastUtil.showShort(RatingActivity.this, ratJson.getString("message"));
                            }
                        } else {
                            ToastUtil.showShort(RatingActivity.this, ratJson.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // Network failures are only logged; String.valueOf turns a null message into "null"
            // instead of throwing.
            Log.e("====rating====", String.valueOf(exception.getMessage()));

        }
    };

    @Override
    public void updateGvImgShow(int position) {
        imgList.remove(position);
        ratingPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * 选择拍照或相册
     */
    @Override
    public void openGallery() {
        // The commit button serves only as the anchor for the popup, which is placed at the bottom
        // of the window.
        showPhotoPopwindow(btnCommit);
    }

    /**
     * 查看大图
     *
     * @param position
     */
    @Override
    public void previewImg(int position) {
        // tips is reset before the dialog builds new dots; otherwise dots from an earlier preview
        // would stay at the front and page indexes would style them instead of the new ones.
        if (tips != null) {
            tips.clear();
        } else {
            tips = new ArrayList<>();
        }
        showVpDialog(imgList, position);
    }

    /**
     * 选择相机或者图片popwindow
     *
     * @param myView
     */
    private void showPhotoPopwindow(View myView) {
        // Full width with wrapped height, and focusable so the popup takes input and can be closed
        // with the back key.
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_photo, null);
        final PopupWindow window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // A semi-transparent dark backdrop for the popup itself; the activity window is dimmed
        // separately through backgroundAlpha.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置popupWindow的背景
        window.setBackgroundDrawable(dw);
        //设置popupWindow背景透明度
        backgroundAlpha(0.4f);
        //设置popupWindow动画
        window.setAnimationStyle(R.style.popwindow_in_out_anim);
        window.showAtLocation(myView, Gravity.BOTTOM, 0, 0);
        Button btn_title = (Button) view.findViewById(R.id.btn_title);
        Button btn_1 = (Button) view.findViewById(R.id.btn_1);
        Button btn_2 = (Button) view.findViewById(R.id.btn_2);
        // btn_title starts the camera, btn_1 opens the gallery and btn_2 only closes the popup;
        // each choice dismisses the window after starting its picker.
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
        //设置popupWindow消失监听
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Every way the popup closes ends here, so the 0.4 dimming set on opening is always
            // undone.
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

    }

    /**
     * 设置背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // alpha applies to the whole activity window, so 0.4 dims everything behind the popup; the
        // change takes effect only when the attributes are written back with setAttributes.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0 --1.0 全透明～～不透明
        this.getWindow().setAttributes(lp);

    }

    /**
     * 动态权限申请后操作
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is read because each request asks for one permission; a grant
        // resumes the picker that asked, a refusal only shows a toast.
        if (requestCode == PERMISSIONS_REQUEST_BYPHOTO) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                byPhoto();
            } else {
                Toast.makeText(this, "请确保相机权限已开启", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == PERMISSIONS_REQUEST_BYCAMEAL) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                byCamera();
            } else {
                Toast.makeText(this, "请确保相机权限已开启", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 拍照获取图片
     */
    private void byCamera() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_BYCAMEAL);
            // onRequestPermissionsResult calls this again once the permission is granted.
            return;
        }
        // The photo goes to the root of external storage, named from the current time in
        // yyyyMMdd_HHmmss form plus ".jpg".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //拍照并保存到SD卡根目录
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String storage = Environment.getExternalStorageDirectory().getPath() + "/";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String name = simpleDateFormat.format(new Date()) + ".jpg";
            // The path is stored before the camera starts because onActivityResult reads it from
            // this field for request code 100 to find the file to upload.
            imagePath = storage + name;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
            startActivityForResult(intent, 100); //为拍照定义一个请求码

        } else {
            Toast.makeText(this, "请确保已插入SD卡", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 从相册选择图片
     */
    private void byPhoto() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_BYPHOTO);
            // onRequestPermissionsResult calls this again once the permission is granted.
            return;
        }
        // ACTION_PICK over the external images collection returns a content Uri, which
        // onActivityResult resolves to a file path for request code 200.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 200); // 为相册选择定义一个请求码
    }

    /**
     * 拍照或选择系统相册后返回该method
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request codes match those passed to startActivityForResult; both cases upload at
        // once, and a cancelled picker only shows a toast and leaves imgList unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100://拍照
                if (resultCode == RESULT_OK) {
                    // A null path skips the upload without any message.
                    if (imagePath != null) {
                        File file = new File(imagePath);
                        executeUpload(file);
                    }

                } else {
                    Toast.makeText(this, "放弃拍照", Toast.LENGTH_SHORT).show();
                }
                break;
            case 200://相册
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    // Only the first row is read, and its DATA column is taken as
                                    // the file path; the cursor is closed whether or not a row was
                                    // found.
                                    imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                    File file = new File(imagePath);
                                    executeUpload(file);
                                }
                                cursor.close();
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, "放弃从相册选择", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * 上传评价图片
     *
     * @param file 要上传的图片
     */
    private void executeUpload(File file) {

        // Each photo is posted as a multipart "picture" field; 520 only identifies the request to
        // the listener.
        Request<String> request = NoHttp.createStringRequest("https://upload.photo-service.example/mobile/upload.go?sort=02", RequestMethod.POST);
        request.add("picture", new FileBinary(file));
        request(520, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                System.out.println("======response=======" + response.get());
                ImageBean imageBean = new Gson().fromJson(response.get(), ImageBean.class);
                // Only the first entry of a non-empty data list is appended; a missing or empty
                // list adds nothing, and a failed upload changes nothing because onFailed is
                // empty.
                if (imageBean.getData() != null && !"".equals(imageBean.getData()) && imageBean.getData().size() > 0) {
                    imgList.add(imageBean.getData().get(0));
                    ratingPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            }
        }, false, true);
    }
    /**
     * 展示大图dialog
     */
    private void showVpDialog(List<String> picList, int position) {

        // A full-screen dialog holds a pager over picList opened at position plus a row of dots;
        // tapping the root view closes it.
        View view = LayoutInflater.from(this).inflate(R.layout.ins_order_vp, null);
        final Dialog dialog = new Dialog(this, R.style.MySelfDialog);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_banner);
        viewGroup = (ViewGroup) view.findViewById(R.id.viewGroup);
        // viewGroup must be assigned just above, because initPoint fills it with one dot per
        // picture.
        initPoint(picList.size(), position);
        InsOrderScanAdapter insOrderVpAdapter = new InsOrderScanAdapter(this, picList);
        viewPager.setAdapter(insOrderVpAdapter);
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the selected dot with ic_auth_line1 and sets each other dot to
                // ic_auth_line2; tips holds one dot per picture after previewImg reset it, so
                // indexes line up with pages.
                for (int i = 0; i < picList.size(); i++) {

                    tips.get(position).setBackgroundResource(R.mipmap.ic_auth_line1);
                    System.out.println("======position==i===" + position);
                    if (position != i) {
                        tips.get(i).setBackgroundResource(R.mipmap.ic_auth_line2);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        dialog.setContentView(view);
        dialog.show();
        // Padding and size are changed after show(), once the dialog has its window, so the
        // content fills the screen.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }

    /**
     * 初始化点点
     *
     * @param size     点的数量
     * @param position 当前的位置
     */
    private void initPoint(int size, int position) {
        // Dots from an earlier preview are removed before size new ones are added, and only the
        // dot at position starts highlighted: size 3 with position 1 gives unselected, selected,
        // unselected.
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            // These 10 by 10 params are replaced when addView below applies the wrap-content
            // LinearLayout params, which also add 20 pixels of margin on each side.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            if (i == position) {
                imageView.setBackgroundResource(R.mipmap.ic_auth_line1);
            } else {
                imageView.setBackgroundResource(R.mipmap.ic_auth_line2);
            }
            // Each dot is also kept in tips so onPageSelected can restyle it by page index.
            tips.add(imageView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 20;
            viewGroup.addView(imageView, layoutParams);
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes this screen and then also calls ActivityCollector.finishAll, the same exit
        // as the return arrow.
        super.onBackPressed();
        ActivityCollector.finishAll();
    }
}
