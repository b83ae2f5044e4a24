/*
 * Read-status filter block with a collapsible list of three fixed options. initView inflates the
 * layout, fills the adapter in initData and wires the listeners. A row tap goes through
 * setCurData, which stores the option and marks it in the adapter, and the dialog reads the choice
 * back with getCurDic.
 */
package com.cytalin.compasscenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.compasscenter.R;
import com.cytalin.compasscenter.ui.adapter.CardShaixuanReadStatusListAdapter;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/***
 * 阅读状态筛选
 */
public class CompassSearchReadStatusView extends LinearLayout {

    private CardShaixuanReadStatusListAdapter shaixuanReadStatusListAdapter;

    private ListViewForScrollView listview_read_status;
    private ImageView iv_compass_shaixuan_xiala;
    private LinearLayout linear_read_status;
    /**
     * Chosen option, or null when none; null is shown by highlighting the "-1" row.
     */
    private DictEntity curDic;

    public CompassSearchReadStatusView(Context context) {
        this(context, null);
    }

    public CompassSearchReadStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassSearchReadStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.compass_shaixuan_read_status, this);

        linear_read_status = (LinearLayout) findViewById(R.id.linear_read_status);
        iv_compass_shaixuan_xiala = (ImageView) findViewById(R.id.iv_compass_shaixuan_xiala);
        listview_read_status = (ListViewForScrollView) findViewById(R.id.listview_read_status);

        shaixuanReadStatusListAdapter = new CardShaixuanReadStatusListAdapter(getContext());
        listview_read_status.setAdapter(shaixuanReadStatusListAdapter);

        initData();

        setListener();
    }

    private void setListener() {

        listview_read_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the "全部" row stores a non-null entry with value "-1". This differs from
                // the null that reset passes in, though both highlight the same row.
                DictEntity item = (DictEntity) parent.getAdapter().getItem(position);
                setCurData(item);
            }
        });
        linear_read_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides or shows the list itself; the icon is up while the list is hidden and down
                // while it is shown.
                if (listview_read_status.getVisibility() == View.VISIBLE) {
                    listview_read_status.setVisibility(View.GONE);
                    iv_compass_shaixuan_xiala.setImageResource(R.drawable.up);
                } else {
                    listview_read_status.setVisibility(View.VISIBLE);
                    iv_compass_shaixuan_xiala.setImageResource(R.drawable.down);
                }
            }
        });
    }

    private void initData() {
        // Cleared first so a repeated call would not duplicate the three rows.
        shaixuanReadStatusListAdapter.clear();

        List<DictEntity> list = new ArrayList<>();

        // The values are "-1" for 全部, "0" for 已读 and "1" for 未读; these strings are what setCurData
        // passes to setCurrentSelected.
        DictEntity allBean = new DictEntity();
        allBean.setLabel("全部");
        allBean.setValue("-1");
        list.add(allBean);

        DictEntity readBean = new DictEntity();
        readBean.setLabel("已读");
        readBean.setValue("0");
        list.add(readBean);

        DictEntity unreadBean = new DictEntity();
        unreadBean.setLabel("未读");
        unreadBean.setValue("1");
        list.add(unreadBean);

        shaixuanReadStatusListAdapter.addData(list);

    }

    /**
     * Example: passing the 未读 entry sends "1" to the adapter; passing null sends "-1" and leaves
     * curDic null for getCurDic.
     */
    public void setCurData(DictEntity curDic) {
        this.curDic = curDic;
        if (this.curDic != null) {
            shaixuanReadStatusListAdapter.setCurrentSelected(curDic.getValue());
        } else {
            shaixuanReadStatusListAdapter.setCurrentSelected("-1");
        }
    }

    public DictEntity getCurDic() {
        return curDic;
    }

}
