/*
 * Drives the insurance screens under Robolectric against the stub server that AppTestBase holds.
 * The flows covered are choosing a car, reading its quoted plans, asking for a quote for another
 * person in a chosen city, confirming a plan up to payment, repricing a lapsed order, and a
 * reserved order's countdown and give-up. Each test edits the server's JSON state, through
 * order(...) or server.state(), to set up its case. It then starts a screen and follows the
 * intents that screen fires with open or follow, checking on-screen text, toasts and the records
 * the app's requests changed. city and photo hand the result of a child screen back by hand with
 * receiveResult, because the child is started apart from the screen that asked for it.
 */
package com.jalrevex.jingycf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrevex.jingycf.activity.ChooseCarActivity;
import com.jalrevex.jingycf.activity.CityListActivity;
import com.jalrevex.jingycf.activity.InsuranceActivity;
import com.jalrevex.jingycf.activity.InsuranceCommitOKActivity;
import com.jalrevex.jingycf.activity.InsuranceOrderDetailActivity;
import com.jalrevex.jingycf.activity.InsuranceOrderEditActivity;
import com.jalrevex.jingycf.activity.InsuranceOrderEnsureActivity;
import com.jalrevex.jingycf.activity.InsurancePreOrderDetailActivity;
import com.jalrevex.jingycf.activity.PayActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InsuranceJobsTest extends AppTestBase {

    @Before
    public void loggedInWithACamera() {
        // Storage permission and a mounted external store let the edit screen write the camera's
        // output file. theCameraOpensOnceTheStorageGrantComes takes the write grant away again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every test here runs logged in, so the insurance screens load that account's cars and
        // orders.
        logIn("13800138000");
    }





    private JsonObject order(String pid) {
        // Returns the stored record itself, so addProperty on it changes what the server answers
        // to the next request, as the setup lines of several tests rely on.
        return server.state().find("insuranceOrders", "pid", pid);
    }

    /** Waits until the activity starts that screen (its latest start), then starts it with the intent it made. */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        // Polls because the start often follows a network reply. peekNextStartedActivity leaves
        // the intent queued, so follow can still take it and build the screen from it.
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            // A null component is skipped because implicit intents, such as the camera's, name no
            // class.
            return next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName());
        });
        return follow(from, type);
    }

    /** The texts of every row of the list, shown or not. */
    private static String rows(AdapterView<?> list) {
        StringBuilder sb = new StringBuilder();
        // The adapter is read again on every pass, and a null adapter gives an empty string rather
        // than an exception.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for every position, so rows
            // scrolled out of view are read too. city relies on each row's text ending in a
            // newline when it compares one search hit with the title plus a newline.
            sb.append(texts(((android.widget.Adapter) list.getAdapter()).getView(i, null, list)));
        }
        return sb.toString();
    }

    private void rowsShow(Activity a, int list, String text) {
        // Lists fill after asynchronous replies, so this polls until any row holds the text.
        waitFor(() -> rows(a.findViewById(list)).contains(text));
    }

    /**
     * The click passes a null view and uses the position as the id, so the screen's listener must
     * work from the position alone.
     */
    private static void pick(Activity a, int list, int position) {
        ((AdapterView<?>) a.findViewById(list)).performItemClick(null, position, position);
    }

    /** The home tab's 买保险 with a second authenticated car: the car list. */
    private ChooseCarActivity chooseCar() {
        // A second car with auth "3" makes the home entry open the car list. With only one such
        // car, as in e2, the same entry goes straight to InsuranceActivity.
        server.state().find("cars", "id", "CA10002").addProperty("auth", "3");
        MainActivity main = start(MainActivity.class);
        // Grid cell 0 of the home tab is the insurance entry.
        pick(main, R.id.gv_view, 0);
        return open(main, ChooseCarActivity.class);
    }

    /** The insurance screen of a car, as ChooseCarActivity opens it. */
    private InsuranceActivity insurance(String carId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceActivity.class);
        // These are the same extras ChooseCarActivity puts on the intent, so tests can skip the
        // car list.
        intent.putExtra("auth", "2");
        intent.putExtra("carId", carId);
        return start(InsuranceActivity.class, intent);
    }

    /** tv_city -> CityListActivity (type 3, the company's cid) -> the city tapped (found, or searched by name)
     *  -> its answer back; the cities the list offered. */
    private String city(InsuranceOrderEditActivity edit, String cid, String title, boolean search) {
        click(edit, R.id.tv_city);
        // This consumes the queued request, so a later call sees only newer starts. The type must
        // be 3, and cid is the chosen company's id, or empty before a company is chosen.
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(3, asked.intent.getIntExtra("type", 0));
        assertEquals(cid, asked.intent.getStringExtra("cid"));
        // The city list is started from the very intent the edit screen built, so it reads the
        // same type and cid.
        CityListActivity cities = start(CityListActivity.class, asked.intent);
        ListView list = cities.findViewById(R.id.listview_all_city);
        waitFor(() -> rows(list).contains(title));
        // The full list is captured before any search hides it, and this string is what city
        // returns.
        String offered = rows(list);
        if (search) {
            // Only the title's first two characters are typed. The search must then narrow the
            // list to exactly that one city.
            type(cities, R.id.et_search, title.substring(0, 2));
            ListView found = cities.findViewById(R.id.listview_search_result);
            waitFor(() -> rows(found).equals(title + "\n"));
            found.performItemClick(null, 0, 0);
        }
        // Without a search, the tv_city view inside every row holding the title is clicked, since
        // that inner view carries the listener.
        for (int i = 0; !search && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(title)) {
                row.findViewById(R.id.tv_city).performClick();
            }
        }
        // A pick must finish the city list, or no result would be handed back below.
        assertTrue(cities.isFinishing());
        // The result is delivered by hand with the request's own intent, then idle lets the edit
        // screen apply the new city before its text is read.
        shadowOf(edit).receiveResult(asked.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        idle();
        return offered;
    }

    /** Takes an ID photo with the camera from the picker popup and waits for its upload. */
    private void photo(InsuranceOrderEditActivity edit, int view, int shown) throws IOException {
        click(edit, view);
        // btn_title is the popup's camera choice.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_title).performClick();
        idle();
        ShadowActivity.IntentForResult shot = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // No camera app runs, so a small 8×6 JPEG is written at the EXTRA_OUTPUT path the screen
        // chose. mkdirs covers a folder that does not exist yet.
        File file = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // The data intent is null, so the screen has to read the photo from its own output uri.
        shadowOf(edit).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // The shown view becomes visible only once the upload is done, which marks the photo as
        // taken.
        waitFor(() -> edit.findViewById(shown).getVisibility() == View.VISIBLE);
    }

    @Test
    public void e1ACarIsChosenAndItsPlansAndOrderAreShown() {
        ChooseCarActivity choose = chooseCar();
        // Row 0 of the car list is the first car. Row 1, picked next, is the second car, which has
        // quoted plans and no order.
        assertTrue(rows(choose.findViewById(R.id.lv_car)).contains("川A12345"));
        pick(choose, R.id.lv_car, 1);
        InsuranceActivity plans = open(choose, InsuranceActivity.class);
        // The price appears only once the plans reply is drawn, so waiting for it means all rows
        // are filled.
        rowsShow(plans, R.id.listview, "4938.00");
        String shown = rows(plans.findViewById(R.id.listview));
        // The three rows check three quote states: a quote with its bonus, a lapsed quote and a
        // failed quote.
        assertTrue(shown.contains("华信财产保险") && shown.contains("(送49优贝)"));
        assertTrue(shown.contains("泰和保险") && shown.contains("报价失效"));
        assertTrue(shown.contains("中联财险") && shown.contains("报价失败"));

        // Picking the first car again shows its existing policy instead of the plan list.
        pick(choose, R.id.lv_car, 0);
        InsuranceActivity ordered = open(choose, InsuranceActivity.class);
        waitForText(root(ordered), "保险单号：PN10002");
        shown = texts(root(ordered));
        assertTrue(shown.contains("已失效") && shown.contains("4730.00") && shown.contains("我的保单"));
    }

    @Test
    public void e2AReservationIsQuotedForAnotherPersonInAChosenCity() throws IOException {
        order("P10002").addProperty("postatus", "43"); // given up, as ins_close leaves it: the car is free
        MainActivity main = start(MainActivity.class);
        // Only one car is authenticated here, so the home entry opens InsuranceActivity directly.
        pick(main, R.id.gv_view, 0);
        InsuranceActivity ins = open(main, InsuranceActivity.class);
        waitForText(root(ins), "我的保单");
        click(ins, R.id.tv_ygInsurance);
        InsuranceOrderEditActivity edit = follow(ins, InsuranceOrderEditActivity.class);
        waitForText(root(edit), "川A12345");
        // The city defaults to the one that is shown before any pick.
        assertEquals("成都市", text(edit, R.id.tv_city));
        rowsShow(edit, R.id.lv_insurance, "第三者责任险");
        // The cid is empty because no company has been chosen yet. The list offered more cities
        // than the one picked.
        assertTrue(city(edit, "", "重庆市", false).contains("昆明市"));
        assertEquals("重庆市", text(edit, R.id.tv_city));
        type(edit, R.id.et_name, "王建国");
        type(edit, R.id.et_phone, "13812345678");
        type(edit, R.id.et_idNum, "510104196505121234");
        // Both sides of the ID must be uploaded before btn_sure is accepted.
        photo(edit, R.id.iv_idPic, R.id.ll_id);
        photo(edit, R.id.iv_id_offsetPic, R.id.ll_idOffset);
        click(edit, R.id.iv_agree);
        click(edit, R.id.btn_sure);
        InsuranceCommitOKActivity ok = open(edit, InsuranceCommitOKActivity.class);
        rowsShow(ok, R.id.listview, "第三者责任险【50万】");
        // The commit screen gets the new plan's id under "pid", but the server stores it as "qid",
        // so the lookup goes by qid.
        String qid = ok.getIntent().getStringExtra("pid");
        JsonObject plan = server.state().find("insuranceOrders", "qid", qid);
        // reid is the region id of the city picked above.
        assertEquals("500100", plan.get("reid").getAsString());
        assertEquals("1000", plan.get("plstatus").getAsString());
        assertEquals("王建国", plan.get("name").getAsString());
        // cardRe must name an upload the server actually received.
        assertTrue(server.state().uploads.containsKey(plan.get("cardRe").getAsString()));
    }

    @Test
    public void e3APlanIsConfirmedAndItsPaymentStarts() {
        server.state().find("cars", "id", "CA10002").addProperty("auth", "3");
        InsuranceActivity plans = insurance("CA10002");
        rowsShow(plans, R.id.listview, "4938.00");
        // Row 0 is the quoted plan with the bonus.
        pick(plans, R.id.listview, 0);
        InsuranceOrderDetailActivity detail = follow(plans, InsuranceOrderDetailActivity.class);
        rowsShow(detail, R.id.listview, "车辆损失险【不计免赔】");
        assertEquals("4938.00", text(detail, R.id.tv_money));
        assertEquals("49个", text(detail, R.id.tv_ubNum));
        click(detail, R.id.btn_commit_order);
        InsuranceOrderEnsureActivity ensure = follow(detail, InsuranceOrderEnsureActivity.class);
        waitForText(root(ensure), "支付金额: 4938.00");
        // The recipient name comes prefilled, so only the address has to be typed.
        assertEquals("王小红", text(ensure, R.id.et_rName));
        type(ensure, R.id.et_rAddress, "成都市青羊区人民中路一段8号");
        click(ensure, R.id.tv_commit);
        PayActivity pay = open(ensure, PayActivity.class);
        assertEquals("4938.00", pay.getIntent().getStringExtra("pay"));
        // The pay screen must get the server's oid1 of that plan, and the plan's status must have
        // moved to "40".
        assertEquals(order("P10003").get("oid1").getAsString(), pay.getIntent().getStringExtra("orderId"));
        assertEquals("40", order("P10003").get("status").getAsString());
        waitForText(root(pay), "精优钱包");
    }

    @Test
    public void buyingNeedsAFreeCarAndACompleteFormAndACoveredCity() {
        // The first car already holds the open order PN10002, so both buy buttons only show a
        // toast.
        InsuranceActivity ins = insurance("CA10001");
        waitForText(root(ins), "保险单号：PN10002");
        click(ins, R.id.tv_dgInsurance);
        assertEquals("您有未完成的保单，请先完成", ShadowToast.getTextOfLatestToast());
        click(ins, R.id.tv_ygInsurance);
        assertEquals("您有未完成的保单，请先完成", ShadowToast.getTextOfLatestToast());

        // Once that order is given up ("43"), one button refuses because a finished order exists,
        // while the other opens the form.
        order("P10002").addProperty("postatus", "43");
        ins = insurance("CA10001");
        waitForText(root(ins), "我的保单");
        click(ins, R.id.tv_dgInsurance);
        assertEquals("您有已完成的保单，不能再进行订购操作！", ShadowToast.getTextOfLatestToast());
        click(ins, R.id.tv_ygInsurance);
        InsuranceOrderEditActivity edit = follow(ins, InsuranceOrderEditActivity.class);
        waitForText(root(edit), "川A12345");
        // Each row holds the name, phone and ID typed, then the toast expected. The checks run in
        // field order: an empty name, a 10-digit phone, a 17-character ID, and finally a missing
        // front photo.
        String[][] form = {{"", "", "", "请输入被保人姓名"}, {"王建国", "1381234567", "", "请输入正确的被保人电话"},
                {"王建国", "13812345678", "51010419650512123", "请输入正确的身份证号码"},
                {"王建国", "13812345678", "510104196505121234", "请上传被保人身份证正面照片"}};
        for (String[] f : form) {
            type(edit, R.id.et_name, f[0]);
            type(edit, R.id.et_phone, f[1]);
            type(edit, R.id.et_idNum, f[2]);
            click(edit, R.id.btn_sure);
            assertEquals(f[3], ShadowToast.getTextOfLatestToast());
        }
        click(edit, R.id.rlSelect);
        // The city is picked by search, and no company covers it.
        city(edit, "", "贵阳市", true);
        click(edit, R.id.btn_sure);
        waitFor(() -> "所选城市暂无保险公司承保".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button must be clickable again, so the user can retry.
        assertTrue(edit.findViewById(R.id.btn_sure).isClickable());
        // The order count is checked after the refusal, so any stored order would fail this check.
        assertEquals(5, server.state().list("insuranceOrders").size());
    }

    @Test
    public void clearingTheCitySearchShowsEveryCityAgain() {
        // Type 3 with an empty cid is the city list as the edit screen opens it before a company
        // is chosen.
        CityListActivity cities = start(CityListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CityListActivity.class).putExtra("type", 3).putExtra("cid", ""));
        rowsShow(cities, R.id.listview_all_city, "昆明市");
        type(cities, R.id.et_search, "重庆");
        rowsShow(cities, R.id.listview_search_result, "重庆市");
        // A query that matches no city shows tv_searchNull instead of results.
        type(cities, R.id.et_search, "拉萨");
        waitFor(() -> cities.findViewById(R.id.tv_searchNull).getVisibility() == View.VISIBLE);
        // Clearing the query must restore the full list and hide both the results and the empty
        // notice.
        type(cities, R.id.et_search, "");
        assertEquals(View.VISIBLE, cities.findViewById(R.id.listview_all_city).getVisibility());
        assertEquals(View.GONE, cities.findViewById(R.id.listview_search_result).getVisibility());
        assertEquals(View.GONE, cities.findViewById(R.id.tv_searchNull).getVisibility());
    }

    @Test
    public void theCameraOpensOnceTheStorageGrantComes() {
        // Only the write grant is taken away. The read grant from the setup stays.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceOrderEditActivity.class);
        intent.putExtra("temp", 2);
        intent.putExtra("carId", "CA10002");
        InsuranceOrderEditActivity edit = start(InsuranceOrderEditActivity.class, intent);
        waitForText(root(edit), "川A");
        click(edit, R.id.iv_idPic);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_title).performClick();
        idle();
        // The camera must not start while the grant is missing. Granting it through
        // answerPermission starts exactly one camera request.
        assertEquals(0, startedForResult(edit, MediaStore.ACTION_IMAGE_CAPTURE));
        answerPermission(edit, true);
        assertEquals(1, startedForResult(edit, MediaStore.ACTION_IMAGE_CAPTURE));
    }

    @Test
    public void repricingALapsedOrderOffersOnlyTheCitiesOfTheChosenCompany() {
        InsuranceActivity ins = insurance("CA10001");
        waitForText(root(ins), "保险单号：PN10002");
        // Tapping the order block opens its detail, which for this order shows the lapse reason.
        click(ins, R.id.ll_layout);
        InsurancePreOrderDetailActivity lapsed = follow(ins, InsurancePreOrderDetailActivity.class);
        waitForText(root(lapsed), "失效原因：购买超时");
        // On a lapsed order this button reopens the edit form, filled with the order's earlier
        // values.
        click(lapsed, R.id.jtv_ustNowPay);
        InsuranceOrderEditActivity edit = follow(lapsed, InsuranceOrderEditActivity.class);
        waitForText(root(edit), "中联财险");
        assertEquals("王建国", text(edit, R.id.et_name));
        // The city list is asked for with the order's own company id, IC03.
        city(edit, "IC03", "重庆市", true);
        click(edit, R.id.tv_insCompany);
        ListView companies = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listview);
        assertTrue(rows(companies).contains("华信财产保险"));
        // Row 1 of the company popup is a company that does not cover the chosen city. The screen
        // keeps that company, shows the toast and clears the city.
        companies.performItemClick(null, 1, 1);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("对不起,您所选的保险公司暂不提供"));
        assertEquals("泰和保险", text(edit, R.id.tv_insCompany));
        assertEquals("", text(edit, R.id.tv_city));
        // With IC02 chosen, the list offers only one section letter and one city.
        assertEquals("C\n成都市\n", city(edit, "IC02", "成都市", false));
        click(edit, R.id.btn_sure);
        InsuranceCommitOKActivity ok = open(edit, InsuranceCommitOKActivity.class);
        rowsShow(ok, R.id.listview, "第三者责任险【150万 不计免赔】");
        JsonObject o = order("P10002");
        // The same order P10002 is updated in place, to status "30" with the new company and
        // region, rather than a new order being added.
        assertEquals("30", o.get("status").getAsString());
        assertEquals("IC02", o.get("cid").getAsString());
        assertEquals("510100", o.get("reid").getAsString());
    }

    @Test
    public void detailsOfARefusedPlanADepositToPayAReservedOrderAndAPolicy() {
        server.state().find("cars", "id", "CA10002").addProperty("auth", "3");
        InsuranceActivity plans = insurance("CA10002");
        // Row 2 is the plan whose quote failed, and its detail hides the commit button.
        rowsShow(plans, R.id.listview, "报价失败");
        pick(plans, R.id.listview, 2);
        InsuranceOrderDetailActivity refused = follow(plans, InsuranceOrderDetailActivity.class);
        waitForText(root(refused), "失败原因: 不承保：车身划痕险");
        assertEquals(View.GONE, refused.findViewById(R.id.btn_commit_order).getVisibility());

        // With entrance "2" the confirm screen treats the plan as a reserved order and asks only
        // for the deposit, not the full price.
        order("P10003").addProperty("entrance", "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceOrderEnsureActivity.class);
        intent.putExtra("ipid", "P10003");
        intent.putExtra("carId", "CA10002");
        InsuranceOrderEnsureActivity ensure = start(InsuranceOrderEnsureActivity.class, intent);
        waitForText(root(ensure), "支付金额: 200.00");
        assertTrue(texts(root(ensure)).contains("预订单") && texts(root(ensure)).contains("4938.00"));
        // A 10-digit phone is refused first. The address check only runs once the phone passes.
        type(ensure, R.id.et_rPhone, "1391234567");
        click(ensure, R.id.tv_commit);
        assertEquals("手机格式输入有误", ShadowToast.getTextOfLatestToast());
        type(ensure, R.id.et_rPhone, "13912345678");
        click(ensure, R.id.tv_commit);
        assertEquals("请输入详细的收件地址", ShadowToast.getTextOfLatestToast());
        type(ensure, R.id.et_rAddress, "成都市青羊区人民中路一段8号");
        click(ensure, R.id.tv_commit);
        assertEquals("200.00", open(ensure, PayActivity.class).getIntent().getStringExtra("pay"));

        JsonObject reserved = order("P10002");
        // Setting both status and postatus to "20", with type "4", makes the first car's order a
        // reservation that is still counting down.
        for (String k : new String[]{"status", "postatus"}) {
            reserved.addProperty(k, "20");
        }
        reserved.addProperty("type", "4");
        InsuranceActivity own = insurance("CA10001");
        waitForText(root(own), "预购中");
        click(own, R.id.ll_layout);
        InsurancePreOrderDetailActivity detail = follow(own, InsurancePreOrderDetailActivity.class);
        // The button shows a countdown while the reservation lasts, and tapping it only toasts.
        waitFor(() -> text(detail, R.id.jtv_ustNowPay).startsWith("距可订购\n"));
        click(detail, R.id.jtv_ustNowPay);
        assertEquals("您的保险还在预购期内，不能订购", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.tv_giveUp);
        // Giving up needs the dialog's yes. The screen then closes, and the order's postatus
        // becomes "43".
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor(detail::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("43", order("P10002").get("postatus").getAsString());

        intent = new Intent(RuntimeEnvironment.getApplication(), InsurancePreOrderDetailActivity.class);
        // Status "70" opens the screen as a finished policy for P10001.
        intent.putExtra("status", "70");
        intent.putExtra("pid", "P10001");
        intent.putExtra("temp", 2);
        InsurancePreOrderDetailActivity policy = start(InsurancePreOrderDetailActivity.class, intent);
        waitForText(root(policy), "客服热线：400-800-1001");
        assertTrue(texts(root(policy)).contains("保险单号：PN10001"));
        // tv_right opens a dialog whose pager holds two pages.
        click(policy, R.id.tv_right);
        ViewPager pages = ShadowDialog.getLatestDialog().findViewById(R.id.vp_banner);
        assertEquals(2, pages.getAdapter().getCount());
    }

    /** The reserved plan P10002 (status 20) on its detail screen, as InsuranceActivity opens it. */
    private Intent reserved(String type, String orderFrom) {
        // The order's type and orderFrom are set here as well as the intent, so the detail reply
        // and the extras agree on status "20".
        JsonObject reserved = order("P10002");
        for (String k : new String[]{"status", "postatus"}) {
            reserved.addProperty(k, "20");
        }
        reserved.addProperty("type", type);
        reserved.addProperty("orderFrom", orderFrom);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsurancePreOrderDetailActivity.class);
        intent.putExtra("status", "20");
        intent.putExtra("pid", "P10002");
        intent.putExtra("carId", "CA10001");
        intent.putExtra("temp", 1);
        return intent;
    }

    @Test
    public void confirmingAReservedPlanBeforeItsDetailArrivesDoesNothing() {
        Intent intent = reserved("3", "2026-01-01 00:00:00");
        InsurancePreOrderDetailActivity detail;
        // The start and the first click run inside a block synchronized on the server state. The
        // case needs that click to land before the detail reply, and it must start no screen.
        synchronized (server.state()) {
            detail = start(InsurancePreOrderDetailActivity.class, intent);
            click(detail, R.id.jtv_ustNowPay);
        }
        waitForText(root(detail), "保险单号：PN10002");
        // Once the detail is shown, the same click opens the edit form.
        click(detail, R.id.jtv_ustNowPay);
        follow(detail, InsuranceOrderEditActivity.class);
    }

    @Test
    public void theCountdownStopsAtZeroAndWithItsScreen() {
        // With type "3" no countdown is scheduled, so the main looper has no task left.
        waitForText(root(start(InsurancePreOrderDetailActivity.class, reserved("3", "2026-01-01 00:00:00"))), "保险单号：PN10002");
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // With type "4" the countdown runs. Destroying the screen must leave no scheduled task
        // behind.
        ActivityController<InsurancePreOrderDetailActivity> counting = Robolectric.buildActivity(
                InsurancePreOrderDetailActivity.class, reserved("4", "2027-10-06 00:00:00")).setup();
        waitFor(() -> text(counting.get(), R.id.jtv_ustNowPay).startsWith("距可订购\n"));
        counting.pause().stop().destroy();
        idle();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
