/*
 * Shows a two-tab page, outline and bookmarks, that swaps between two child fragments in a
 * ViewPager. The outline items, bookmark strings and selected chapter position come in through the
 * arguments Bundle built by newInstance and are read back in onCreate. setUpTabLayout fills the
 * fragment and title lists that the inner adapter reads, then ties the tabs to the pager. The
 * fragment subscribes to EventBus from onCreate or onStart until onStop. The back icon and the
 * back key both clear the layout background, and the icon also posts event code 10010.
 */
package com.bridenex.hoursreading.mupdf.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.artifex.mupdf.viewer.OutlineActivity;
import com.google.android.material.tabs.TabLayout;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseFaceActivity;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.entity.eventbus.Events;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 目录Fragment
 */
@ContentView(R.layout.fragment_toc)
public class PdfTabFragment extends BaseFragment {

    @ViewInject(R.id.ic_back)
    ImageView ic_back;
    @ViewInject(R.id.layout)
    LinearLayout layout;
    @ViewInject(R.id.tabLayout)
    TabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    private TabFragmentPageAdapter tabFragmentPageAdapter;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    private ArrayList<OutlineActivity.Item> list_outLine = new ArrayList<>();
    private ArrayList<String> marks = new ArrayList<>();
    private int position = 0;

    /**
     * Keys used here must match the ones read in onCreate, and both lists travel as Serializable
     * ArrayLists.
     */
    public static PdfTabFragment newInstance(ArrayList<OutlineActivity.Item> list, int position, ArrayList<String> marks) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PUBLICATION", list);
        bundle.putSerializable("marks", marks);
        bundle.putInt("selected_chapter_position", position);
        PdfTabFragment fragment = new PdfTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs creation through newInstance: without arguments, getArguments() is null and these
        // reads throw.
        list_outLine = (ArrayList<OutlineActivity.Item>) getArguments().getSerializable("PUBLICATION");
        marks = (ArrayList<String>) getArguments().getSerializable("marks");
        position = getArguments().getInt("selected_chapter_position");
        // EventBus rejects registering the same subscriber twice, so onStart checks isRegistered
        // before registering again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered again when the screen comes back, as onStop unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof BaseFaceActivity)
            ((BaseFaceActivity) getActivity()).showSystemUI(true);
        setUpTabLayout();
    }

    private void setUpTabLayout() {
        mFragmentList = createTabFragments();
        mTitleList = createTabTitles();
        // Child fragment manager is used because the pages live inside this fragment rather than
        // directly in the activity.
        tabFragmentPageAdapter = new TabFragmentPageAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabFragmentPageAdapter);
        // Tabs take their labels from getPageTitle, so mTitleList must stay in the same order as
        // mFragmentList.
        tabLayout.setupWithViewPager(viewPager);
    }

    private List<String> createTabTitles() {
        // Index 0 is the outline and index 1 the bookmarks, matching createTabFragments.
        return Arrays.asList("目录", "书签");
    }

    private List<Fragment> createTabFragments() {

        return Arrays.asList(
                OutLineFragment.newInstance(list_outLine, position),
                PdfMarkFragment.newInstance(marks)

        );
    }

    /**
     * Reads mFragmentList and mTitleList from the outer fragment, so it works only after
     * setUpTabLayout has assigned them.
     */
    public class TabFragmentPageAdapter extends FragmentPagerAdapter {

        TabFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance for that index; the pager asks only when its manager
            // holds no fragment for the position.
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

    @Event({R.id.ic_back,R.id.layout})
    private void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.ic_back:
                layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                // EventBus delivers 10010 to every registered subscriber, this fragment included,
                // so onEventBusCome also clears the background.
                EventBus.getDefault().post( new Events(10010));
                pop();
                break;
            // Clicks on the layout land here and do nothing.
            default:

                break;
        }

    }

    @Override
    public boolean onBackPressedSupport() {
        // Clears the background before the base class handles the back press.
        layout.setBackgroundColor(getResources().getColor(R.color.transparent));
        return super.onBackPressedSupport();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Events event){
        // Only code 10010 is acted on; any other code passes through unchanged.
        switch (event.getCode()){
            case 10010:
                layout.setBackgroundColor(getResources().getColor(R.color.transparent));

                break;
        }
    }

}
