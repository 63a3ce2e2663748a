/*
 * Hosts a four-tab pager showing the book's table of contents, bookmarks, notes and highlights. It
 * is built from the toc links, the selected chapter href and the book passed to newInstance.
 * onCreate reads those arguments and subscribes to EventBus, and onViewCreated creates the tab
 * fragments and titles in matching order. TabFragmentPageAdapter then feeds them to the ViewPager,
 * which the TabLayout follows. Both the back icon and the system back press post event code 10010,
 * and this fragment also listens for that code to clear its layout background.
 */
package com.bridenex.hoursreading.folio.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseFaceActivity;
import com.bridenex.hoursreading.base.BaseFragment;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;
import com.bridenex.hoursreading.entity.eventbus.Events;
import com.bridenex.hoursreading.folio.model.TOCLinkWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_toc)
public class FolioTOCFragment extends BaseFragment {

    @ViewInject(R.id.tabLayout)
    TabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    @ViewInject(R.id.ic_back)
    ImageView ic_back;
    @ViewInject(R.id.layout)
    LinearLayout layout;
    /**
     * Indexed in parallel with mTitleList: pager position i shows fragment i under title i. Both
     * lists are set in setUpTabLayout before the adapter is created.
     */
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    private TabFragmentPageAdapter tabFragmentPageAdapter;
    private ArrayList<TOCLinkWrapper> list_toc = new ArrayList<>();
    private BookListBean book;
    private String selectedHref;
    public static FolioTOCFragment newInstance(ArrayList<TOCLinkWrapper> toc_links,String selectedHref, BookListBean bookListBean) {
        Bundle args = new Bundle();
        args.putSerializable("PUBLICATION", toc_links);
        args.putSerializable("book",bookListBean);
        // createTabFragments reads this key from the arguments again rather than using
        // selectedHref.
        args.putString("selected_chapter_position",selectedHref);
        FolioTOCFragment fragment = new FolioTOCFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment is expected to be
        // created through newInstance.
        list_toc = (ArrayList<TOCLinkWrapper>) getArguments().getSerializable("PUBLICATION");
        book = (BookListBean) getArguments().getSerializable("book");
        selectedHref = getArguments().getString("selected_chapter_position");
        // Events are received from here until onStop, and again from each onStart.
        EventBus.getDefault().register(this);

        // The system UI is only shown when the host is a BaseFaceActivity; any other host is left
        // unchanged.
        if (getActivity() instanceof BaseFaceActivity) {
            ((BaseFaceActivity) (getActivity())).showSystemUI(true);
        }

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
        // While the fragment is stopped, code 10010 events do not reach onEventBusCome.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpTabLayout();
    }

    private void setUpTabLayout() {
        mFragmentList = createTabFragments();
        mTitleList = createTabTitles();

        // The child fragment manager makes the four tab fragments children of this fragment.
        tabFragmentPageAdapter = new TabFragmentPageAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabFragmentPageAdapter);
        // With four tabs, a limit of 3 keeps every other tab alive beside the current one, so no
        // tab is torn down while swiping.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    private List<String> createTabTitles() {
        // The order must match createTabFragments: contents, bookmarks, notes, highlights.
        return Arrays.asList("目录", "书签", "笔记","高亮");
    }

    private List<Fragment> createTabFragments() {
        // Both FolioNoteFragment tabs pass isVisible true so they set empty-state text. The notes
        // tab passes isHighLight false and the highlights tab passes true, while the bookmark tab
        // gets isVisible false.
        return Arrays.asList(TableOfContentFragment.newInstance(list_toc,getArguments().getString("selected_chapter_position"),""),
                FolioMarkFragment.newInstance(list_toc,false,book),FolioNoteFragment.newInstance(list_toc,true,book,false),
                FolioNoteFragment.newInstance(list_toc,true,book,true));
    }

    @Event({R.id.ic_back,R.id.tabLayout})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                // The background is cleared directly here, since the event handler may not run by
                // the time pop() removes this fragment.
                layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                EventBus.getDefault().post(new Events<>(10010));

                pop();
                break;
            case R.id.tabLayout:
                // A click on the tab strip itself is accepted but does nothing.
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Events event) {
        // Any code other than 10010 is ignored.
        if (event.getCode() == 10010) {
            layout.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // The event is posted before the default back handling runs, so subscribers get it before
        // this fragment is popped.
        EventBus.getDefault().post(new Events<>(10010));
        return super.onBackPressedSupport();
    }


    /**
     * A non-static inner class, so it reads the outer mFragmentList and mTitleList directly.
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
            // Always 4, the size of the list from createTabFragments.
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }
}
