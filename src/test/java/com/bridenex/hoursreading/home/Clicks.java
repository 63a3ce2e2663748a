package com.bridenex.hoursreading.home;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * ButterKnife's click listeners take one click per main-looper turn: the turn that lets the next
 * one through is dropped when a test ends before the looper runs again, which would swallow the
 * first ButterKnife click of the next test in the same sandbox. Called before each test.
 */
public final class Clicks {
    private Clicks() {
    }

    public static void allow() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
