/*
 * Checking a RadioButton calls onCheckedChanged, which maps the button id to a tab index and calls
 * showTab. showTab finds each tab's fragment in the FragmentManager by the tag "main_tab_" plus
 * its index, so the manager itself holds the tab state and this class keeps none of it.
 */
package com.jalrevex.jingycf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.fragment.CarLifeFragment;
import com.jalrevex.jingycf.fragment.LoveCarFragment;
import com.jalrevex.jingycf.fragment.MyFragment;

/**
 * Launcher with three tabs: home, cars and me. A tab's fragment is added the first time it is
 * chosen and then only shown or hidden; each fragment reloads its data whenever this screen resumes.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Tag prefix plus index 0-2 names each tab's fragment, so showTab can find one already added
     * and never adds a tab twice.
     */
    private static final String TAG_TAB = "main_tab_";
    private RadioGroup rgMainTab;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        rgMainTab = (RadioGroup) findViewById(R.id.rg_main_tab);
        rgMainTab.setOnCheckedChangeListener(this);
        // Called after the listener is set so that the listener shows the home tab at start; with
        // the order reversed no fragment would be shown.
        rgMainTab.check(R.id.rb_home);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than these three buttons are ignored.
        if (checkedId == R.id.rb_home) {
            showTab(0);
        } else if (checkedId == R.id.rb_car) {
            showTab(1);
        } else if (checkedId == R.id.rb_my) {
            showTab(2);
        }
    }

    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Example for index 1: tab 0 is hidden if it exists, tab 1 is added or shown, and tab 2 is
        // hidden if it exists; tabs never added stay absent.
        for (int i = 0; i < 3; i++) {
            Fragment fragment = fm.findFragmentByTag(TAG_TAB + i);
            if (i == index) {
                if (fragment == null) {
                    ft.add(R.id.fl_main_content, newTab(i), TAG_TAB + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        ft.commit();
        // Runs the commit at once, so a quick second switch finds the just-added fragment by its
        // tag and does not add another.
        fm.executePendingTransactions();
    }

    /**
     * The index order must match onCheckedChanged; any index other than 0 or 1 gives MyFragment.
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return CarLifeFragment.newInstance();
            case 1:
                return LoveCarFragment.newInstance();
            default:
                return MyFragment.newInstance();
        }
    }
}
