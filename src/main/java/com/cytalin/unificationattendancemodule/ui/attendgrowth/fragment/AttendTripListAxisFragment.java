/*
 * Shows business-trip records as a time axis in which each record is split into a start row and an
 * end row, and mirrors the scroll position of the sibling axis lists over EventBus. setData keeps
 * the records, and onViewCreated creates the adapter, fills it through dealCheckData, then adds
 * the scroll listener and registers for events. When scrolling stops, the fragment posts its
 * ListView under "scroll_listview_scrolly", and onEventMainThread applies the sender's first
 * visible position and offset to this list.
 */
package com.cytalin.unificationattendancemodule.ui.attendgrowth.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.unificationapilibrary.attendance.entity.TripTimeAxisEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter.AttendTripTimeAxisAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AttendTripListAxisFragment extends BaseKaoQinFragment {


    private LinearLayout linear_axis_nodata;
    private ListView listview_attend_growth;
    private AttendTripTimeAxisAdapter attendTripTimeAxisAdapter;

    /**
     * Records from setData; dealCheckData updates the type and flag on these same objects.
     */
    private List<TripTimeAxisEntity> list;
    public AttendTripListAxisFragment() {
    }

    public AttendTripListAxisFragment(String title) {
        super(title);
    }

    /**
     * Reused on later onCreateView calls so that the layout is inflated only once.
     */
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null==rootView){
            rootView = inflater.inflate(R.layout.attend_growth_fragment3, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linear_axis_nodata = (LinearLayout) view.findViewById(R.id.linear_axis_nodata);
        listview_attend_growth = (ListView) view.findViewById(R.id.listview_attend_growth);
        attendTripTimeAxisAdapter = new AttendTripTimeAxisAdapter(getActivity());
        listview_attend_growth.setAdapter(attendTripTimeAxisAdapter);
        // Rows are built only at this point, so any data must already have been passed through
        // setData.
        dealCheckData();
        listview_attend_growth.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Reports idle and touch-scroll states but not flings, so sibling lists follow
                // once the gesture ends or the list settles.
                if (scrollState == SCROLL_STATE_IDLE||scrollState==SCROLL_STATE_TOUCH_SCROLL){
                    EventBus.getDefault().post(new EventBusObject("scroll_listview_scrolly",listview_attend_growth));
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        // Balanced by the unregister in onDestroy; without registration this list would not mirror
        // the other lists.
        EventBus.getDefault().register(this);
    }

    public void setData(List<TripTimeAxisEntity> checkList){
        this.list=checkList;

    }
    private void  dealCheckData(){
        // Emptying the adapter first means a second build replaces the rows rather than adding to
        // them.
        attendTripTimeAxisAdapter.clear();
        List<TripTimeAxisEntity> tripList=new ArrayList<>();
        //数据转换。
        if (null!=list){
            for (int i = 0; i <list.size() ; i++) {
                TripTimeAxisEntity tripTimeAxisEntity = list.get(i);
                tripList.add(tripTimeAxisEntity);
                // Each record yields a pair of type-1 rows, the original as "start" and a clone as
                // "end", left in input order; for example, 2 records give 4 rows.
                tripTimeAxisEntity.setListItemType(1);
                tripTimeAxisEntity.setStartOrEndFlag("start");
                TripTimeAxisEntity entity = (TripTimeAxisEntity)tripTimeAxisEntity.clone();
                entity.setStartOrEndFlag("end");
                tripList.add(entity);
            }
        }
        attendTripTimeAxisAdapter.addData(tripList);

        // Zero rows, whether from a null or an empty list, hides the ListView and shows the
        // no-data layout.
        if (attendTripTimeAxisAdapter.getCount()>0) {
            linear_axis_nodata.setVisibility(View.GONE);
            listview_attend_growth.setVisibility(View.VISIBLE);
        }
        else{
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

    public void onEventMainThread(EventBusObject eventBusObject){
        // This fragment's own posts arrive here as well; for its own list top and tag match, so
        // setSelectionFromTop is skipped.
        if ("scroll_listview_scrolly".equals(eventBusObject.getType())) {
            ListView listView=(ListView)eventBusObject.getObject();
            View  mFirstVisiableChildView = listView.getChildAt(0);
            if (null!=mFirstVisiableChildView){
                int top = mFirstVisiableChildView.getTop();
                // Compares the sender's first-row top with this list's first-row top; for example,
                // a sender at position 5 with top -12 moves this list's row 5 to -12.
                int tag = listview_attend_growth.getChildAt(0).getTop();
                int position = listView.getFirstVisiblePosition();
                if (top!=tag)
                    listview_attend_growth.setSelectionFromTop(position, top);
            }
        }
    }

}
