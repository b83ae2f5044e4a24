/*
 * Shows key/value pairs as single lines of two-colored text: the key and its colon take one color
 * and the value takes another.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.unificationapilibrary.im.chat.entity.SystemMsgBusinessEntity;
import com.cytalin.unificationattendancemodule.R;

/**
 * 审批内容列表 适配器
 */
public class ApprovalContentListAdapter extends MyBaseAdapter<SystemMsgBusinessEntity> {

    public ApprovalContentListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // Rows are plain TextViews built in code. Left gravity and the 14sp size are set only
        // once, when a view is first created, and are kept when the view is reused.
        if (convertView == null) {
            convertView = new TextView(mContext);

            TextView tv = (TextView) convertView;
            tv.setGravity(Gravity.LEFT);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        }

        TextView tv = (TextView) convertView;

        SystemMsgBusinessEntity entity = getItem(position);

        SpannableStringBuilder spanStr = new SpannableStringBuilder(entity.getKey() + ":" + entity.getValue());
        // The key span covers the key plus the colon, and the value span covers the rest. For key
        // "Days" and value "2", the text "Days:2" gets the first color on 0–5 and the second on
        // 5–6.
        spanStr.setSpan(new ForegroundColorSpan(ColorUtil.getColorById(mContext, R.color.unification_resource_module_gray_99)), 0, (entity.getKey() + ":").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(ColorUtil.getColorById(mContext, R.color.unification_resource_module_common_text_black)), (entity.getKey() + ":").length(), spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv.setText(spanStr);
        return convertView;
    }
}
