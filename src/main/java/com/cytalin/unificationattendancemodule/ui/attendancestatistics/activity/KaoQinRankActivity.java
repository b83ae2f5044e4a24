/*
 * Shows the ranking pages (early, diligent, late) for one attendance group and date in a pager
 * that cannot be swiped. The group id, date, source ("from") and starting tab come from the
 * Intent. "from" picks the day or month late-rank fragment; any other value leaves only two pages.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity;

import android.os.Bundle;
import android.view.View;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayLateRankFragment;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DiligentFragment;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.EarlyFragment;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.LateFragment;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter.KaoQinViewPageAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;
import com.cytalin.unificationmanagement.library.customview.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class KaoQinRankActivity extends BaseActivity implements View.OnClickListener {
    private List<BaseKaoQinFragment> fragments = new ArrayList<>();
    private String selectDate;
    private String from;
    private int currentTab = 0;
    private String attendGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoqin_rank_layout);
        setImmergeState(R.id.linear_bar);
        selectDate = getIntent().getStringExtra("selectDate");
        from = getIntent().getStringExtra("from");
        // currentTab must be below fragments.size(). That means 0–2 when from is "statDay" or
        // "statMonth", otherwise 0–1; a larger value makes fragments.get throw when the title is
        // set.
        currentTab = getIntent().getIntExtra("currentTab", 0);
        attendGroupId = getIntent().getStringExtra("attendGroupId");
        initView();
    }



    private void initView() {
        NoScrollViewPager viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
        // With swiping off, the page is set only by setCurrentItem below.
        viewpager.setNoScroll(true);
        fragments.add(new EarlyFragment("早到榜", attendGroupId, selectDate));
        fragments.add(new DiligentFragment("勤奋榜", attendGroupId, selectDate));
        //此处要随着切换日、月统计而改变
        if ("statDay".equals(from)){
            fragments.add(new DayLateRankFragment("迟到榜",attendGroupId, selectDate));
        }else if ("statMonth".equals(from)){
            fragments.add(new LateFragment("迟到榜", attendGroupId, selectDate));
        }
        KaoQinViewPageAdapter adapter = new KaoQinViewPageAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(currentTab);
        // The title comes from the starting fragment and is not changed later, because nothing
        // here changes the page afterwards.
        setActionBarTitle(fragments.get(currentTab).getTitle(), R.id.title);
        setActionbarIcon(R.drawable.back,R.id.left_icon,this);


    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_icon) {
            finish();
        }
    }
}
