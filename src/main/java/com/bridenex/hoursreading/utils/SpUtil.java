/*
 * Stores and reads values in one private preferences file; put chooses the typed setter from the
 * value's runtime type.
 */
package com.bridenex.hoursreading.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridenex.hoursreading.App;

/**
 * SharedPreferences 存取（用户 token、手机号、阅读记录等）
 */
public class SpUtil {
    private static final String FILE_NAME = "hours_reading";

    private static SharedPreferences getSp() {
        return App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存，支持 String、Integer、Boolean、Float、Long，其他类型存为 toString()
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value is written as a null string, which removes the key. A Double such as
            // 1.5 is saved as the string "1.5".
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, while a read right after already sees the new
        // value in memory.
        editor.apply();
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        // Reading a key stored under another type, such as one saved as an Integer, throws
        // ClassCastException.
        return getSp().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }
}
