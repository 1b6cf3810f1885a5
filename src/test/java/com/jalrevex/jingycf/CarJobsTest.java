/*
 * Drives the car screens of the app through Robolectric against the server that the base class
 * starts: the cars tab of MainActivity, the add and edit form, the brand, series and model chooser
 * chain, and the two authentication steps with their photo uploads. Each test logs a seeded user
 * in (or stays a tourist), clicks and taps through the views and idles the main looper until
 * replies arrive. It then checks both what the screens show and the records that the server keeps
 * in its "cars" list. The main screen's controller is shared through home, so back() works only
 * after carsTab or refusedCarOwnerStep has set it.
 */
package com.jalrevex.jingycf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrevex.jingycf.activity.AddOrModifyCarActivity;
import com.jalrevex.jingycf.activity.AuthCarInfoActivity;
import com.jalrevex.jingycf.activity.AuthDriverInfoActivity;
import com.jalrevex.jingycf.activity.CarChooserActivity;
import com.jalrevex.jingycf.activity.FitCarSeriesActivity;
import com.jalrevex.jingycf.activity.LoginActivity;
import com.jalrevex.jingycf.bean.MultiCar;
import com.jalrevex.jingycf.dialog.SelfDialog;
import com.jalrevex.jingycf.widget.Keyboard.KeyboardEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CarJobsTest extends AppTestBase {
    /**
     * Set by carsTab, refusedCarOwnerStep and one test directly; back() and the last test call
     * lifecycle methods on it, so it must be set first.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void cameraReady() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }


    /** The shown TextView under root holding exactly this text. */
    private static TextView find(View root, String text) {
        // A hidden parent ends the search of its whole subtree, so a visible TextView inside a
        // GONE or INVISIBLE group is never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact, unlike the contains check of waitForText; the search is depth-first,
        // so the first match in child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Unlike the base tap(Activity, int), this calls performClick on the matching TextView, so
     * only that view's own listener runs and no touch is dispatched.
     */
    private void tap(View root, String text) {
        waitFor(() -> find(root, text) != null);
        // find runs again because the lambda keeps no result; no idle happens between the two
        // calls, so the view found is still there.
        find(root, text).performClick();
        idle();
    }

    /**
     * Reads the server's stored record rather than the screen; it returns null once the car is
     * deleted, which the deletion test waits for.
     */
    private JsonObject car(String id) {
        return server.state().find("cars", "id", id);
    }

    /** Logged in as JY10001, on the cars tab with its first car's details shown. */
    private MainActivity carsTab() {
        logIn("13800138000");
        // Built through a kept controller rather than start(), so back() can later pause and
        // resume this same activity.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        click(main, R.id.rb_car);
        // This value belongs to the first car's card, so its appearance shows that the car list
        // reply has been bound to the pager.
        waitForText(root(main), "32800");
        return main;
    }

    /** Back on the cars tab after the screens on top of it closed. */
    private void back() {
        // Pausing and resuming replays what the main screen goes through when the activities above
        // it finish; the waits after back() for new cars and plates pass only if resuming shows
        // the server's current list.
        home.pause().resume();
        idle();
    }

    /**
     * The latest popup in the whole application; helpers read it right after a click, so it is the
     * one that click opened.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The add or edit screen, once its province list (its request 0) has arrived. */
    private AddOrModifyCarActivity carForm(Activity from) {
        AddOrModifyCarActivity form = follow(from, AddOrModifyCarActivity.class);
        // Reads the private field by reflection; it stays null until the province reply arrives,
        // and the tests click the province view only after this wait.
        waitFor(() -> ReflectionHelpers.getField(form, "provinceList") != null);
        return form;
    }


    /** The car card (pager page) showing this plate. */
    private View card(MainActivity main, String plate) {
        // Only pages that the ViewPager has currently created are children (by default the current
        // page and one on each side); for any other plate it returns null, and callers then fail
        // with a NullPointerException.
        ViewPager pager = main.findViewById(R.id.viewPage);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(plate)) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** Takes a photo for a slot row: camera from the picker popup, the camera writing the file it was given. */
    private void photo(Activity a, int row, int view) throws IOException {
        // The no-op Runnable makes this the plain case of the overload below.
        photo(a, row, view, () -> { });
    }

    /** The same, with something done while the photo is being uploaded. */
    private void photo(Activity a, int row, int view, Runnable meanwhile) throws IOException {
        ListView list = a.findViewById(R.id.mlistview);
        // The final wait watches this bean object, so it needs the upload result to be written
        // into the same adapter item.
        MultiCar.DataBean.AuthInfoBean.ImgsBean slot = (MultiCar.DataBean.AuthInfoBean.ImgsBean) list.getAdapter().getItem(row);
        // Because the path must differ from this one, re-uploading a slot that already shows an
        // image still waits for the new path.
        String before = slot.getImg();
        // getView with no convertView builds a fresh row with its click wiring, so the picker
        // opens even for a row that is not laid out on the screen.
        list.getAdapter().getView(row, null, list).findViewById(view).performClick();
        idle();
        // btn_title is the camera choice of the picker popup, as the assertion on the captured
        // intent below confirms.
        popup().getContentView().findViewById(R.id.btn_title).performClick();
        idle();
        // Null here, and a NullPointerException on the next line, when the camera was not started,
        // for example because storage permission was missing.
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The test writes to the exact path that the activity named in EXTRA_OUTPUT, which is
        // where the activity reads the photo back.
        File file = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The directory that the activity chose may not exist yet in Robolectric's file system.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // RESULT_OK comes with no data Intent, so the activity has to take the photo from the file
        // it named itself.
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // Runs after the result is delivered but before any idle, so it acts while the upload
        // request is in flight.
        meanwhile.run();
        // Done once the slot is marked as uploaded and its path has changed; otherwise waitFor
        // fails after its ten-second limit.
        waitFor(() -> slot.isAlreadyUp() && !before.equals(slot.getImg()));
    }

    /** Clicks the tv_name of a row as a CommonAdapter list builds it. */
    private void clickRow(ListView list, int position) {
        // Works only because the adapter wires the row's click inside getView; the fresh row is
        // never attached to the list.
        list.getAdapter().getView(position, null, list).findViewById(R.id.tv_name).performClick();
        idle();
    }


    /** Picks a model: letter on the side bar, brand, its maker's series list, series, model. */
    private Activity chooseModel(Activity from, char letter, int brand, int series, int model) {
        FitCarSeriesActivity brands = follow(from, FitCarSeriesActivity.class);
        ListView list = brands.findViewById(R.id.lv_listview);
        // The adapter is null until the brand reply arrives, and the side bar check needs the list
        // filled.
        waitFor(() -> list.getAdapter() != null);
        View bar = brands.findViewById(R.id.sidebar);
        long t = SystemClock.uptimeMillis();
        // The touch aims at the middle of the letter's band, with the bar's height split into 26
        // equal bands. For 'C' on a 520-pixel bar, y = 520 × (2 + 0.5) / 26 = 50. Only ACTION_DOWN
        // is sent, and x = 5 keeps it inside the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * (letter - 'A' + 0.5f) / 26, 0));
        assertEquals(String.valueOf(letter), ((TextView) brands.findViewById(R.id.tv_dialog)).getText().toString());
        assertEquals(letter - 'A', list.getSelectedItemPosition());
        // brand is an absolute list position, not an offset within the chosen letter's section.
        pick(list, brand);
        CarChooserActivity chooser = follow(brands, CarChooserActivity.class);
        // Row 0 of the chooser is the maker, and clicking it opens the series popup that is read
        // next.
        clickRow(chooser.findViewById(R.id.lv_car), 0);
        PopupWindow seriesPop = popup();
        clickRow(seriesPop.getContentView().findViewById(R.id.lv_car), series);
        // The model popup is a new instance that shows up only after the series choice; waiting
        // for a different popup keeps the series popup from being clicked twice.
        waitFor(() -> popup() != seriesPop);
        clickRow(popup().getContentView().findViewById(R.id.lv_car), model);
        // The form is started from the chooser when a model is picked, so carForm follows from
        // this activity; editsACar ignores the return and keeps its open form.
        return chooser;
    }

    /** The owner step of authenticating again JY10002's refused car CA10003, its photos kept. */
    private AuthDriverInfoActivity refusedCarOwnerStep() {
        logIn("13900139000");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        click(home.get(), R.id.rb_car);
        // Waits until the refused car's card shows its button, then opens the first authentication
        // step for it.
        tap(root(home.get()), "重新认证");
        AuthCarInfoActivity step1 = follow(home.get(), AuthCarInfoActivity.class);
        // The refused car's saved fields and photos are filled in, so Next passes without any
        // input.
        click(step1, R.id.btn_next);
        return follow(step1, AuthDriverInfoActivity.class);
    }

    /** Camera or album for the first row, its permission not yet granted, then granted: how often the action started. */
    private int startedOnGrant(Activity a, int button, String action) {
        ListView list = a.findViewById(R.id.mlistview);
        // tv_reUp is the row's control for replacing a photo that is already there.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_reUp).performClick();
        idle();
        // button picks the popup's camera choice (btn_title) or its album choice (btn_1).
        popup().getContentView().findViewById(button).performClick();
        idle();
        // The click asked for the denied permission; once granted, the chosen action should start.
        // startedForResult drains the queue, so a second call counts only what started since the
        // first.
        answerPermission(a, true);
        return startedForResult(a, action);
    }

    private void confirm() {
        // Waits until the latest dialog is a SelfDialog that is showing, because the confirmation
        // shows up after the tap, then presses its yes button.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelfDialog && ShadowDialog.getLatestDialog().isShowing());
        ((SelfDialog) ShadowDialog.getLatestDialog()).yes.performClick();
        idle();
    }

    @Test
    public void carsTabEditsMileageUnbindsAndDeletes() {
        MainActivity main = carsTab();
        View root = root(main);
        String shown = texts(root);
        assertTrue(shown.contains("长风 逸风") && shown.contains("川A8C520") && shown.contains("2027-03-15"));
        KeyboardEditText mileage = main.findViewById(R.id.et_dis);
        mileage.setText("41500");
        // The Done action on the keyboard is what sends the new mileage; the wait reads it back
        // from the server's record.
        mileage.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "41500".equals(car("CA10001").get("mileage").getAsString()));

        tap(root, "解绑车辆");
        confirm();
        waitForText(root, "该车已被解除绑定");
        // After unbinding, the stored auth value becomes "5" and the card shows the unbound
        // notice.
        assertEquals("5", car("CA10001").get("auth").getAsString());
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());

        tap(root, "删除车辆");
        confirm();
        // The record goes first; then the deleted car's plate has to leave the cards as the list
        // reloads.
        waitFor(() -> car("CA10001") == null);
        waitFor(() -> !texts(root).contains("川A12345"));
    }

    @Test
    public void addsACar() {
        MainActivity main = carsTab();
        click(main, R.id.tv_right);
        // 'C', brand 2, series 1, model 1 leads, with the seeded brands, to the model with id
        // M1322 that is asserted below.
        Activity chooser = chooseModel(main, 'C', 2, 1, 1);
        AddOrModifyCarActivity add = carForm(chooser);
        assertEquals("长风 越途", ((TextView) add.findViewById(R.id.tv_brand)).getText().toString());
        click(add, R.id.tv_province);
        // Grid position 28 is the province whose prefix the stored plate 川A77777 starts with.
        pick(popup().getContentView().findViewById(R.id.gridview), 28);
        ((EditText) add.findViewById(R.id.et_car_num)).setText("A77777");
        click(add, R.id.btn_safe);
        waitFor(add::isFinishing);
        JsonObject car = server.state().find("cars", "plate", "川A77777");
        assertEquals("M1322", car.get("mid").getAsString());
        back();
        ViewPager pager = main.findViewById(R.id.viewPage);
        // Two seeded cars plus the new one give three pages; the add button is then expected to be
        // hidden.
        waitFor(() -> pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(2);
        waitForText(root(main), "川A77777");
        assertEquals(View.GONE, main.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void editsACar() {
        MainActivity main = carsTab();
        card(main, "川A8C520").findViewById(R.id.tv_edit).performClick();
        AddOrModifyCarActivity edit = carForm(main);
        click(edit, R.id.tv_brand);
        // The returned chooser is not used: the edit form stays open and receives the picked
        // model.
        chooseModel(edit, 'A', 0, 0, 1);
        assertEquals("安驰 A3", ((TextView) edit.findViewById(R.id.tv_brand)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_car_num)).setText("A8C521");
        click(edit, R.id.tv_province);
        // Grid position 3 is the province whose prefix gives 渝A8C521 after saving.
        pick(popup().getContentView().findViewById(R.id.gridview), 3);
        click(edit, R.id.btn_safe);
        waitFor(edit::isFinishing);
        JsonObject car = car("CA10002");
        assertEquals("M1112 安驰 A3 渝A8C521", car.get("mid").getAsString() + " " + car.get("cname").getAsString() + " " + car.get("plate").getAsString());
        back();
        waitForText(root(main), "渝A8C521");
        assertTrue(texts(root(main)).contains("安驰 A3"));
    }

    @Test
    public void authenticatesACar() throws IOException {
        MainActivity main = carsTab();
        tap(card(main, "川A8C520"), "立即认证");
        AuthCarInfoActivity step1 = follow(main, AuthCarInfoActivity.class);
        ((EditText) step1.findViewById(R.id.et_engine)).setText("E5521X");
        ((EditText) step1.findViewById(R.id.et_vin)).setText("LBC12A3B4C5678901");
        ((EditText) step1.findViewById(R.id.et_name)).setText("王小明");
        // The first step has three photo rows and the second has four, which gives the seven
        // images stored below.
        for (int i = 0; i < 3; i++) {
            photo(step1, i, R.id.iv_pic);
        }
        click(step1, R.id.btn_next);
        AuthDriverInfoActivity step2 = follow(step1, AuthDriverInfoActivity.class);
        for (int i = 0; i < 4; i++) {
            photo(step2, i, R.id.iv_pic);
        }
        click(step2, R.id.btn_commit);
        waitFor(step2::isFinishing);
        // Committing the second step also finishes the first, so the user lands back on the cars
        // tab.
        assertTrue(step1.isFinishing());
        JsonObject car = car("CA10002");
        assertEquals("2", car.get("auth").getAsString());
        assertEquals(7, car.getAsJsonObject("authInfo").getAsJsonArray("imgs").size());
        assertEquals("E5521X", car.getAsJsonObject("authInfo").get("engineNum").getAsString());
        back();
        waitForText(root(main), "该车正在后台审核中");
    }

    @Test
    public void aTouristIsSentToLogIn() {
        // No logIn, so the app runs as a tourist: the tab asks the user to log in and hides the
        // add button.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_car);
        assertTrue(texts(root(main)).contains("登录后添加爱车"));
        assertEquals(View.GONE, main.findViewById(R.id.tv_right).getVisibility());
        click(main, R.id.btn_login);
        follow(main, LoginActivity.class);
    }

    @Test
    public void aCarWithOpenOrdersStaysAndBadPlatesAreRefused() {
        MainActivity main = carsTab();
        ((ViewPager) main.findViewById(R.id.viewPage)).setCurrentItem(1);
        waitForText(root(main), "暂无");
        // The server refuses to delete a car that has open orders; the toast is checked, and the
        // record must still exist.
        click(main, R.id.btn_del);
        waitFor(() -> "该车有未完成的服务单，暂不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(car("CA10002"));

        click(main, R.id.tv_right);
        AddOrModifyCarActivity add = carForm(chooseModel(main, 'B', 1, 0, 0));
        EditText number = add.findViewById(R.id.et_car_num);
        number.setText("A66666");
        click(add, R.id.btn_safe);
        // Checks run locally in this order: province first, then plate length, and only then the
        // server's check for duplicate plates.
        assertEquals("请先选择省", ShadowToast.getTextOfLatestToast());
        click(add, R.id.tv_province);
        pick(popup().getContentView().findViewById(R.id.gridview), 28);
        number.setText("A1");
        click(add, R.id.btn_safe);
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        number.setText("A12345");
        click(add, R.id.btn_safe);
        waitFor(() -> "该车牌号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // Neither the refused delete nor the refused add changed the three stored cars.
        assertEquals(3, server.state().list("cars").size());
    }

    @Test
    public void authenticationStepsRefuseMissingInput() throws IOException {
        MainActivity main = carsTab();
        tap(card(main, "川A8C520"), "立即认证");
        AuthCarInfoActivity step1 = follow(main, AuthCarInfoActivity.class);
        // Empty text fields are refused before any photo is checked; after them the first missing
        // photo row is named.
        click(step1, R.id.btn_next);
        assertEquals("请填写发动机号、车架号和车主姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) step1.findViewById(R.id.et_engine)).setText("E5521X");
        ((EditText) step1.findViewById(R.id.et_vin)).setText("LBC12A3B4C5678901");
        ((EditText) step1.findViewById(R.id.et_name)).setText("王小明");
        click(step1, R.id.btn_next);
        assertEquals("请上传车头照片", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) {
            photo(step1, i, R.id.iv_pic);
        }
        click(step1, R.id.btn_next);
        AuthDriverInfoActivity step2 = follow(step1, AuthDriverInfoActivity.class);
        // Only row 0 of the second step is filled, so the commit is refused at row 1 and the car
        // stays in state "1".
        photo(step2, 0, R.id.iv_pic);
        click(step2, R.id.btn_commit);
        assertEquals("请上传行驶证副页照片", ShadowToast.getTextOfLatestToast());
        assertFalse(step2.isFinishing());
        assertEquals("1", car("CA10002").get("auth").getAsString());
    }

    @Test
    public void aRefusedCarShowsWhyAndIsSentAgainWithItsPhotos() throws IOException {
        logIn("13900139000");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        click(main, R.id.rb_car);
        waitForText(root(main), "认证失败：行驶证照片不清晰，请重新上传");
        tap(root(main), "重新认证");
        AuthCarInfoActivity step1 = follow(main, AuthCarInfoActivity.class);
        EditText vin = step1.findViewById(R.id.et_vin);
        // The refused car's saved VIN is filled in, and the changed value has to reach the server.
        assertEquals("LAC25Q7D3N2019876", vin.getText().toString());
        vin.setText("LAC25Q7D3N2019877");
        click(step1, R.id.btn_next);
        AuthDriverInfoActivity step2 = follow(step1, AuthDriverInfoActivity.class);
        photo(step2, 0, R.id.tv_reUp);
        click(step2, R.id.btn_commit);
        waitFor(step2::isFinishing);
        JsonObject car = car("CA10003");
        assertEquals("2", car.get("auth").getAsString());
        assertEquals("LAC25Q7D3N2019877", car.getAsJsonObject("authInfo").get("vin").getAsString());
        // Splitting the JSON array on "},{" gives one piece per image object, so index 3 is the
        // first owner-step row (after three car rows) and index 4 is the next.
        String[] imgs = car.getAsJsonObject("authInfo").getAsJsonArray("imgs").toString().split("\\},\\{");
        assertTrue(imgs[3].contains("/upload/") && imgs[4].contains("/auth/ca10003_5.jpg"));
    }

    @Test
    public void editingKeepsTheCarsOwnProvince() {
        // The app-wide province differs from the car's own, and the form must still show the
        // plate's prefix and save it unchanged.
        App.setProvince("重庆市");
        MainActivity main = carsTab();
        card(main, "川A8C520").findViewById(R.id.tv_edit).performClick();
        AddOrModifyCarActivity edit = carForm(main);
        assertEquals("川", text(edit, R.id.tv_province));
        click(edit, R.id.btn_safe);
        waitFor(edit::isFinishing);
        assertEquals("川A8C520", car("CA10002").get("plate").getAsString());
    }

    @Test
    public void theSideBarBeforeTheBrandsArrive() {
        // With the server stopped, the brand list never arrives; touching band 0 must still show A
        // in tv_dialog.
        server.stop();
        FitCarSeriesActivity brands = start(FitCarSeriesActivity.class);
        View bar = brands.findViewById(R.id.sidebar);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 0.5f / 26, 0));
        assertEquals("A", text(brands, R.id.tv_dialog));
    }

    @Test
    public void cameraAndAlbumStartOnceTheirPermissionIsGranted() {
        // Revokes the grant made by cameraReady so that each button has to ask first; each action
        // must then start exactly once.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AuthDriverInfoActivity step2 = refusedCarOwnerStep();
        assertEquals(1, startedOnGrant(step2, R.id.btn_title, MediaStore.ACTION_IMAGE_CAPTURE));
        assertEquals(1, startedOnGrant(step2, R.id.btn_1, Intent.ACTION_PICK));
    }

    @Test
    public void anUploadFillsTheRowItWasTakenFor() throws IOException {
        AuthDriverInfoActivity step2 = refusedCarOwnerStep();
        ListView list = step2.findViewById(R.id.mlistview);
        MultiCar.DataBean.AuthInfoBean.ImgsBean licenceBack = (MultiCar.DataBean.AuthInfoBean.ImgsBean) list.getAdapter().getItem(1);
        // While row 0 uploads, a click on row 1's image must not redirect the upload's result: row
        // 1 keeps its original path.
        photo(step2, 0, R.id.tv_reUp, () -> list.getAdapter().getView(1, null, list).findViewById(R.id.iv_pic).performClick());
        assertEquals("/auth/ca10003_5.jpg", licenceBack.getImg());
    }

    @Test
    public void aReplyAfterTheCarsTabIsGoneChangesNothing() {
        carsTab();
        // The tab is torn down while its car request may still be pending; the two-second idle
        // lets a late reply arrive, and the test passes if nothing throws.
        home.pause().resume().pause().stop().destroy();
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
