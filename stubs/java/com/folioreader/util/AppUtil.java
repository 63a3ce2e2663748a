// Stand-in for the EPUB renderer's utilities (not served): keeps the reader settings in the app's preferences.
package com.folioreader.util;

import android.content.Context;

import com.bridenex.hoursreading.folio.Config;
import com.google.gson.Gson;

public class AppUtil {
    private static final String PREFS = "folioreader";
    private static final String KEY_CONFIG = "config";

    public static Config getSavedConfig(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CONFIG, null);
        return json == null ? new Config() : new Gson().fromJson(json, Config.class);
    }

    public static void saveConfig(Context context, Config config) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_CONFIG, new Gson().toJson(config)).apply();
    }
}
