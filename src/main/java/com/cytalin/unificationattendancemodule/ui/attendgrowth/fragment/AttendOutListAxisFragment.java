/*
 * Shows out-of-office records as a time axis in which each record appears as a start row and an
 * end row, and keeps the list's scroll position matched with the sibling lists through EventBus.
 * setData stores the records, and onViewCreated connects the adapter and scroll listener,
 * registers for events and calls dealCheckData once. When scrolling stops, the fragment posts this
 * list under "scroll_listview_scrolly", and onEventMainThread copies any sender's first-row
 * position onto this list.
 */
package com.cytalin.unificationattendancemodule.ui.attendgrowth.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.unificationapilibrary.attendance.entity.OutTimeAxisEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter.AttendOutTimeAxisAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AttendOutListAxisFragment extends BaseKaoQinFragment {


    private LinearLayout linear_axis_nodata;
    private ListView listview_attend_growth;
    private AttendOutTimeAxisAdapter attendOutTimeAxisAdapter;

    /**
     * Set by setData; dealCheckData marks these same entities in place.
     */
    private List<OutTimeAxisEntity> list;
    public AttendOutListAxisFragment() {
    }

    public AttendOutListAxisFragment(String title) {
        super(title);
    }

    /**
     * Kept so that a recreated view reuses the layout inflated the first time.
     */
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null==rootView){
            rootView = inflater.inflate(R.layout.attend_growth_fragment2, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linear_axis_nodata = (LinearLayout) view.findViewById(R.id.linear_axis_nodata);
        listview_attend_growth = (ListView)view.findViewById(R.id.listview_attend_growth);
        attendOutTimeAxisAdapter=new AttendOutTimeAxisAdapter(getActivity());
        listview_attend_growth.setAdapter(attendOutTimeAxisAdapter);

        listview_attend_growth.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Flings are not reported; the other lists line up only when scrolling goes idle
                // or is driven by touch.
                if (scrollState == SCROLL_STATE_IDLE||scrollState==SCROLL_STATE_TOUCH_SCROLL){
                    EventBus.getDefault().post(new EventBusObject("scroll_listview_scrolly",listview_attend_growth));
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        EventBus.getDefault().register(this);
        // The list is built only here, so setData has to be called before the view is created.
        dealCheckData();
    }

    public void setData(List<OutTimeAxisEntity> checkList){
        this.list=checkList;

    }
    private void  dealCheckData(){
        // Clearing first keeps a repeated build from stacking duplicate rows.
        attendOutTimeAxisAdapter.clear();
        List<OutTimeAxisEntity> outList=new ArrayList<>();
        //数据转换。
        if (null!=list){
            for (int i = 0; i <list.size() ; i++) {
                OutTimeAxisEntity outTimeAxisEntity = list.get(i);
                outList.add(outTimeAxisEntity);
                // Every record becomes two type-1 rows kept in input order: the original flagged
                // "start" and a clone flagged "end". For example, 3 records give 6 rows, and no
                // sorting is done.
                outTimeAxisEntity.setListItemType(1);
                outTimeAxisEntity.setStartOrEndFlag("start");
                OutTimeAxisEntity entity = (OutTimeAxisEntity)outTimeAxisEntity.clone();
                entity.setStartOrEndFlag("end");
                outList.add(entity);
            }
        }
        attendOutTimeAxisAdapter.addData(outList);

        // An empty or null list shows the placeholder in place of the ListView.
        if (attendOutTimeAxisAdapter.getCount()>0) {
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
        // Paired with the register call in onViewCreated, so the destroyed fragment stops
        // receiving scroll events.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventBusObject eventBusObject){
        // This fragment also receives its own post; in that case top equals tag, so nothing moves.
        if ("scroll_listview_scrolly".equals(eventBusObject.getType())) {
            ListView listView=(ListView)eventBusObject.getObject();
            View  mFirstVisiableChildView = listView.getChildAt(0);
            if (null!=mFirstVisiableChildView){
                int top = mFirstVisiableChildView.getTop();
                // The sender's first-row top is compared with this list's first-row top, and the
                // list jumps to the sender's first visible position only when the two differ.
                int tag = listview_attend_growth.getChildAt(0).getTop();
                int position = listView.getFirstVisiblePosition();
                if (top!=tag)
                    listview_attend_growth.setSelectionFromTop(position, top);
            }
        }
    }

}
