package com.jalrevex.jingycf;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevex.jingycf.utils.Constants;
import com.jalrevex.jingycf.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the back-end stand-in on a free loopback port for each test and points the app's requests
 * at it; the screens are driven through Robolectric, idling the main looper until answers arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        // As in a new process, the app-wide place starts unset.
        App.setLatitude(0);
        App.setLongitude(0);
        App.setAddress(null);
        App.setCity(null);
        App.setProvince(null);
        System.setProperty("nohttp.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        // ButterKnife's click guard is re-armed by a posted message: let it run before the next test.
        idle();
        System.clearProperty("nohttp.server");
        server.stop();
    }

    /** Logs the seeded user with this phone in, as LoginActivity leaves it. */
    protected String logIn(String phone) {
        String token = server.state().newToken(server.state().userByPhone(phone));
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", token);
        Constants.setToken(token);
        Constants.setIsTourist(false);
        return token;
    }

    /** Answers the last permission request, the system granting it first when granted. */
    protected static void answerPermission(Activity a, boolean granted) {
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /** How many activities with this action the activity started for a result since last asked. */
    protected static int startedForResult(Activity a, String action) {
        int started = 0;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            started += action.equals(next.intent.getAction()) ? 1 : 0;
        }
        return started;
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts, as its own activity, what this activity started last; fails if it started nothing. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return start(type, next);
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Clicks and idles: the bound click listeners ignore clicks until a posted re-enable has run. */
    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the view with a finger's touch at the middle of what the screen shows of it; fails if it shows nothing. */
    protected void tap(Activity activity, int id) {
        Rect shown = new Rect();
        assertTrue("not on the screen", activity.findViewById(id).getGlobalVisibleRect(shown));
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            root(activity).dispatchTouchEvent(MotionEvent.obtain(t, t, action, shown.exactCenterX(), shown.exactCenterY(), 0));
        }
        idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void pick(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, while the server's answers arrive. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until some shown TextView under the view holds the text. */
    protected void waitForText(View root, String text) {
        waitFor(() -> texts(root).contains(text));
    }

    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t.length() > 0) {
                sb.append(t).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
