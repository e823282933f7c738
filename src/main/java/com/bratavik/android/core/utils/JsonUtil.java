/*
 * Thin wrappers over the caller's Gson. The Type overload serves generic targets, such as one
 * built with TypeToken, which a Class cannot express.
 */
package com.bratavik.android.core.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON with a given Gson.
 */
public class JsonUtil {

    public static String toJson(Gson gson, Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(Gson gson, String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(Gson gson, String json, Type type) {
        return gson.fromJson(json, type);
    }
}
