/*
 * Keeps two parallel lists, fragments and titles, matched by index; the page count comes from the
 * fragment list alone. Every mutator calls notifyDataSetChanged, so the pager and any attached
 * tabs re-read the count and the titles.
 */
package com.bridenex.hoursreading.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pages with their tab titles. A title changed with setPageTitle shows at once in a
 * TabLayout set up with the pager.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mFragmentTitleList = new ArrayList<>();

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Fragment and title are added together, so lists built only this way stay the same length.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
        notifyDataSetChanged();
    }

    /**
     * position must be an existing index of the title list, or List.set throws.
     */
    public void setPageTitle(int position, String title) {
        mFragmentTitleList.set(position, title);
        notifyDataSetChanged();
    }

    public void setmFragmentList(List<Fragment> mFragmentList) {
        this.mFragmentList = mFragmentList;
        notifyDataSetChanged();
    }

    /**
     * Replacing either list on its own can leave the two lengths unequal; getPageTitle tolerates a
     * shorter title list.
     */
    public void setmFragmentTitleList(List<String> mFragmentTitleList) {
        this.mFragmentTitleList = mFragmentTitleList;
        notifyDataSetChanged();
    }

    @NonNull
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
        // Example: three fragments and two titles give titles for pages 0 and 1 and null for page
        // 2.
        return position < mFragmentTitleList.size() ? mFragmentTitleList.get(position) : null;
    }
}
