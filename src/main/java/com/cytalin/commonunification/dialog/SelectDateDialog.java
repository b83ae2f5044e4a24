/*
 * Shows a dialog pinned to the bottom of the screen with five cyclic wheels for year, month, day,
 * hour and minute, and returns the choice as a "year-MM-dd HH:mm:00" string. initView finds the
 * views, and setListener gives every wheel one shared fling listener and a fresh text adapter.
 * prepareData then fills the wheels and positions them on the current time, or on a preset time
 * string. Each settled fling passes the wheel position to a setter that updates the matching mCur*
 * field, and a month or year change rebuilds the day list to fit that month. Pressing OK builds
 * the result from the mCur* fields with formatTime.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;
import com.cytalin.unificationmanagement.library.customview.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 选择时间弹框
 */
public class SelectDateDialog extends BaseDialog {

    /**
     * Days per month, indexed by 0-based Calendar month; prepareDayData always replaces the
     * February entry with 28 or 29 from isLeapYear.
     */
    private static final int[] DAYS_PER_MONTH = {
            31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
    };

    /**
     * Two-digit month labels; wheel position i shows month i+1, matching the 0-based month kept in
     * month and mCurMonth.
     */
    private static final String[] MONTH_NAME = {
            "01", "02", "03", "04", "05", "06",
            "07", "08", "09", "10", "11", "12"
    };

    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    private WheelView mDateWheel;
    private WheelView mHourWheel;
    private WheelView mMinuteWheel;
    private TextView tv_select_time_cancel;
    private TextView tv_select_time_ok;
    private TextView text_title;

    private List<String> mDates;
    private List<String> mMonths;
    private List<String> mHour;
    private List<String> mMinute;

    /**
     * First year on the year wheel; position p means year startYear + p, and this offset converts
     * positions and years in both directions.
     */
    private int startYear;
    /**
     * year through minute hold the time to show when the dialog opens: the device clock, or values
     * parsed from a preset time; month is 0-based.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    /**
     * Selected wheel positions that formatTime reads, except mCurYear, which holds the year
     * itself; each position must stay within the size of its list.
     */
    private int mCurDate = 0;
    private int mCurMonth = 0;
    private int mCurYear = 0;
    private int mCurHour = 0;
    private int mCurMinute = 0;

    /**
     * Preset time passed to setSelectDate; when empty, the dialog opens on the current time.
     */
    private String time = "";
    private String title;

