/*
 * Bottom sheet of actions on one card: delete, follow or unfollow, archive or unarchive, and
 * cancel. Once initView has bound the views, setData picks the labels and hides rows from the
 * card's flags. Each action row then sends a request keyed by the card's task id. On a valid
 * response the action posts EventBus string events that tell other screens to refresh the card,
 * reload the normal or archived list, or close a detail screen; an invalid response toasts the
 * server message. Delete first asks for confirmation through a HintDialog and sends its request
 * only from that dialog's callback.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 任务卡片底部选项点击后弹窗
 */
public class CardOptionDialog extends BaseDialog {

    /**
     * Bound in initView. setData changes the text of tv_focus and tv_archive and the visibility of
     * linear_focus and linear_archive, and the two LinearLayouts take the focus and archive taps.
     */
    private TextView tv_deletecard;
    private TextView tv_focus;
    private TextView tv_archive;
    private TextView tv_cancel;
    private LinearLayout linear_focus;
    private LinearLayout linear_archive;
    /**
     * May be null; setData and every action handler then return without acting.
     */
    private CardInfo card;

    public CardOptionDialog(Context activity, CardInfo card) {
        // Anchored to the bottom with the gray background style; the trailing flags go to
        // BaseDialog unchanged.
        super(activity, R.layout.card_option_layout, R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, false, true);
        this.card = card;
    }


    /**
     * Reads views bound in initView, so it must run after the lookups.
     */
    private void setData() {
        if (card == null) {
            return;
        }
        // A filed flag of "1" marks the card as archived. The archive label then becomes "取消归档"
        // and the whole focus row is hidden, so tv_focus keeps the layout's own text.
        if ("1".equals(card.getFiledFlag())) {// 归档
            tv_archive.setText("取消归档");
            linear_focus.setVisibility(View.GONE); // 隐藏关注
        } else {
            // When the card is not archived, the focus label follows concernedFlag: "1" shows
            // "取消关注", and anything else, including null, shows "关注".
            tv_focus.setVisibility(View.VISIBLE);
            tv_archive.setText("归档任务");
            if ("1".equals(card.getConcernedFlag())) {
                tv_focus.setText("取消关注");
            } else {
                tv_focus.setText("关注");
            }
        }
        // Task type "02" hides the archive row whatever the filed flag is. Example: type "02" with
        // filed flag "1" hides both the focus and archive rows, leaving only delete and cancel.
        if ("02".equals(card.getTaskType())) {
            linear_archive.setVisibility(View.GONE);// 隐藏归档
        } else {
            linear_archive.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(View contentView) {
        tv_deletecard = (TextView) contentView.findViewById(R.id.tv_deletecard);
        tv_archive = (TextView) contentView.findViewById(R.id.tv_archive);
        tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_focus = (TextView) contentView.findViewById(R.id.tv_focus);
        linear_focus = (LinearLayout) contentView.findViewById(R.id.linear_focus);
        linear_archive = (LinearLayout) contentView.findViewById(R.id.linear_archive);
        // setData runs before setListener, and both run after every lookup.
        setData();
        setListener();
    }

    private void setListener() {
        //删除
        tv_deletecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (card == null) {
                    return;
                }
                // delete sends nothing by itself; it opens a confirmation first.
                delete();
            }
        });

