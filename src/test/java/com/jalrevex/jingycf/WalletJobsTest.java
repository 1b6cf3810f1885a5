/*
 * Robolectric tests cover the wallet, recharge and withdrawal, the bill and point lists, and
 * paying service and insurance orders from the wallet, Alipay or WeChat, all against the stub
 * server held in server. The tests read and change that server's state directly: user() and
 * balance() read the logged-in account, and newBills returns only bills appended after countBills
 * recorded the seeded count. Most tests start from wallet() or recharge(), which log in, open the
 * Me tab and wait for the seeded balance of 1250.50, so every expected balance is worked from that
 * figure. The static paid flags of the Alipay and WeChat SDK classes are cleared after each test.
 */
package com.jalrevex.jingycf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrevex.jingycf.activity.AboutUsActivity;
import com.jalrevex.jingycf.activity.AccountDetailActivity;
import com.jalrevex.jingycf.activity.AgreementActivity;
import com.jalrevex.jingycf.activity.InfoDetailActivity;
import com.jalrevex.jingycf.activity.InsuranceOrderEnsureActivity;
import com.jalrevex.jingycf.activity.LoginActivity;
import com.jalrevex.jingycf.activity.PayActivity;
import com.jalrevex.jingycf.activity.ServiceOrderDetailActivity;
import com.jalrevex.jingycf.activity.WalletActivity;
import com.jalrevex.jingycf.activity.WalletPullActivity;
import com.jalrevex.jingycf.activity.WalletPushActivity;
import com.jalrevex.jingycf.activity.YouBeiActivity;
import com.jalrevex.jingycf.dialog.EditDialog;
import com.jalrevex.jingycf.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

public class WalletJobsTest extends AppTestBase {
    private static final String PHONE = "13800138000";
    /**
     * Size of the server's bills list before the test; bills made during the test are appended
     * after this index.
     */
    private int seededBills;

    @Before
    public void countBills() {
        seededBills = server.state().list("bills").size();
    }

    @After
    public void unpay() {
        // These paid flags are static, so a test that sets one would leave the next test's
        // payments answered as paid; clearing them keeps unpaid the default the other tests
        // expect.
        PayTask.paidForTests = false;
        WXAPIFactory.paidForTests = false;
    }




    private JsonObject user() {
        // Returns the server's own record: tests change the balance through it, as in the refused
        // withdrawal and the insurance order, and the server then works with the new value.
        return server.state().userByPhone(PHONE);
    }

    private double balance() {
        return user().get("amount").getAsDouble();
    }

