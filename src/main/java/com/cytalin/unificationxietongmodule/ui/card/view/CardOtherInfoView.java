/*
 * Builds the card detail's secondary rows (task status, labels, members, start time, end time and
 * time spent) inside one inflated container, and puts a thin divider after each row. It also wires
 * each row's click to a dialog or to another screen. setData must run first: it stores the card
 * that the click handlers and both update methods read, and it rebuilds the whole list on every
 * call. The start and end time rows send the picked date to the server through updateCardStartTime
 * and updateCardEndTime. A success there, or a status change reported by the status dialog, is
 * announced by posting an "update_cardinfo" EventBusObject rather than by editing the rows here.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytalin.commonunification.dialog.SelectDateDialog;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.LineStyleView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.dialog.CardDetailCardStatusDialog;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 描述：卡片详情界面除主要信息之外其他信息展示View
 *
 */
public class CardOtherInfoView extends LinearLayout {

    /**
     * Container from card_other_info_view that receives every row and divider; rows are added
     * here, not to this view directly.
     */
    private LinearLayout linear_parent;
    /**
     * Card last passed to setData; the update methods read its task id from here, so they depend
     * on setData having run.
     */
    private CardInfo card;

    /**
     * Constructor used when inflating from XML; it only inflates the layout, and rows appear once
     * setData is called.
     */
    public CardOtherInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.card_other_info_view, this);
        linear_parent = findViewById(R.id.linear_parent);
    }

    /**
     * Rebuilds all rows from the given card. The optional rows (status, labels, members, time
     * spent) appear only when their data is non-empty, while the start and end time rows are
     * always added and show "无" when unset. Every section ends by adding a 1-pixel-high divider,
     * which is why the trailing child is removed at the end.
     */
    public void setData(final CardInfo card) {
        this.card = card;
        // Clears the rows from any earlier call so that repeated setData calls don't stack
        // duplicate rows; the addView calls below then request the new layout.
        linear_parent.removeAllViewsInLayout();
        /**卡片状态**/
        if (!StringUtils.isEmpty(card.getTaskStatus())) {
            NewTitleLeftView cardStatus_ntlv = new NewTitleLeftView(getContext());
            cardStatus_ntlv.setLeftIcon(R.drawable.card_detail_status);
            // Maps the status code to a label: "1" 待办, "2" 进行中, "3" 已完成, and any other non-empty
            // value 领取. For "2" the row reads "任务状态进行中".
            cardStatus_ntlv.setSelectType("任务状态" + ("1".equals(card.getTaskStatus()) ? "待办" : ("2".equals(card.getTaskStatus()) ? "进行中" : ("3".equals(card.getTaskStatus()) ? "已完成" : "领取"))), "");
            // Row height is a fixed 48dp, converted to pixels for the current screen density.
            linear_parent.addView(cardStatus_ntlv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 48)));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // The divider margin is set in raw pixels, not dp, so its on-screen size varies with
            // density.
            layoutParams.leftMargin = 10;
            LineStyleView cardStatus_lsv = new LineStyleView(getContext());
            cardStatus_lsv.setLine(layoutParams);
            linear_parent.addView(cardStatus_lsv);
            cardStatus_ntlv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog receives the card itself; of its callback tags, only
                    // "success_update_cardinfo" triggers the refresh broadcast here.
                    new CardDetailCardStatusDialog(getContext(), card).tipShow(new BaseDialog.TipCallBack() {

                        @Override
                        public void tipCallBack(Object msg) {
                            String tag = (String) msg;
                            if ("success_update_cardinfo".equals(tag)) {
                                // Announces a card change so that whatever holds the card can
                                // reload it and call setData again; this view does not edit its
                                // own rows.
                                EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                            }
                        }
                    });
                }
            });
        }
        /**卡片标签**/
        if (card.getTaskLabelList() != null && card.getTaskLabelList().size() > 0) {
            // Labels show only when the list is non-empty; CardLabelsView fills itself from the
            // same card.
            CardLabelsView cardLabelsView = new CardLabelsView(getContext());
            cardLabelsView.setData(card);
            linear_parent.addView(cardLabelsView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams.leftMargin = 10;
            LineStyleView lineStyleView = new LineStyleView(getContext());
            lineStyleView.setLine(layoutParams);
            linear_parent.addView(lineStyleView.getRootView());
        }
        /**卡片成员**/
        if (card.getTaskUserList() != null && card.getTaskUserList().size() > 0) {
            // The members row opens CardSetMemberIdentityActivity, resolved by name through
            // StartActivityTools, and passes the task id and title as extras.
            CardMemsView cardMemsView = new CardMemsView(getContext());
            cardMemsView.setData(card);
            linear_parent.addView(cardMemsView);
            LinearLayout.LayoutParams cardMemsView_layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            cardMemsView_layoutParams.leftMargin = 10;
            LineStyleView cardMemsView_lsv = new LineStyleView(getContext());
            cardMemsView_lsv.setLine(cardMemsView_layoutParams);
            linear_parent.addView(cardMemsView_lsv);
            cardMemsView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = StartActivityTools.getActivityIntent(getContext(), "CardSetMemberIdentityActivity");
                    intent.putExtra("cardId", card.getTaskId());
                    intent.putExtra("taskName", card.getTaskTitle());
                    getContext().startActivity(intent);
                }
            });
        }
        /**开始时间**/
        String startTime = card.getStartTime();
        NewTitleLeftView cardStartTime_ntlv = new NewTitleLeftView(getContext());
        cardStartTime_ntlv.setLeftIcon(R.drawable.compass_workprogramme_starttime);
        // A non-empty start time is reformatted with the pattern "yyyy年M月d日 HH:mm" and suffixed
        // with " 开始"; an empty one shows "无".
        cardStartTime_ntlv.setSelectType(StringUtils.isEmpty(startTime) ? "无" : (CalendarUtil.StringFormat(startTime, "yyyy年M月d日 HH:mm") + " 开始"), "");
        linear_parent.addView(cardStartTime_ntlv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 48)));
        LinearLayout.LayoutParams startTime_layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        startTime_layoutParams.leftMargin = 10;
        LineStyleView startTime_lsv = new LineStyleView(getContext());
        startTime_lsv.setLine(startTime_layoutParams);
        linear_parent.addView(startTime_lsv);
        cardStartTime_ntlv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picked date comes back as a String and is passed unchanged to
                // updateCardStartTime, which rejects null.
                new SelectDateDialog(getContext(), "开始时间").tipShow(new BaseDialog.TipCallBack() {

                    @Override
                    public void tipCallBack(Object msg) {
                        String date = (String) msg;
                        updateCardStartTime(date);
                    }
                });
            }
        });
        /**结束时间**/
        String endTime = card.getEndTime();
        NewTitleLeftView cardEndTime_ntlv = new NewTitleLeftView(getContext());
        cardEndTime_ntlv.setLeftIcon(R.drawable.compass_workprogramme_endtime);
        // Same formatting as the start row, with the suffix " 截止".
        cardEndTime_ntlv.setSelectType(StringUtils.isEmpty(endTime) ? "无" : (CalendarUtil.StringFormat(endTime, "yyyy年M月d日 HH:mm") + " 截止"), "");
        linear_parent.addView(cardEndTime_ntlv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 48)));
        LinearLayout.LayoutParams endTime_layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        endTime_layoutParams.leftMargin = 10;
        LineStyleView endTime_lsv = new LineStyleView(getContext());
        endTime_lsv.setLine(endTime_layoutParams);
        linear_parent.addView(endTime_lsv);
        cardEndTime_ntlv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same flow as the start row, but the result goes to updateCardEndTime.
                new SelectDateDialog(getContext(), "截止日期").tipShow(new BaseDialog.TipCallBack() {

                    @Override
                    public void tipCallBack(Object msg) {
                        String date = (String) msg;
                        updateCardEndTime(date);
                    }
                });
            }
        });
        /**实际用时**/
        if (!StringUtils.isEmpty(card.getSpendTime())) {
            // Time spent is shown only when the card has a value. Its row opens
            // SetCardWorkingHourActivity with the card id and the current value as extras.
            NewTitleLeftView cardSpendTime_ntlv = new NewTitleLeftView(getContext());
            cardSpendTime_ntlv.setLeftIcon(R.drawable.compass_workprogramme_daycount);
            cardSpendTime_ntlv.setSelectType("用时" + card.getSpendTime(), "");
            linear_parent.addView(cardSpendTime_ntlv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 48)));
            LinearLayout.LayoutParams cardspendTime_layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            cardspendTime_layoutParams.leftMargin = 10;
            LineStyleView cardspendTime_lsv = new LineStyleView(getContext());
            cardspendTime_lsv.setLine(cardspendTime_layoutParams);
            linear_parent.addView(cardspendTime_lsv);
            cardSpendTime_ntlv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = StartActivityTools.getActivityIntent(getContext(), "SetCardWorkingHourActivity");
                    intent.putExtra("cardId", card.getTaskId());
                    intent.putExtra("actualUsed", card.getSpendTime());
                    getContext().startActivity(intent);
                }
            });
        }
        // 去掉最后一条分割线
        if (linear_parent.getChildCount() > 0) {
            linear_parent.removeViewAt(linear_parent.getChildCount() - 1);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    // 修改卡片时间
    private void updateCardEndTime(String date) {
        // Sends the new end time for the stored card. A null date shows a toast and sends nothing;
        // otherwise the task id and date go into a map that is turned into a JSON body. The
        // callback toasts "修改失败" on a null response, toasts the server message on an invalid one,
        // and posts "update_cardinfo" on success. The toasts cast getContext() to Activity, so the
        // view must be hosted in an Activity context.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map p = new LinkedMap();
        if (date == null) {
            ToastUtil.getInstance((Activity) getContext()).show("请设置有效值");
            return;
        }
        p.put("taskId", card.getTaskId());
        p.put("endTime", date);
        CardRequestApi.updateCardEndTime(header, new JSONObject(p), new RequestListener<BaseResponse>() {

            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    } else {
                        ToastUtil.getInstance((Activity) getContext()).show(response.getMessage());
                    }
                } else {
                    ToastUtil.getInstance((Activity) getContext()).show("修改失败");
                }
            }

        });
    }

    /**
     * Mirrors updateCardEndTime but sends the "startTime" key through updateCardStartTime, with
     * the same null check, toasts and success broadcast.
     */
    private void updateCardStartTime(String date) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map p = new LinkedMap();
        if (date == null) {
            ToastUtil.getInstance((Activity) getContext()).show("请设置有效值");
            return;
        }
        p.put("taskId", card.getTaskId());
        p.put("startTime", date);
        CardRequestApi.updateCardStartTime(header, new JSONObject(p), new RequestListener<BaseResponse>() {

            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    } else {
                        ToastUtil.getInstance((Activity) getContext()).show(response.getMessage());
                    }
                } else {
                    ToastUtil.getInstance((Activity) getContext()).show("修改失败");
                }
            }

        });
    }
}