        //归档
        linear_archive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (card == null) {
                    return;
                }
                // The flag is read again at tap time, so it picks the same branch that set the
                // label in setData as long as the card object is unchanged.
                if ("1".equals(card.getFiledFlag())) {
                    archiveCancel();
                } else {
                    archive();
                }

            }
        });

        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; no request is sent.
                tipClose();
            }
        });

        //关注 取消关注
        linear_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (card == null) {
                    return;
                }
                // Uses the same flag as setData's label choice: "1" unfollows, anything else
                // follows.
                if ("1".equals(card.getConcernedFlag())) {
                    cancelfocus();
                } else {
                    focus();
                }
            }
        });
    }


    //关注
    private void focus() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> mapParams = new LinkedMap();
        // Follow and unfollow send the plain map with key "cardId", while delete, archive and
        // unarchive use key "id".
        mapParams.put("cardId", card.getTaskId());
        CardRequestApi.followCard(header, mapParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse entity) {
                // Any non-null response closes the dialog whether it is valid or not; a null one
                // closes it without a toast.
                if (entity != null) {
                    if (entity.isVaild()) {
                        //通知更新卡片
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    } else {
                        // The toast casts mContext to Activity, so the dialog must have been built
                        // with an Activity.
                        ToastUtil.getInstance((Activity) mContext).show(entity.getMessage());
                    }
                    tipClose();
                } else {
                    tipClose();
                }
            }
        });
    }

    //取消关注
    private void cancelfocus() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> mapParams = new LinkedMap();
        mapParams.put("cardId", card.getTaskId());
        CardRequestApi.cancelFollowCard(header, mapParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse entity) {
                if (entity != null) {
                    if (entity.isVaild()) {
                        //通知更新卡片
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    } else {
                        ToastUtil.getInstance((Activity) mContext).show(entity.getMessage());
                    }
                    tipClose();
                } else {
                    tipClose();
                }
            }
        });
    }

    //删除
    private void delete() {
        // The confirmation text and the boolean flag are passed to HintDialog unchanged.
        HintDialog hintDialog = new HintDialog(mContext, "确定删除任务吗?", true);
        // The delete request is sent from this callback, so nothing reaches the server until
        // HintDialog invokes it.
        hintDialog.tipShow(new TipCallBack() {
            @Override
            public void tipCallBack(Object value) {
                Map<String, String> header = XietongApplication.getAppImp().getHeader();
                Map<String, String> mapParams = new LinkedMap();
                // Delete identifies the card by key "id".
                mapParams.put("id", card.getTaskId());
                CardRequestApi.deleteCard(header, mapParams, new RequestListener<BaseResponse>() {
                    @Override
                    public void requestCallBack(BaseResponse entity) {
                        if (entity != null) {
                            // A valid delete posts four events, covering the normal and archived
                            // detail screens and both lists. This branch does not call tipClose;
                            // only the failure branches do.
                            if (entity.isVaild()) {
                                //成功删除
                                EventBus.getDefault().post(new EventBusObject("finish_carddetail_view"));
                                EventBus.getDefault().post(new EventBusObject("finish_archived_card_detail"));
                                EventBus.getDefault().post(new EventBusObject("update_card_list"));
                                EventBus.getDefault().post(new EventBusObject("update_archived_card_list"));
                            } else {
                                //message
                                ToastUtil.getInstance((Activity) mContext).show(entity.getMessage());
                                // A rejected delete shows the server message and closes the
                                // dialog.
                                tipClose();

                            }
                        } else {
                            //请求失败
                            tipClose();
                        }
                    }
                });

            }
        });

    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Width is 95% of DisplayUtil.widthPixels, truncated to int: 1080 px gives 1026 px.
        wl.width = (int) (DisplayUtil.widthPixels * 0.95);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return wl;
    }

    /**
     * 卡片归档
     */
    private void archive() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> mapParams = new LinkedMap();
        // Archive and unarchive both send the card id under key "id".
        mapParams.put("id", card.getTaskId());
        CardRequestApi.archiveCard(header, mapParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse entity) {
                if (entity != null) {
                    // A valid archive refreshes the card, tells the normal detail screen to close
                    // and reloads the normal list; the archived list gets no event here.
                    if (entity.isVaild()) {
                        //归档成功后 更新卡片
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                        //关闭卡片详情页面
                        EventBus.getDefault().post(new EventBusObject("finish_carddetail_view"));
                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                    } else {
                        //message
                        ToastUtil.getInstance((Activity) mContext).show(entity.getMessage());
                    }
                    // Closes after valid and invalid responses alike.
                    tipClose();
                } else {
                    //请求失败
                    tipClose();
                }
            }
        });
    }

    /**
     * 取消卡片归档
     */
    private void archiveCancel() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> mapParams = new LinkedMap();
        mapParams.put("id", card.getTaskId());
        CardRequestApi.cancelArchiveCard(header, mapParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse entity) {
                if (entity != null) {
                    // Unarchive mirrors archive from the other side: it refreshes the card and the
                    // normal list, closes the archived detail screen and reloads the archived
                    // list.
                    if (entity.isVaild()) {
                        //取消归档成功后 更新归档卡片
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                        //关闭归档卡片详情页面
                        EventBus.getDefault().post(new EventBusObject("finish_archived_card_detail"));
                        EventBus.getDefault().post(new EventBusObject("update_archived_card_list"));
                    } else {
                        //message
                        ToastUtil.getInstance((Activity) mContext).show(entity.getMessage());
                    }
                    // Same closing rule as archive: any non-null response closes the dialog, and a
                    // null one closes it without a toast.
                    tipClose();
                } else {
                    //请求失败
                    tipClose();
                }
            }
        });
    }
}
