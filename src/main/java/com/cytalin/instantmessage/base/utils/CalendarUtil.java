package com.cytalin.instantmessage.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. The backend's time text is "yyyy-MM-dd HH:mm:ss"; methods that take a time text
 * without a pattern read that form (or its leading part).
 */
public class CalendarUtil {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long CLOSE_ENOUGH = 60 * 1000;

    private static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** Reads a backend time text, full or shortened (date only, or without seconds). */
    private static Date parseLenient(String text) {
        if (text == null) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss.SSS", DATE_TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM", "HH:mm:ss", "HH:mm"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(text.trim());
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    public static String formatDateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** A backend time text in another pattern; the text itself when it can't be read. */
    public static String StringFormat(String date, String toPattern) {
        Date d = parseLenient(date);
        return d == null ? date : formatDateToString(d, toPattern);
    }

    public static String StringFormat(String date, String fromPattern, String toPattern) {
        Date d = parse(date, fromPattern);
        return d == null ? date : formatDateToString(d, toPattern);
    }

    public static Date stringToDateTime(String date) {
        return parseLenient(date);
    }

    public static String getCurrentByString() {
        return formatDateToString(new Date(), DATE_TIME);
    }

    public static String getCurrentDate(String pattern) {
        return formatDateToString(new Date(), pattern);
    }

    public static Calendar YYYYMMDDHHMMSSToCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        Date d = parseLenient(date);
        if (d != null) {
            calendar.setTime(d);
        }
        return calendar;
    }

    public static String toYYYYMMDDHHMMSS(Calendar calendar) {
        return formatDateToString(calendar.getTime(), DATE_TIME);
    }

    public static String toYYYYMMDD(Calendar calendar) {
        return formatDateToString(calendar.getTime(), "yyyy-MM-dd");
    }

    public static String toHHMM(Calendar calendar) {
        return formatDateToString(calendar.getTime(), "HH:mm");
    }

    /** "yyyy-MM-dd" of a backend time text. */
    public static String stringByDate(String date) {
        return StringFormat(date, "yyyy-MM-dd");
    }

    public static boolean isSameDate(String first, String second) {
        return stringByDate(first).equals(stringByDate(second));
    }

    /** -1 when the first time is earlier, 1 when later, 0 when equal or unreadable. */
    public static int compare2Date(String first, String second) {
        Date a = parseLenient(first);
        Date b = parseLenient(second);
        if (a == null || b == null) {
            return 0;
        }
        return a.before(b) ? -1 : a.after(b) ? 1 : 0;
    }

    /** Whole days from the first date to the second. */
    public static int getDiffDays(Date first, Date second) {
        return (int) ((second.getTime() - first.getTime()) / (24L * 60 * 60 * 1000));
    }

    /** True when two times are less than a minute apart, so one time label serves both. */
    public static boolean isCloseEnough(long first, long second) {
        return Math.abs(first - second) < CLOSE_ENOUGH;
    }

    /** "HH:mm" today, "昨天 HH:mm" yesterday, "M月d日 HH:mm" this year, else "yyyy年M月d日". */
    public static String getTimestampString(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return formatDateToString(date, "yyyy年M月d日");
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return formatDateToString(date, "HH:mm");
        }
        if (days == 1) {
            return "昨天 " + formatDateToString(date, "HH:mm");
        }
        return formatDateToString(date, "M月d日 HH:mm");
    }

    public static String getWeekString(String date) {
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return weeks[YYYYMMDDHHMMSSToCalendar(date).get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static int getYear(String date) {
        return YYYYMMDDHHMMSSToCalendar(date).get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getMonth(String date) {
        return YYYYMMDDHHMMSSToCalendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getDay(String date) {
        return YYYYMMDDHHMMSSToCalendar(date).get(Calendar.DAY_OF_MONTH);
    }

    /** Month 1 to 12 of a date written in pattern; 0 when it can't be read. */
    public static int getMonth1(String date, String pattern) {
        Date d = parse(date, pattern);
        if (d == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /** Day of the month of a date written in pattern; 0 when it can't be read. */
    public static int getDay1(String date, String pattern) {
        Date d = parse(date, pattern);
        if (d == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour(String date) {
        return YYYYMMDDHHMMSSToCalendar(date).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(String date) {
        return YYYYMMDDHHMMSSToCalendar(date).get(Calendar.MINUTE);
    }

    private static Date startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** Monday of this week. */
    public static Date getBeginDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH, dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek);
        return startOfDay(calendar);
    }

    /** Sunday of this week. */
    public static Date getEndDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getBeginDayOfWeek());
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return calendar.getTime();
    }

    public static Date getBeginDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return startOfDay(calendar);
    }

    public static Date getEndDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return startOfDay(calendar);
    }
}
