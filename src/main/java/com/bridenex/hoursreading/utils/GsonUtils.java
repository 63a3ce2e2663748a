/*
 * Wraps Gson. The two toJson helpers build a fresh Gson on each call that writes null fields as
 * JSON null, while parsing uses a default Gson.
 */
package com.bridenex.hoursreading.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * 上传用的 json：null 字段也写出
 */
public class GsonUtils {

    private static Gson nullsGson() {
        return new GsonBuilder().serializeNulls().create();
    }

    public static String toJsonWithSerializeNulls(Object object) {
        return nullsGson().toJson(object);
    }

    public static String toJsonArrayWithSerializeNulls(List<?> list) {
        return nullsGson().toJson(list);
    }

    public static <T> T parseJObject(String json, Class<T> clazz) {
        // Gson returns null for null or empty input.
        return new Gson().fromJson(json, clazz);
    }
}
