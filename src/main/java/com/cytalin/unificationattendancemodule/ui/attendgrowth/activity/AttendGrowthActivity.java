/*
 * Shows a timeline screen for one date, with a header holding the user's avatar, name and group.
 * Below it, a ViewPager holds three fragments in this order: trip, out and check. A RadioGroup of
 * dot buttons is kept in step with the pager. getAttendAxisTime sends the date shown in
 * lv_select_time, and axisTimeSuccess rebuilds the fragments, the pager adapter and the dots from
 * the response. Picking a date in the dialog, or receiving the refresh event on EventBus, runs the
 * request again. While the pager scrolls, each child view goes through TimeAxisTransformer.
 * afterOnLayout jumps to the last page once and reveals the pager 400 ms later.
 */
package com.cytalin.unificationattendancemodule.ui.attendgrowth.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupEntity;
import com.cytalin.unificationapilibrary.attendance.entity.AxisDataEntity;
import com.cytalin.unificationapilibrary.attendance.entity.CheckTimeAxisEntity;
import com.cytalin.unificationapilibrary.attendance.entity.OutTimeAxisEntity;
import com.cytalin.unificationapilibrary.attendance.entity.TripTimeAxisEntity;
import com.cytalin.unificationapilibrary.attendance.response.AxisResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter.KaoQinViewPageAdapter;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.fragment.AttendCheckListAxisFragment;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.fragment.AttendOutListAxisFragment;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.fragment.AttendTripListAxisFragment;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;
import com.cytalin.unificationattendancemodule.ui.util.TimeAxisTransformer;
import com.cytalin.unificationattendancemodule.ui.view.AttendGrowthViewPager;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class AttendGrowthActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, AttendGrowthViewPager.AttendGrowthListener {

    /**
     * Its text is the date sent as strDate on every request and passed to the check fragment.
     */
    private LeftTxtRightIconView lv_select_time;

    private RadioGroup radioGroup;
    private TextView kaoqinGroup;

    private RoundImageView touxiang;

    private TextView realName;

    /**
     * Computes each visible page's look from the pager's scroll offset; its count is reset to the
     * page count after every rebuild.
     */
    private TimeAxisTransformer timeAxisTransformer;
    private AttendGrowthViewPager viewpager;

    /**
     * Rebuilt on each response. Index order (trip 0, out 1, check 2) matches the pager positions
     * and the radio button ids.
     */
    private List<BaseKaoQinFragment> fragments = new ArrayList<BaseKaoQinFragment>();

    /**
     * True until the first afterOnLayout call, so the jump to the last page and the delayed reveal
     * happen only once.
     */
    private boolean flag = true;

    private Handler handler = new Handler();

    /**
     * -1 until a page has been selected. After that, initPoints restores this page on a reload
     * instead of jumping to the last one.
     */
    private int currentPage=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attend_growth_activity);
        setImmergeState(R.id.linear_bar);
        // Views are looked up before setUserInfo and setListener use them.
        initView();
        setUserInfo();
        setListener();
        // Runs after setUserInfo, which has put today's date into lv_select_time for the request
        // to read.
        getAttendAxisTime();
        // Registered here and unregistered in onDestroy, so refresh events only arrive while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化view对象
     */
    private void initView() {
        setActionBarTitle("时间轴", R.id.title);
        kaoqinGroup = (TextView) findViewById(R.id.kaoqinGroup);
        touxiang = (RoundImageView) findViewById(R.id.touxiang);
        realName = (TextView) findViewById(R.id.realname);
        lv_select_time = (LeftTxtRightIconView) findViewById(R.id.lv_select_time);
        radioGroup = (RadioGroup) findViewById(R.id.dotgroup);
        viewpager = (AttendGrowthViewPager) findViewById(R.id.viewpager);

        timeAxisTransformer = new TimeAxisTransformer(this);

        // With a limit of 10 and three pages, no page fragment is dropped as the user swipes.
        viewpager.setOffscreenPageLimit(10);
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, this);
        viewpager.setOnPageChangeListener(this);
        lv_select_time.setOnClickListener(this);
        viewpager.setAttendGrowthListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Radio buttons get their index as their id in setPointView, so the checked id i
                // is also the page to show.
                AttendGrowthActivity.this.viewpager.setCurrentItem(i);
            }
        });
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo() {

        // Today's date in yyyy-MM-dd format is the default date for the first request.
        lv_select_time.setTextData(CalendarUtil.getCurrentDate("yyyy-MM-dd"));
        DbUser user = DbUserService.getInstance(this, DbUser.class).getUser(
                AttendanceApplication.getAppImp()
                        .getLoginName(),
                AttendanceApplication.getAppImp()
                        .getLoginPassword());
        // When no stored user matches the login, an empty avatar path is passed and the name is
        // left blank.
        ImageLoader.getInstance().displayImage(
                LoginRequestApi.getUserAvatorUrl(user != null ? user.getUserAvator() : ""), touxiang,
                AttendanceApplication.userLogoDisplayImgOption);

        realName.setText(user != null ? user.getUserRealName() : "");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_icon) {//返回

            finish();

        } else if (id == R.id.lv_select_time) {
            NewSelectDateDialog newSelectSingleTimeDialog = new NewSelectDateDialog(this, "选择时间");
            newSelectSingleTimeDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    // The dialog hands back the chosen date as a String. It replaces the shown
                    // date, and the timeline is reloaded for it.
                    String time = (String) obj;
                    lv_select_time.setTextData(time);
                    getAttendAxisTime();
                }
            });
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //滚动过程
        if (timeAxisTransformer != null) {
            // All children share the same scrollX. Each child is passed with its index among the
            // pager's child views, not its adapter position.
            int scrollX = viewpager.getScrollX();
            int childCount = viewpager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewpager.getChildAt(i);

                timeAxisTransformer.transformPage(i, child, scrollX);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        //选中页面
        currentPage=position;
        setCurrentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void afterOnLayout() {
        if (flag) {
            flag = false;
            // With three fragments this selects page 2, the check page.
            viewpager.setCurrentItem(fragments.size() - 1);
            // The pager becomes visible 400 ms after the jump. The null check skips the reveal if
            // the field is gone by then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewpager != null)
                        viewpager.setVisibility(View.VISIBLE);
                }
            }, 400);
        }
    }

    private void getAttendAxisTime() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order; strDate is the only parameter.
        Map<String, String> maps = new LinkedMap();
        maps.put("strDate", lv_select_time.getTextString());
        AttendanceRequestApi.getAttendGrowthList(header, maps, new RequestListener<AxisResponse>() {
            @Override
            public void requestCallBack(AxisResponse response) {
                axisTimeSuccess(response);
            }
        });
    }

    private void axisTimeSuccess(AxisResponse response) {
        // Fragments and pager children are cleared first. A null, invalid or data-less response
        // therefore ends with no pages and no dots.
        fragments.clear();
        viewpager.removeAllViewsInLayout();
        if (response != null) {
            if (response.isVaild()) {
                AxisDataEntity data = response.getData();
                if (data != null) {
                    AttendanceGroupEntity attendgroup = data.getAttendgroup();
                    if (attendgroup != null) {
                        // An empty group name is treated the same as a missing group.
                        if (!StringUtils.isEmpty(attendgroup.attendgroupName)) {
                            kaoqinGroup.setText("考勤组:" + attendgroup.attendgroupName);
                        } else {
                            kaoqinGroup.setText("暂无考勤组");
                        }
                    } else {
                        kaoqinGroup.setText("暂无考勤组");
                    }
                    List<CheckTimeAxisEntity> leaveList = data.getLeaveList();
                    List<TripTimeAxisEntity> tripList = data.getTripList();
                    AttendTripListAxisFragment tripFragment = new AttendTripListAxisFragment("出差");
                    tripFragment.setData(tripList);
                    fragments.add(tripFragment);

                    List<OutTimeAxisEntity> outList = data.getOutList();
                    AttendOutListAxisFragment outFragment = new AttendOutListAxisFragment("外出");
                    outFragment.setData(outList);
                    fragments.add(outFragment);

                    List<CheckTimeAxisEntity> timeAxisList = data.getTimeAxisList();
                    // Leave entries are merged into the timeAxisList from the response; a missing
                    // timeAxisList is started as an empty list.
                    if (leaveList != null) {
                        if (timeAxisList == null) timeAxisList = new ArrayList<CheckTimeAxisEntity>();
                        // Leave entries go after the existing time-axis entries, and the list from
                        // the response is changed in place.
                        timeAxisList.addAll(leaveList);
                    }
                    AttendCheckListAxisFragment checkFragment = new AttendCheckListAxisFragment("考勤");
                    // The check fragment also receives the selected date string.
                    checkFragment.setData(timeAxisList, lv_select_time.getTextString());
                    fragments.add(checkFragment);
                }
            } else {

                kaoqinGroup.setText("暂无考勤组");
            }
        } else {

            kaoqinGroup.setText("暂无考勤组");
        }
        // Keeps the transformer's page count equal to the number of rebuilt pages.
        timeAxisTransformer.setCount(fragments.size());
        KaoQinViewPageAdapter adapter = new KaoQinViewPageAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewpager.setAdapter(adapter);
        initPoints();
    }


    private void initPoints() {
        // Old dots are removed and the check is cleared, so ids from an earlier load cannot stay
        // checked.
        radioGroup.removeAllViews();
        radioGroup.clearCheck();
        for (int i = 0; i < fragments.size(); i++) {
            RadioButton pointView = setPointView(i, fragments.get(i));
            radioGroup.addView(pointView);
        }
        //默认选中 点所在page ---> 最后一页
        if(currentPage==-1) {
            if (radioGroup.getChildCount() > 0)
                setCurrentPage(radioGroup.getChildCount() - 1);
        }else{
            setCurrentPage(currentPage);
        }
    }

    private void setCurrentPage(int position) {
        try {

            // Clicking the radio button checks it, which fires onCheckedChanged and moves the
            // pager. If there is no child at that position, getChildAt returns null, and the
            // resulting exception is caught and ignored; for example, a saved page 2 after a
            // reload that produced no pages.
            radioGroup.getChildAt(position).performClick();
        } catch (Exception e) {
        }
    }

    private RadioButton setPointView(int i, BaseKaoQinFragment fragment) {

        RadioButton rb = new RadioButton(this);
        // The id must equal the page index, because onCheckedChanged passes it straight to
        // setCurrentItem.
        rb.setId(i);

        rb.setTextSize(DisplayUtil.sp2px(this, 5));

        rb.setLayoutParams(new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        rb.setGravity(Gravity.CENTER);

        rb.setText(fragment.getTitle());

        rb.setTextColor(getResources().getColorStateList(R.color.kaoqin_axis_txt_color_selector));
        // The button drawable is replaced by a plain color drawable, so the dot's look comes from
        // the background selector and the text color selector.
        rb.setButtonDrawable(new ColorDrawable(getResources().getColor(R.color.alltranslucent_background)));
        rb.setBackgroundResource(R.drawable.kaoqin_axis_page_dot_selector);

        return rb;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventBusObject eventObject) {
        // Only the refresh type reloads the timeline; any other event type is ignored.
        if ("notification_attend_growth_refresh_data".equals(eventObject.getType())) {
            getAttendAxisTime();
        }
    }

}
