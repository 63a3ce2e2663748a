/*
 * Hands out the App instance as a Context for reader code that has no Activity or View to take one
 * from.
 */
package com.bridenex.hoursreading.folio;

import android.content.Context;

import com.bridenex.hoursreading.App;

/**
 * 阅读器使用的全局Context
 */
public class AppContext {

    public static Context get() {
        return App.getInstance();
    }
}
