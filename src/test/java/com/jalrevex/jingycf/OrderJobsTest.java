/*
 * Covers the service-order list and detail screens against the stub server. The list side covers
 * paging, refresh and filtering by car. The order side covers each step that moves an order's
 * status, paying with points and the wallet, rating with photos, and refusals on bad input,
 * offline requests or missing permissions. openList builds the list from the intent the Me tab
 * fires and keeps its controller in listScreen, so back and the tests can pause and resume it to
 * make it reload. Other screens are followed from the intents they start. Setup edits the server's
 * JSON records, and the results are read back from them.
 */
package com.jalrevex.jingycf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrevex.jingycf.activity.ImagePagerActivity;
import com.jalrevex.jingycf.activity.LoginActivity;
import com.jalrevex.jingycf.activity.LookRatingActivity;
import com.jalrevex.jingycf.activity.PayActivity;
import com.jalrevex.jingycf.activity.RatingActivity;
import com.jalrevex.jingycf.activity.ServiceOrderActivity;
import com.jalrevex.jingycf.activity.ServiceOrderDetailActivity;
import com.jalrevex.jingycf.adapter.ServiceOrderAdapter;
import com.jalrevex.jingycf.bean.ServiceOrder;
import com.jalrevex.jingycf.dialog.SelfDialog;
import com.jalrevex.jingycf.widget.MyRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import stubserver.Handler;

public class OrderJobsTest extends AppTestBase {
    /**
     * This holds the list's controller. It stays null until openList runs.
     */
    private ActivityController<ServiceOrderActivity> listScreen;



    private JsonObject order(String oid) {
        // Returns the stored record itself, so edits to it change what the server answers next.
        return server.state().find("serviceOrders", "oid", oid);
    }

    /** Four more orders of the first car, so that the list has a second page. */
    private void moreOrders() {
        // Four copies of SO10008 get new oids and later times. With them the tests expect 12
        // orders: a first page of 10 and a second page of 2.
        for (int i = 1; i <= 4; i++) {
            JsonObject o = order("SO10008").deepCopy();
            o.addProperty("oid", "SO2000" + i);
            o.addProperty("atime", "2026-08-0" + i + " 10:00");
            server.state().list("serviceOrders").add(o);
        }
    }

    /** Points the app's requests at a closed port of this machine (they fail as with no network), or back at the server. */
    private void offline(boolean off) throws IOException {
        int port = server.port();
        if (off) {
            // Port 0 lets the system pick a free port. Try-with-resources closes the socket before
            // the address is set, so requests to that port are refused.
            try (ServerSocket closed = new ServerSocket(0)) {
                port = closed.getLocalPort();
            }
        }
        // The app's requests take their base address from this property, so the change holds for
        // every later request until it is set back.
        System.setProperty("nohttp.server", "http://127.0.0.1:" + port);
    }

    /** Whether the order screens have logged that many failed requests. */
    private static BooleanSupplier failed(int count) {
        // The count is compared exactly, so a failure logged twice also fails the wait.
        return () -> ShadowLog.getLogsForTag("=====ServiceOrderActivity=====").size() == count;
    }

