/*
 * Hosts five attendance screens as tabs of a TabHost, where each tab runs its own activity started
 * by an Intent, and drives them from five custom clickable layouts instead of the TabHost's own
 * indicators. onCreate inflates the layout, makes the status bar transparent, binds the custom
 * items and highlights the first one, and then registers the tabs. A click resets every item to
 * its normal icon and gray text through clear(), highlights the clicked item and selects the tab
 * whose index matches the order of the addTab calls.
 */
package com.cytalin.unificationattendancemodule.ui.home.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity.KaoQinStatisticsActivity;
import com.cytalin.unificationattendancemodule.ui.attendapply.activity.AttendApplyActivity;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.activity.AttendGrowthActivity;
import com.cytalin.unificationattendancemodule.ui.daka.activity.NewDaKaActivity;
import com.cytalin.unificationattendancemodule.ui.sign.activity.SignActivity;

/**
 * 考勤Tab选项卡
 */
public class KaoQinHostActivity extends TabActivity implements View.OnClickListener {

    /**
     * Each custom item is an icon and label pair that clear() and onClick swap between normal and
     * pressed states.
     */
    private TabHost tabHost;
    private TextView dakaText, tv_sign, tv_shenqing, tv_statistics;
    private ImageView dakaImg, iv_sign, iv_shenqing, iv_statistics;
    private ImageView iv_attend_growth;
    private TextView tv_attend_growth;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kaoqin_tab_host);
        setImmergeState();

        tabHost = getTabHost();

        bindViews();

        // Tabs are indexed in the order they are added, so 0 to 4 here must match the indices used
        // in onClick and bindViews.
        addTab("act1", "打卡", NewDaKaActivity.class);
        addTab("act2", "签到", SignActivity.class);
        addTab("act3", "时间轴", AttendGrowthActivity.class);
        addTab("act4", "申请", AttendApplyActivity.class);
        addTab("act5", "统计", KaoQinStatisticsActivity.class);

    }

    /**
     * On API 19 and 20 only the translucent status flag is applied. On API 21 and later that flag
     * is cleared again, the content is laid out behind the status bar, and the bar is drawn with a
     * transparent colour, so both branches run and the Lollipop settings win.
     */
    protected void setImmergeState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                getWindow().getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow()
                        .setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Looks up the five clickable layouts with their icon and label and routes their clicks to
     * this activity, then shows the first item as selected.
     */
    private void bindViews() {
        LinearLayout daka = (LinearLayout) findViewById(R.id.dakaLL);
        dakaImg = (ImageView) findViewById(R.id.dakaImg);
        dakaText = (TextView) findViewById(R.id.dakaText);

        LinearLayout linear_sign = (LinearLayout) findViewById(R.id.linear_sign);
        iv_sign = (ImageView) findViewById(R.id.iv_sign);
        tv_sign = (TextView) findViewById(R.id.tv_sign);

        LinearLayout linear_shenqing = (LinearLayout) findViewById(R.id.linear_shenqing);
        iv_shenqing = (ImageView) findViewById(R.id.iv_shenqing);
        tv_shenqing = (TextView) findViewById(R.id.tv_shenqing);

        LinearLayout linear_statistics = (LinearLayout) findViewById(R.id.linear_statistics);
        iv_statistics = (ImageView) findViewById(R.id.iv_statistics);
        tv_statistics = (TextView) findViewById(R.id.tv_statistics);

        LinearLayout linear_attend_growth = (LinearLayout) findViewById(R.id.linear_attend_growth);
        iv_attend_growth = (ImageView) findViewById(R.id.iv_attend_growth);
        tv_attend_growth = (TextView) findViewById(R.id.tv_attend_growth);

        daka.setOnClickListener(this);
        linear_sign.setOnClickListener(this);
        linear_shenqing.setOnClickListener(this);
        linear_statistics.setOnClickListener(this);
        linear_attend_growth.setOnClickListener(this);

        // Resetting first guarantees only the highlighted item stays in the pressed state.
        clear();
        dakaImg.setBackgroundResource(R.drawable.unification_attendance_module_daka_pressed);
        dakaText.setTextColor(getResources().getColor(R.color.unification_resource_module_titlecolor));
        tabHost.setCurrentTab(0);

    }

    /**
     * Appends one tab whose content is the given activity class, started with the application
     * context; the tag names the tab and the title becomes the default indicator text.
     */
    private void addTab(String tag, String title, Class<?> classt) {
        TabHost.TabSpec spec = tabHost.newTabSpec(tag);
        spec.setIndicator(title);
        Intent intent = new Intent(getApplicationContext(), classt);
        spec.setContent(intent);
        tabHost.addTab(spec);
    }

    /**
     * Handles clicks on the five custom items; an id that is not one of them leaves every item
     * reset to normal and the current tab unchanged.
     */
    @Override
    public void onClick(View view) {

        clear();

        int id = view.getId();
        if (id == R.id.dakaLL) {
            dakaImg.setBackgroundResource(R.drawable.unification_attendance_module_daka_pressed);
            dakaText.setTextColor(getResources().getColor(R.color.unification_resource_module_titlecolor));
            tabHost.setCurrentTab(0);
        } else if (id == R.id.linear_sign) {
            iv_sign.setBackgroundResource(R.drawable.unification_attendance_module_qiandao_pressed);
            tv_sign.setTextColor(getResources().getColor(R.color.unification_resource_module_titlecolor));
            tabHost.setCurrentTab(1);
        } else if (id == R.id.linear_attend_growth) {
            iv_attend_growth.setBackgroundResource(R.drawable.unification_attendance_module_kaoqin_pressed);
            tv_attend_growth.setTextColor(getResources().getColor(R.color.unification_resource_module_titlecolor));
            tabHost.setCurrentTab(2);
        } else if (id == R.id.linear_shenqing) {
            iv_shenqing.setBackgroundResource(R.drawable.unification_attendance_module_shenqing_pressed);
            tv_shenqing.setTextColor(getResources().getColor(R.color.unification_resource_module_titlecolor));
            tabHost.setCurrentTab(3);
        } else if (id == R.id.linear_statistics) {
            iv_statistics.setBackgroundResource(R.drawable.unification_attendance_module_tongji_pressed);
            tv_statistics.setTextColor(getResources().getColor(R.color.unification_resource_module_titlecolor));
            tabHost.setCurrentTab(4);
        }
    }

    /**
     * Puts all five items in the normal drawable and gray text colour; every selection path calls
     * this before it highlights one item.
     */
    private void clear() {
        dakaImg.setBackgroundResource(R.drawable.unification_attendance_module_daka_normal);
        dakaText.setTextColor(getResources().getColor(R.color.unification_resource_module_gray));

        iv_sign.setBackgroundResource(R.drawable.unification_attendance_module_qiandao_normal);
        tv_sign.setTextColor(getResources().getColor(R.color.unification_resource_module_gray));

        iv_shenqing.setBackgroundResource(R.drawable.unification_attendance_module_shenqing_normal);
        tv_shenqing.setTextColor(getResources().getColor(R.color.unification_resource_module_gray));

        iv_statistics.setBackgroundResource(R.drawable.unification_attendance_module_tongji_normal);
        tv_statistics.setTextColor(getResources().getColor(R.color.unification_resource_module_gray));

        iv_attend_growth.setBackgroundResource(R.drawable.unification_attendance_module_kaoqin_normal);
        tv_attend_growth.setTextColor(getResources().getColor(R.color.unification_resource_module_gray));

    }
}
