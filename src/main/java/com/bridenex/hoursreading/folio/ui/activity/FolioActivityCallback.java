/*
 * Callbacks a FolioPageFragment uses to reach its host reader: chapter navigation, the entry and
 * last reading positions, scroll direction, system UI and theme switches, and the viewport and top
 * and bottom insets measured in a chosen DisplayUnit.
 */
package com.bridenex.hoursreading.folio.ui.activity;

import android.graphics.Rect;

import com.bridenex.hoursreading.folio.Config;
import com.folioreader.model.DisplayUnit;
import com.folioreader.model.locators.ReadLocator;
import com.folioreader.ui.activity.FolioActivity;

import java.lang.ref.WeakReference;

/**
 * 阅读页面（FolioPageFragment）与宿主阅读界面之间的回调
 */
public interface FolioActivityCallback {

    int getCurrentChapterIndex();

    ReadLocator getEntryReadLocator();

    boolean goToChapter(String href);

    Config.Direction getDirection();

    void onDirectionChange(Config.Direction newDirection);

    void storeLastReadLocator(ReadLocator readLocator);

    void toggleSystemUI();

    void setDayMode();

    void setNightMode();

    Rect getViewportRect(DisplayUnit unit);

    /**
     * get() on the returned reference yields null once the activity has been garbage-collected.
     */
    WeakReference<FolioActivity> getActivity();

    String getStreamerUrl();

    int getTopDistraction(DisplayUnit unit);

    int getBottomDistraction(DisplayUnit unit);
}
