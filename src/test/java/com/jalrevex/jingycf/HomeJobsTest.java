/*
 * Robolectric tests that drive the home tab of MainActivity and the screens it opens (place
 * search, message list, shop list and shop detail, evaluations, shop search, and the page under
 * development), against the fake server state that AppTestBase exposes as server.state(). Before
 * each test the app's place is reset to none and the location, phone-state and call permissions
 * are granted. Tests that need a place or an account set one up first. Tests often edit server
 * state mid-test, refresh or reopen a screen, and then check both the widgets and the server
 * records. The helpers here start the home screen, consume launched intents, build raw touch
 * gestures, render every adapter row and advance the main looper's clock.
 */
package com.jalrevex.jingycf;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrevex.jingycf.activity.AgreementActivity;
import com.jalrevex.jingycf.activity.BussinessActivity;
import com.jalrevex.jingycf.activity.ChooseCarActivity;
import com.jalrevex.jingycf.activity.DevelopingActivity;
import com.jalrevex.jingycf.activity.DoorFliterActivity;
import com.jalrevex.jingycf.activity.DoorSearchActivity;
import com.jalrevex.jingycf.activity.EvaluateActivity;
import com.jalrevex.jingycf.activity.ImagePagerActivity;
import com.jalrevex.jingycf.activity.InsuranceActivity;
import com.jalrevex.jingycf.activity.LocationSearchActivity;
import com.jalrevex.jingycf.activity.LoginActivity;
import com.jalrevex.jingycf.activity.MessageActivity;
import com.jalrevex.jingycf.activity.MessageListActivity;
import com.jalrevex.jingycf.activity.ServiceOrderDetailActivity;
import com.jalrevex.jingycf.utils.Constants;
import com.jalrevex.jingycf.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeJobsTest extends AppTestBase {
    /**
     * Set only by home(), so it stays null in tests that start other screens directly; tests keep
     * it to run pause().resume() on the same MainActivity later.
     */
    private ActivityController<MainActivity> home;

    /**
     * Zero coordinates with a null address and city are the "no place" state that the tourist and
     * no-place tests rely on; c2RelocatingWithoutLocationPermission takes back one of these grants
     * afterward.
     */
    @Before
    public void noPlaceYet() {
        App.setLatitude(0);
        App.setLongitude(0);
        App.setAddress(null);
        App.setCity(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION,
                READ_PHONE_STATE, CALL_PHONE);
    }

    /**
     * setup() takes the activity through create, start and resume; idle() then runs work posted
     * during startup, so the first screen state is in place before any assertion.
     */
    private MainActivity home() {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return home.get();
    }

    /** A place as LocationSearchActivity leaves it after a relocation. */
    private static void place(double lat, double lng, String address) {
        // The city is always set to 成都市 here; c4NoPlaceNoShopsInTheCityAndTheOpenOnlyFilter
        // overrides it afterward to get a city with no shops.
        App.setLatitude(lat);
        App.setLongitude(lng);
        App.setAddress(address);
        App.setCity("成都市");
    }


    /**
     * peekNextStartedActivity only looks, and getNextStartedActivity removes the intent, so
     * successive calls return successive launches. A null type skips the class check, which
     * implicit intents such as ACTION_CALL or a map URI need because they have no component and
     * getClassName would throw.
     */
    private Intent next(Activity a, Class<?> type) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        if (type != null) {
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    /**
     * Down and up share one timestamp at local point (5,5), so the view gets a short tap and not a
     * long press. The events go through dispatchTouchEvent, so the view's own touch handling sees
     * them, not only its click listener.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Slides the list's row to the left with a finger and lets go. */
    private void slide(ListView lv, int child) {
        // The gesture starts 10px inside the list's right edge, at the vertical middle of the row.
        View row = lv.getChildAt(child);
        float x = lv.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 30px each, 20ms apart, take the finger 300px left over 200ms. The up event
        // at t+220 lands at the last move's point.
        for (int i = 1; i <= 10; i++) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x - 300, y, 0));
        // Flushes work the swipe posted, such as the row scrolling to open or closed, before the
        // caller reads getScrollX.
        idle();
    }

    /** The texts of every row of the list, shown or not. */
    private static String rows(AdapterView<?> list) {
        StringBuilder sb = new StringBuilder();
        // Each row is built fresh with getView(i, null, list), so rows scrolled out of view are
        // included. The loop checks the adapter on every pass and returns "" when there is none.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }


    private static int icon(Activity a, int id) {
        // The view must be an ImageView. The result is the resource id that the shadow drawable
        // was inflated from, so tests compare it with R.mipmap constants.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static PopupWindow popup() {
        // Returns the most recent popup in the whole app, so call it only after the click that
        // opens the popup you want.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void install(String pkg) {
        // Only packageName is set, which is enough for the app to find the package as installed
        // when it checks for a map app.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private void later(long millis) {
        // Moves the main looper's clock forward and runs tasks posted with delays that fall within
        // that time. It does not wait in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void c1HomeTabShowsBannerGridNearestShopsUnreadMarkAndReloads() {
        logIn("13800138000");
        place(30.6462, 104.0480, "武侯祠");
        MainActivity main = home();
        waitForText(root(main), "武侯汽修厂");
        String shown = texts(root(main));
        assertTrue(shown.contains("武侯祠"));
        assertTrue(shown.indexOf("武侯汽修厂") < shown.indexOf("天府洗车美容店"));
        assertTrue(shown.indexOf("天府洗车美容店") < shown.indexOf("双流快修连锁店"));
        assertTrue(shown.contains("1.8KM"));
        assertEquals(R.mipmap.ic_has_message, icon(main, R.id.iv_msg));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_image).getVisibility());
        // The banner view wraps a ViewPager as its first child, so the page count and click go
        // through that pager.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        assertEquals("https://h5.carlife.example/activity/spring.html", next(main, AgreementActivity.class).getStringExtra("url"));

        AdapterView<?> grid = main.findViewById(R.id.gv_view);
        // Grid cell 0 opens insurance for this account's car; auth and carId come from the car
        // record seeded for this user.
        pick(grid, 0);
        Intent insurance = next(main, InsuranceActivity.class);
        assertEquals("2", insurance.getStringExtra("auth"));
        assertEquals("CA10001", insurance.getStringExtra("carId"));
        pick(grid, 2);
        assertEquals("车美容", next(main, BussinessActivity.class).getStringExtra("title"));
        pick(grid, 4);
        next(main, DevelopingActivity.class);

        // Status 0 is the read state (c3 shows opening a message setting it). Marking every
        // message read and pulling to refresh should swap the icon back.
        for (JsonElement m : server.state().list("messages")) {
            m.getAsJsonObject().addProperty("status", 0);
        }
        ((BGARefreshLayout) main.findViewById(R.id.refreshLayout)).beginRefreshing();
        waitFor(() -> icon(main, R.id.iv_msg) == R.mipmap.icon_message);
    }

    @Test
    public void c1TouristIsSentToLogInAStaleSessionIsDroppedAndInsuranceNeedsABuyableCar() {
        // With no login and no place, this covers the tourist view: the location-failure text, the
        // plain message icon and a hidden iv_image.
        MainActivity main = home();
        waitForText(root(main), "锦江汽车保养中心");
        assertTrue(texts(root(main)).contains("定位失败"));
        assertEquals(R.mipmap.icon_message, icon(main, R.id.iv_msg));
        assertEquals(View.GONE, main.findViewById(R.id.iv_image).getVisibility());
        pick(main.findViewById(R.id.gv_view), 0);
        next(main, LoginActivity.class);
        main.findViewById(R.id.iv_msg).performClick();
        next(main, LoginActivity.class);

        // A token that the server does not know is planted both in preferences and in Constants,
        // so that resuming makes the activity check it.
        SPUtils.put(main, "token", "stale");
        Constants.setToken("stale");
        home.pause().resume();
        // After the resume the session counts as a tourist and the token is empty, both in memory
        // and in preferences (checked next).
        waitFor(() -> Constants.isTourist() && "".equals(Constants.getToken()));
        assertEquals("", SPUtils.get(main, "token", ""));

        // A second account whose cars are added by hand: with one car of auth "3" the insurance
        // cell shows a toast instead of opening a screen.
        logIn("13900139000");
        JsonObject car = new JsonObject();
        car.addProperty("id", "CA90001");
        car.addProperty("unum", "JY10002");
        car.addProperty("plate", "京A12345");
        car.addProperty("auth", "3");
        server.state().list("cars").add(car);
        pick(main.findViewById(R.id.gv_view), 0);
        waitFor(() -> "您的车辆所在区域暂无保险业务开展，请耐心等待！！".equals(ShadowToast.getTextOfLatestToast()));
        // A second car of the same kind changes the outcome: the insurance cell now opens the car
        // chooser.
        JsonObject second = car.deepCopy();
        second.addProperty("id", "CA90002");
        second.addProperty("plate", "川A54321");
        server.state().list("cars").add(second);
        pick(main.findViewById(R.id.gv_view), 0);
        next(main, ChooseCarActivity.class);
    }

    @Test
    public void c2PlaceFromTheDeviceOrAKeywordSearchIsUsedByTheHomeTab() {
        // These properties give the position the device fix should return. The finally block
        // clears them so other tests see no fix.
        System.setProperty("location.lat", "30.6574");
        System.setProperty("location.lng", "104.0659");
        try {
            MainActivity main = home();
            waitForText(root(main), "定位失败");
            main.findViewById(R.id.tv_location).performClick();
            LocationSearchActivity loc = follow(main, LocationSearchActivity.class);
            loc.findViewById(R.id.tv_reLocation).performClick();
            // Relocating stores the place in App and closes the search screen. The home tab only
            // shows it after the pause and resume below.
            waitFor(loc::isFinishing);
            assertEquals("锦江区人民南路一段(天府广场附近)", App.getAddress());
            assertEquals(30.6574, App.getLatitude(), 1e-9);
            assertEquals("成都市", App.getCity());
            home.pause().resume();
            waitForText(root(main), "锦江区人民南路一段(天府广场附近)");
        } finally {
            System.clearProperty("location.lat");
            System.clearProperty("location.lng");
        }
        // Same MainActivity as inside the try block, taken from the controller that home() kept.
        MainActivity main = home.get();
        main.findViewById(R.id.tv_location).performClick();
        LocationSearchActivity loc = follow(main, LocationSearchActivity.class);
        ((EditText) loc.findViewById(R.id.et_search)).setText("停车场");
        // With text in the field, this button runs a keyword search instead of closing the screen.
        loc.findViewById(R.id.tv_cancel).performClick();
        ListView list = loc.findViewById(R.id.lv_auto_search);
        waitForText(list, "省体育馆停车场");
        String found = texts(list);
        assertTrue(found.indexOf("人民南路停车场") < found.indexOf("省体育馆停车场"));
        // Choosing the second result stores that place, with latitude 30.6320, and closes the
        // screen.
        pick(list, 1);
        assertTrue(loc.isFinishing());
        assertEquals("省体育馆停车场", App.getAddress());
        assertEquals(30.6320, App.getLatitude(), 1e-9);
        home.pause().resume();
        waitForText(root(main), "省体育馆停车场");
    }

    @Test
    public void c2AKeywordWithNoPlaceSaysSo() {
        // A keyword with no match only shows a toast: the screen stays open and no address is
        // stored.
        LocationSearchActivity loc = start(LocationSearchActivity.class);
        ((EditText) loc.findViewById(R.id.et_search)).setText("火星基地");
        loc.findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loc.isFinishing());
        assertNull(App.getAddress());
        ((EditText) loc.findViewById(R.id.et_search)).setText("");
        // With an empty field the same button just closes the screen.
        loc.findViewById(R.id.tv_cancel).performClick();
        assertTrue(loc.isFinishing());
    }

    @Test
    public void c2RelocatingAfterTheScreenComesBackTakesAFixWithNoDescription() {
        // An empty describe property makes the relocated address drop the bracketed landmark part
        // seen in the test above.
        System.setProperty("location.describe", "");
        try {
            ActivityController<LocationSearchActivity> loc = Robolectric.buildActivity(LocationSearchActivity.class).setup();
            // Takes the screen through stop and restart back to resumed before relocating, so the
            // relocation runs after the screen has come back.
            loc.pause().stop().restart().start().resume();
            loc.get().findViewById(R.id.tv_reLocation).performClick();
            waitFor(loc.get()::isFinishing);
            assertEquals("锦江区人民南路一段", App.getAddress());
        } finally {
            System.clearProperty("location.describe");
        }
    }

    @Test
    public void c2RelocatingWithoutLocationPermissionAsksForItAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ACCESS_COARSE_LOCATION);
        LocationSearchActivity loc = start(LocationSearchActivity.class);
        // Identity is compared, not value: a new request after the click gives a different object
        // even for the same permission name.
        Object asked = shadowOf(loc).getLastRequestedPermission();
        loc.findViewById(R.id.tv_reLocation).performClick();
        assertNotSame(asked, shadowOf(loc).getLastRequestedPermission());
    }

    @Test
    public void c3OpeningAnUnreadMessageMarksItReadAndOpensItsPage() {
        logIn("13800138000");
        MainActivity main = home();
        main.findViewById(R.id.iv_msg).performClick();
        MessageActivity center = follow(main, MessageActivity.class);
        center.findViewById(R.id.ll_msg_notification).performClick();
        MessageListActivity list = follow(center, MessageListActivity.class);
        ListView lv = list.findViewById(R.id.listview);
        // Messages for this account come from server state; the unread point on row 0 is checked
        // before it is opened.
        waitForText(lv, "车险即将到期");
        String shown = texts(lv);
        assertTrue(shown.indexOf("服务订单已完成") < shown.indexOf("车险报价已生成"));
        assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.ll_point).getVisibility());
        // tap is used instead of performClick because the row's front layout handles the raw
        // touch. An unread service-order message opens its order by oid.
        tap(lv.getChildAt(0).findViewById(R.id.left_del_layout));
        assertEquals("SO10001", next(list, ServiceOrderDetailActivity.class).getStringExtra("oid"));
        // Opening marks the message read on the server (status 0), and the list then hides its
        // unread point.
        waitFor(() -> server.state().find("messages", "id", "M10001").get("status").getAsInt() == 0);
        waitFor(() -> lv.getChildAt(0).findViewById(R.id.ll_point).getVisibility() == View.GONE);
        tap(lv.getChildAt(1).findViewById(R.id.left_del_layout));
        assertEquals("3", next(list, InsuranceActivity.class).getStringExtra("auth"));
        waitFor(() -> server.state().find("messages", "id", "M10002").get("status").getAsInt() == 0);
    }

    @Test
    public void c3DeletingAMessageAndAnEmptyInbox() {
        logIn("13800138000");
        MessageListActivity list = start(MessageListActivity.class);
        ListView lv = list.findViewById(R.id.listview);
        waitForText(lv, "车险即将到期");
        // The row count is taken before deleting, so the final check expects exactly one row
        // fewer.
        int rows = lv.getAdapter().getCount();
        slide(lv, 3);
        // A positive scrollX means the slide opened the row and uncovered its cancel and confirm
        // buttons.
        assertTrue(lv.getChildAt(3).getScrollX() > 0);
        tap(lv.getChildAt(3).findViewById(R.id.tv_cancel));
        idle();
        assertEquals(0, lv.getChildAt(3).getScrollX());
        slide(lv, 3);
        assertTrue(lv.getChildAt(3).getScrollX() > 0);
        // Sliding a different row closes the one that was open, so row 3 goes back to scrollX 0.
        slide(lv, 2);
        assertEquals(0, lv.getChildAt(3).getScrollX());
        slide(lv, 3);
        // Confirming deletes M10004 from server state and drops its row from the adapter.
        tap(lv.getChildAt(3).findViewById(R.id.tv_sure));
        waitFor(() -> !texts(lv).contains("车险即将到期"));
        assertNull(server.state().find("messages", "id", "M10004"));
        assertEquals(rows - 1, lv.getAdapter().getCount());

        // This account has no messages, so the list shows its empty text.
        logIn("13700137000");
        MessageListActivity empty = start(MessageListActivity.class);
        waitForText(root(empty), "暂无消息");
    }

    @Test
    public void c4ShopsFilterByRangeAndSortAndTheMapPointIsConverted() {
        place(30.6462, 104.0480, "武侯祠");
        MainActivity main = home();
        waitForText(root(main), "武侯汽修厂");
        pick(main.findViewById(R.id.gv_view), 1);
        BussinessActivity shops = follow(main, BussinessActivity.class);
        ListView lv = shops.findViewById(R.id.listview);
        waitFor(() -> rows(lv).contains("双流快修连锁店"));
        assertTrue(texts(root(shops)).contains("做保养"));

        shops.findViewById(R.id.ll_near).performClick();
        // Option 1 of the distance popup narrows the range: 双流快修连锁店 and 成华车之家保养 fall outside it,
        // while 1.8KM rows remain.
        pick(popup().getContentView().findViewById(R.id.lv_sort), 1);
        waitFor(() -> !rows(lv).contains("双流快修连锁店"));
        String near = rows(lv);
        assertTrue(near.contains("距离1.8KM") && near.contains("锦江汽车保养中心") && !near.contains("成华车之家保养"));

        shops.findViewById(R.id.ll_sort).performClick();
        // Option 2 of the sort popup orders rows so that 天府洗车美容店 comes before 锦江汽车保养中心, and the
        // header reads 销量优先.
        pick(popup().getContentView().findViewById(R.id.lv_sort), 2);
        waitFor(() -> rows(lv).indexOf("天府洗车美容店") < rows(lv).indexOf("锦江汽车保养中心"));
        assertEquals("销量优先", ((TextView) shops.findViewById(R.id.tv_sort)).getText().toString());

        // After that sort the first row is shop C10002, which the detail screen receives as ccid.
        pick(lv, 0);
        Intent detail = next(shops, DoorFliterActivity.class);
        assertEquals("C10002", detail.getStringExtra("ccid"));

        install("com.autonavi.minimap");
        lv.getChildAt(0).findViewById(R.id.ll_location).performClick();
        View gaode = popup().getContentView().findViewById(R.id.btn_1);
        Intent[] nav = new Intent[1];
        // The click is retried inside the wait because a navigation intent may be sent with a zero
        // latitude before the point is ready. Only an intent without lat=0.0 ends the wait.
        waitFor(() -> {
            gaode.performClick();
            nav[0] = shadowOf(shops).getNextStartedActivity();
            return nav[0] != null && !nav[0].getDataString().contains("lat=0.0");
        });
        // The expected coordinates are the converted point, not the raw place set by place()
        // above.
        assertTrue(nav[0].getDataString().contains("lat=30.658742&lon=104.051575"));
    }

    @Test
    public void c4NoPlaceNoShopsInTheCityAndTheOpenOnlyFilter() {
        MainActivity main = home();
        AdapterView<?> grid = main.findViewById(R.id.gv_view);
        pick(grid, 1);
        BussinessActivity none = follow(main, BussinessActivity.class);
        // With no place the list is not loaded: the toast explains why and the empty view stays
        // hidden.
        assertEquals("获取位置信息失败，无法获取门店信息", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, none.findViewById(R.id.no_info).getVisibility());

        place(30.6462, 104.0480, "武侯祠");
        // Coordinates exist but the city has no shops in server state, so the empty view appears
        // once the reply arrives.
        App.setCity("重庆市");
        pick(grid, 1);
        BussinessActivity empty = follow(main, BussinessActivity.class);
        waitFor(() -> empty.findViewById(R.id.no_info).getVisibility() == View.VISIBLE);

        App.setCity("成都市");
        pick(grid, 3);
        BussinessActivity shops = follow(main, BussinessActivity.class);
        ListView lv = shops.findViewById(R.id.listview);
        waitFor(() -> rows(lv).contains("成华车之家保养"));
        shops.findViewById(R.id.ll_sell).performClick();
        // Option 1 of the ll_sell popup removes 成华车之家保养 and keeps 双流快修连锁店.
        pick(popup().getContentView().findViewById(R.id.lv_sort), 1);
        waitFor(() -> !rows(lv).contains("成华车之家保养"));
        assertTrue(rows(lv).contains("双流快修连锁店"));
    }

    @Test
    public void c4CallingAStoreWithNoPhoneDialsNothing() {
        // Shop C10002 has its phone blanked in server state before the list loads.
        server.state().find("companies", "id", "C10002").addProperty("phone", "");
        place(30.6462, 104.0480, "武侯祠");
        BussinessActivity shops = start(BussinessActivity.class);
        ListView lv = shops.findViewById(R.id.listview);
        waitFor(() -> rows(lv).contains("天府洗车美容店"));
        // Rows are rebuilt with getView so the matching shop is found even when it is off screen;
        // clicking that row's phone must start nothing.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (texts(row).contains("天府洗车美容店")) {
                row.findViewById(R.id.ll_phone).performClick();
            }
        }
        assertNull(shadowOf(shops).getNextStartedActivity());
        assertEquals("没获取到门店联系信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void c5ShopDetailCallsNavigatesShowsPhotosAndPagesItsEvaluations() {
        place(30.6462, 104.0480, "武侯祠");
        MainActivity main = home();
        waitForText(root(main), "锦江汽车保养中心");
        RecyclerView rv = main.findViewById(R.id.data);
        // The third card of the home shop list opens its detail page, which counts 11 evaluations.
        rv.getChildAt(2).performClick();
        DoorFliterActivity shop = follow(main, DoorFliterActivity.class);
        waitForText(root(shop), "车主评价(11)");
        String shown = texts(root(shop));
        assertTrue(shown.contains("锦江汽车保养中心") && shown.contains("营业时间：08:30-18:30") && shown.contains("距离2.4KM"));
        ViewPager banner = (ViewPager) ((ViewGroup) shop.findViewById(R.id.banner_viewpager)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // Tapping a banner photo shows it in a dialog, which is dismissed so it does not cover
        // later clicks.
        banner.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        shop.findViewById(R.id.ll_call).performClick();
        Intent call = next(shop, null);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:028-86610001", call.getDataString());
        // With this map package installed, btn_2 of the navigation popup sends a map URI with the
        // shop's location.
        install("com.baidu.BaiduMap");
        shop.findViewById(R.id.ll_distance).performClick();
        popup().getContentView().findViewById(R.id.btn_2).performClick();
        assertEquals("baidumap://map/navi?location=30.656,104.07&type=TIME", next(shop, null).getDataString());

        // The first evaluation's photo grid holds child groups; child 1 of the first group is its
        // second photo, so the pager opens at 2/2.
        ViewGroup photos = (ViewGroup) ((ListView) shop.findViewById(R.id.lv_eva)).getChildAt(0).findViewById(R.id.multiImagView);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(1).performClick();
        ImagePagerActivity pager = follow(shop, ImagePagerActivity.class);
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.tv_number)).getText().toString());

        shop.findViewById(R.id.ll_look_all).performClick();
        EvaluateActivity evas = follow(shop, EvaluateActivity.class);
        ListView lv = evas.findViewById(R.id.lv_eva);
        // The first page holds 10 evaluations. One load-more brings the 11th, after later(1000)
        // lets the delayed load run.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 10);
        BGARefreshLayout refresh = evas.findViewById(R.id.refreshLayout);
        refresh.beginLoadingMore();
        later(1000);
        waitFor(() -> lv.getAdapter().getCount() == 11);
        // A second load-more, after the first has settled, finds nothing left and shows the
        // no-more toast.
        later(500);
        refresh.beginLoadingMore();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // A copy of E10001 with a new id and a far-future aTime is added, so that the refresh
        // below brings it in.
        JsonObject eva = server.state().find("evaluations", "id", "E10001").deepCopy();
        eva.addProperty("id", "E19999");
        eva.addProperty("content", "新的一条评价");
        eva.addProperty("aTime", "2099-01-01 10:00:00");
        server.state().list("evaluations").add(eva);
        refresh.beginRefreshing();
        later(1000);
        waitFor(() -> rows(lv).contains("新的一条评价"));
        // A refresh reloads only the first page, so the count returns to 10. With the new entry
        // added, 配件是原厂的，放心 no longer fits on that page.
        assertEquals(10, lv.getAdapter().getCount());
        assertFalse(rows(lv).contains("配件是原厂的，放心"));
    }

    @Test
    public void c5NoPlaceAShopGoneNoStorePhoneNoMapAppAndFewEvaluations() {
        MainActivity main = home();
        waitForText(root(main), "锦江汽车保养中心");
        // The shop is removed after the home list has loaded, so its card is still there to click.
        server.state().list("companies").remove(server.state().find("companies", "id", "C10001"));
        ((RecyclerView) main.findViewById(R.id.data)).getChildAt(0).performClick();
        follow(main, DoorFliterActivity.class);
        // With no place the detail page first warns about location, then the server reply reports
        // the shop missing.
        assertTrue(ShadowToast.showedToast("获取定位数据失败"));
        waitFor(() -> "门店不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Shop C10006 is opened by an explicit intent carrying coordinates, since App has no place
        // in this test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorFliterActivity.class);
        intent.putExtra("ccid", "C10006");
        intent.putExtra("latitude", 30.6462);
        intent.putExtra("longitude", 104.0480);
        DoorFliterActivity shop = start(DoorFliterActivity.class, intent);
        waitForText(root(shop), "车主评价(0)");
        assertEquals(View.VISIBLE, shop.findViewById(R.id.ll_without_eva).getVisibility());
        shop.findViewById(R.id.ll_call).performClick();
        assertEquals("tel:13980010006", next(shop, null).getDataString());
        shop.findViewById(R.id.ll_distance).performClick();
        // No map app is installed here, so btn_1 only shows the install toast.
        popup().getContentView().findViewById(R.id.btn_1).performClick();
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());

        // The same intent is reused with another ccid. A shop with 3 evaluations hides the
        // look-all link.
        intent.putExtra("ccid", "C10002");
        DoorFliterActivity few = start(DoorFliterActivity.class, intent);
        waitForText(root(few), "车主评价(3)");
        assertEquals(View.GONE, few.findViewById(R.id.ll_look_all).getVisibility());
    }

    @Test
    public void c6ShopSearchFromHistoryLogsTheChoiceAndOpensTheShop() {
        logIn("13800138000");
        // userNum keys the search history and logs in server state (searchLogs.JY10001).
        SPUtils.put(RuntimeEnvironment.getApplication(), "userNum", "JY10001");
        MainActivity main = home();
        main.findViewById(R.id.ll_search).performClick();
        DoorSearchActivity search = follow(main, DoorSearchActivity.class);
        AdapterView<?> history = search.findViewById(R.id.gridview);
        waitForText(history, "保养");
        // History is listed with 洗车 before 保养; picking cell 0 puts its word into the field and
        // runs the suggestions.
        assertTrue(texts(history).indexOf("洗车") < texts(history).indexOf("保养"));
        pick(history, 0);
        assertEquals("洗车", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        ListView lv = search.findViewById(R.id.lv_auto_search);
        waitForText(lv, "双流快修连锁店");
        assertTrue(texts(lv).contains("天府洗车美容店") && !texts(lv).contains("武侯汽修厂"));
        pick(lv, 1);
        assertEquals("C10002", next(search, DoorFliterActivity.class).getStringExtra("ccid"));
        // Choosing a result logs the shop name first in this user's search log, which then holds 3
        // entries.
        waitFor(() -> "天府洗车美容店".equals(server.state().object("searchLogs").getAsJsonArray("JY10001").get(0).getAsString()));
        assertEquals(3, server.state().object("searchLogs").getAsJsonArray("JY10001").size());
    }

    @Test
    public void c6NoMatchAndATouristGetsNoHistoryAndNoLog() {
        DoorSearchActivity search = start(DoorSearchActivity.class);
        // A tourist gets no history adapter at all.
        assertNull(((AdapterView<?>) search.findViewById(R.id.gridview)).getAdapter());
        ((EditText) search.findViewById(R.id.et_search)).setText("火星");
        waitFor(() -> search.findViewById(R.id.tv_searchNull).getVisibility() == View.VISIBLE);
        ((EditText) search.findViewById(R.id.et_search)).setText("维修");
        ListView lv = search.findViewById(R.id.lv_auto_search);
        waitForText(lv, "武侯汽修厂");
        pick(lv, 0);
        next(search, DoorFliterActivity.class);
        idle();
        // Opening a shop as a tourist adds nothing, so searchLogs still has one entry.
        assertEquals(1, server.state().object("searchLogs").size());
    }

    @Test
    public void c6ALateSuggestionForAFieldClearedSinceIsDropped() throws InterruptedException {
        DoorSearchActivity search = start(DoorSearchActivity.class);
        type(search, R.id.et_search, "维修");
        type(search, R.id.et_search, "");
        // Waits in real time, unlike later(), so a suggestion reply for 维修 can come back after the
        // field was cleared; idle() then delivers it on the main thread.
        Thread.sleep(3000);
        idle();
        // The late reply must be dropped: the suggestion list stays hidden and the history layout
        // stays visible.
        assertEquals(View.GONE, search.findViewById(R.id.lv_auto_search).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_layout).getVisibility());
    }

    @Test
    public void c7ThePageUnderDevelopmentPagesUpToItsLastImage() {
        MainActivity main = home();
        pick(main.findViewById(R.id.gv_view), 4);
        DevelopingActivity dev = follow(main, DevelopingActivity.class);
        ViewPager pager = dev.findViewById(R.id.vvp);
        // Four pages, so three upward swipes reach the last one, where the arrow hint is hidden.
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 1; i <= 3; i++) {
            swipeUp(pager);
            int page = i;
            waitFor(() -> pager.getCurrentItem() == page);
        }
        assertEquals(View.INVISIBLE, dev.findViewById(R.id.iv_arrow).getVisibility());
    }

    private void swipeUp(View v) {
        long t = SystemClock.uptimeMillis();
        // The swipe runs up the middle of the view from 80% of its height, through five moves of
        // 12% each 10ms apart, to 20%. For example, 0.8 − 5×0.12 = 0.2, which is where the up
        // event lands.
        float x = v.getWidth() / 2f;
        float h = v.getHeight();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * 0.8f, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, h * (0.8f - i * 0.12f), 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, h * 0.2f, 0));
        // Lets the pager's settle animation run on the looper's clock before the scroll is
        // finished by hand below.
        later(1000);
        // No frames are drawn here: let the pager finish its scroll as a drawn frame would.
        v.computeScroll();
        v.computeScroll();
    }
}
