/*
 * Three cyclic wheels drive a cursor of year, zero-based month and day index, which changes only
 * when a fling ends. The day wheel is rebuilt when the month changes, or when the year changes
 * while February is chosen, so its length matches the selected month. Confirm formats the cursor
 * through the month and day label lists. initView must run setListener before prepareData, because
 * prepareData casts and fills the adapters that setListener creates.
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
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;
import com.cytalin.unificationmanagement.library.customview.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 选择日期弹框（年月日），确定返回 "yyyy-MM-dd"
 */
public class NewSelectDateDialog extends BaseDialog {

    /**
     * Indexed by the zero-based month, so mMonths.get(mCurMonth) always yields two digits.
     */
    private static final String[] MONTH_NAME = {
            "01", "02", "03", "04", "05", "06",
            "07", "08", "09", "10", "11", "12"
    };

    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    private WheelView mDateWheel;
    private TextView tv_select_time_cancel;
    private TextView tv_select_time_ok;
    private TextView text_title;

    private List<String> mMonths;
    /**
     * One list, cleared and refilled by prepareDayData and handed to the day adapter again each
     * time.
     */
    private List<String> mDates;

    /**
     * Year of wheel position 0; the wheel spans 100 years either side of the current year.
     */
    private int startYear;
    /**
     * Today's date, captured in prepareData and used only for the year range and the initial wheel
     * positions.
     */
    private int year;
    /**
     * Zero-based, as Calendar.MONTH.
     */
    private int month;
    private int day;

    /**
     * The year itself rather than a wheel index; month and day are wheel indices.
     */
    private int mCurYear;
    private int mCurMonth;
    /**
     * Wheel position: day minus one.
     */
    private int mCurDate;

    private String title;

    public NewSelectDateDialog(Context context, String title) {
        super(context, R.layout.select_date_dialog, R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
    }

    @Override
    public void initView(View view) {
        tv_select_time_cancel = (TextView) view.findViewById(R.id.tv_select_time_cancel);
        tv_select_time_ok = (TextView) view.findViewById(R.id.tv_select_time_ok);
        text_title = (TextView) view.findViewById(R.id.text_title);
        mYearWheel = (WheelView) view.findViewById(R.id.year);
        mMonthWheel = (WheelView) view.findViewById(R.id.month);
        mDateWheel = (WheelView) view.findViewById(R.id.day);
        mYearWheel.setScrollCycle(true);
        mMonthWheel.setScrollCycle(true);
        mDateWheel.setScrollCycle(true);
        // Order matters: prepareData uses the adapters set here, and would fail on null adapters
        // if called first.
        setListener();
        prepareData();
    }

    private void setListener() {
        TosGallery.OnEndFlingListener endFlingListener = new TosGallery.OnEndFlingListener() {
            @Override
            public void onEndFling(TosGallery v) {
                // A wheel position: the year wheel adds startYear to it, while the month and day
                // wheels use it directly.
                int index = v.getSelectedItemPosition();
                if (v == mDateWheel) {
                    mCurDate = index;
                } else if (v == mMonthWheel) {
                    // The day list is rebuilt only when the month really changed.
                    if (index != mCurMonth) {
                        mCurMonth = index;
                        prepareDayData(mCurYear, mCurMonth);
                    }
                } else if (v == mYearWheel) {
                    mCurYear = startYear + index;
                    // Only February changes length between years: 2024 gives 29 days, 2023 gives
                    // 28.
                    if (mCurMonth == Calendar.FEBRUARY) {
                        prepareDayData(mCurYear, mCurMonth);
                    }
                }
            }
        };
        mYearWheel.setOnEndFlingListener(endFlingListener);
        mMonthWheel.setOnEndFlingListener(endFlingListener);
        mDateWheel.setOnEndFlingListener(endFlingListener);
        mYearWheel.setSoundEffectsEnabled(true);
        mMonthWheel.setSoundEffectsEnabled(true);
        mDateWheel.setSoundEffectsEnabled(true);
        mYearWheel.setAdapter(new WheelTextAdapter(mContext));
        mMonthWheel.setAdapter(new WheelTextAdapter(mContext));
        mDateWheel.setAdapter(new WheelTextAdapter(mContext));
        tv_select_time_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns only while the dialog is visible.
                if (isShowing()) {
                    tipCloseAndReturn(formatTime());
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
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    private void prepareData() {
        text_title.setText(title);
        List<String> years = new ArrayList<String>();
        mMonths = new ArrayList<String>();
        mDates = new ArrayList<String>();
        Calendar cale = Calendar.getInstance();
        year = cale.get(Calendar.YEAR);
        month = cale.get(Calendar.MONTH);
        day = cale.get(Calendar.DAY_OF_MONTH);
        // The range holds 201 years, and the current year sits at wheel position 100.
        startYear = year - 100;
        int endYear = year + 100;
        for (int i = startYear; i <= endYear; i++) {
            years.add(String.valueOf(i));
        }
        Collections.addAll(mMonths, MONTH_NAME);
        ((WheelTextAdapter) mYearWheel.getAdapter()).setData(years);
        ((WheelTextAdapter) mMonthWheel.getAdapter()).setData(mMonths);
        mCurYear = year;
        mCurMonth = month;
        // Set before prepareDayData so its clamp is applied to today's day.
        mCurDate = day - 1;
        prepareDayData(year, month);
        mYearWheel.setSelection(year - startYear);
        mMonthWheel.setSelection(month);
        mDateWheel.setSelection(day - 1);
    }

    /**
     * Fills the day wheel with the length of the given month (zero-based) and keeps the chosen day
     * inside it.
     */
    private void prepareDayData(int year, int month) {
        // clear() drops the current time fields, and day 1 keeps the set date valid in every month
        // before its length is read; for example, year 2023 with month 1 gives 28.
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, 1);
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDates.clear();
        for (int i = 1; i <= days; i++) {
            mDates.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        ((WheelTextAdapter) mDateWheel.getAdapter()).setData(mDates);
        // Keeps the day index inside the new month. For example, day 31 is chosen and April, with
        // 30 days, is picked: the index goes from 30 to 29, which is day 30, and the wheel moves
        // there.
        if (mCurDate >= days) {
            mCurDate = days - 1;
            mDateWheel.setSelection(mCurDate);
        }
    }

    private String formatTime() {
        // All indices are in range: the month index comes from 12 positions, and the day index is
        // clamped by prepareDayData.
        return mCurYear + "-" + mMonths.get(mCurMonth) + "-" + mDates.get(mCurDate);
    }

    /**
     * Shows the strings from setData as centred rows; getItem returns null, and rows are read from
     * mData by position.
     */
    protected class WheelTextAdapter extends BaseAdapter {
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
            // Zero until setData is called.
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView itemTextView;
            if (convertView == null) {
                itemTextView = new TextView(mContext);
                // Each new row is a third of the wheel's height at creation time; recycled rows
                // keep their size.
                itemTextView.setLayoutParams(new TosGallery.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight() / 3));
                itemTextView.setGravity(Gravity.CENTER);
                itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                itemTextView.setTextColor(Color.parseColor("#666666"));
            } else {
                itemTextView = (TextView) convertView;
            }
            itemTextView.setText(mData.get(position));
            return itemTextView;
        }
    }
}