    /** The account's money bills of this otype added during the test. */
    private List<JsonObject> newBills(String otype) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray bills = server.state().list("bills");
        // Starting at seededBills skips the seed data; a test that expects one new bill of a type
        // takes element 0.
        for (int i = seededBills; i < bills.size(); i++) {
            JsonObject b = bills.get(i).getAsJsonObject();
            // otype is compared as a string, so callers pass codes such as "18" rather than
            // numbers.
            if (otype.equals(State.str(b, "otype"))) {
                out.add(b);
            }
        }
        return out;
    }

    private MainActivity meTab() {
        logIn(PHONE);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_my);
        // The seeded account number appears once the profile has loaded, so later clicks hit a
        // filled Me tab.
        waitForText(root(main), "JY10001");
        return main;
    }

    private WalletActivity wallet() {
        MainActivity main = meTab();
        click(main, R.id.ll_wallet);
        WalletActivity wallet = follow(main, WalletActivity.class);
        // 1250.50 is the seeded balance; every expected balance in these tests is worked from it.
        waitForText(root(wallet), "1250.50");
        return wallet;
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registering a package with the shadow PackageManager makes the app see that payment app
        // as installed; the Alipay and WeChat tests call this before paying.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Recharge of this amount from the wallet, on the pay screen with its methods shown. */
    private PayActivity recharge(String amount) {
        WalletActivity wallet = wallet();
        click(wallet, R.id.btn_push);
        WalletPushActivity push = follow(wallet, WalletPushActivity.class);
        type(push, R.id.et_money, amount);
        // The push screen's confirm button shares the id R.id.btn_push with the wallet's recharge
        // button; waiting for a method name makes sure the method list has loaded.
        click(push, R.id.btn_push);
        PayActivity pay = follow(push, PayActivity.class);
        waitForText(root(pay), "微信支付");
        return pay;
    }

    private static void chooseMethod(PayActivity pay, int position) {
        AdapterView<?> list = pay.findViewById(R.id.lv_payMethod);
        // In these tests position 1 takes the route that ends in WXPayEntryActivity; getChildAt
        // matches the position only while the list is at its top.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Types the pay password into the dialog the pay button opened and confirms it. */
    private void payPassword(String pwd) {
        EditDialog dialog = null;
        // Walks every dialog shown so far and keeps the last EditDialog, so a dialog opened by a
        // later pay click wins over older ones still in the list.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            dialog = d instanceof EditDialog ? (EditDialog) d : dialog;
        }
        // Sets the dialog's own field and presses its confirm button directly, with no idle, so
        // toasts raised at once can be asserted right after.
        dialog.inputEt.setText(pwd);
        dialog.yes.performClick();
    }

    @Test
    public void walletShowsTheBalanceAndLinksOn() {
        WalletActivity wallet = wallet();
        assertEquals("1250.50", ((TextView) wallet.findViewById(R.id.tv_money)).getText().toString());
        click(wallet, R.id.tv_right);
        AccountDetailActivity bills = follow(wallet, AccountDetailActivity.class);
        waitForText(root(bills), "锦江汽车保养中心");
        String shown = texts(root(bills));
        // The wallet's detail list holds only wallet entries, with totals of 200.00 out and 600.00
        // in; the shop entry asserted absent is one this list leaves out.
        assertTrue(shown.contains("钱包明细") && shown.contains("提现到支付宝") && shown.contains("支出 ¥200.00 收入 ¥600.00"));
        assertFalse(shown.contains("天府洗车美容店"));
        click(wallet, R.id.btn_pull);
        Intent pull = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WalletPullActivity.class.getName(), pull.getComponent().getClassName());
        // The withdrawal screen gets the shown balance, 1250.5, as a double extra named money; the
        // 1300 check in rechargeAndWithdrawalAmountsAreChecked is refused against it.
        assertEquals(1250.5, pull.getDoubleExtra("money", 0), 0.001);
    }

    @Test
    public void rechargeHandsTheAmountToThePayScreen() {
        PayActivity pay = recharge("150");
        String shown = texts(root(pay));
        // A recharge cannot be paid from the wallet itself, so the wallet method is absent and the
        // order-amount row is hidden; the amount travels as the string extra amount.
        assertTrue(shown.contains("支付宝") && !shown.contains("精优钱包"));
        assertEquals(View.GONE, pay.findViewById(R.id.ll_pay_money).getVisibility());
        assertEquals("150", pay.getIntent().getStringExtra("amount"));
    }

    @Test
    public void withdrawalTakesTheMoneyOffTheBalance() {
        WalletActivity wallet = wallet();
        click(wallet, R.id.btn_pull);
        WalletPullActivity pull = follow(wallet, WalletPullActivity.class);
        click(pull, R.id.but_getPassCode);
        // The code is read from the server's sms map, keyed by phone, once the code request has
        // reached the server.
        waitFor(() -> server.state().sms.get(PHONE) != null);
        type(pull, R.id.et_money, "12.5");
        type(pull, R.id.et_name, "王小明");
        type(pull, R.id.et_aliAccount, "wang@example.com");
        type(pull, R.id.et_passCode, server.state().sms.get(PHONE).code);
        click(pull, R.id.btn_pullMoney);
        waitFor(pull::isFinishing);
        // 1250.50 − 12.50 = 1238.00.
        assertEquals(1238.0, balance(), 0.001);
        JsonObject bill = newBills("18").get(0);
        assertEquals(12.5, bill.get("amount").getAsDouble(), 0.001);
        // The new bill carries the withdrawn 12.5 and a status still marked as in progress.
        assertEquals("处理中", bill.get("status").getAsString());
        assertEquals("2", follow(pull, AboutUsActivity.class).getIntent().getStringExtra("tag"));
    }

    @Test
    public void aTouristIsSentToLogIn() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_my);
        // Each entry sends a tourist to LoginActivity; follow takes that started intent, so the
        // next round checks a fresh one.
        for (int id : new int[]{R.id.ll_wallet, R.id.ll_ub, R.id.tv_billing}) {
            click(main, id);
            follow(main, LoginActivity.class);
        }
    }

    @Test
    public void rechargeAndWithdrawalAmountsAreChecked() {
        WalletActivity wallet = wallet();
        click(wallet, R.id.btn_push);
        WalletPushActivity push = follow(wallet, WalletPushActivity.class);
        // The push screen refuses empty input, 99.9 (not a whole number above 100) and a lone dot
        // with toasts, and no activity is started.
        click(push, R.id.btn_push);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(push, R.id.et_money, "99.9");
        click(push, R.id.btn_push);
        assertEquals("请输入大于100的正整数", ShadowToast.getTextOfLatestToast());
        type(push, R.id.et_money, ".");
        click(push, R.id.btn_push);
        assertEquals("请输入大于100的正整数", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(push).getNextStartedActivity());
        click(wallet, R.id.btn_pull);
        WalletPullActivity pull = follow(wallet, WalletPullActivity.class);
        // The withdrawal screen checks the amount first, then the code, then the balance it was
        // given as money.
        click(pull, R.id.btn_pullMoney);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(pull, R.id.et_money, "1300");
        type(pull, R.id.et_name, "王小明");
        type(pull, R.id.et_aliAccount, "wang@example.com");
        // A two-digit code is refused with a toast before any code has been requested.
        type(pull, R.id.et_passCode, "12");
        click(pull, R.id.btn_pullMoney);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        click(pull, R.id.but_getPassCode);
        waitFor(() -> server.state().sms.get(PHONE) != null);
        type(pull, R.id.et_passCode, server.state().sms.get(PHONE).code);
        click(pull, R.id.btn_pullMoney);
        // 1300 is above the 1250.50 passed in, and the refusal toasts right away.
        assertEquals("钱包余额不足", ShadowToast.getTextOfLatestToast());
        type(pull, R.id.et_money, ".");
        click(pull, R.id.btn_pullMoney);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // The balance went down elsewhere after the wallet showed it: the server refuses.
        user().addProperty("amount", 1000.0);
        type(pull, R.id.et_money, "1200");
        // Clearing toasts first lets waitFor see the server's refusal rather than the identical
        // toast from the 1300 attempt.
        ShadowToast.reset();
        click(pull, R.id.btn_pullMoney);
        waitFor(() -> "钱包余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button is clickable again, the balance is untouched and no
        // withdrawal bill was added.
        assertTrue(pull.findViewById(R.id.btn_pullMoney).isClickable());
        assertEquals(1000.0, balance(), 0.001);
        assertTrue(newBills("18").isEmpty());
    }

    @Test
    public void billsAreGroupedByMonthAndOpenTheirDetail() {
        MainActivity main = meTab();
        click(main, R.id.tv_billing);
        AccountDetailActivity bills = follow(main, AccountDetailActivity.class);
        // Waits for the newest month header; bills are grouped by month, each header with its own
        // out and in totals.
        waitForText(root(bills), "2026年12月");
        String shown = texts(root(bills));
        assertTrue(shown.contains("账单明细") && shown.contains("支出 ¥149.50 收入 ¥0.00"));
        assertTrue(shown.contains("2026年11月") && shown.contains("支出 ¥3480.00 收入 ¥600.00"));
        assertTrue(shown.contains("-49.50") && shown.contains("锦江汽车保养中心"));
        AdapterView<?> list = bills.findViewById(R.id.expandablelist);
        // Flat position 2 is the 49.50 service-order bill whose detail is checked next.
        list.performItemClick(list.getChildAt(2), 2, 2);
        InfoDetailActivity detail = follow(bills, InfoDetailActivity.class);
        waitForText(root(detail), "服务订单");
        shown = texts(root(detail));
        assertTrue(shown.contains("-49.50") && shown.contains("精优钱包") && shown.contains("交易成功"));
        assertTrue(shown.contains("交易时间") && shown.contains("2026-12-03 15:30"));
    }

    @Test
    public void pointsShowTheCountTheirListAndAgreement() {
        MainActivity main = meTab();
        click(main, R.id.ll_ub);
        YouBeiActivity points = follow(main, YouBeiActivity.class);
        // 320 is the seeded point count.
        waitForText(root(points), "320");
        click(points, R.id.tv_right);
        AccountDetailActivity list = follow(points, AccountDetailActivity.class);
        waitForText(root(list), "服务订单抵扣");
        String shown = texts(root(list));
        // Point totals are plain counts with no currency sign or decimals, unlike the wallet
        // bills.
        assertTrue(shown.contains("优贝明细") && shown.contains("支出 30 收入 0") && shown.contains("-30"));
        assertTrue(shown.contains("支出 0 收入 250"));
        click(points, R.id.ll_ybAgree);
        assertTrue(texts(root(follow(points, AgreementActivity.class))).contains("优贝协议"));
    }

    @Test
    public void aServiceOrderIsPaidFromTheWallet() {
        logIn(PHONE);
        // The detail screen is started directly with an order id, skipping the order list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceOrderDetailActivity.class);
        intent.putExtra("oid", "SO10005");
        intent.putExtra("cpic", "/shop/c10005.jpg");
        ServiceOrderDetailActivity detail = start(ServiceOrderDetailActivity.class, intent);
        waitForText(root(detail), "高新区汽车维修中心");
        PayActivity pay = payServiceOrder(detail);
        assertTrue(texts(root(pay)).contains("280.00"));
        // The pay button opens the password dialog that payPassword fills.
        click(pay, R.id.btn_push);
        payPassword("123456");
        // Success shows a dialog offering a review; waitFor polls the latest dialog's text.
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("去评价"));
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("password dialog still open", d instanceof EditDialog && d.isShowing());
        }
        // 1250.50 − 280.00 = 970.50.
        assertEquals(970.5, balance(), 0.001);
        // The service order's status is read as an int, while the insurance order's below is read
        // as a string.
        assertEquals(50, server.state().find("serviceOrders", "oid", "SO10005").get("status").getAsInt());
        assertEquals(280.0, newBills("11").get(0).get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void aConfirmedInsuranceOrderIsPaidFromTheWallet() {
        logIn(PHONE);
        // Raising the balance to 6000 covers the 4938.00 premium, which the seeded 1250.50 would
        // not.
        user().addProperty("amount", 6000.0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceOrderEnsureActivity.class);
        intent.putExtra("ipid", "P10003");
        intent.putExtra("carId", "CA10002");
        InsuranceOrderEnsureActivity ensure = start(InsuranceOrderEnsureActivity.class, intent);
        waitForText(root(ensure), "支付金额: 4938.00");
        type(ensure, R.id.et_rName, "王小明");
        type(ensure, R.id.et_rPhone, PHONE);
        type(ensure, R.id.et_rAddress, "成都市武侯区天府大道北段100号");
        click(ensure, R.id.tv_commit);
        // The pay screen is started only after the commit's request returns, so the test waits
        // until an intent is queued before following it.
        waitFor(() -> shadowOf(ensure).peekNextStartedActivity() != null);
        PayActivity pay = follow(ensure, PayActivity.class);
        waitForText(root(pay), "精优钱包");
        assertTrue(texts(root(pay)).contains("4938.00"));
        click(pay, R.id.btn_push);
        payPassword("123456");
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isFinishing());
        // 6000.00 − 4938.00 = 1062.00.
        assertEquals(1062.0, balance(), 0.001);
        assertEquals("50", server.state().find("insuranceOrders", "pid", "P10003").get("status").getAsString());
        assertEquals(4938.0, newBills("20").get(0).get("amount").getAsDouble(), 0.001);
        // 369 is 49 more than the seeded 320 points shown on the points screen.
        assertEquals(369, user().get("quantity").getAsInt());
    }

    /** The service order's pay screen, as the order's detail opens it, with its methods shown. */
    private PayActivity payServiceOrder(ServiceOrderDetailActivity detail) {
        // The detail screen's R.id.btn starts PayActivity; waiting for the wallet method means the
        // method list is ready to pay.
        click(detail, R.id.btn);
        PayActivity pay = follow(detail, PayActivity.class);
        waitForText(root(pay), "精优钱包");
        return pay;
    }

    @Test
    public void wrongPayPasswordsAreCountedAndLockTheWallet() {
        logIn(PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceOrderDetailActivity.class);
        intent.putExtra("oid", "SO10005");
        ServiceOrderDetailActivity detail = start(ServiceOrderDetailActivity.class, intent);
        waitForText(root(detail), "高新区汽车维修中心");
        PayActivity pay = payServiceOrder(detail);
        click(pay, R.id.btn_push);
        // An empty password is refused at once, with no waitFor, and it does not use up a try: the
        // first wrong password still leaves 2.
        payPassword("");
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
        payPassword("654321");
        // Each wrong password lowers the remaining tries shown, 2 then 1, and the third brings the
        // lock message.
        waitFor(() -> "支付密码错误，还可输入2次".equals(ShadowToast.getTextOfLatestToast()));
        payPassword("654321");
        waitFor(() -> "支付密码错误，还可输入1次".equals(ShadowToast.getTextOfLatestToast()));
        payPassword("654321");
        waitFor(() -> "密码错误超过3次，请找回密码或24H后重试".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        // After the lock the same pay screen refuses with the lock toast as soon as the pay button
        // is clicked.
        click(pay, R.id.btn_push);
        assertEquals("密码错误超过3次，请找回密码或24H后重试", ShadowToast.getTextOfLatestToast());
        // A new pay screen asks again, but the server keeps the wallet locked even for the right password.
        click(payServiceOrder(detail), R.id.btn_push);
        // Clearing toasts makes the wait below see the server's answer to the correct password,
        // not the earlier lock toast.
        ShadowToast.reset();
        payPassword("123456");
        waitFor(() -> "密码错误超过3次，请找回密码或24H后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing moved: the balance is still 1250.50 and the order still has status 40.
        assertEquals(1250.5, balance(), 0.001);
        assertEquals(40, server.state().find("serviceOrders", "oid", "SO10005").get("status").getAsInt());
    }

    @Test
    public void unpaidAnswersOfAlipayAndWeChatChangeNothing() {
        install("com.eg.android.AlipayGphone");
        PayActivity pay = recharge("150");
        // Paying without choosing a method goes through Alipay here, whose answer is unpaid
        // because PayTask.paidForTests is false.
        click(pay, R.id.btn_push);
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isFinishing());
        install("com.tencent.mm");
        PayActivity wx = recharge("200");
        // Method 1 goes through WeChat; its answer screen, WXPayEntryActivity, toasts that the
        // order is unpaid and finishes.
        chooseMethod(wx, 1);
        click(wx, R.id.btn_push);
        waitFor(() -> shadowOf(wx).peekNextStartedActivity() != null);
        WXPayEntryActivity answer = follow(wx, WXPayEntryActivity.class);
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(answer.isFinishing());
        assertEquals(1250.5, balance(), 0.001);
        // Neither unpaid answer changed the balance or added a bill of the checked type.
        assertTrue(newBills("19").isEmpty());
    }

    @Test
    public void aRechargePaidThroughWeChatArrivesInTheWallet() {
        install("com.tencent.mm");
        // The WeChat paid flag is set before paying, unlike
        // unpaidAnswersOfAlipayAndWeChatChangeNothing, which leaves it false.
        WXAPIFactory.paidForTests = true;
        PayActivity pay = recharge("150");
        chooseMethod(pay, 1);
        click(pay, R.id.btn_push);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // WeChat's back end tells the server the order is paid.
        for (JsonElement e : server.state().list("payOrders")) {
            e.getAsJsonObject().addProperty("paid", true);
        }
        follow(pay, WXPayEntryActivity.class);
        waitFor(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // 1250.50 + 150.00 = 1400.50.
        assertEquals(1400.5, balance(), 0.001);
        assertEquals(150.0, newBills("19").get(0).get("amount").getAsDouble(), 0.001);
    }
}
