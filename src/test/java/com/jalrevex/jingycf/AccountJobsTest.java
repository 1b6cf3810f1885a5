/*
 * Runs account flows end to end under Robolectric on a 360 by 640 dp screen: logging in,
 * registering, resetting and changing passwords, changing the phone number, setting the pay
 * password, editing the profile, logging out and the invitation page, followed by rule and error
 * paths. Each test drives activities through helpers from AppTestBase and checks results in the UI
 * (toasts and texts) and in server.state(). SMS codes are read back from that state by sendCode
 * instead of being assumed. Birth dates are picked by dragging the date dialog's wheels with
 * synthetic touch events.
 */
package com.jalrevex.jingycf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrevex.jingycf.activity.AboutUsActivity;
import com.jalrevex.jingycf.activity.AgreementActivity;
import com.jalrevex.jingycf.activity.CheckPhoneActivity;
import com.jalrevex.jingycf.activity.InvitationCodeActivity;
import com.jalrevex.jingycf.activity.LoginActivity;
import com.jalrevex.jingycf.activity.ModifyPswdActivity;
import com.jalrevex.jingycf.activity.ReplacePhoneActivity;
import com.jalrevex.jingycf.activity.ResignActivity;
import com.jalrevex.jingycf.activity.SetActivity;
import com.jalrevex.jingycf.activity.SetPsdActivity;
import com.jalrevex.jingycf.activity.UserInfoActivity;
import com.jalrevex.jingycf.utils.Constants;
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.widget.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** On a phone-size screen, where a finger reaches only what is shown. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest extends AppTestBase {

    // ---- jobs ----

    @Test
    public void b1LogInFromTheMeTab() {
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.rb_my);
        tap(main, R.id.tv_userName);
        LoginActivity login = follow(main, LoginActivity.class);
        // logInWith returns the MainActivity that the login screen starts once it finishes; the me
        // tab is then selected again on that new activity.
        MainActivity back = logInWith(login, "13800138000", "abc12345");
        back.findViewById(R.id.rb_my).performClick();
        // Waits for the account number to appear before reading the other texts on the page.
        waitForText(back.getWindow().getDecorView(), "JY10001");
        assertTrue(texts(back.getWindow().getDecorView()).contains("VIP会员"));
        assertFalse(Constants.isTourist());
    }

    @Test
    public void b2RegisterWithAnInvitationCode() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_resign);
        ResignActivity resign = follow(login, ResignActivity.class);
        click(resign, R.id.tv_xieyi);
        // Opens the agreement from the registration screen and checks its title while the
        // registration screen stays underneath.
        assertEquals("精优协议", text(follow(resign, AgreementActivity.class), R.id.tv_title));
        type(resign, R.id.et_phone, "13600136000");
        type(resign, R.id.et_reqCode, "JY8K2Q");
        // sendCode returns the code held in server state for this phone, so the test never needs a
        // fixed code.
        String code = sendCode(resign, R.id.but_getCheckCode, "13600136000");
        type(resign, R.id.et_checkCode, code);
        click(resign, R.id.btn_next);
        // Waits until the registration screen finishes before following to the screen it started.
        waitFor(resign::isFinishing);
        ModifyPswdActivity pswd = follow(resign, ModifyPswdActivity.class);
        type(pswd, R.id.et_pswd, "new12345");
        type(pswd, R.id.et_pswd_more, "new12345");
        click(pswd, R.id.btn_finish);
        waitFor(pswd::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = server.state().userByPhone("13600136000");
        assertEquals("new12345", user.get("pwd").getAsString());
        assertEquals("JY8K2Q", user.get("invitedBy").getAsString());
        // 13800138000 owns the invitation code JY8K2Q (see b8InvitationCode), so this registration
        // shows up in that account's quantity.
        assertEquals(370, server.state().userByPhone("13800138000").get("quantity").getAsInt());
    }

    @Test
    public void b3ForgottenPasswordIsReset() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.tv_forget_pwd);
        CheckPhoneActivity check = follow(login, CheckPhoneActivity.class);
        type(check, R.id.et_phone, "13800138000");
        type(check, R.id.et_checkCode, sendCode(check, R.id.but_getCheckCode, "13800138000"));
        click(check, R.id.btn_next);
        waitFor(check::isFinishing);
        ModifyPswdActivity pswd = follow(check, ModifyPswdActivity.class);
        type(pswd, R.id.et_pswd, "fresh999");
        type(pswd, R.id.et_pswd_more, "fresh999");
        click(pswd, R.id.btn_finish);
        waitFor(pswd::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // Logs in with the old password first, which must now be refused, then with the new one.
        type(login, R.id.et_userName, "13800138000");
        type(login, R.id.et_userPassword, "abc12345");
        click(login, R.id.btn_login);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logInWith(login, "13800138000", "fresh999");
    }

    @Test
    public void b4ChangeThePhoneNumber() {
        logIn("13800138000");
        SetActivity set = setScreen();
        click(set, R.id.tv_bindPhone);
        ReplacePhoneActivity replace = follow(set, ReplacePhoneActivity.class);
        type(replace, R.id.et_passCode, sendCode(replace, R.id.but_getPassCode, "13800138000"));
        click(replace, R.id.btn_next);
        waitFor(replace::isFinishing);
        CheckPhoneActivity check = follow(replace, CheckPhoneActivity.class);
        type(check, R.id.et_phone, "13600136000");
        type(check, R.id.et_checkCode, sendCode(check, R.id.but_getCheckCode, "13600136000"));
        click(check, R.id.btn_next);
        // Waits for a LoginActivity start intent from this screen instead of waiting for it to
        // finish.
        LoginActivity login = waitForStart(check, LoginActivity.class);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        // The account number moves with the account to the new phone.
        assertEquals("JY10001", server.state().userByPhone("13600136000").get("unum").getAsString());
        logInWith(login, "13600136000", "abc12345");
    }

    @Test
    public void b5SetThePayPassword() {
        logIn("13800138000");
        SetActivity set = setScreen();
        click(set, R.id.tv_payPwd);
        ReplacePhoneActivity replace = follow(set, ReplacePhoneActivity.class);
        type(replace, R.id.et_passCode, sendCode(replace, R.id.but_getPassCode, "13800138000"));
        click(replace, R.id.btn_next);
        waitFor(replace::isFinishing);
        SetPsdActivity psd = follow(replace, SetPsdActivity.class);
        type(psd, R.id.psw_input, "654321");
        // Advances the main looper 300 ms so the first entry is taken and the prompt changes to
        // ask for it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("请再次输入密码", text(psd, R.id.tv_input_psd));
        type(psd, R.id.psw_input, "654321");
        waitFor(psd::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", server.state().userByPhone("13800138000").get("payPwd").getAsString());
    }

    @Test
    public void b6EditTheProfile() {
        logIn("13800138000");
        MainActivity main = meTab();
        waitForText(main.getWindow().getDecorView(), "JY10001");
        click(main, R.id.tv_userInfo);
        UserInfoActivity info = follow(main, UserInfoActivity.class);
        assertEquals("男", text(info, R.id.tv_sex));

        click(info, R.id.tv_sex);
        // Option 2 selects 女, which the server stores as sex "2" (checked at the end).
        popupClick(R.id.btn_2);
        waitFor(() -> "女".equals(text(info, R.id.tv_sex)));

        click(info, R.id.tv_birthDate);
        List<WheelView> wheels = new ArrayList<>();
        Dialog picker = ShadowDialog.getLatestDialog();
        // collect walks the view tree depth-first in child order, so the wheels come back as year,
        // month, day.
        collect(picker.getWindow().getDecorView(), WheelView.class, wheels);
        drag(wheels.get(0), -30);
        // The month is set before the day, so the day wheel already has February's length when
        // index 8 (9日) is chosen.
        drag(wheels.get(1), 1 - wheels.get(1).getCurrentItem());
        drag(wheels.get(2), 8 - wheels.get(2).getCurrentItem());
        clickText(picker.getWindow().getDecorView(), "确定");
        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 30);
        // Expects the zero-padded form, although the dialog reports unpadded numbers.
        waitFor(() -> (year + "-02-09").equals(text(info, R.id.tv_birthDate)));

        click(info, R.id.iv_userImg);
        popupClick(R.id.btn_1);
        // Answers the image pick with a content uri, then answers the crop that follows with no
        // data.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> !"".equals(server.state().userByPhone("13800138000").get("photo").getAsString()));
        JsonObject user = server.state().userByPhone("13800138000");
        assertNotNull(server.state().uploads.get(user.get("photo").getAsString()));
        assertEquals("2", user.get("sex").getAsString());
        assertEquals(year + "-02-09", user.get("birthday").getAsString());
        View avatar = meTab().findViewById(R.id.iv_userImage);
        // The avatar's load address is the media host followed by the uploaded photo path.
        waitFor(() -> ("http://static.media-host.example" + user.get("photo").getAsString()).equals(glideModel(avatar)));
    }

    @Test
    public void b7LogOutAndAboutPage() {
        String token = logIn("13800138000");
        SetActivity set = setScreen();
        click(set, R.id.tv_aboutUs);
        AboutUsActivity about = follow(set, AboutUsActivity.class);
        assertEquals("V 1.0", text(about, R.id.tv_version));
        click(set, R.id.btn_SignOut);
        waitFor(set::isFinishing);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        // Logging out removes the token on the server side and switches the app back to tourist.
        assertFalse(server.state().tokens.containsKey(token));
        assertTrue(Constants.isTourist());
        MainActivity main = meTab();
        assertTrue(texts(main.getWindow().getDecorView()).contains("立即登录"));
    }

    @Test
    public void b9ChangeTheLoginPasswordFromSettings() {
        logIn("13800138000");
        SetActivity set = setScreen();
        tap(set, R.id.tv_loginPwd);
        ModifyPswdActivity pswd = follow(set, ModifyPswdActivity.class);
        tap(pswd, R.id.et_old_pswd);
        type(pswd, R.id.et_old_pswd, "abc12345");
        tap(pswd, R.id.et_new_pwd);
        type(pswd, R.id.et_new_pwd, "abc12345");
        tap(pswd, R.id.btn_finish);
        // The same-password rule is asserted right away, without waiting.
        assertEquals("旧密码与新密码不能相同", ShadowToast.getTextOfLatestToast());
        type(pswd, R.id.et_new_pwd, "next7777");
        tap(pswd, R.id.btn_finish);
        logInWith(waitForStart(pswd, LoginActivity.class), "13800138000", "next7777");
    }

    @Test
    public void b8InvitationCode() {
        // Marks a second account as invited by JY8K2Q, so the invitee count shown below includes
        // it.
        server.state().userByPhone("13700137000").addProperty("invitedBy", "JY8K2Q");
        logIn("13800138000");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.iv_image);
        InvitationCodeActivity inv = follow(main, InvitationCodeActivity.class);
        waitForText(inv.getWindow().getDecorView(), "我的邀请码：JY8K2Q");
        assertEquals("2", text(inv, R.id.tv_peopleNum));
        assertEquals("100", text(inv, R.id.tv_ubNum));
        assertTrue(text(inv, R.id.tv_text).startsWith("1. 好友注册时填写您的邀请码"));
    }

    // ---- rules and error paths ----

    @Test
    public void loginRulesAndAStaleTokenDropToTourist() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_login);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // Ten digits fail the phone format check before any request is sent.
        type(login, R.id.et_userName, "1380013800");
        type(login, R.id.et_userPassword, "abc12345");
        click(login, R.id.btn_login);
        assertEquals("手机格式输入有误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_userName, "13500135000");
        click(login, R.id.btn_login);
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        logIn("13800138000");
        // Clearing the server's tokens leaves the app's saved token stale; opening the me tab must
        // then drop to tourist and empty the saved token.
        server.state().tokens.clear();
        MainActivity main = meTab();
        waitFor(Constants::isTourist);
        assertEquals("", SPUtils.get(RuntimeEnvironment.getApplication(), "token", ""));
        click(main, R.id.tv_userName);
        follow(main, LoginActivity.class);
        MainActivity again = meTab();
        assertTrue(texts(again.getWindow().getDecorView()).contains("立即登录"));
    }

    @Test
    public void smsCodesMustBeTheLastUnusedOne() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        // Keeps the start intent so a second CheckPhoneActivity can be opened later with the same
        // extras.
        Intent checkIntent = shadowOf(login).peekNextStartedActivity();
        CheckPhoneActivity check = follow(login, CheckPhoneActivity.class);
        type(check, R.id.et_phone, "13800138000");
        String old = sendCode(check, R.id.but_getCheckCode, "13800138000");
        // Advances past the 120-second resend countdown, so the button offers to resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("重新获取", text(check, R.id.but_getCheckCode));
        String fresh = sendCode(check, R.id.but_getCheckCode, "13800138000");
        // After a new code is sent, the earlier one is refused.
        type(check, R.id.et_checkCode, old);
        click(check, R.id.btn_next);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(check, R.id.et_checkCode, fresh);
        click(check, R.id.btn_next);
        waitFor(check::isFinishing);
        ModifyPswdActivity pswd = follow(check, ModifyPswdActivity.class);
        type(pswd, R.id.et_pswd, "fresh999");
        type(pswd, R.id.et_pswd_more, "fresh998");
        click(pswd, R.id.btn_finish);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(pswd, R.id.et_pswd_more, "fresh999");
        click(pswd, R.id.btn_finish);
        waitFor(pswd::isFinishing);

        // A fresh screen with the already consumed code is refused, and the password set above is
        // kept.
        CheckPhoneActivity reuse = start(CheckPhoneActivity.class, checkIntent);
        type(reuse, R.id.et_phone, "13800138000");
        type(reuse, R.id.et_checkCode, fresh);
        click(reuse, R.id.btn_next);
        waitFor(() -> "验证码已使用，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("fresh999", server.state().userByPhone("13800138000").get("pwd").getAsString());
    }

    @Test
    public void registerRefusesATakenPhoneAndAnUnknownInvitationCode() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_resign);
        ResignActivity resign = follow(login, ResignActivity.class);
        type(resign, R.id.et_phone, "13900139000");
        type(resign, R.id.et_checkCode, sendCode(resign, R.id.but_getCheckCode, "13900139000"));
        click(resign, R.id.btn_next);
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        type(resign, R.id.et_phone, "13600136000");
        type(resign, R.id.et_reqCode, "NOPE12");
        type(resign, R.id.et_checkCode, sendCode(resign, R.id.but_getCheckCode, "13600136000"));
        click(resign, R.id.btn_next);
        waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(resign.isFinishing());
        // Neither refused attempt adds a user.
        assertEquals(3, server.state().list("users").size());
    }

    @Test
    public void payPasswordProfileAndPhoneRules() {
        logIn("13800138000");
        SetActivity set = setScreen();
        click(set, R.id.tv_payPwd);
        ReplacePhoneActivity replace = follow(set, ReplacePhoneActivity.class);
        String code = sendCode(replace, R.id.but_getPassCode, "13800138000");
        // Picks a wrong code that is certain to differ from the real one.
        type(replace, R.id.et_passCode, code.equals("000000") ? "000001" : "000000");
        click(replace, R.id.btn_next);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(replace, R.id.et_passCode, code);
        click(replace, R.id.btn_next);
        waitFor(replace::isFinishing);
        SetPsdActivity psd = follow(replace, SetPsdActivity.class);
        type(psd, R.id.psw_input, "111111");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // A mismatched second entry resets to the first prompt and leaves the stored pay password
        // at 123456.
        type(psd, R.id.psw_input, "222222");
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入密码", text(psd, R.id.tv_input_psd));
        assertEquals("123456", server.state().userByPhone("13800138000").get("payPwd").getAsString());

        // Opened directly with temp 2, where the screen is expected to refuse a phone that is
        // already registered.
        Intent toNewPhone = new Intent(RuntimeEnvironment.getApplication(), CheckPhoneActivity.class).putExtra("temp", 2);
        CheckPhoneActivity check = start(CheckPhoneActivity.class, toNewPhone);
        type(check, R.id.et_phone, "13900139000");
        type(check, R.id.et_checkCode, sendCode(check, R.id.but_getCheckCode, "13900139000"));
        click(check, R.id.btn_next);
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        java.util.Calendar today = java.util.Calendar.getInstance();
        // Skipped on the last day of the year, the only day on which the last day of the current
        // year is not in the future.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) != today.getActualMaximum(java.util.Calendar.DAY_OF_YEAR)) {
            MainActivity main = meTab();
            waitForText(main.getWindow().getDecorView(), "JY10001");
            click(main, R.id.tv_userInfo);
            UserInfoActivity info = follow(main, UserInfoActivity.class);
            click(info, R.id.tv_birthDate);
            List<WheelView> wheels = new ArrayList<>();
            Dialog picker = ShadowDialog.getLatestDialog();
            collect(picker.getWindow().getDecorView(), WheelView.class, wheels);
            // Picks December (index 11), then day 31 (index 30); with the year left at index 100,
            // this is the last day of the current year.
            drag(wheels.get(1), 11 - wheels.get(1).getCurrentItem());
            drag(wheels.get(2), 30 - wheels.get(2).getCurrentItem());
            clickText(picker.getWindow().getDecorView(), "确定");
            assertEquals("出生日期不能大于当前日期", ShadowToast.getTextOfLatestToast());
            // The refused date leaves the previous birthday in place.
            assertEquals("1990-03-07", text(info, R.id.tv_birthDate));
        }
    }

    @Test
    public void aCodeSentOnAnEarlierVisitPassesTheServersCheck() {
        logIn("13800138000");
        SetActivity set = setScreen();
        click(set, R.id.tv_payPwd);
        ReplacePhoneActivity first = follow(set, ReplacePhoneActivity.class);
        String code = sendCode(first, R.id.but_getPassCode, "13800138000");
        click(first, R.id.tv_return);
        click(set, R.id.tv_payPwd);
        ReplacePhoneActivity replace = follow(set, ReplacePhoneActivity.class);
        type(replace, R.id.et_passCode, code);
        click(replace, R.id.btn_next);
        waitFor(replace::isFinishing);
        // A code sent during an earlier visit to the screen still passes on a later visit.
        follow(replace, SetPsdActivity.class);
    }

    @Test
    public void aRefusedCodeLetsANewOneBeAskedFor() {
        Intent forgotten = new Intent(RuntimeEnvironment.getApplication(), CheckPhoneActivity.class).putExtra("temp", 1);
        CheckPhoneActivity check = start(CheckPhoneActivity.class, forgotten);
        type(check, R.id.et_phone, "13800138000");
        String code = sendCode(check, R.id.but_getCheckCode, "13800138000");
        type(check, R.id.et_checkCode, code.equals("000000") ? "000001" : "000000");
        click(check, R.id.btn_next);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused code, the button is reset so a new code can be asked for.
        assertEquals("重新获取", text(check, R.id.but_getCheckCode));
        assertTrue(check.findViewById(R.id.but_getCheckCode).isClickable());
    }

    @Test
    public void aTouristTappingTheProfileIsSentToLogIn() {
        MainActivity main = meTab();
        click(main, R.id.tv_userInfo);
        follow(main, LoginActivity.class);
    }

    @Test
    public void aTouristIsRefusedTheInvitationPage() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.iv_image);
        follow(main, InvitationCodeActivity.class);
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers ----

    private MainActivity meTab() {
        // Starts a new MainActivity on each call and selects the me tab.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_my);
        return main;
    }

    private SetActivity setScreen() {
        MainActivity main = meTab();
        // Waits for the logged-in account number before opening settings.
        waitForText(main.getWindow().getDecorView(), "JY10001");
        click(main, R.id.tv_set);
        return follow(main, SetActivity.class);
    }

    private MainActivity logInWith(LoginActivity login, String phone, String pwd) {
        // Taps each field before typing and taps the button, as a finger would.
        tap(login, R.id.et_userName);
        type(login, R.id.et_userName, phone);
        tap(login, R.id.et_userPassword);
        type(login, R.id.et_userPassword, pwd);
        tap(login, R.id.btn_login);
        waitFor(login::isFinishing);
        return follow(login, MainActivity.class);
    }

    /** Taps the get-code button and waits for the server's answer; returns the code the server sent. */
    private String sendCode(Activity a, int button, String phone) {
        // Removes any earlier code for this phone, so the wait below sees only the new send.
        server.state().sms.remove(phone);
        click(a, button);
        waitFor(() -> server.state().sms.containsKey(phone));
        // Also waits for any dialog shown during the request to close before the next step.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return server.state().sms.get(phone).code;
    }

    private <T extends Activity> T waitForStart(Activity from, Class<T> type) {
        waitFor(() -> {
            // Peeks without consuming the intent, so follow can still take it.
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName());
        });
        return follow(from, type);
    }

    /** Drags the wheel by this many rows (positive: to later items), slowly, then lets go. */
    private void drag(WheelView wheel, int rows) {
        // A row is height / 5 because the wheel shows five rows; the drag is split into 10 moves.
        // Example: with rows 2 and height 400, step is -16, so the finger moves up 160 px (two
        // rows), toward later items.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, step = -rows * wheel.getHeight() / 5f / 10;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        // The pause before lifting leaves no recent movement, so the release is not taken as a
        // fling and the wheel settles by justify.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 10 * step, 0));
        idle();
    }

    /** The address Glide was asked to load into the view, or null. */
    private static String glideModel(View view) {
        try {
            // Reads the private model field of the request object stored as the view's tag, by
            // reflection; any failure, including a missing tag or field, gives null.
            Object request = view.getTag();
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return String.valueOf(model.get(request));
        } catch (Exception e) {
            return null;
        }
    }




    private void popupClick(int id) {
        // Clicks the view with this id in the most recently shown popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        idle();
    }

    private void clickText(View root, String text) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        // Clicks the first TextView in depth-first order whose text matches exactly, and fails if
        // none does.
        for (TextView v : views) {
            if (text.equals(v.getText().toString())) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Visits the view before its children in child order, so the matches come back in layout
     * order.
     */
    private static <V> void collect(View v, Class<V> type, List<V> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
}
