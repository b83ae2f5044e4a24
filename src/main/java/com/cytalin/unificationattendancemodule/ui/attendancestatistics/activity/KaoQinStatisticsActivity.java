/*
 * Presents three statistics pages (group by day, group by month, personal by month) in a ViewPager
 * kept in step with a custom tab bar. A tab click moves the pager and removes the "identityId" and
 * "attend_date" entries from ExtraDataUtil. A page change calls clickTab so the bar highlights the
 * same index. Fragment state is not written on save, so recreation builds fresh fragments in
 * initView.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.MounthFragment;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.MyAttendanceFragment;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter.KaoQinViewPageAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.CustomTabEntity;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.OnTabSelectListener;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 按日月统计
 */
public class KaoQinStatisticsActivity extends BaseActivity implements View.OnClickListener {

    private MyTabLayout mRecyclerTabLayout;

    private ViewPager viewpager;

    private List<BaseKaoQinFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            savedInstanceState.remove("Android:support:fragments");
        }
        setContentView(R.layout.activity_kaoqin_statistics);
        setImmergeState(R.id.linear_bar);
        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle("按日/月统计", R.id.title);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // The page order must match the tab-entity order below, because both listeners use a tab
        // index directly as a page index and the reverse.
        fragments.add(new DayFragment("考勤组按日"));
        fragments.add(new MounthFragment("考勤组按月"));
        fragments.add(new MyAttendanceFragment("个人按月"));
        KaoQinViewPageAdapter adapter = new KaoQinViewPageAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewpager.setAdapter(adapter);
        mRecyclerTabLayout = (MyTabLayout) findViewById(R.id.recycler_tab_layout);
        List<CustomTabEntity> list = new ArrayList<>();
        list.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "考勤组按日";
            }
        });
        list.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "考勤组按月";
            }
        });
        list.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "个人按月";
            }
        });
        mRecyclerTabLayout.setTabData(list);
        // This selects tab 0 before setListener attaches onTabSelect. The initial selection
        // therefore does not clear the ExtraDataUtil entries.
        mRecyclerTabLayout.clickTab(null, 0);

    }


    /**
     * Not calling super leaves outState empty, so neither view nor fragment state is written.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态, 避免重建时恢复旧的fragment
    }

    private void setListener() {

        setActionbarIcon(R.drawable.back, R.id.left_icon, this);
        mRecyclerTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                // These keys are written by MonthStaticInfoActivity on a member click. Removing
                // them here means pages that read them find no value left from an earlier
                // selection.
                ExtraDataUtil.getInstance().remove("identityId");
                ExtraDataUtil.getInstance().remove("attend_date");
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(View view, int position) {

            }

            @Override
            public void onTabLongClick(View view, int position) {

            }

        });

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and setCurrentItem both arrive here, so the tab bar follows the pager.
                mRecyclerTabLayout.clickTab(null, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = (v.getId());
        if (id == R.id.left_icon) {
            finish();
        }
    }
}
