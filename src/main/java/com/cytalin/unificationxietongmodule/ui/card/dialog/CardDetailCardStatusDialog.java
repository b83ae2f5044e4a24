/*
 * Lets the user set a card's status to one of three values from a full-width list anchored at the
 * bottom. initView builds the adapter, fills it with three rows of type 1, 2 and 3, marks the
 * card's current status, and then wires the clicks. A row tap sends updateCardStatus with the
 * row's type as the taskStatus string. All three requests share onupdate, which closes the dialog
 * with "success_update_cardinfo" on success and otherwise keeps it open and shows a toast. card
 * must be non-null, since setData reads it without a check.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardDetailCardStatusAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 任务详情中修改任务状态
 */
public class CardDetailCardStatusDialog extends BaseDialog {

    /**
     * Tapping this container closes the dialog without sending anything.
     */
    private LinearLayout linear_listview;
    private ListView listview_option;
    /**
     * Holds the three status rows and the current status used to mark one of them.
     */
    private CardDetailCardStatusAdapter cardDetailCardOptionListAdapter;
    private CardInfo card;

    public CardDetailCardStatusDialog(Context activity, CardInfo card) {
        // Anchored to the bottom with the gray background style; the trailing flags go to
        // BaseDialog unchanged.
        super(activity, R.layout.card_detail_card_status_layout, R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, false, true);
        this.card = card;
    }

    @Override
    public void initView(View contentView) {
        linear_listview = (LinearLayout) contentView.findViewById(R.id.linear_listview);
        listview_option = (ListView) contentView.findViewById(R.id.listview_option);
        // The adapter must exist before setData runs, because setData fills it.
        cardDetailCardOptionListAdapter = new CardDetailCardStatusAdapter(mContext);
        listview_option.setAdapter(cardDetailCardOptionListAdapter);
        setData();
        setListener();
    }

    private void setData() {
        List<FunctionItem<String>> functionItemList = new ArrayList<>();
        // Each row's third argument is its type, and that number is exactly the taskStatus sent
        // when the row is tapped: 1 for to-do, 2 for in progress, 3 for done.
        functionItemList.add(new FunctionItem<String>(R.drawable.card_detail_cardstatus_daiban, "待办", 1));
        functionItemList.add(new FunctionItem<String>(R.drawable.card_detail_cardstatus_doing, "进行中", 2));
        functionItemList.add(new FunctionItem<String>(R.drawable.card_detail_cardstatus_complete, "已完成", 3));
        // The status arrives as a string. When StringUtils reports it empty, the adapter keeps
        // whatever status it had.
        String taskStatus = card.getTaskStatus();
        if (!StringUtils.isEmpty(taskStatus)) {
            // Example: "2" parses to 2 and marks the in-progress row; text that is not a whole
            // number makes parseInt throw NumberFormatException here.
            int status = Integer.parseInt(taskStatus);
            cardDetailCardOptionListAdapter.setCardStatus(status);
        }
        // Clearing first means a second call to setData does not duplicate the three rows.
        cardDetailCardOptionListAdapter.clear();
        cardDetailCardOptionListAdapter.addData(functionItemList);
    }

    private void setListener() {
        linear_listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipClose();
            }
        });
        listview_option.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items must be FunctionItem objects, because this cast is
                // unchecked.
                FunctionItem<String> item = (FunctionItem<String>) parent.getAdapter().getItem(position);
                // The row type picks the request: tapping the third row calls cardend, which sends
                // taskStatus "3". A type outside 1 to 3 does nothing.
                if (item.getType() == 1) {
                    cardtodo(card.getTaskId());
                } else if (item.getType() == 2) {
                    carddoing(card.getTaskId());
                } else if (item.getType() == 3) {
                    cardend(card.getTaskId());
                }
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Uses the full screen width, and the height wraps the list.
        wl.width = DisplayUtil.widthPixels;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return wl;
    }

    //待办
    private void cardtodo(String taskId) {
        // cardtodo, carddoing and cardend differ only in the taskStatus literal; here the body
        // holds the task id with taskStatus "1".
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> mapParams = new LinkedMap();
        mapParams.put("taskId", taskId);
        mapParams.put("taskStatus", "1");
        JSONObject jObject = new JSONObject(mapParams);
        CardRequestApi.updateCardStatus(header, jObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse entity) {
                // All three status requests lead into onupdate, so success and error handling sit
                // in one place.
                onupdate(entity);
            }
        });
    }

    //进行中
    private void carddoing(String taskId) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> mapParams = new LinkedMap();
        mapParams.put("taskId", taskId);
        mapParams.put("taskStatus", "2");
        JSONObject jObject = new JSONObject(mapParams);
        CardRequestApi.updateCardStatus(header, jObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse entity) {
                onupdate(entity);
            }
        });
    }

    //已完成
    private void cardend(String taskId) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> mapParams = new LinkedMap();
        mapParams.put("taskId", taskId);
        mapParams.put("taskStatus", "3");
        JSONObject jObject = new JSONObject(mapParams);
        CardRequestApi.updateCardStatus(header, jObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse entity) {
                onupdate(entity);
            }
        });
    }

    /**
     * Only success closes the dialog. An invalid response toasts the server message and a null
     * response toasts "请求失败"; both leave the dialog open for another choice. Both toasts cast
     * mContext to Activity.
     */
    private void onupdate(BaseResponse entity) {
        if (entity != null) {
            if (entity.isVaild()) {
                //成功修改状态
                tipCloseAndReturn("success_update_cardinfo");
            } else {
                //message
                ToastUtil.getInstance((Activity) mContext).show(entity.getMessage());
            }
        } else {
            //请求失败
            ToastUtil.getInstance((Activity) mContext).show("请求失败");
        }
    }
}
