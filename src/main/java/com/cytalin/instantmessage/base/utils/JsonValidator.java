package com.cytalin.instantmessage.base.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tells whether a text is a JSON object or a JSON array.
 */
public class JsonValidator {

    /**
     * True only when the whole text parses as a JSON object; any exception gives false.
     */
    public boolean isJsonObject(String text) {
        try {
            new JSONObject(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The same check, for a JSON array.
     */
    public boolean isJsonArr(String text) {
        try {
            new JSONArray(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
