/*
 * Shows one day's check-in records as a time-axis list and keeps its scroll position in step with
 * the sibling axis lists over EventBus. setData stores the records and the day string.
 * onViewCreated sets up the adapter and listeners, registers for events and calls dealCheckData,
 * which expands, timestamps and sorts the records before it fills either the list or the no-data
 * layout. When scrolling stops, the fragment posts its own ListView under
 * "scroll_listview_scrolly", and onEventMainThread copies the sender's first-row position onto
 * this list. Pull-to-refresh only posts a refresh event and does not reload anything itself.
 */
package com.cytalin.unificationattendancemodule.ui.attendgrowth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.CheckTimeAxisEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter.AttendCheckTimeAxisListAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AttendCheckListAxisFragment extends BaseKaoQinFragment {


    private LinearLayout linear_axis_nodata;
    private ListView listview_attend_growth;
    /**
     * Holds the records passed to setData; dealCheckData changes these same entity objects in
     * place rather than working on copies.
     */
    private List<CheckTimeAxisEntity> checkList;
    /**
     * The day prefix that dealCheckData joins onto each typed record's check-in time, so that the
     * sort compares full timestamps.
     */
    private String selectedDate;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AttendCheckTimeAxisListAdapter attendCheckTimeAxisListAdapter;

    public AttendCheckListAxisFragment() {
    }

    public AttendCheckListAxisFragment(String title) {
        super(title);
    }

    /**
     * Cached so that a later onCreateView returns the same view instead of inflating a new one.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.attend_growth_fragment1, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.attend_swipe_layout);
        linear_axis_nodata = (LinearLayout) view.findViewById(R.id.linear_axis_nodata);
        listview_attend_growth = (ListView) view.findViewById(R.id.listview_attend_growth);
        attendCheckTimeAxisListAdapter = new AttendCheckTimeAxisListAdapter(getActivity());
        listview_attend_growth.setAdapter(attendCheckTimeAxisListAdapter);
        listview_attend_growth.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The post happens when the list goes idle or is touch-scrolled, but not during a
                // fling, so the other lists catch up once the finger moves or the list settles.
                if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    EventBus.getDefault().post(new EventBusObject("scroll_listview_scrolly", listview_attend_growth));
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        // Paired with the unregister in onDestroy; without it this list would not follow the
        // scrolling of the other lists.
        EventBus.getDefault().register(this);
        // The rows are built only here, so setData must be called before the view is created for
        // the records to appear.
        dealCheckData();
        //跳转地图。
        listview_attend_growth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                CheckTimeAxisEntity entity = (CheckTimeAxisEntity) parent.getAdapter().getItem(i);
                // Only records whose check-in type is "3" open the map screen, and they pass their
                // keyId along; taps on other rows do nothing.
                if ("3".equals(entity.getCheckinType())) {
                    Intent intent = StartActivityTools.getActivityIntent(getActivity(), "PersonMoreDetailTrackLocationMapActivity");
                    intent.putExtra("keyId", entity.getKeyId());
                    intent.putExtra("signFrom", "attendAxis");
                    startActivity(intent);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新数据。
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新数据。
                        EventBus.getDefault().post(new EventBusObject("notification_attend_growth_refresh_data"));
                        //刷新结束。
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    //刷新圈圈显示1s。
                }, 1000);

            }
        });
    }

    /**
     * Only stores the values; nothing is displayed until dealCheckData runs from onViewCreated.
     */
    public void setData(List<CheckTimeAxisEntity> checkList, String selectedDate) {
        this.checkList = checkList;
        this.selectedDate = selectedDate;

    }

    private void dealCheckData() {
        // If checkList is null, this list stays empty and the no-data layout is shown.
        List<CheckTimeAxisEntity> entityList = new ArrayList<>();
        //数据转换。
        if (null != checkList) {
            for (int i = 0; i < checkList.size(); i++) {
                CheckTimeAxisEntity checkTimeAxisEntity = checkList.get(i);
                entityList.add(checkTimeAxisEntity);
                // A record with an empty type becomes a type-0 pair: the original marked "start"
                // plus a clone marked "end". A record with a type instead gets a full time, e.g.
                // day D and time "08:30" become "D 08:30:00", and is marked type 1.
                if (StringUtils.isEmpty(checkTimeAxisEntity.getCheckinType())) {
                    checkTimeAxisEntity.setListItemType(0);
                    checkTimeAxisEntity.setStartOrEndFlag("start");
                    CheckTimeAxisEntity checkTimeAxisEntity2 = (CheckTimeAxisEntity) checkTimeAxisEntity.clone();
                    checkTimeAxisEntity2.setStartOrEndFlag("end");
                    entityList.add(checkTimeAxisEntity2);
                } else {
                    //拼装时间排序。
                    checkTimeAxisEntity.setCheckinTime(selectedDate + " "
                            + checkTimeAxisEntity.getCheckinTime() + ":00");
                    checkTimeAxisEntity.setListItemType(1);
                }
            }
        }
        //按时间排序。
        Collections.sort(entityList, new Comparator<CheckTimeAxisEntity>() {
            @Override
            public int compare(CheckTimeAxisEntity lhs, CheckTimeAxisEntity rhs) {
                // This is a plain string comparison, so the order is chronological only if every
                // getTimeStr value uses the same zero-padded layout. Collections.sort is stable,
                // so entries with equal values keep the order in which they were added.
                return lhs.getTimeStr().compareTo(rhs.getTimeStr());
            }
        });
        // Clearing first makes a repeated build replace the rows instead of appending to them.
        attendCheckTimeAxisListAdapter.clear();
        attendCheckTimeAxisListAdapter.addData(entityList);
        // Visibility follows the adapter count: empty or null input hides the list and shows the
        // no-data layout.
        if (attendCheckTimeAxisListAdapter.getCount() > 0) {
            linear_axis_nodata.setVisibility(View.GONE);
            listview_attend_growth.setVisibility(View.VISIBLE);
        } else {
            linear_axis_nodata.setVisibility(View.VISIBLE);
            listview_attend_growth.setVisibility(View.GONE);

        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs for every "scroll_listview_scrolly" post, including this fragment's own; for its own
     * list top equals tag, so no re-positioning happens.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("scroll_listview_scrolly".equals(eventBusObject.getType())) {
            ListView listView = (ListView) eventBusObject.getObject();
            // Only the sender's first visible position and that row's top offset are copied. For
            // example, if the sender shows row 4 at top -30, this list places its row 4 at -30
            // pixels.
            View mFirstVisiableChildView = listView.getChildAt(0);
            if (null != mFirstVisiableChildView) {
                int top = mFirstVisiableChildView.getTop();
                int tag = listview_attend_growth.getChildAt(0).getTop();
                int position = listView.getFirstVisiblePosition();
                if (top != tag)
                    listview_attend_growth.setSelectionFromTop(position, top);
            }
        }
    }
}
