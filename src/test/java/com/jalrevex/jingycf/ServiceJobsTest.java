/*
 * Robolectric tests walk the customer-service screens: the problem types and common problems on
 * the service page, each type's own problem list, keyword search, the answer page, the phone and
 * chat buttons with their runtime permissions, and the redirect to login for a user who is not
 * logged in. Every test except the empty-search one enters through openService. That helper opens
 * the Me tab, taps the service button and waits until a type name has loaded, so later text checks
 * see filled lists. Tests that need a logged-in user call logIn before openService; the rest run
 * as a tourist.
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
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.jalrevex.jingycf.activity.LoginActivity;
import com.jalrevex.jingycf.activity.OnlineHanlderProActivity;
import com.jalrevex.jingycf.activity.OnlineServiceActivity;
import com.jalrevex.jingycf.activity.OnlineTypeActivity;
import com.jalrevex.jingycf.activity.SearchProblemActivity;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ServiceJobsTest extends AppTestBase {
    /**
     * Permission names, compared with the first entry of the last permission request the shadow
     * activity recorded.
     */
    private static final String CALL = Manifest.permission.CALL_PHONE;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;


    /** Me tab -> service button, waiting for the problem types. */
    private OnlineServiceActivity openService() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_my);
        click(main, R.id.iv_kefu);
        OnlineServiceActivity service = follow(main, OnlineServiceActivity.class);
        // Waiting for one type name before returning keeps callers from asserting on lists the
        // service page has not filled yet.
        waitForText(root(service), "账户问题");
        return service;
    }


    private static void clickRow(Activity a, int listId, int position) {
        AdapterView<?> list = a.findViewById(listId);
        // getChildAt takes a child index, which matches the adapter position only while the list
        // is scrolled to its top; the position is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void servicePageShowsTypesAndCommonProblems() {
        String shown = texts(root(openService()));
        assertTrue(shown.contains("保险问题") && shown.contains("订单问题"));
        assertTrue(shown.contains("如何购买车险？") && shown.contains("如何取消服务订单？") && shown.contains("忘记密码怎么办？"));
        // The question asserted absent here shows up once the type at grid position 2 is opened,
        // so the service page shows a subset of the problems.
        assertFalse(shown.contains("优贝有什么用？"));
    }

    @Test
    public void aProblemTypeListsItsProblems() {
        OnlineServiceActivity service = openService();
        // Grid position 2 is the type whose list holds the account questions checked below; its
        // list has no insurance question.
        clickRow(service, R.id.gv_problemType, 2);
        OnlineTypeActivity type = follow(service, OnlineTypeActivity.class);
        waitForText(root(type), "优贝有什么用？");
        String shown = texts(root(type));
        assertTrue(shown.contains("账户问题") && shown.contains("忘记密码怎么办？") && shown.contains("如何修改绑定手机号？"));
        assertFalse(shown.contains("如何购买车险？"));
        // Row 1 of the type's list is the question whose answer text is checked on the answer
        // screen.
        clickRow(type, R.id.lv_listview, 1);
        OnlineHanlderProActivity answer = follow(type, OnlineHanlderProActivity.class);
        assertTrue(texts(root(answer)).contains("优贝可在支付服务订单时抵扣现金"));
    }

    @Test
    public void phoneCallAsksForThePermissionThenCalls() {
        OnlineServiceActivity service = openService();
        // The call button asks for CALL_PHONE first, and the dial intent read below is started
        // only after the grant.
        click(service, R.id.ll_call);
        assertEquals(CALL, shadowOf(service).getLastRequestedPermission().requestedPermissions[0]);
        answerPermission(service, true);
        Intent call = shadowOf(service).getNextStartedActivity();
        // ACTION_CALL places the call directly, without the dialer's confirmation step that
        // ACTION_DIAL would show.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void chatOpensForALoggedInUser() {
        // Logging in first matters: without it the chat button starts the login screen, as
        // aTouristIsSentToLogInInsteadOfTheChat shows.
        logIn("13800138000");
        OnlineServiceActivity service = openService();
        click(service, R.id.ll_onlineService);
        // The chat asks for the storage permission, not the phone one, and opens the chat screen
        // only after the grant.
        assertEquals(STORAGE, shadowOf(service).getLastRequestedPermission().requestedPermissions[0]);
        answerPermission(service, true);
        MQConversationActivity chat = follow(service, MQConversationActivity.class);
        assertTrue(texts(root(chat)).contains("客服会话"));
    }

    @Test
    public void aProblemOpensItsAnswer() {
        OnlineServiceActivity service = openService();
        // Row 1 of the common problems is the cancel-order question; its answer screen shows both
        // the title and the solution text.
        clickRow(service, R.id.lv_commonProblems, 1);
        OnlineHanlderProActivity answer = follow(service, OnlineHanlderProActivity.class);
        String shown = texts(root(answer));
        assertTrue(shown.contains("问题解决方案") && shown.contains("如何取消服务订单？"));
        assertTrue(shown.contains("门店接单前可在订单详情中取消"));
    }

    @Test
    public void searchFindsProblemsByKeywordAndOpensAHit() {
        OnlineServiceActivity service = openService();
        click(service, R.id.tv_search);
        SearchProblemActivity search = follow(service, SearchProblemActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("订单");
        // Typing alone starts the search, with no search button, and the result arrives later,
        // hence the wait for a hit.
        waitForText(root(search), "如何取消服务订单？");
        String shown = texts(root(search));
        // Hits come from several types, and some of their titles lack the keyword, so matching
        // reaches past the titles; the password question is filtered out.
        assertTrue(shown.contains("订单完成后如何评价？") && shown.contains("如何购买车险？") && shown.contains("优贝有什么用？"));
        assertFalse(shown.contains("忘记密码怎么办？"));
        // Row 2 of the hits is the rating question, whose title the answer screen shows.
        clickRow(search, R.id.lv_autoSearch, 2);
        OnlineHanlderProActivity answer = follow(search, OnlineHanlderProActivity.class);
        assertTrue(texts(root(answer)).contains("订单完成后如何评价？"));
    }

    @Test
    public void aSearchWithoutHitsSaysSoAndAnEmptyOneShowsNothing() {
        // Started directly rather than through the service page, since only the search screen's
        // own views are checked.
        SearchProblemActivity search = start(SearchProblemActivity.class);
        EditText words = search.findViewById(R.id.et_search);
        words.setText("火星");
        // A keyword with no hits shows the empty-result text and hides the list; waitFor covers
        // the search finishing later.
        waitFor(() -> search.findViewById(R.id.tv_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.lv_autoSearch).getVisibility());
        // Input made only of spaces counts as no query: after idle runs the pending work, both the
        // empty-result text and the list are hidden.
        words.setText("  ");
        idle();
        assertEquals(View.GONE, search.findViewById(R.id.tv_null).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.lv_autoSearch).getVisibility());
    }

    @Test
    public void aTouristIsSentToLogInInsteadOfTheChat() {
        OnlineServiceActivity service = openService();
        click(service, R.id.ll_onlineService);
        assertEquals(LoginActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        // No permission was requested, so for a tourist the login check comes before the storage
        // request.
        assertNull(shadowOf(service).getLastRequestedPermission());
        clickRow(service, R.id.lv_commonProblems, 0);
        OnlineHanlderProActivity answer = follow(service, OnlineHanlderProActivity.class);
        // The answer screen's chat row does the same login check.
        click(answer, R.id.rl_layout);
        assertEquals(LoginActivity.class.getName(), shadowOf(answer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionsStartNothing() {
        logIn("13800138000");
        OnlineServiceActivity service = openService();
        click(service, R.id.ll_call);
        // A refused permission only raises a toast; the second refusal, for the chat's storage
        // request, raises its own toast.
        answerPermission(service, false);
        assertEquals("需要打电话权限", ShadowToast.getTextOfLatestToast());
        click(service, R.id.ll_onlineService);
        answerPermission(service, false);
        assertEquals("没有存储卡权限", ShadowToast.getTextOfLatestToast());
        // Drains every started intent: the permission requests themselves are recorded as started
        // intents with this action, so any other action would mean a refusal still started
        // something.
        for (Intent next; (next = shadowOf(service).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next.getAction());
        }
        // Once the system reports that a rationale should be shown for CALL_PHONE, the call button
        // toasts and opens this app's details screen in the system settings.
        shadowOf(service.getPackageManager()).setShouldShowRequestPermissionRationale(CALL, true);
        click(service, R.id.ll_call);
        assertEquals("请授权！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(service).getNextStartedActivity().getAction());
    }
}
