/*
 * Hosts the recently read and the finished book lists as two StatusMoreFragment tabs in a
 * ViewPager. onStart registers with EventBus, which delivers the pending sticky event. The handler
 * stores both lists, builds the tabs and removes the event. onSaveInstanceState writes the lists
 * so onCreate can rebuild the tabs after recreation. On recreation the event is already gone, so
 * the tabs are built only once.
 */
package com.bridenex.hoursreading.common.status;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.adapter.PagerAdapter;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.entity.bean.StatusBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.eventbus.Events;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Two-tab screen whose lists arrive as a sticky Events carrying a StatusBean, and come back
 * from the saved state when the screen is recreated. The tabs are not built until then.
 */
@ContentView(R.layout.activity_status_tab)
public class StatusTabActivity extends BaseActivity {
    @ViewInject(R.id.tabLayout)
    TabLayout tabLayout;
    @ViewInject(R.id.ic_back)
    ImageView ic_back;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    private PagerAdapter tabFragmentPageAdapter;

    /**
     * Start empty and are replaced by the event or the saved state; they must be serializable for
     * the casts in onSaveInstanceState.
     */
    private List<BookListBean> readingList = new ArrayList<>(), readedList = new ArrayList<>();
    private boolean isReading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra means the first tab; false selects the finished tab once the tabs exist.
        isReading = getIntent().getBooleanExtra("isReading", true);
        // A recreated screen takes its lists from the saved state, the sticky event being gone.
        if (savedInstanceState != null) {
            readingList = (List<BookListBean>) savedInstanceState.getSerializable("readingList");
            readedList = (List<BookListBean>) savedInstanceState.getSerializable("readedList");
            setUpTabLayout();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("readingList", (Serializable) readingList);
        outState.putSerializable("readedList", (Serializable) readedList);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen returns to the foreground, and EventBus throws if an
        // already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setUpTabLayout() {
        // A fresh adapter and fragments on each call. An offscreen limit of 3 exceeds the two
        // pages, so both tab fragments stay alive.
        tabFragmentPageAdapter = new PagerAdapter(getSupportFragmentManager());
        tabFragmentPageAdapter.setmFragmentList(createTabFragments());
        tabFragmentPageAdapter.setmFragmentTitleList(createTabTitles());
        viewPager.setAdapter(tabFragmentPageAdapter);
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // Index 1 is the finished list, matching the order in createTabFragments.
        if (!isReading)viewPager.setCurrentItem(1);
    }

    private List<String> createTabTitles() {
        return Arrays.asList("最近阅读", "已读书目");
    }

    private List<Fragment> createTabFragments() {
        return Arrays.asList(StatusMoreFragment.newInstance(readingList, true),
                StatusMoreFragment.newInstance(readedList, false));
    }

    @Event(value = R.id.ic_back)
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
        }
    }

    @Subscribe(sticky = true)
    public void onEventBusCome(Events event) {
        // Events with another payload are ignored and stay sticky.
        if (event.getData() instanceof StatusBean) {
            readingList = ((StatusBean) event.getData()).getReading_book_list();
            readedList = ((StatusBean) event.getData()).getRead_book_list();
            setUpTabLayout();
            // Removing the event after building stops a later registration from building the tabs
            // again.
            EventBus.getDefault().removeStickyEvent(event);
        }

    }


    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onStart.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
