/*
 * One Gson instance, built once, serves both static methods; Gson is thread-safe, so sharing it is
 * fine.
 */
package com.utils;

import com.google.gson.Gson;

/**
 * Objects to JSON text and back.
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
