/*
 * The app's main screen switches between three tabs. Each tab's fragment is created on first
 * selection and added under a fixed tag. After that it is only shown or hidden, so fragments keep
 * their state and get hidden-state callbacks. On recreation the fragments are looked up by tag
 * first, so restored ones are reused instead of added twice. showTab keeps the tab highlight and
 * mCurrent in step with the visible fragment.
 */
package com.melbelio.blossom.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;

/**
 * The main screen: Video, Community and Me tabs. Each tab's fragment is added once, then shown or
 * hidden, so the fragments hear onHiddenChanged.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index i here matches mTabs[i], mFragments[i] and the case in newTab, so all four must keep
     * the same order.
     */
    private static final String[] TAGS = {"video", "community", "center"};
    private final Fragment[] mFragments = new Fragment[3];
    private TextView[] mTabs;
    /**
     * The starting value -1 matches no tab, so the first showTab(0) is not skipped as a repeat.
     */
    private int mCurrent = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabs = new TextView[]{findViewById(R.id.main_tab_video), findViewById(R.id.main_tab_community),
                findViewById(R.id.main_tab_center)};
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setOnClickListener(this);
            // After a restart the fragment manager has already restored fragments under these
            // tags. Picking them up here keeps showTab from adding duplicates.
            mFragments[i] = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
        }
        // Tab 0 always opens first, including after recreation, since mCurrent starts at -1 again.
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) {
                // Clicking a tab runs showTab with its index. A repeat click on the current tab
                // returns at once.
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Reselecting the current tab would only rerun the same transaction, so it is skipped.
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            // All other existing fragments are hidden, while tabs never opened stay null and are
            // left alone.
            if (i != index && mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
        }
        // For example, the first tap on tab 1 creates the community fragment and adds it with tag
        // "community". Later taps only show it.
        if (mFragments[index] == null) {
            mFragments[index] = newTab(index);
            transaction.add(R.id.main_container, mFragments[index], TAGS[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        // This commit does not throw if the activity's state has already been saved; the change
        // may then be lost on restore.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < mTabs.length; i++) {
            // Exactly one tab, the chosen one, is marked selected for its look.
            mTabs[i].setSelected(i == index);
        }
        mCurrent = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return VideoFragment.newInstance(TAGS[0]);
            case 1:
                return CommunityFragment.newInstance(TAGS[1]);
            // The default branch covers index 2 and any other value, all of which get the center
            // fragment.
            default:
                return CenterFragment.newInstance(TAGS[2]);
        }
    }
}
