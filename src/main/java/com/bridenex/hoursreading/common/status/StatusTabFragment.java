/*
 * Embeds the same two book lists as a tab view inside another fragment, receiving both lists
 * through its arguments. onCreate reads them. onViewCreated fills the fragment and title fields,
 * then attaches the inner pager adapter, which reads those fields directly. Back pops this
 * fragment.
 */
package com.bridenex.hoursreading.common.status;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_toc)
public class StatusTabFragment extends BaseFragment {
    @ViewInject(R.id.tabLayout)
    TabLayout tabLayout;
    @ViewInject(R.id.ic_back)
    ImageView ic_back;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    @ViewInject(R.id.layout)
    LinearLayout layout;
    /**
     * Read by the inner adapter, so these must be filled before the adapter is attached to the
     * pager.
     */
    private List<Fragment> mFragmentList;
    private TabFragmentPageAdapter tabFragmentPageAdapter;
    private List<String> mTitleList;
    private List<BookListBean> readingList = new ArrayList<>(), readedList = new ArrayList<>();

    public static StatusTabFragment newInstance(List<BookListBean> readingList, List<BookListBean> readedList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("readingList", (Serializable) readingList);
        bundle.putSerializable("readedList", (Serializable) readedList);
        StatusTabFragment fragment = new StatusTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes construction through newInstance; without arguments getArguments() returns null
        // and this line throws.
        readingList = (List<BookListBean>) getArguments().getSerializable("readingList");
        readedList = (List<BookListBean>) getArguments().getSerializable("readedList");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpTabLayout();
    }

    private void setUpTabLayout() {
            // Filled before the adapter is set, because setAdapter makes the pager call getCount
            // and getItem right away.
            mFragmentList = createTabFragments();
            mTitleList = createTabTitles();
        // The child fragment manager keeps the pages owned by this fragment rather than the
        // activity.
        tabFragmentPageAdapter = new TabFragmentPageAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabFragmentPageAdapter);
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    private List<String> createTabTitles() {
        // Title order matches the fragment order in createTabFragments.
        return Arrays.asList("最近阅读", "已读数目");
    }

    private List<Fragment> createTabFragments() {
        return Arrays.asList(StatusMoreFragment.newInstance(readingList, true),
                StatusMoreFragment.newInstance(readedList, false));
    }

    @Event(value = {R.id.ic_back, R.id.shelfImg})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                pop();
                break;
        }
    }
    /**
     * An inner, non-static class, so it reads the outer fragment's lists; getItem returns the
     * prebuilt instances rather than creating new ones.
     */
    public class TabFragmentPageAdapter extends FragmentPagerAdapter {

        TabFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }
}
