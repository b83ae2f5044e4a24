/*
 * One process-wide map: a value stays until remove is called, a put with the same key replaces it,
 * and get of an unknown key gives null.
 */
package com.cytalin.instantmessage.base.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Values handed between screens in memory, by key.
 */
public class ExtraDataUtil {
    private static final ExtraDataUtil INSTANCE = new ExtraDataUtil();
    private final Map<String, Object> data = new HashMap<String, Object>();

    public static ExtraDataUtil getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public void remove(String key) {
        data.remove(key);
    }
}
