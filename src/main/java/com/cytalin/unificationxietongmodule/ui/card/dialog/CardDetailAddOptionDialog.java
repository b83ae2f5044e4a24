/*
 * Shows a centered pop-up of extra actions for one card and sends each tap somewhere else. Most
 * rows close the dialog through tipCloseAndReturn with their own key string, such as
 * "expire_close" or "call_back_img", leaving the work to code that reads that key. The label,
 * working-hour and child-card rows instead start another screen by name through
 * StartActivityTools, passing the card's task id as an extra. The inventory row posts a create
 * request and broadcasts "update_cardinfo" over EventBus on success. initView must run before any
 * tap, because it binds the rows and attaches the handlers.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.activity.AddLabelActivity;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 协同更多功能选择
 */
public class CardDetailAddOptionDialog extends BaseDialog {

    /**
     * Each row field is null until initView binds it from the layout, and setListener then gives
     * each row its own click handler.
     */
    private LinearLayout linear_add_label;
    private LinearLayout linear_add_member;
    private LinearLayout linear_add_ccmember;//抄送给
    private LinearLayout linear_add_expire;
    private LinearLayout linear_add_attachment;
    private LinearLayout linear_add_inventory;
    private LinearLayout linear_add_workinghour;
    private LinearLayout linear_add_pic;
    private LinearLayout linear_add_camera;
    private LinearLayout linear_add_plan_begin_time;
    private LinearLayout linear_add_child_card;//添加子任务

    /**
     * The card whose task id goes into every request and intent; it may be null, and each acting
     * handler then returns without doing anything.
     */
    private CardInfo card;


    public CardDetailAddOptionDialog(Context activity, CardInfo card) {
        // Uses the card_detail_add_option_dialog layout and the bottom-in style, centered by
        // Gravity.CENTER; the two trailing flags go to BaseDialog as they stand.
        super(activity, R.layout.card_detail_add_option_dialog, R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.CENTER, false, true);
        this.card = card;
    }


    @Override
    public void initView(View contentView) {
        // Each id must name a LinearLayout in the layout, or the cast throws ClassCastException.
        linear_add_label = (LinearLayout) contentView.findViewById(R.id.linear_add_label);
        linear_add_member = (LinearLayout) contentView.findViewById(R.id.linear_add_member);
        linear_add_ccmember = (LinearLayout) contentView.findViewById(R.id.linear_add_ccmember);
        linear_add_expire = (LinearLayout) contentView.findViewById(R.id.linear_add_expire);
        linear_add_attachment = (LinearLayout) contentView.findViewById(R.id.linear_add_attachment);
        linear_add_inventory = (LinearLayout) contentView.findViewById(R.id.linear_add_inventory);
        linear_add_workinghour = (LinearLayout) contentView.findViewById(R.id.linear_add_workinghour);
        linear_add_pic = (LinearLayout) contentView.findViewById(R.id.linear_add_pic);
        linear_add_camera = (LinearLayout) contentView.findViewById(R.id.linear_add_camera);
        linear_add_plan_begin_time = (LinearLayout) contentView.findViewById(R.id.linear_add_plan_begin_time);
        linear_add_child_card = (LinearLayout) contentView.findViewById(R.id.linear_add_child_card);
        // setListener must run last because it dereferences every row field bound above.
        setListener();
    }

