/*
 * Checks a text against one precompiled pattern, 1 then 3 to 9 then nine digits; null gives false.
 */
package com.cytalin.instantmessage.base.utils;

import java.util.regex.Pattern;

/**
 * Input patterns.
 */
public class PatternUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
