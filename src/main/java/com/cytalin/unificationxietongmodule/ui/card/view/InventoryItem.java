/*
 * Displays one checklist group of a card: an editable title, a delete icon, an add icon and a
 * collapsible child list. setData supplies the inventory and whether editing is allowed. The focus
 * listener, text watcher and edit callback then work together: typing marks the title as changed,
 * and losing focus triggers the rename path. Deleting sends the inventory id to the server and, on
 * success, posts "update_cardinfo" so the owner can reload.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.Utils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CardInventory;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.CoustomEditText;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class InventoryItem extends RelativeLayout {

    private ImageView id_group_img;
    private ImageView iv_add_program;
    private CoustomEditText tv_inventory_title_edit;
    private ImageView iv_card_inventory_del;
    private LinearLayout linear_inventory_children;
    /**
     * Set by the text watcher when a non-empty title is typed during the current focus; cleared on
     * focus gain and after it is acted on at focus loss.
     */
    private boolean updateFlag = false;//是否更新
    private CardInventory inventory;
    /**
     * Shown while the child list is collapsed and hidden while it is expanded.
     */
    private View view;
    /**
     * Copied from setData; when false, the focus listener ignores focus changes, so no watcher is
     * attached and no rename happens.
     */
    private boolean isEditFlag = false;

    public InventoryItem(Context context) {
        super(context);
        initView();
        setListener();
    }

    private void setListener() {
        // The watcher is attached only while the title has focus, so text set while the field is
        // unfocused, as in setData, does not mark it as changed.
        tv_inventory_title_edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!isEditFlag) {
                    return;
                }
                EditText e = (EditText) v;
                if (hasFocus) {//获取焦点
                    e.addTextChangedListener(updateTextWatcher);
                    iv_card_inventory_del.setVisibility(View.VISIBLE);
                    updateFlag = false;
                } else {//失去焦点
                    e.removeTextChangedListener(updateTextWatcher);
                    iv_card_inventory_del.setVisibility(View.INVISIBLE);
                    if (updateFlag) {//更新重命名
                        updateFlag = false;
                        updateInventory(tv_inventory_title_edit.getText().toString());
                    }
                }
            }
        });
        // When CoustomEditText fires its callback, clearing focus runs the focus-loss branch
        // above, which acts on a pending rename.
        tv_inventory_title_edit.setEditTextCallBack(new CoustomEditText.EditTextCallBack() {

            @Override
            public void callBack() {
                tv_inventory_title_edit.clearFocus();
            }
        });
        // Toggles the group: collapsing shows the right arrow and view, while expanding shows the
        // down arrow and hides view.
        id_group_img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (linear_inventory_children.getVisibility() == View.VISIBLE) {
                    id_group_img.setImageResource(R.drawable.unification_xietong_module_arrow_right_gray);
                    linear_inventory_children.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                } else {
                    id_group_img.setImageResource(R.drawable.arrow_down_gray);
                    linear_inventory_children.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }
            }
        });
        iv_card_inventory_del.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the inventory from setData. The icon is visible only while the title has
                // focus in edit mode.
                delInventory(inventory.getInventoryId());
            }
        });
        iv_add_program.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                createProgram("新清单");
            }
        });
    }

    /**
     * Binds the inventory and edit mode, sets the title from the inventory name, and clears the
     * child list.
     */
    public void setData(CardInventory inventory, boolean isEditFlag) {
        this.inventory = inventory;
        this.isEditFlag = isEditFlag;
        String name = this.inventory.getInventoryName();
        if (StringUtils.isEmpty(name)) {
        } else {
            "新清单".equals(name);
        }
        tv_inventory_title_edit.setText(name);
        linear_inventory_children.removeAllViews();
        // Right after removeAllViews the count is zero, so the child list starts hidden.
        if (linear_inventory_children.getChildCount() == 0) {
            linear_inventory_children.setVisibility(View.GONE);
        } else {
            linear_inventory_children.setVisibility(View.VISIBLE);
        }
        // Utils.setEditEnable turns title editing on or off to match isEditFlag.
        if (isEditFlag) {
            Utils.setEditEnable(tv_inventory_title_edit, true);
        } else {
            Utils.setEditEnable(tv_inventory_title_edit, false);
        }
    }

    private void initView() {
        inflate(getContext(), R.layout.inventory_grouplist_item, this);
        id_group_img = findViewById(R.id.id_group_img);
        iv_card_inventory_del = findViewById(R.id.iv_card_inventory_del);
        tv_inventory_title_edit = findViewById(R.id.tv_inventory_title_edit);
        linear_inventory_children = findViewById(R.id.linear_inventory_children);
        iv_add_program = findViewById(R.id.iv_add_program);
        view = findViewById(R.id.view);
    }

    /**
     * Copies each non-empty edit into the inventory's name and flags the change. Empty text is
     * ignored, so clearing the title neither renames the model nor sets updateFlag.
     */
    private TextWatcher updateTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null || StringUtils.isEmpty(s.toString())) {
                return;
            }
            inventory.setInventoryName(s.toString());
            updateFlag = true;
        }
    };

    // 重命名
    private void updateInventory(String inventoryName) {
    }

    // 删除
    // 任务卡片清单删除
    private void delInventory(String inventoryId) {
        // Sends the inventory id as a plain map. A valid response posts "update_cardinfo", an
        // invalid one toasts the server message, and a null response does nothing. The toast needs
        // an Activity context.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map p = new LinkedMap();
        p.put("inventoryId", inventoryId);
        CardRequestApi.delInventoryInCard(header, p, new RequestListener<BaseResponse>() {

            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    } else {
                        ToastUtil.getInstance((Activity) getContext()).show(response.getMessage());
                    }
                }
            }
        });
    }

    // 创建清单
    private void createProgram(String inventoryName) {
    }
}
