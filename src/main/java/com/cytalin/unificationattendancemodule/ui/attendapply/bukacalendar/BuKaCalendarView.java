/*
 * A calendar view showing the logged-in user's avatar and name, a month label and a seven-column
 * grid of day cells. Construction inflates the layout, builds the grid adapter, attaches the tap
 * listener and requests calendar data for the default month type. A horizontal fling requests data
 * again with a direction type and the month from the last valid response. Tapping a day makes it
 * the only selected entity, redraws the grid, writes that day and its weekday into the label and
 * then notifies the CalendarInterface. Every touch event reaches the GestureDetector before the
 * child views see it.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.bukacalendar;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.BuKaDateEntity;
import com.cytalin.unificationapilibrary.attendance.entity.ChildItem;
import com.cytalin.unificationapilibrary.attendance.response.BuKaDateResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

public class BuKaCalendarView extends LinearLayout implements GestureDetector.OnGestureListener {

    private ViewFlipper viewFlipper1;
    private TextView tv_month;
    List<BuKaDateEntity> allDateList = new ArrayList<>();
    private GestureDetector gd;
    private Context context;
    /**
     * Optional callback, told after each tap changes the selection.
     */
    private CalendarInterface mControler;

    private Animation push_left_in;
    private Animation push_left_out;
    private Animation push_right_in;
    private Animation push_right_out;
    private BukaCalendarAdapter calendarAdapter;
    /**
     * Last response that passed the validity check. It stays null until one arrives, and an
     * invalid reply never overwrites it.
     */
    private BuKaDateResponse dateResponse;
    private View view;

    /**
     * initView must run before setListener, because setListener uses the adapter that initView
     * creates. The four slide animations are forced to 400 ms whatever their resources say.
     */
    public BuKaCalendarView(Context context) {
        super(context);

        this.context = context;
        view = inflate(context, R.layout.bukacalendar_layout, this);
        initView();
        setListener();

        gd = new GestureDetector(this);
        push_left_in = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_left);
        push_left_out = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_left);
        push_right_in = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right);
        push_right_out = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_right);
        push_left_in.setDuration(400);
        push_left_out.setDuration(400);
        push_right_in.setDuration(400);
        push_right_out.setDuration(400);
        getCalendarData(null, null);
    }

    /**
     * Returns null until the first valid calendar response has arrived.
     */
    public String getMonth() {
        if (dateResponse != null) {
            return dateResponse.getMonth();
        }
        return null;
    }

    public void setControler(CalendarInterface iface) {
        mControler = iface;
    }

    /**
     * Keeps the ChildItems whose date begins with the same ten characters as the argument. A value
     * like "YYYY-MM-DD hh:mm" is compared by its "YYYY-MM-DD" part. An item date shorter than ten
     * characters makes substring throw.
     */
    private Collection<ChildItem> checkList(List list, final String date) {
        Collection<ChildItem> selectedlist = CollectionUtils.select(list, new Predicate() {
            @Override
            public boolean evaluate(Object o) {

                return ((ChildItem) o).date.substring(0, 10).equals(date);
            }
        });
        return selectedlist;
    }

    /**
     * The grid gets seven columns, so each row of the adapter list is one week.
     */
    public void initView() {

        TextView name = (TextView) ViewHolder.get(view, R.id.name);
        viewFlipper1 = (ViewFlipper) ViewHolder.get(view, R.id.viewFlipper1);
        ImageView riv_tou = (ImageView) ViewHolder.get(view, R.id.riv_tou);
        tv_month = (TextView) ViewHolder.get(view, R.id.tv_month);
        RecyclerView recyclerView = (RecyclerView) ViewHolder.get(view, R.id.recyclerView);

        calendarAdapter = new BukaCalendarAdapter(context);
        recyclerView.setAdapter(calendarAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The user is looked up by the stored login name and password. If none is found, the
        // avatar URL is built from an empty string and the name is left blank.
        DbUser userInfo = DbUserService.getInstance(context, DbUser.class).getUser(AttendanceApplication.getAppImp().getLoginName(), AttendanceApplication.getAppImp().getLoginPassword());
        ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(userInfo != null ? userInfo.getUserAvator() : ""), riv_tou, AttendanceApplication.userLogoDisplayImgOption);
        name.setText(userInfo != null ? userInfo.getUserRealName() : "");
    }

    /**
     * Only single taps matter; long presses are ignored.
     */
    private void setListener() {

        calendarAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                onItemClickSetData(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }


    /**
     * Taps at positions past the end of the list are dropped. Every flag is cleared before one is
     * set, so exactly one entity ends up selected.
     */
    private void onItemClickSetData(int position) {

        if (position >= getDateList().size()) return;

        for (BuKaDateEntity entity : getDateList()) {
            entity.setIsSelect(false);
        }

        BuKaDateEntity dateEntity = calendarAdapter.getItem(position);
        dateEntity.setIsSelect(true);
        calendarAdapter.notifyDataSetChanged();

        // getCurrentPosition scans for the flag set just above, so this reads the tapped item's
        // day.
        String day = calendarAdapter.getItem(getCurrentPosition()).getDay();
        tv_month.setText(day + " " + CalendarUtil.getWeekString(day));

        // The controller is told last, so a call to getSelectedDate inside change() already
        // returns the new day.
        if (null != mControler) {
            mControler.change();
        }
    }

    protected List<BuKaDateEntity> getDateList() {
        return calendarAdapter.getList();
    }

    /**
     * Gives the first selected index, or 0 when nothing is selected.
     */
    public int getCurrentPosition() {
        return calendarAdapter.selectedPosition();
    }

    /**
     * Returns null for an empty grid. Otherwise it returns the selected day, or the first cell's
     * day when nothing is selected.
     */
    public String getSelectedDate() {
        if (getDateList().size() <= 0) return null;
        return calendarAdapter.getItem(getCurrentPosition()).getDay();
    }

    /**
     * Without a date, only monthType "3" is sent. With a date, both the type and the date go out,
     * and LinkedMap keeps them in that insertion order.
     */
    private void getCalendarData(String monthType, String strDate) {

        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        Map map = new LinkedMap();
        if (StringUtils.isEmpty(strDate)) {
            map.put("monthType", "3");
        } else {
            map.put("monthType", monthType);
            map.put("strDate", strDate);
        }

        AttendanceRequestApi.getKaoqinCalendar(header, map, new RequestListener<BuKaDateResponse>() {
            @Override
            public void requestCallBack(BuKaDateResponse dateResponse) {
                if (dateResponse != null && dateResponse.isVaild()) {

                    // The qualified name is needed because the callback parameter shadows the
                    // field.
                    BuKaCalendarView.this.dateResponse = dateResponse;
                    getMyAttInfo();

                }
            }
        });
    }

    private void getMyAttInfo() {

    }

    /**
     * Implemented by the host to react after the user picks a day.
     */
    public  interface CalendarInterface{
        void change();
    }

    /**
     * Returning false lets the down event go on to the children. The detector still sees the rest
     * of the gesture because dispatchTouchEvent feeds it every event.
     */
    @Override
    public boolean onDown(MotionEvent e) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Only horizontal distance counts; velocity is ignored. A drag from x=300 to x=250 gives 50,
     * which is over 20, so type "2" is requested. A drag from 300 to 330 gives -30, so type "1" is
     * requested. Anything between -20 and 20 does nothing.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        if ((e1.getX() - e2.getX()) > 20) {
            // 向左手势
            viewFlipper1.setInAnimation(push_right_in);
            viewFlipper1.setOutAnimation(push_right_out);
            getCalendarData("2", getMonth());
        } else if ((e1.getX() - e2.getX()) < -20) {
            viewFlipper1.setInAnimation(push_left_in);
            viewFlipper1.setOutAnimation(push_left_out);
            getCalendarData("1", getMonth());
        }
        // Returning false means the fling never stops children from receiving the event.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * The detector sees each event first. When it reports the event handled, the children and this
     * view's own onTouchEvent are skipped.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (null != gd && gd.onTouchEvent(ev))
            return true;

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reached only for events no child consumed, so these events reach the detector a second time.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gd.onTouchEvent(event);
    }

}
