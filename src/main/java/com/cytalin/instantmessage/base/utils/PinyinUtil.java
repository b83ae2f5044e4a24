package com.cytalin.instantmessage.base.utils;

import android.icu.text.Transliterator;

/**
 * Chinese characters to pinyin (for sorting and the letter side bar), through ICU.
 */
public class PinyinUtil {

    /** The pinyin of each character, without tones, joined by separator; other text stays. */
    public static String hanziToPinyin(String text, String separator) {
        if (text == null) {
            return "";
        }
        // Latin-ASCII after Han-Latin strips the tone marks.
        Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String ch = text.substring(i, i + 1);
            String pinyin = transliterator.transliterate(ch).trim();
            // A separator goes only before a converted character, never first. "张三" with " " gives
            // "zhang san", while "a1" stays "a1".
            if (sb.length() > 0 && !ch.equals(pinyin)) {
                sb.append(separator);
            }
            sb.append(pinyin);
        }
        return sb.toString();
    }
}
