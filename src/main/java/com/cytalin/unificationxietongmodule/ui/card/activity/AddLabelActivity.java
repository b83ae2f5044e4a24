/*
 * Shows the user's label history in a pull-to-refresh list where a tap toggles a label in or out
 * of the selection and a swipe reveals a delete action. The list is reloaded on create, after the
 * add-label dialog reports back, on pull-down and after every delete request, and each reload
 * first empties the adapter. The selection lives in the static labelMap, keyed by label id, so it
 * outlives this activity instance and any class can read it. Whenever the activity stops,
 * markLabel either sends the selected ids for the card in one batch request or, with no card id,
 * only posts an event.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;
import com.cytalin.unificationapilibrary.card.response.LabelHistoryResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardLabelHistoryListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.dialog.CardAddLabelDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddLabelActivity extends BaseActivity {
    private PullToRefreshListMenuView listview_labels;
    private CardLabelHistoryListAdapter cardLabelHistoryListAdapter;
    /**
     * LinkedMap keeps insertion order, so the ids sent by markLabel follow the order in which rows
     * were tapped; being static, the map keeps its entries between openings of this screen.
     */
    public static Map<String, LabelHistory> labelMap = new LinkedMap();
    /**
     * Null or blank when the intent has no "cardId" extra, which sends markLabel down its
     * event-only branch.
     */
    private String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcardlabel);

        setImmergeState(R.id.linear_bar);
        //获取页面传递过来的参数
        cardId = getIntent().getStringExtra("cardId");
        initView();
        setListener();
        getcardLabelList();
    }

    private void initView() {
        //设置标题
        setActionBarTitle("添加标签", R.id.title);
        //列表
        listview_labels = (PullToRefreshListMenuView) findViewById(R.id.listview_labels);
        // Only pulling down from the top triggers a refresh; there is no load-more at the end.
        listview_labels.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview_labels.setEmptyView(View.inflate(this, R.layout.board_nodata_layout, null));
        listview_labels.setScrollEmptyView(false);
        cardLabelHistoryListAdapter = new CardLabelHistoryListAdapter(this);
        listview_labels.setAdapter(cardLabelHistoryListAdapter);
    }

    private void setListener() {
        //返回按钮
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //通知详情界面刷新视图
                EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                finish();
            }
        });

        //新增按钮
        setActionbarIcon(R.drawable.em_add, R.id.right_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog's callback just reloads the list so a newly added label shows up.
                new CardAddLabelDialog(AddLabelActivity.this, null).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        //刷新数据
                        getcardLabelList();
                    }
                });
            }
        });

        //点击事件
        listview_labels.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                //列表是否是打开状态
                SwipeMenuListView swipeMenuListView = (SwipeMenuListView) listview_labels.getRefreshableView();
                // When getBool() is true the tap does nothing; otherwise it toggles the row's
                // label in labelMap.
                if (!swipeMenuListView.getBool()) {
                    //如果是关闭状态可以执行相应操作
                    LabelHistory labelHistory = (LabelHistory) parent.getAdapter().getItem(position);
                    // Toggle by label id: the first tap on id "7" adds it, a second tap removes
                    // it, so the map never holds the same id twice.
                    if (labelMap.containsKey(labelHistory.getLabelId())) {
                        labelMap.remove(labelHistory.getLabelId());
                    } else {
                        labelMap.put(labelHistory.getLabelId(), labelHistory);
                    }
                    // The adapter's rows are unchanged, but a redraw is forced so the rows are
                    // rebuilt after the selection changes.
                    cardLabelHistoryListAdapter.notifyDataSetChanged();
                }
            }
        });
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void getView(int position, SwipeMenu menu) {

            }

            @Override
            public void create(SwipeMenu menu) {
                // The creator adds exactly one item per row, so this delete button is always menu
                // index 0.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        AddLabelActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xED,
                        0x1C, 0x24)));
                // 90 dp is converted to pixels for the current screen density before being set as
                // the button width.
                deleteItem.setWidth(DisplayUtil.dip2px(AddLabelActivity.this,
                        90.0F));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }

        };
        listview_labels.getRefreshableView().setMenuCreator(creator);

        listview_labels.getRefreshableView().setOnMenuItemClickListener(
                new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu,
                                                int index) {
                        // Index 0 is the only item the creator adds, so every menu click here is a
                        // delete.
                        switch (index) {
                            case 0:
                                // The adapter item at the swiped position supplies the label id;
                                // the list is refreshed by delLabel's callback rather than changed
                                // locally.
                                LabelHistory labelHistory = (LabelHistory) cardLabelHistoryListAdapter.getItem(position);
                                delLabel(labelHistory.getLabelId());
                                break;
                        }
                    }

                });
        //下拉刷新
        listview_labels.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                getcardLabelList();
            }
        });
    }

    /**
     * Sends the app's current header map; the response is handled by getCardLabelListSuccess on
     * the listener callback.
     */
    public void getcardLabelList() {
        Map<String, String> getRequest = XietongApplication.getAppImp().getHeader();

        CardRequestApi.getMyLabelList(getRequest, new RequestListener<LabelHistoryResponse>() {

            @Override
            public void requestCallBack(LabelHistoryResponse result) {
                getCardLabelListSuccess(result);
            }
        });
    }

    private void getCardLabelListSuccess(LabelHistoryResponse result) {
        // The refresh spinner is stopped and the adapter cleared before the result is checked, so
        // a null or invalid response leaves an empty list showing the no-data view.
        listview_labels.onRefreshComplete();
        cardLabelHistoryListAdapter.clear();
        if (result != null) {
            if (result.isVaild()) {
                List<LabelHistory> labelHistoryList = result.getData();
                cardLabelHistoryListAdapter.addData(labelHistoryList);
            }
        }

    }

    //关闭界面的时候打标签
    private void markLabel() {
        if (!StringUtils.isBlank(cardId)) {
            Map<String, String> headers = XietongApplication.getAppImp().getHeader();
            // Body shape: with selected keys "a" then "b" the request is {"taskId": cardId,
            // "labelList": ["a","b"]}; with nothing selected labelList is an empty array.
            Map params = new LinkedMap();
            params.put("taskId", cardId);
            // The key set is copied into a list because JSONArray is built from a Collection.
            List<String> temp = new ArrayList<String>();
            for (String s : labelMap.keySet()) {
                temp.add(s);
            }
            JSONArray jsonArray = new JSONArray(temp);
            params.put("labelList", jsonArray);

            JSONObject object = new JSONObject(params);

            CardRequestApi.addCardLabelByBatch(headers, object, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse result) {
                    //添加成功后更新视图
                    if (result != null) {
                        if (result.isVaild()) {
                            // Only a non-null, valid response tells the detail screen to refresh.
                            EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                        }
                    }
                }
            });
        } else {
            // Without a card id no request is made; the selection stays in labelMap and only this
            // event is posted.
            EventBus.getDefault().post(new EventBusObject("notification_create_card_add_label"));
        }
    }

    private void delLabel(String id) {
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("id", id);
        CardRequestApi.delLabel(headers, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                // The list is reloaded whatever the result, including null, so a failed delete
                // simply shows the unchanged list.
                getcardLabelList();
            }
        });
    }

    @Override
    protected void onStop() {
        // Runs on every stop, including when the screen only goes to the background, so the batch
        // request can be sent more than once per visit.
        markLabel();
        super.onStop();
    }

}
