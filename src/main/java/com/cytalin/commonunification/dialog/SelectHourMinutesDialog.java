/*
 * Shows a dialog pinned to the bottom of the screen with two cyclic wheels for hour and minute,
 * and returns the pick as an "HH:mm" string. initView finds the views. setListener then installs
 * one shared fling listener, fresh text adapters, and the OK and cancel handlers. prepareData
 * fills both wheels and positions them on the current time or on a preset time string. Each
 * settled fling stores the wheel position in mCurHour or mCurMinute, and OK passes formatTime's
 * string to tipCloseAndReturn.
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
import java.util.List;

/**
 * 选择时间弹框
 */
public class SelectHourMinutesDialog extends BaseDialog {

    private WheelView mHourWheel;
    private WheelView mMinuteWheel;
    private TextView tv_select_time_cancel;
    private TextView tv_select_time_ok;
    private TextView text_title;

    private List<String> mHour;
    private List<String> mMinute;

    /**
     * Time to show when the dialog opens: the device clock's hour (0-23) and minute, replaced by
     * values parsed from a preset time.
     */
    private int hour;
    private int minute;

    /**
     * Selected wheel positions; both lists start at 0, so a position equals the hour or minute it
     * shows.
     */
    private int mCurHour = 0;
    private int mCurMinute = 0;

    /**
     * Preset time passed to setSelectDate; when empty, the dialog keeps the current time.
     */
    private String time = "";
    private String title;

    public SelectHourMinutesDialog(Context context, String title) {
        // context dialog的上下文，得到主题就行了；layout为顶部view的layout；theme为自定义的主题样式；gravity为dialog在屏幕中的位置
        super(context, R.layout.select_hour_minutes_dialog, R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
    }

    public SelectHourMinutesDialog(Context context, String title, String time) {
        // context dialog的上下文，得到主题就行了；layout为顶部view的layout；theme为自定义的主题样式；gravity为dialog在屏幕中的位置
        super(context, R.layout.select_hour_minutes_dialog, R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
        this.time = time;
    }

    @Override
    public void initView(View view) {
        tv_select_time_cancel = (TextView) view.findViewById(R.id.tv_select_time_cancel);
        tv_select_time_ok = (TextView) view.findViewById(R.id.tv_select_time_ok);
        text_title = (TextView) view.findViewById(R.id.text_title);
        mHourWheel = (WheelView) view.findViewById(R.id.hour);
        mMinuteWheel = (WheelView) view.findViewById(R.id.minute);
        // Cyclic scrolling lets the hour wheel wrap from 23 to 00 and the minute wheel from 59 to
        // 00.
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
                // One listener serves both wheels, so it tells them apart by reference and stores
                // the settled position through the matching setter.
                int index = v.getSelectedItemPosition();
                if (v == mHourWheel) {
                    setHour(index);
                } else if (v == mMinuteWheel) {
                    setMinute(index);
                }
            }
        };
        mHourWheel.setOnEndFlingListener(endFlingListener);
        mMinuteWheel.setOnEndFlingListener(endFlingListener);
        mHourWheel.setSoundEffectsEnabled(true);
        mMinuteWheel.setSoundEffectsEnabled(true);
        mHourWheel.setAdapter(new WheelTextAdapter(mContext));
        mMinuteWheel.setAdapter(new WheelTextAdapter(mContext));
        tv_select_time_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns a result only while the dialog is showing.
                if (isShowing()) {
                    tipCloseAndReturn(SelectHourMinutesDialog.this.formatTime());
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
     * @Description(功能描述)   准备时分数据
     */
    private void prepareData() {
        text_title.setText(title);
        mHour = new ArrayList<String>();
        mMinute = new ArrayList<String>();
        // Defaults come from the device clock; HOUR_OF_DAY gives 0-23, so no AM/PM handling is
        // needed.
        Calendar cale = Calendar.getInstance();
        hour = cale.get(Calendar.HOUR_OF_DAY);
        minute = cale.get(Calendar.MINUTE);
        // Pads single digits so every label has two characters, e.g. 7 becomes "07".
        for (int i = 0; i < 24; i++) {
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
        ((WheelTextAdapter) mHourWheel.getAdapter()).setData(mHour);
        ((WheelTextAdapter) mMinuteWheel.getAdapter()).setData(mMinute);
        // setSelectDate runs before the mCur* assignments, so those assignments pick up any preset
        // values it parsed.
        setSelectDate(time);
        mCurHour = hour;
        mCurMinute = minute;
    }

    /**
     * @Description(功能描述)   设置已选择时间
     */
    public void setSelectDate(String startTime) {

        // A non-empty startTime overrides only hour and minute through CalendarUtil; any date part
        // of the string is ignored.
        if (!StringUtils.isEmpty(startTime)) {
            hour = CalendarUtil.getHour(startTime);
            minute = CalendarUtil.getMinute(startTime);
        }
        // Positions match values here, so hour 9 selects row "09" directly.
        mHourWheel.setSelection(hour);
        mMinuteWheel.setSelection(minute);
    }


    private void setHour(int index) {
        if (index != mCurHour) {
            mCurHour = index;
        }
    }

    private void setMinute(int index) {
        if (index != mCurMinute) {
            mCurMinute = index;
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
        // E.g. positions 9 and 7 give "09:07"; no seconds are added.
        StringBuilder time = new StringBuilder("");
        time.append(mHour.get(mCurHour))
                .append(":")
                .append(mMinute.get(mCurMinute));
        return time.toString();
    }
}