    private void setListener() {
        //标签
        linear_add_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (card == null) {
                    return;
                }
                // labelMap is a static map on AddLabelActivity, so it is emptied first to drop
                // labels left from a card opened earlier, then refilled keyed by label id.
                // Example: labels with ids 7, 9, 7 give two entries, and key 7 holds the later
                // label object. An empty label list leaves the map empty.
                AddLabelActivity.labelMap.clear();
                List<LabelHistory> labels = card.getTaskLabelList();
                for (LabelHistory label : labels) {
                    AddLabelActivity.labelMap.put(label.getLabelId(), label);
                }
                // The target screen is looked up by its name string, and it learns which card to
                // use only through the "cardId" extra.
                Intent addLabelIntent = StartActivityTools.getActivityIntent(mContext, "AddLabelActivity");
                addLabelIntent.putExtra("cardId", card.getTaskId());
                mContext.startActivity(addLabelIntent);
                // The dialog closes only after the new screen has been started.
                tipClose();
            }
        });
        //成员
        linear_add_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (card == null) {
                    return;
                }
                // Only the key string reaches the opener, so changing "call_back_add_card_mem"
                // here breaks the match with whatever reads it.
                tipCloseAndReturn("call_back_add_card_mem");
            }
        });
        //抄送给
        linear_add_ccmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (card == null) {
                }
            }
        });
        //估工
        linear_add_workinghour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (card == null) {
                    return;
                }
                // Same pattern as the label row but with no shared map: the working-hour screen
                // gets only "cardId".
                Intent setCardWorkingHourIntent = StartActivityTools.getActivityIntent(mContext, "SetCardWorkingHourActivity");
                setCardWorkingHourIntent.putExtra("cardId", card.getTaskId());
                mContext.startActivity(setCardWorkingHourIntent);
                tipClose();
            }
        });
        //到期日
        linear_add_expire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (card == null) {
                    return;
                }
                // The date rows do not pick a date here; they close with "expire_close" or
                // "plan_begin_close" so the opener can tell the two fields apart.
                tipCloseAndReturn("expire_close");
            }
        });
        //计划开始日期
        linear_add_plan_begin_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (card == null) {
                    return;
                }
                tipCloseAndReturn("plan_begin_close");
            }
        });
        //我的清单
        linear_add_inventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (card == null) {
                    return;
                }
                // The dialog stays open until the inventory request answers, because
                // createInvetory closes it in its callback.
                createInvetory();
            }
        });
        //本地相片
        linear_add_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (card == null) {
                    return;
                }
                // The photo, camera and file rows each close with their own key (call_back_img,
                // call_back_camera, call_back_select_file), and the picking happens outside this
                // dialog.
                tipCloseAndReturn("call_back_img");
            }
        });
        //相机
        linear_add_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (card == null) {
                    return;
                }
                tipCloseAndReturn("call_back_camera");
            }
        });
        //本地文件
        linear_add_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (card == null) {
                    return;
                }
                tipCloseAndReturn("call_back_select_file");
            }
        });
        //子任务
        linear_add_child_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (card == null) {
                    return;
                }
                // Unlike the label and working-hour rows, this row closes the dialog before it
                // starts the next screen.
                tipClose();
                Intent cardCreateIntent = StartActivityTools.getActivityIntent(mContext, "CardCreateActivity");
                // The card becomes the parent through the "parentCardId" extra, a different key
                // from the "cardId" the other screens receive.
                cardCreateIntent.putExtra("parentCardId", card.getTaskId());
                mContext.startActivity(cardCreateIntent);
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // Edits the window's own attribute object and returns it. The width is 75% of
        // DisplayUtil.widthPixels, truncated by the int cast (1080 px gives 810 px), and the
        // height wraps the content.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = (int) (DisplayUtil.widthPixels * 0.75);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return wl;
    }

    /**
     * 创建我的清单
     */
    private void createInvetory() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        // A raw LinkedMap is assigned to a typed Map, so the compiler does not check the String
        // types.
        Map<String, String> mapParams = new LinkedMap();
        // Every inventory made here gets the fixed name "新清单". The JSON body holds inventoryName
        // and taskId, with taskId set to the card's id.
        mapParams.put("inventoryName", "新清单");
        mapParams.put("taskId", card.getTaskId());
        JSONObject jObject = new JSONObject(mapParams);
        CardRequestApi.createInvetoryInCard(header, jObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse entity) {
                if (entity != null) {
                    // Only a valid response broadcasts "update_cardinfo". An invalid one shows the
                    // server message in a toast that casts mContext to Activity, so the dialog
                    // must have been built with an Activity.
                    if (entity.isVaild()) {
                        //成功创建
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    } else {
                        //message
                        ToastUtil.getInstance((Activity) mContext).show(entity.getMessage());
                    }
                    // The dialog closes whether the server accepted or rejected the request; a
                    // null response closes it too, with no toast.
                    tipClose();
                } else {
                    //请求失败
                    tipClose();
                }
            }
        });
    }
}
