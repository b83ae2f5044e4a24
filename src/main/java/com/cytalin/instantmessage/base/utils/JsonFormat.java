package com.cytalin.instantmessage.base.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Indents a JSON text for the log; other text comes back as it was.
 */
public class JsonFormat {

    public static String format(String json) {
        try {
            String text = json.trim();
            // Only a leading "[" means an array; anything else is parsed as an object.
            return text.startsWith("[") ? new JSONArray(text).toString(2) : new JSONObject(text).toString(2);
        } catch (Exception e) {
            // The original untrimmed text comes back, and a null input comes back as null.
            return json;
        }
    }
}