    private static int rows(Activity list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) list.findViewById(R.id.rv_recyclerview)).getAdapter();
        // There is no adapter before the first page is drawn, which counts as 0 rows.
        return a == null ? 0 : a.getItemCount();
    }

    /** Me tab -> 服务单, waiting for the first page; the list's controller is kept to bring it back. */
    private ServiceOrderActivity openList() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_my);
        click(main, R.id.tv_serviceOrder);
        // The list is built here from the intent the Me tab fired, not through follow, so its
        // controller can be kept.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceOrderActivity.class.getName(), next.getComponent().getClassName());
        listScreen = Robolectric.buildActivity(ServiceOrderActivity.class, next).setup();
        ServiceOrderActivity list = listScreen.get();
        // The wait ends on the first row, which means the first page has arrived.
        waitFor(() -> rows(list) > 0);
        return list;
    }

    /** The list comes to the front again (the screen above it closed) and reloads. */
    private void back(ServiceOrderActivity list, int position, String text) {
        // Pausing and resuming stands in for returning to the list. The list reloads its first
        // page on resume.
        listScreen.pause().resume();
        waitFor(() -> rows(list) > position && texts(row(list, position)).contains(text));
    }

    /** Runs what the list posts with its 1 s delay, then waits. */
    private void later(BooleanSupplier done) {
        // The looper's clock is moved on by 1 s so the delayed post runs. Without this the rows
        // never change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(done);
    }

    private static View row(ServiceOrderActivity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rv_recyclerview);
        // Robolectric lays nothing out by itself, so the list is scrolled, then measured and laid
        // out at 480×800. Otherwise findViewHolderForAdapterPosition returns null for the
        // position.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the order of that row and waits for its button or status text. */
    private ServiceOrderDetailActivity openRow(ServiceOrderActivity list, int position, String shows) {
        row(list, position).performClick();
        // The row click must start the detail screen, which is built from that intent.
        ServiceOrderDetailActivity detail = follow(list, ServiceOrderDetailActivity.class);
        waitForText(root(detail), shows);
        return detail;
    }

    private static String button(Activity detail) {
        return ((TextView) detail.findViewById(R.id.btn)).getText().toString();
    }

    /** Clicks the check area of an item row of one of the detail's lists. */
    private void check(Activity detail, int listId, int position) {
        ((AdapterView<?>) detail.findViewById(listId)).getChildAt(position).findViewById(R.id.ll_check).performClick();
        idle();
    }

    /** The dialog shown last: its message or input is checked/typed, then its yes (true) or no button clicked. */
    private SelfDialog answer(String typed, boolean yes) {
        // The latest dialog must be a SelfDialog. A null typed value leaves its input as it is.
        SelfDialog d = (SelfDialog) ShadowDialog.getLatestDialog();
        if (typed != null) {
            d.inputEt.setText(typed);
        }
        (yes ? d.yes : d.no).performClick();
        // Idling lets the screen act on the answer before the caller checks its effect.
        idle();
        return d;
    }

    private void waitForDialog(String message) {
        // This waits for the dialog itself, since it appears only after a reply.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelfDialog
                && message.equals(((SelfDialog) ShadowDialog.getLatestDialog()).messageTv.getText().toString()));
    }

    @Test
    public void orderListPagesRefreshesAndFiltersByCar() {
        logIn("13800138000");
        moreOrders();
        ServiceOrderActivity list = openList();
        // The first page holds 10 rows, and row 0 is the newest order.
        assertEquals(10, rows(list));
        String first = texts(row(list, 0));
        assertTrue(first, first.contains("武侯汽修厂") && first.contains("待确认") && first.contains("¥610.00")
                && first.contains("服务车辆：川A8C520"));
        BGARefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        refresh.beginLoadingMore();
        // After the second page loads, the list holds 12 rows, 10 plus 2.
        later(() -> rows(list) == 12);
        assertTrue(texts(row(list, 11)).contains("已失效"));
        // Asked for more again (straight, as the layout's footer may still be hiding): the last page was short.
        assertFalse(list.onBGARefreshLayoutBeginLoadingMore(refresh));
        assertEquals("已经是最底部没有更多数据了", ShadowToast.getTextOfLatestToast());
        // The car filter button appears only after a reply, so it is awaited before the click.
        waitFor(() -> list.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE);
        // Back on the list (as from another app), it shows the first page again.
        listScreen.pause().resume();
        waitFor(() -> rows(list) == 10);
        click(list, R.id.tv_right);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AdapterView<?> cars = pop.getContentView().findViewById(R.id.listview);
        // The popup lists two cars. Picking the first one leaves its 8 orders.
        assertEquals(2, cars.getCount());
        cars.performItemClick(cars.getChildAt(0), 0, 0);
        waitFor(() -> rows(list) == 8);
        for (int i = 0; i < 8; i++) {
            assertTrue(texts(row(list, i)).contains("服务车辆：川A12345"));
        }
        // Pull-to-refresh reloads the filtered list: a new order of that car shows first.
        JsonObject added = order("SO10001").deepCopy();
        // The copy gets a new oid and a time later than every other order, so it sorts first after
        // the refresh.
        added.addProperty("oid", "SO20009");
        added.addProperty("atime", "2026-12-17 09:00");
        server.state().list("serviceOrders").add(added);
        refresh.beginRefreshing();
        later(() -> rows(list) == 9);
        assertTrue(texts(row(list, 0)).contains("锦江汽车保养中心"));
        // Back on the list, it shows the orders of all cars again, and so does its next page.
        listScreen.pause().resume();
        waitFor(() -> rows(list) == 10);
        // True here means the list started loading a further page. With the added order it ends at
        // 13 rows, 12 plus 1.
        assertTrue(list.onBGARefreshLayoutBeginLoadingMore(refresh));
        later(() -> rows(list) == 13);
    }

    @Test
    public void afterAFailedRequestTheListLoadsThePageAgainAndTheOrderWaitsForItsDetail() throws IOException {
        logIn("13800138000");
        moreOrders();
        ServiceOrderActivity list = openList();
        BGARefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // With the app offline, the second page fails and one failure is logged.
        offline(true);
        refresh.beginLoadingMore();
        later(failed(1));
        offline(false);
        // Back online, asking again loads the same page, which brings the list to 12 rows.
        assertTrue(list.onBGARefreshLayoutBeginLoadingMore(refresh));
        later(() -> rows(list) == 12);
        // Offline again, the detail's own request fails as the second logged failure. tv_detail
        // then starts nothing, because no detail has arrived.
        offline(true);
        row(list, 0).performClick();
        ServiceOrderDetailActivity detail = follow(list, ServiceOrderDetailActivity.class);
        waitFor(failed(2));
        click(detail, R.id.tv_detail);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aRowTappedAfterOrdersCameInFrontOpensItsOwnOrder() {
        logIn("13800138000");
        ServiceOrderActivity list = openList();
        // The first layout binds rows before the insert, so the click below uses a holder made
        // after the list changed.
        row(list, 0);
        ServiceOrder.DataBean added = new Gson().fromJson("{\"oid\":\"SO20001\"}", ServiceOrder.DataBean.class);
        RecyclerView rv = list.findViewById(R.id.rv_recyclerview);
        ((ServiceOrderAdapter) rv.getAdapter()).addNewData(new ArrayList<>(Collections.singletonList(added)));
        row(list, 1).performClick();
        assertEquals("SO10003", shadowOf(list).getNextStartedActivity().getStringExtra("oid"));
    }

    @Test
    public void eachStepMovesTheOrderOnAndTheListShowsIt() {
        logIn("13800138000");
        ServiceOrderActivity list = openList();
        // 10 (SO10003): the added wiper item unchecked, the two others confirmed
        ServiceOrderDetailActivity detail = openRow(list, 0, "确认服务单");
        assertTrue(texts(root(detail)).contains("追加工单"));
        check(detail, R.id.lv_Order, 0);
        click(detail, R.id.btn);
        // The yes answer confirms, and the dialog's message counts the two items left checked.
        assertTrue(answer(null, true).messageTv.getText().toString().contains("当前已选 2 个工单项目"));
        waitFor(detail::isFinishing);
        assertEquals(20, order("SO10003").get("status").getAsInt());
        // Unchecking the added item lowers the order's money to 520.
        assertEquals(520.0, order("SO10003").get("money").getAsDouble(), 0.001);
        back(list, 0, "服务中");
        assertTrue(texts(row(list, 0)).contains("¥520.00"));
        // 20 (SO10002): the added item joins the work -> 30
        detail = openRow(list, 1, "确认服务单");
        click(detail, R.id.btn);
        answer(null, true);
        waitFor(detail::isFinishing);
        assertEquals(30, order("SO10002").get("status").getAsInt());
        back(list, 1, "待验收");
        // 30 (SO10004): accepted on the screen, which then asks to pay
        detail = openRow(list, 2, "确认验收");
        click(detail, R.id.btn);
        answer(null, true);
        // Accepting keeps the screen open, and the button turns into the payment step with the
        // order's amount.
        waitForText(root(detail), "确认付款256.00元");
        assertEquals(40, order("SO10004").get("status").getAsInt());
        click(detail, R.id.tv_return);
        back(list, 2, "待付款");
        // 40 (SO10005): 80 points, the rest from the wallet through PayActivity
        detail = openRow(list, 3, "确认付款280.00元");
        click(detail, R.id.et_num);
        // 80 points lower 280 to 200, and the button shows the new amount.
        answer("80", true);
        assertEquals("确认付款200.00元", button(detail));
        click(detail, R.id.btn);
        PayActivity pay = follow(detail, PayActivity.class);
        waitForText(root(pay), "精优钱包");
        assertTrue(texts(root(pay)).contains("200.00"));
        click(pay, R.id.btn_push);
        // The pay password is typed into the dialog's input.
        answer("123456", true);
        waitForDialog("订单已支付成功！顺手去评价下~~~");
        assertEquals(50, order("SO10005").get("status").getAsInt());
        JsonObject user = server.state().userByPhone("13800138000");
        // The wallet goes from 1250.5 to 1050.5 after paying 200. The points go from 320 to 240
        // after using 80.
        assertEquals(1050.5, user.get("amount").getAsDouble(), 0.001);
        assertEquals(240, user.get("quantity").getAsInt());
        // Declining the offer to rate closes both the pay screen and the detail.
        answer(null, false);
        assertTrue(pay.isFinishing() && detail.isFinishing());
        back(list, 3, "已完成");
        detail = openRow(list, 3, "走~去评价");
        String shown = texts(root(detail));
        // The finished order shows the 80 points used and 200 paid.
        assertTrue(shown, shown.contains("80个") && shown.contains("¥ 200.00"));
    }

    /** Taps the rating screen's add-photo cell, then that choice (camera btn_title, gallery btn_1) of the popup. */
    private void choosePhoto(RatingActivity rating, int choice) {
        AdapterView<?> grid = rating.findViewById(R.id.gv_photo);
        // The add-photo cell is the grid's last child, after the photos already chosen.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.ivItemAdd).performClick();
        idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(choice).performClick();
    }

    /** Takes a photo through the rating screen's camera choice: the camera writes the file, which is uploaded. */
    private void takePhoto(RatingActivity rating, int count) throws Exception {
        AdapterView<?> grid = rating.findViewById(R.id.gv_photo);
        choosePhoto(rating, R.id.btn_title);
        Intent camera = shadowOf(rating).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A short byte file stands in for the camera's picture at the EXTRA_OUTPUT path.
        Files.write(new File(out.getPath()).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(rating).receiveResult(camera, Activity.RESULT_OK, null);
        // The wait covers both the upload count and the grid growing, since the add cell stays
        // after the photos.
        waitFor(() -> server.state().uploads.size() == count && grid.getAdapter().getCount() == count + 1);
    }

    private static void tap(View bar, float at) {
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP at the given fraction of the bar's width and at half its height is
        // sent. The bar sets its value from that single event.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() * at, bar.getHeight() / 2f, 0));
    }

    @Test
    public void aFinishedOrderIsRatedWithPhotosAndTheRatingShown() throws Exception {
        logIn("13800138000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ServiceOrderActivity list = openList();
        ServiceOrderDetailActivity detail = openRow(list, 4, "走~去评价");
        assertTrue(texts(root(detail)).contains("30个") && texts(root(detail)).contains("¥ 49.50"));
        click(detail, R.id.btn);
        RatingActivity rating = follow(detail, RatingActivity.class);
        // A tap at 0.7 of the width gives the service bar 4 stars, stored as 80. With the other
        // bar at 5 stars, stored as 100, the average shows (4 + 5) / 2 = 4.5.
        tap(rating.findViewById(R.id.rat_server), 0.7f);
        assertEquals(4.5f, ((MyRatingBar) rating.findViewById(R.id.rat_average)).getStar(), 0.001);
        ((TextView) rating.findViewById(R.id.et_text)).setText("换机油很快，师傅细心");
        takePhoto(rating, 1);
        takePhoto(rating, 2);
        click(rating, R.id.btn_commit);
        waitFor(rating::isFinishing);
        // Submitting the rating closes the detail as well.
        assertTrue(detail.isFinishing());
        JsonObject ev = server.state().find("evaluations", "oid", "SO10001");
        assertEquals(80, ev.get("service").getAsInt());
        assertEquals(100, ev.get("major").getAsInt());
        assertEquals(2, ev.getAsJsonArray("pics").size());
        assertEquals(1, order("SO10001").get("eva").getAsInt());
        back(list, 4, "已完成");

        detail = openRow(list, 4, "查看评价");
        click(detail, R.id.btn);
        LookRatingActivity look = follow(detail, LookRatingActivity.class);
        waitForText(root(look), "换机油很快，师傅细心");
        // The rating shows the plate with its middle hidden.
        assertTrue(texts(root(look)).contains("川A**45"));
        assertEquals(4f, ((MyRatingBar) look.findViewById(R.id.rat_server)).getStar(), 0.001);
        ViewGroup pics = look.findViewById(R.id.multiImagView);
        ((ViewGroup) pics.getChildAt(0)).getChildAt(1).performClick();
        ImagePagerActivity pager = follow(look, ImagePagerActivity.class);
        assertTrue(texts(root(pager)).contains("2/2"));
        // back from the rating goes back to the order
        look.onBackPressed();
        assertTrue(look.isFinishing() && !detail.isFinishing());
    }

    @Test
    public void theCameraOrTheGalleryOpensOnceItsPermissionIsGranted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        int[] choices = {R.id.btn_title, R.id.btn_1};
        String[] opened = {MediaStore.ACTION_IMAGE_CAPTURE, Intent.ACTION_PICK};
        for (int i = 0; i < 2; i++) {
            RatingActivity rating = start(RatingActivity.class);
            choosePhoto(rating, choices[i]);
            // The first start is the permission request. Nothing else may start before the grant.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(rating).getNextStartedActivity().getAction());
            assertNull(shadowOf(rating).getNextStartedActivity());
            answerPermission(rating, true);
            // After the grant, exactly one start follows: the camera or the gallery.
            assertEquals(opened[i], shadowOf(rating).getNextStartedActivity().getAction());
            assertNull(shadowOf(rating).getNextStartedActivity());
        }
    }

    @Test
    public void aTouristIsSentToLogInAndALapsedOrderOffersNoStep() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_my);
        click(main, R.id.tv_serviceOrder);
        // A tourist tapping the order entry is sent to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        logIn("13800138000");
        ServiceOrderActivity list = openList();
        // nothing checked on a new order (SO10003): it lapses
        ServiceOrderDetailActivity detail = openRow(list, 0, "确认服务单");
        check(detail, R.id.lv_addOrder, 0);
        check(detail, R.id.lv_addOrder, 1);
        // All items are unchecked, so confirming with 0 items lapses the order to status 60.
        check(detail, R.id.lv_Order, 0);
        click(detail, R.id.btn);
        assertTrue(answer(null, true).messageTv.getText().toString().contains("当前已选 0 个工单项目"));
        waitFor(detail::isFinishing);
        assertEquals(60, order("SO10003").get("status").getAsInt());
        back(list, 0, "已失效");
        detail = openRow(list, 0, "失效时间：" + order("SO10003").get("itime").getAsString());
        // A lapsed order shows its lapse time and has no step button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn).getVisibility());
        click(detail, R.id.tv_return);
        back(list, 1, "服务中");
        // an item the shop added meanwhile (SO10002): the confirmation is refused
        detail = openRow(list, 1, "确认服务单");
        JsonObject added = order("SO10002").getAsJsonArray("items").get(2).getAsJsonObject().deepCopy();
        added.addProperty("wid", "W1000204");
        // An item is added to SO10002 behind the open screen. The server refuses the confirmation,
        // and the order stays at 20.
        order("SO10002").getAsJsonArray("items").add(added);
        click(detail, R.id.btn);
        answer(null, true);
        waitFor(() -> "服务单项目已更新，请刷新后确认".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertEquals(20, order("SO10002").get("status").getAsInt());
    }

    @Test
    public void pointsAndThePayPasswordAreCheckedAndARatingNeedsText() {
        logIn("13800138000");
        ServiceOrderActivity list = openList();
        ServiceOrderDetailActivity detail = openRow(list, 3, "确认付款280.00元");
        // Each entry is the points typed, then the toast expected: empty input, a decimal, 321
        // above the 320 available, a number too long to parse, and 281 above the 280 to pay.
        String[][] points = {{"", "请输入优贝抵扣数量"}, {"10.5", "请输入优贝抵扣数量"}, {"321", "已超出可用优贝数量"},
                {"99999999999", "已超出可用优贝数量"}, {"281", "已超出支付金额"}};
        for (String[] p : points) {
            click(detail, R.id.et_num);
            answer(p[0], true);
            assertEquals(p[1], ShadowToast.getTextOfLatestToast());
            // The dialog is dismissed, so each attempt opens a fresh one.
            ShadowDialog.getLatestDialog().dismiss();
        }
        click(detail, R.id.et_num);
        // 280 points cover the whole order, so the button shows 0.00.
        answer("280", true);
        assertEquals("确认付款0.00元", button(detail));
        click(detail, R.id.btn);
        answer("111111", true);
        // A wrong password leaves the order at 40 and shows how many tries remain.
        waitFor(() -> "支付密码错误，还可输入2次".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(40, order("SO10005").get("status").getAsInt());
        click(detail, R.id.btn);
        answer("123456", true);
        waitForDialog("订单已支付成功！顺手去评价下~~~");
        assertEquals(50, order("SO10005").get("status").getAsInt());
        JsonObject user = server.state().userByPhone("13800138000");
        // The points drop from 320 to 40 after using 280. The wallet is unchanged because nothing
        // was paid from it.
        assertEquals(40, user.get("quantity").getAsInt());
        assertEquals(1250.5, user.get("amount").getAsDouble(), 0.001);
        answer(null, true);
        RatingActivity rating = follow(detail, RatingActivity.class);
        click(rating, R.id.btn_commit);
        // An empty rating is refused first. A 151-character text is refused next, since the limit
        // is 150.
        assertEquals("请先对服务作评价", ShadowToast.getTextOfLatestToast());
        ((TextView) rating.findViewById(R.id.et_text)).setText(new String(new char[151]).replace('\0', '好'));
        click(rating, R.id.btn_commit);
        assertEquals("最多不能超过150个字", ShadowToast.getTextOfLatestToast());
        assertFalse(rating.isFinishing());
        assertNull(server.state().find("evaluations", "oid", "SO10005"));
    }

    @Test
    public void aFixedDeductionThatCoversTheOrderIsSentWithTheWalletPayment() {
        logIn("13800138000");
        // A fixed deduction of 280 points already covers the whole 280, so the screen asks only
        // for the password.
        order("SO10005").addProperty("deduction", 1);
        order("SO10005").addProperty("ubb", 280);
        List<JsonObject> sent = Collections.synchronizedList(new ArrayList<>());
        Handler pay = server.methods.get("vip_serv_pay");
        // The server's pay handler is wrapped to record each request's parameters and then answer
        // as before.
        server.methods.put("vip_serv_pay", c -> {
            sent.add(c.parameter);
            return pay.handle(c);
        });
        ServiceOrderDetailActivity detail = openRow(openList(), 3, "确认付款0.00元");
        click(detail, R.id.btn);
        answer("123456", true);
        waitForDialog("订单已支付成功！顺手去评价下~~~");
        // The request must carry the fixed 280 points as ub.
        assertEquals(280, sent.get(0).get("ub").getAsInt());
    }
}
