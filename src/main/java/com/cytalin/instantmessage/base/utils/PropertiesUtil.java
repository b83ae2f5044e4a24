package com.cytalin.instantmessage.base.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads one key of a properties file among the app's assets; null when the file or key is missing.
 */
public class PropertiesUtil {

    public static String readData(Context context, String key, String assetPath) {
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                properties.load(in);
            } finally {
                // Closed in finally so that a failed load still releases the stream.
                in.close();
            }
        } catch (Exception e) {
            // A missing asset or an unreadable file gives null, just like a missing key.
            return null;
        }
        return properties.getProperty(key);
    }
}
