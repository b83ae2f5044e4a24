/*
 * Holds static helpers with no state: null-tolerant checks and conversions, string look-ups
 * through a Context, and small encoders. The encoders produce an MD5 hex digest, Chinese numerals
 * and a weighted length.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;
import android.util.Patterns;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * String helpers shared by every module.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        // Unlike isBlank, a text made only of spaces is not empty here.
        return str == null || str.length() == 0;
    }

    /** True for null, "" and text of white space only. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String nullToString(String str) {
        return str == null ? "" : str;
    }

    public static String nullToString(Object obj) {
        // Any non-null object goes through its toString, so an Integer 5 gives "5".
        return obj == null ? "" : obj.toString();
    }

    public static String getMyUUID() {
        return UUID.randomUUID().toString();
    }

    public static String getStringById(Context context, int id) {
        return context.getResources().getString(id);
    }

    public static String getFormatStringById(Context context, int id, Object... args) {
        return context.getResources().getString(id, args);
    }

    public static boolean isValidUrl(String url) {
        // A blank text is rejected first, then the whole text must match Patterns.WEB_URL.
        return !isBlank(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static String getMD5(String str) {
        try {
            // The text is encoded as UTF-8 before hashing, and any failure gives "" instead of an
            // exception.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, and %02x pads it to two lowercase
                // hex digits. A successful digest therefore gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** A number as Chinese numerals, 1 → 一, 12 → 十二, 21 → 二十一 (up to 99). */
    public static String convert(int number) {
        String[] digits = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        // The input must be 0 to 99, because digits is indexed directly with the number or its
        // tens digit.
        if (number < 10) {
            return digits[number];
        }
        int tens = number / 10;
        int ones = number % 10;
        // A tens digit of 1 drops its numeral and a ones digit of 0 is left out, so 10 → 十, 30 →
        // 三十 and 45 → 四十五.
        return (tens == 1 ? "" : digits[tens]) + "十" + (ones == 0 ? "" : digits[ones]);
    }

    /** Length where a Chinese (non-ASCII) character counts two. */
    public static int strSize(CharSequence str) {
        if (str == null) {
            return 0;
        }
        int size = 0;
        for (int i = 0; i < str.length(); i++) {
            // Every char at 128 or above counts two, not only Chinese ones, so "a中" gives 3.
            size += str.charAt(i) < 128 ? 1 : 2;
        }
        return size;
    }
}