    public SelectDateDialog(Context context, String title) {
        // context dialog的上下文，得到主题就行了；layout为顶部view的layout；theme为自定义的主题样式；gravity为dialog在屏幕中的位置
        super(context, R.layout.time_dialog, R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
    }

    public SelectDateDialog(Context context, String title, String time) {
        // context dialog的上下文，得到主题就行了；layout为顶部view的layout；theme为自定义的主题样式；gravity为dialog在屏幕中的位置
        super(context, R.layout.time_dialog, R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
        this.time = time;
    }

    /**
     * 是否是闰年
     */
    private boolean isLeapYear(int year) {
        // Gregorian rule: divisible by 4 and not by 100, or divisible by 400, so a century year is
        // a leap year only when divisible by 400.
        return (year % 4 == 0 && year % 100 != 0 || year % 400 == 0);
    }

    @Override
    public void initView(View view) {
        tv_select_time_cancel = (TextView) view.findViewById(R.id.tv_select_time_cancel);
        tv_select_time_ok = (TextView) view.findViewById(R.id.tv_select_time_ok);
        text_title = (TextView) view.findViewById(R.id.text_title);
        mYearWheel = (WheelView) view.findViewById(R.id.year);
        mMonthWheel = (WheelView) view.findViewById(R.id.month);
        mDateWheel = (WheelView) view.findViewById(R.id.day);
        mHourWheel = (WheelView) view.findViewById(R.id.hour);
        mMinuteWheel = (WheelView) view.findViewById(R.id.minute);
        // Cyclic scrolling lets a wheel wrap from its last item back to its first.
        mYearWheel.setScrollCycle(true);
        mMonthWheel.setScrollCycle(true);
        mDateWheel.setScrollCycle(true);
        mHourWheel.setScrollCycle(true);
        mMinuteWheel.setScrollCycle(true);
        // setListener must run first, because it installs the adapters that prepareData casts and
        // fills.
        setListener();
        prepareData();
    }

    private void setListener() {
        TosGallery.OnEndFlingListener endFlingListener = new TosGallery.OnEndFlingListener() {

            @Override
            public void onEndFling(TosGallery v) {
                // One listener serves all five wheels, so it tells them apart by reference and
                // sends the settled position to the matching setter.
                int index = v.getSelectedItemPosition();
                if (v == mDateWheel) {
                    setDate(index);
                } else if (v == mMonthWheel) {
                    setMonth(index);
                } else if (v == mYearWheel) {
                    // Year positions are offsets from startYear; with the list running from
                    // current-100 to current+100, position 100 is the current year.
                    setYear(startYear + index);
                } else if (v == mHourWheel) {
                    setHour(index);
                } else if (v == mMinuteWheel) {
                    setMinute(index);
                }
            }
        };
        mYearWheel.setOnEndFlingListener(endFlingListener);
        mMonthWheel.setOnEndFlingListener(endFlingListener);
        mDateWheel.setOnEndFlingListener(endFlingListener);
        mHourWheel.setOnEndFlingListener(endFlingListener);
        mMinuteWheel.setOnEndFlingListener(endFlingListener);
        mDateWheel.setSoundEffectsEnabled(true);
        mMonthWheel.setSoundEffectsEnabled(true);
        mYearWheel.setSoundEffectsEnabled(true);
        mHourWheel.setSoundEffectsEnabled(true);
        mMinuteWheel.setSoundEffectsEnabled(true);
        mDateWheel.setAdapter(new WheelTextAdapter(mContext));
        mMonthWheel.setAdapter(new WheelTextAdapter(mContext));
        mYearWheel.setAdapter(new WheelTextAdapter(mContext));
        mHourWheel.setAdapter(new WheelTextAdapter(mContext));
        mMinuteWheel.setAdapter(new WheelTextAdapter(mContext));
        tv_select_time_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns a result only while the dialog is showing.
                if (isShowing()) {
                    tipCloseAndReturn(SelectDateDialog.this.formatTime());
                }
            }
        });
        tv_select_time_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipClose();
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Stretches the dialog to the full screen width while its height follows the content.
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    /**
     * @Description(功能描述)   准备年月日时分数据
     */
    private void prepareData() {
        text_title.setText(title);
        List<String> years = new ArrayList<String>();
        mMonths = new ArrayList<String>();
        mDates = new ArrayList<String>();
        mHour = new ArrayList<String>();
        mMinute = new ArrayList<String>();
        // Defaults come from the device clock; HOUR_OF_DAY gives 0-23 and MONTH gives 0-11.
        Calendar cale = Calendar.getInstance();
        year = cale.get(Calendar.YEAR);
        month = cale.get(Calendar.MONTH);
        day = cale.get(Calendar.DAY_OF_MONTH);
        hour = cale.get(Calendar.HOUR_OF_DAY);
        minute = cale.get(Calendar.MINUTE);
        // The year list spans 100 years on each side of the current year, 201 entries, whatever
        // the preset time.
        startYear = year - 100;
        int endYear = year + 100;
        for (int i = startYear; i <= endYear; i++) {
            years.add(String.valueOf(i));
        }
        Collections.addAll(mMonths, MONTH_NAME);
        for (int i = 0; i < 24; i++) {
            // Pads single digits so every label has two characters, e.g. 7 becomes "07".
            if (i < 10) {
                mHour.add("0" + i);
            } else {
                mHour.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mMinute.add("0" + i);
            } else {
                mMinute.add("" + i);
            }
        }
        ((WheelTextAdapter) mYearWheel.getAdapter()).setData(years);
        ((WheelTextAdapter) mMonthWheel.getAdapter()).setData(mMonths);
        ((WheelTextAdapter) mHourWheel.getAdapter()).setData(mHour);
        ((WheelTextAdapter) mMinuteWheel.getAdapter()).setData(mMinute);
        // setSelectDate builds the days for today's month, or for the month of a preset time.
        setSelectDate(time);
        // These run after setSelectDate, so they pick up any preset values it parsed. They also
        // overwrite the mCurDate that prepareDayData took from the wheel. The day index is day - 1
        // because the day list starts at 1.
        mCurYear = year;
        mCurMonth = month;
        mCurDate = day - 1;
        mCurHour = hour;
        mCurMinute = minute;
    }

