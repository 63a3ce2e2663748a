/*
 * Scrolls a RecyclerView so a given position ends at the top, in one or two passes.
 * initScrollListener must be called first to attach the list and its idle listener. moveToPosition
 * then picks a strategy from where the target sits relative to the visible children, and destroy
 * detaches the listener.
 */
package com.bridenex.hoursreading.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 把 RecyclerView 平滑滚动到指定条目，并让该条目停在顶部
 */
public class RecyclerViewUtil {
    private RecyclerView mRecyclerView;
    //目标条目还不可见时，滚动停下后再移动一次
    private boolean mShouldScroll;
    private int mToPosition;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                mShouldScroll = false;
                moveToPosition(mToPosition);
            }
        }
    };

    public void initScrollListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    public void moveToPosition(int position) {
        // For a list showing items 5..12: target 3 scrolls straight there, 8 scrolls by the top of
        // child 3, and 20 scrolls until the item is visible and then moves again once the list is
        // idle.
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // The target's top offset from the list top; scrolling by it brings the item to the
            // top unless the end of the list stops it.
            int top = mRecyclerView.getChildAt(position - firstItem).getTop();
            mRecyclerView.smoothScrollBy(0, top);
        } else {
            // smoothScrollToPosition stops once the item is just visible, usually at the bottom.
            // The idle callback then calls this method again, which takes the middle branch.
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    public void destroy() {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(scrollListener);
            mRecyclerView = null;
        }
    }
}
