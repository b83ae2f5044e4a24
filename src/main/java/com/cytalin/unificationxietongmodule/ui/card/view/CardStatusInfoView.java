/*
 * Shows one card attribute as an optional icon, a name and a value, reading the value by
 * reflection from a CardInfo field named by the caller. setData fills all three parts; the task
 * status field is turned into a text label, and other fields show "无" when empty.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationxietongmodule.R;

import java.lang.reflect.Field;

public class CardStatusInfoView extends LinearLayout {

    private LinearLayout linear_attr_value;
    private ImageView iv_card_attr_img;
    private TextView tv_card_attr_name;
    private TextView tv_card_attr_value;
    private CardInfo card;
    private String fieldStr;

    public CardStatusInfoView(Context context) {
        super(context);
        initView();
    }

    /**
     * Looks up fieldStr with getDeclaredField on the card's runtime class, so only fields declared
     * there, not inherited ones, are found, and the field must hold a String. For "taskStatus",
     * "1" maps to 待办, "2" to 进行中, "3" to 已完成 and anything else to 领取. A missing or unreadable
     * field is swallowed, which leaves the value text as it was. Passing -1 as attrImgResId hides
     * the icon.
     */
    public void setData(int attrImgResId, String name, String fieldStr, CardInfo card) {
        this.fieldStr = fieldStr;
        this.card = card;
        tv_card_attr_name.setText(name);
        Field mField;
        try {
            mField = card.getClass().getDeclaredField(fieldStr);
            mField.setAccessible(true);
            String attr_value = (String) mField.get(card);
            if ("taskStatus".equals(fieldStr)) {//卡片状态,此处单独做了处理
                if ("1".equals(attr_value)) {
                    tv_card_attr_value.setText("待办");
                } else if ("2".equals(attr_value)) {
                    tv_card_attr_value.setText("进行中");
                } else if ("3".equals(attr_value)) {
                    tv_card_attr_value.setText("已完成");
                } else {
                    tv_card_attr_value.setText("领取");
                }
            } else {
                if (StringUtils.isEmpty(attr_value)) attr_value = "无";
                tv_card_attr_value.setText(attr_value);
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        }
        if (attrImgResId != -1) {
            iv_card_attr_img.setImageResource(attrImgResId);
            iv_card_attr_img.setVisibility(View.VISIBLE);
        } else {
            iv_card_attr_img.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates img_name_value_layout into this view and caches its child views so that setData can
     * fill them.
     */
    private void initView() {
        inflate(getContext(), R.layout.img_name_value_layout, this);
        linear_attr_value = findViewById(R.id.linear_attr_value);
        iv_card_attr_img = findViewById(R.id.iv_card_attr_img);
        tv_card_attr_name = findViewById(R.id.tv_card_attr_name);
        tv_card_attr_value = findViewById(R.id.tv_card_attr_value);
        setListener();
    }

    private void setListener() {

    }
}
