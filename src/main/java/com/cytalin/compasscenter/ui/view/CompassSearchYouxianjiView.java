/*
 * A collapsible priority filter for the compass search screen. It inflates a layout with a header
 * row, an arrow image and a list, then fills the list from a dictionary request of type
 * "task_priority", putting an entry labelled 全部 with value "-1" at the top. Tapping the header
 * shows or hides the list and swaps the arrow; tapping an item stores it in curDic and tells the
 * adapter which value to highlight. The request callback also reads curDic, so a selection made
 * through setCurData before the data arrives is highlighted again once the list is filled. Callers
 * read the choice back through getCurDic.
 */
package com.cytalin.compasscenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.compasscenter.R;
import com.cytalin.compasscenter.app.CompassApplication;
import com.cytalin.compasscenter.ui.adapter.CardPriorityListAdapter;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 优先级自定义
 */
public class CompassSearchYouxianjiView extends LinearLayout {

    private ListViewForScrollView listview_youxianji;
    private LinearLayout linear_youxianji;
    private ImageView iv_compass_shaixuan_xiala;
    private CardPriorityListAdapter cardPriorityListAdapter;
    /**
     * The current selection; null means none has been chosen, and the adapter is then told to
     * highlight the "-1" entry.
     */
    private DictEntity curDic;

    public CompassSearchYouxianjiView(Context context) {
        this(context, null);
    }

    public CompassSearchYouxianjiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassSearchYouxianjiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout directly, so the findViewById
        // calls below must come after this line.
        inflate(getContext(), R.layout.compass_shaixuan_youxianji, this);
        linear_youxianji = (LinearLayout) findViewById(R.id.linear_youxianji);
        iv_compass_shaixuan_xiala = (ImageView) findViewById(R.id.iv_compass_shaixuan_xiala);
        listview_youxianji = (ListViewForScrollView) findViewById(R.id.listview_youxianji);
        cardPriorityListAdapter = new CardPriorityListAdapter(getContext());
        // The adapter is attached before the request is sent, so the callback only has to refill
        // this existing adapter.
        listview_youxianji.setAdapter(cardPriorityListAdapter);
        // The list stays empty until the request callback adds data, and the "-1" entry only
        // appears after a valid response.
        getYouxianjiList();
        setListener();
    }

    private void setListener() {
        listview_youxianji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Once data has loaded, position 0 is the prepended entry, so tapping it stores an
                // entity whose value is "-1".
                DictEntity item = (DictEntity) parent.getAdapter().getItem(position);
                setCurData(item);
            }
        });

        linear_youxianji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE also frees the list's space in the layout; the arrow shows the up image
                // while the list is hidden and the down image while it is shown.
                if (listview_youxianji.getVisibility() == View.VISIBLE) {
                    listview_youxianji.setVisibility(View.GONE);
                    iv_compass_shaixuan_xiala.setImageResource(R.drawable.up);
                } else {
                    listview_youxianji.setVisibility(View.VISIBLE);
                    iv_compass_shaixuan_xiala.setImageResource(R.drawable.down);
                }
            }
        });
    }

    private void getYouxianjiList() {
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order; the body carries only the dictionary type key.
        Map<String, String> body = new LinkedMap();
        body.put("dictType", "task_priority");
        CommonRequestApi.getDictListByType(header, body, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse response) {
                // A null or invalid response leaves the adapter's current rows untouched, but the
                // selection below is still applied.
                if (response != null) {
                    if (response.isVaild()) {
                        // Clearing first keeps rows from piling up if the list is loaded again.
                        cardPriorityListAdapter.clear();
                        cardPriorityListAdapter.addData((Collection) response.getData());
                        DictEntity dictEntity = new DictEntity();
                        dictEntity.setLabel("全部");
                        dictEntity.setValue("-1");
                        // Inserted at index 0 after the server rows are added, so the "all" entry
                        // is always the first row.
                        cardPriorityListAdapter.addData(0, dictEntity);//添加全部
                    }
                }

                // Reapplied after the data is replaced, so a choice made before the response is
                // still highlighted.
                if (curDic != null) {
                    cardPriorityListAdapter.setCurrentSelected(curDic.getValue());
                } else {
                    cardPriorityListAdapter.setCurrentSelected("-1");
                }
            }
        });
    }

    /**
     * Passing null resets the highlight to the "-1" entry, which is the same state as a fresh
     * view.
     */
    public void setCurData(DictEntity curDic) {
        this.curDic = curDic;
        if (this.curDic != null) {
            cardPriorityListAdapter.setCurrentSelected(this.curDic.getValue());
        } else {
            cardPriorityListAdapter.setCurrentSelected("-1");
        }
    }

    /**
     * Returns null until an item is tapped or setCurData is given a non-null entity.
     */
    public DictEntity getCurDic() {
        return curDic;
    }
}
