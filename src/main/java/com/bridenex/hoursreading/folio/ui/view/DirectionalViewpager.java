/*
 * A ViewPager whose swipe paging can be switched off at run time. While the flag is set, both
 * touch hooks report every event as unhandled, so only code can change the page.
 */
package com.bridenex.hoursreading.folio.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 章节翻页的 ViewPager；setNoScroll(true) 时不能用手势切换章节，只能由代码切换
 */
public class DirectionalViewpager extends ViewPager {
    private boolean noScroll = false;

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public DirectionalViewpager(Context context) {
        super(context);
    }

    public DirectionalViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit keeps the superclass from seeing the event at all while scrolling is
        // off, so no drag can start.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