    /**
     * @param year 年
     * @param month 月（从0开始）
     * @Description(功能描述)   设置每个月的天数
     */
    private void prepareDayData(int year, int month) {
        // Refills the same mDates list that formatTime reads, so the day labels and mCurDate
        // always refer to one list.
        mDates.clear();
        int days = DAYS_PER_MONTH[month];
        // February ignores the table value and follows the leap-year rule; every other month uses
        // the table as is.
        if (month == Calendar.FEBRUARY) {
            if (isLeapYear(year)) {
                days = 29;
            } else {
                days = 28;
            }
        }

        // Labels run from 1 to days with two digits, e.g. index 0 is "01" and index 30 is "31".
        for (int i = 0; i < days; i++) {
            if (i < 9) {
                mDates.add("0" + String.valueOf(i + 1));
            } else {
                mDates.add(String.valueOf(i + 1));
            }
        }
        ((WheelTextAdapter) mDateWheel.getAdapter()).setData(mDates);
        // Copies the day wheel's reported position into mCurDate after the data changes.
        setDate(mDateWheel.getSelectedItemPosition());
    }

    /**
     * @Description(功能描述)   设置已选择时间
     */
    public void setSelectDate(String startTime) {

        // A non-empty startTime overrides the defaults through CalendarUtil; getMonth's result is
        // lowered by one to the 0-based index the month wheel uses.
        if (!StringUtils.isEmpty(startTime)) {
            year = CalendarUtil.getYear(startTime);
            month = CalendarUtil.getMonth(startTime) - 1;
            day = CalendarUtil.getDay(startTime);
            hour = CalendarUtil.getHour(startTime);
            minute = CalendarUtil.getMinute(startTime);
        }
        // The day list is built for the target month before the day wheel is positioned, so a day
        // such as 31 has a row to select.
        prepareDayData(year, month);
        // Converts the year back to a wheel position through startYear.
        mYearWheel.setSelection(year - startYear);
        mMonthWheel.setSelection(month);
        mDateWheel.setSelection(day - 1);
        mHourWheel.setSelection(hour);
        mMinuteWheel.setSelection(minute);
    }

    private void setDate(int index) {
        if (index != mCurDate) {
            mCurDate = index;
        }
    }

    /**
     * mCurYear stores the year itself, not a position. Only February's length depends on the year,
     * so the day list is rebuilt only for that month.
     */
    private void setYear(int year) {
        if (year != mCurYear) {
            mCurYear = year;
        }
        if (mCurMonth == Calendar.FEBRUARY) {
            prepareDayData(mCurYear, mCurMonth);
        }
    }

    private void setMonth(int index) {
        // A new month can have a different length, so the day list is rebuilt for it using the
        // current year.
        if (index != mCurMonth) {
            mCurMonth = index;
            prepareDayData(mCurYear, mCurMonth);
        }
    }

    private void setHour(int index) {
        if (index != mCurHour) {
            mCurHour = index;
            prepareDayData(mCurYear, mCurMonth);
        }
    }

    private void setMinute(int index) {
        if (index != mCurMinute) {
            mCurMinute = index;
            prepareDayData(mCurYear, mCurMonth);
        }
    }

    /**
     * 时间选择器适配器
     */
    protected class WheelTextAdapter extends BaseAdapter {

        /**
         * List reference set by setData; getCount reports 0 until it is set.
         */
        List<String> mData = null;
        Context mContext = null;

        public WheelTextAdapter(Context context) {
            mContext = context;
        }

        public void setData(List<String> data) {
            mData = data;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView itemTextView = null;
            if (convertView == null) {
                convertView = new TextView(mContext);
                // Each row gets a third of the wheel's height, so three rows fill the visible
                // area.
                int height = parent.getHeight() / 3;
                convertView.setLayoutParams(new TosGallery.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height));
                itemTextView = (TextView) convertView;
                itemTextView.setGravity(Gravity.CENTER);
                itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                itemTextView.setTextColor(Color.parseColor("#666666"));
            } else {
                // A recycled view already has its layout and style, so only its text is replaced.
                itemTextView = (TextView) convertView;
            }
            itemTextView.setText(mData.get(position));
            return convertView;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

    }


    /**
     * @Description(功能描述) 组装时间的格式
     */
    private String formatTime() {
        // E.g. month index 2, day index 4, hour 9 and minute 7 give "<year>-03-05 09:07:00"; the
        // seconds are always "00".
        StringBuilder time = new StringBuilder("");
        time.append(mCurYear)
                .append("-")
                .append(mMonths.get(mCurMonth))
                .append("-")
                .append(mDates.get(mCurDate))
                .append(" ")
                .append(mHour.get(mCurHour))
                .append(":")
                .append(mMinute.get(mCurMinute))
                .append(":00");
        return time.toString();
    }
}
