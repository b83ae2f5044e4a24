/*
 * Shows a bottom dialog with a year wheel and a month wheel, and hands back the picked value as a
 * "year-MM" string. The BaseDialog superclass supplies the layout, style and bottom gravity.
 * initView finds the views, installs the fling listeners and adapters, then fills the wheels and
 * selects a starting position. Each finished fling writes that wheel's position into mCurYear or
 * mCurMonth, and the OK button formats those two fields and returns them through
 * tipCloseAndReturn. The optional time string picks the starting year and month; without it the
 * current year and month are used.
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
 * 选择年月的弹框
 */
public class SelectYearMonthDateDialog extends BaseDialog {
    private TextView tv_select_time_cancel;
    private TextView tv_select_time_ok;
    private TextView text_title;
    /**
     * Year shown at wheel position 0, set in prepareData to the current year minus 100; it
     * converts between year values and year wheel positions in both directions.
     */
    private int startYear;
    private String title;
    /**
     * Starting date text; when empty, the wheels start on the current year and month. It is parsed
     * by CalendarUtil in setSelectDate.
     */
    private String time = "";

    private WheelView mYearWheel;
    private WheelView mMonthWheel;

    private List<String> mMonths;
    private static final String[] MONTH_NAME = new String[]{"01", "02", "03", "04",
            "05", "06", "07", "08", "09","10", "11", "12"};

    /**
     * Year value and zero-based month that setSelectDate moves the wheels to; first taken from the
     * current date, then overwritten when a time string is given.
     */
    private int year;
    private int month;
    /**
     * Selection that formatTime returns: a real year value (not a wheel position) and a zero-based
     * index into mMonths, updated by the fling listener.
     */
    private int mCurYear = 0;
    private int mCurMonth = 0;

    public SelectYearMonthDateDialog(Context context, String title) {
        super(context, R.layout.month_time_dialog, R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
    }

    public SelectYearMonthDateDialog(Context context, String title, String time) {
        super(context, R.layout.month_time_dialog, R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
        this.time = time;
    }

    @Override
    public void initView(View view) {
        tv_select_time_cancel = view.findViewById(R.id.tv_select_time_cancel);
        tv_select_time_ok = view.findViewById(R.id.tv_select_time_ok);
        text_title = view.findViewById(R.id.text_title);

        mYearWheel = view.findViewById(R.id.year);
        mMonthWheel = view.findViewById(R.id.month);
        // setListener must run before prepareData, because prepareData reaches the adapters
        // through the wheels' getAdapter and would have nothing to fill otherwise.
        setListener();

        prepareData();
    }

    private void setListener(){
        TosGallery.OnEndFlingListener listener = new TosGallery.OnEndFlingListener() {
            @Override
            public void onEndFling(TosGallery gallery) {
                // The month wheel position already is the zero-based month; the year wheel
                // position is an offset from startYear, so position 100 becomes the current year.
                int selection = gallery.getSelectedItemPosition();
                if (gallery == mMonthWheel)
                    setMonth(selection);
                else if (gallery == mYearWheel)
                    setYear(selection + startYear);
            }
        };

        mYearWheel.setOnEndFlingListener(listener);
        mMonthWheel.setOnEndFlingListener(listener);
        mMonthWheel.setSoundEffectsEnabled(true);
        mYearWheel.setSoundEffectsEnabled(true);

        // Each wheel gets its own adapter instance, because prepareData fills each one with a
        // different list.
        WheelTextAdapter adapter = new WheelTextAdapter(mContext);
        mMonthWheel.setAdapter(adapter);
        adapter = new WheelTextAdapter(mContext);
        mYearWheel.setAdapter(adapter);

        tv_select_time_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is returned only while the dialog is showing, so a tap after it has
                // closed delivers nothing.
                if (isShowing()) {
                    tipCloseAndReturn(formatTime());
                }
            }
        });

        tv_select_time_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });

    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full screen width from DisplayUtil; the height fits the content.
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    private void prepareData() {
        text_title.setText(title);
        List<String> years = new ArrayList<>();
        mMonths = new ArrayList<>();

        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so it matches the month wheel position directly.
        month= cal.get(Calendar.MONTH);

        // The year list holds 201 entries, from 100 years before to 100 years after the current
        // year inclusive.
        startYear = year - 100 ;

        int endYear = year + 100;
        for (int i = startYear; i <= endYear; i++)
            years.add(String.valueOf(i));

        Collections.addAll(mMonths, MONTH_NAME);

        ((WheelTextAdapter)mYearWheel.getAdapter()).setData(years);
        ((WheelTextAdapter)mMonthWheel.getAdapter()).setData(mMonths);

        // Copying year and month after setSelectDate makes the starting selection the result when
        // OK is pressed without flinging either wheel.
        setSelectDate(time);
        mCurYear = year;
        mCurMonth = month;

    }

    public void setSelectDate(String time){
        if(!StringUtils.isEmpty(time)){
            year = CalendarUtil.getYear(time);
            // CalendarUtil months are one-based; the wheel position is zero-based.
            month = CalendarUtil.getMonth(time) - 1;
        }
        // With no time string, year - startYear is 100, the middle of the year list.
        mYearWheel.setSelection(year - startYear);
        mMonthWheel.setSelection(month);
    }

    private void setYear(int year) {
        if (year != mCurYear)
            mCurYear = year;
    }

    private void setMonth(int month) {
        if (month != mCurMonth) {
            mCurMonth = month;
        }
    }

    /**
     * Example: mCurMonth 2 gives the current year value followed by "-03"; mMonths supplies the
     * zero-padded month text.
     */
    private String formatTime() {
        StringBuilder time = new StringBuilder();
        time.append(mCurYear)
                .append("-")
                .append(mMonths.get(mCurMonth))
        ;
        return time.toString();
    }

    /**
     * Supplies one TextView per string in mData; getCount is 0 until setData is called.
     */
    protected class WheelTextAdapter extends BaseAdapter {
        List<String> mData = null;
        Context mContext = null;

        public WheelTextAdapter(Context context) {
            mContext = context;
        }

        public void setData(List<String> data) {
            mData = data;
            // Notifying makes the wheel rebuild its rows from the new list.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (mData != null) ? mData.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView v = null;

            if (view == null) {
                // Row height is a third of the wheel's height, so three rows fill the visible
                // area.
                TosGallery.LayoutParams param = new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewGroup.getHeight() / 3);
                v = new TextView(mContext);
                v.setGravity(Gravity.CENTER);
                v.setLayoutParams(param);
                v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                v.setTextColor(Color.parseColor("#666666"));
            } else {
                // A recycled row is reused as it is; only its text changes.
                v = (TextView) view;
            }
            v.setText(mData.get(i));
            return v;
        }
    }
}
