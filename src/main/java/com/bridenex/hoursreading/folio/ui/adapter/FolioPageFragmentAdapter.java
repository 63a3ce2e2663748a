/*
 * Feeds the chapter pager one page fragment per spine entry, creating each one on its first
 * request and caching it by position.
 */
package com.bridenex.hoursreading.folio.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bridenex.hoursreading.folio.model.TOCLinkWrapper;
import com.folioreader.ui.fragment.FolioPageFragment;

import java.util.ArrayList;

/**
 * 每章一页。getItem 对同一位置总是返回同一个 FolioPageFragment，越界（-1 或章节数）返回 null
 */
public class FolioPageFragmentAdapter extends FragmentPagerAdapter {
    private final ArrayList<TOCLinkWrapper> spineReferences;
    private final String bookTitle;
    private final String bookId;
    private final FolioPageFragment[] fragments;

    public FolioPageFragmentAdapter(FragmentManager fragmentManager, ArrayList<TOCLinkWrapper> spineReferences,
                                    String bookTitle, String bookId) {
        // Only the visible page is resumed; the other pages stop at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.spineReferences = spineReferences;
        this.bookTitle = bookTitle;
        this.bookId = bookId;
        // Sized once from the list, so the list's size must stay fixed while this adapter is in
        // use.
        this.fragments = new FolioPageFragment[spineReferences.size()];
    }

    @Override
    public Fragment getItem(int position) {
        if (position < 0 || position >= spineReferences.size()) {
            return null;
        }
        // The cache keeps each page's fragment and its state for the adapter's lifetime; for
        // example, position 3 always returns the fragment built for spine entry 3.
        if (fragments[position] == null) {
            fragments[position] = FolioPageFragment.newInstance(position, bookTitle,
                    spineReferences.get(position).getTocLink(), bookId);
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return spineReferences.size();
    }
}
