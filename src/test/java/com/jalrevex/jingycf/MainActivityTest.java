/*
 * Checks the main screen's tabs as a tourist and after logging in, waiting for asynchronously
 * loaded text and idling the looper after each tab click so that tab's content is drawn.
 */
package com.jalrevex.jingycf;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {
    @Test
    public void startsAsTouristAndEachTabOpens() {
        MainActivity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        // The home tab's list arrives over the network, so its text is awaited.
        waitForText(root, "锦江汽车保养中心");
        main.findViewById(R.id.rb_car).performClick();
        idle();
        assertTrue(texts(root).contains("登录后添加爱车"));
        main.findViewById(R.id.rb_my).performClick();
        idle();
        assertTrue(texts(root).contains("立即登录"));
    }

    @Test
    public void startsLoggedInAndTheMeTabShowsTheAccount() {
        // logIn must run before the screen starts, so the Me tab loads this account.
        logIn("13800138000");
        MainActivity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.rb_my).performClick();
        waitForText(root, "JY10001");
        assertTrue(texts(root).contains("1250.50元"));
        main.findViewById(R.id.rb_car).performClick();
        idle();
        assertTrue(texts(root).contains("添加爱车"));
    }
}
