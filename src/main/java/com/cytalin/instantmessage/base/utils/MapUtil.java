package com.cytalin.instantmessage.base.utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Converts between an entity and the Map form that the list adapters hold, through the same JSON
 * names the backend uses.
 */
public class MapUtil {
    private static final Gson GSON = new Gson();

    public static <V> Map<String, V> convertObjectToMap(Object obj) {
        return convertObjectToMap(obj, false);
    }

    /** With keepNull, fields that are null stay in the map as keys with null values. */
    public static <V> Map<String, V> convertObjectToMap(Object obj, boolean keepNull) {
        // A null-keeping Gson is built on each call, because the shared one drops null fields.
        Gson gson = keepNull ? new com.google.gson.GsonBuilder().serializeNulls().create() : GSON;
        // Round trip through JSON: numbers in the map come back as Double, so an int 3 reads 3.0.
        return gson.fromJson(gson.toJson(obj), Map.class);
    }

    public static <T> T convertMapToObj(Map map, Class<T> cls) {
        return GSON.fromJson(GSON.toJson(map), cls);
    }
}
