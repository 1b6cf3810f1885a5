/*
 * Runs under Robolectric so Android views and the application context work in a plain JVM test.
 * One test builds a city list from Gson-parsed JSON and checks which row each section letter
 * starts at. The other lays out a side letter bar, feeds it touches and checks which letters reach
 * its listener and when a repeat is held back.
 */
package com.jalrevex.jingycf.adapter;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.jalrevex.jingycf.bean.CityBean;
import com.jalrevex.jingycf.widget.pinyin.SideLetterBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** How the city list finds a letter's section, and which letter the side bar reports for a touch. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {
    @Test
    public void cityListFindsTheFirstRowOfALetter() {
        // Two letter groups, B with two cities and C with one, so the three rows asserted below
        // match the three cities, and C's first row comes after B's rows 0 and 1.
        CityBean bean = new Gson().fromJson("{\"data\":[{\"letter\":\"B\",\"reinfo\":[{\"region_id\":\"1\",\"title\":\"北京市\"},"
                + "{\"region_id\":\"2\",\"title\":\"保定市\"}]},{\"letter\":\"C\",\"reinfo\":[{\"region_id\":\"3\",\"title\":\"成都市\"}]}]}",
                CityBean.class);
        CityListAdapter adapter = new CityListAdapter(RuntimeEnvironment.getApplication(), bean.getData());
        assertEquals(3, adapter.getCount());
        assertEquals(0, adapter.getPositionForSection('B'));
        assertEquals(2, adapter.getPositionForSection('C'));
        // A letter with no group in the data gives -1.
        assertEquals(-1, adapter.getPositionForSection('A'));
    }

    @Test
    public void sideLetterBarReportsTheTouchedLetterOnce() {
        SideLetterBar bar = new SideLetterBar(RuntimeEnvironment.getApplication());
        bar.layout(0, 0, 30, 260);
        final List<String> letters = new ArrayList<>();
        bar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                letters.add(letter);
            }
        });
        // Heights 5 and 8 both give A, which is reported once; 25 gives C and 259 gives Z; 400
        // lies below the 260-pixel bar and adds nothing. After ACTION_UP, touching 5 again reports
        // A once more.
        touch(bar, MotionEvent.ACTION_DOWN, 5);
        touch(bar, MotionEvent.ACTION_MOVE, 8);
        touch(bar, MotionEvent.ACTION_MOVE, 25);
        touch(bar, MotionEvent.ACTION_MOVE, 259);
        touch(bar, MotionEvent.ACTION_MOVE, 400);
        touch(bar, MotionEvent.ACTION_UP, 400);
        touch(bar, MotionEvent.ACTION_DOWN, 5);
        assertEquals("[A, C, Z, A]", letters.toString());
    }

    private static void touch(SideLetterBar bar, int action, float y) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }
}
