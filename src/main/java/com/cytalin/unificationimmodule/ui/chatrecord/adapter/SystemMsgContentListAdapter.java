/*
 * Shows each key/value entry of a system message as one left-aligned 14sp TextView created in
 * code, with "key:" in gray and the value in black. It serves as the nested list inside each
 * system message row.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.unificationapilibrary.im.chat.entity.SystemMsgBusinessEntity;
import com.cytalin.unificationimmodule.R;

public class SystemMsgContentListAdapter extends MyBaseAdapter<SystemMsgBusinessEntity> {

    public SystemMsgContentListAdapter(Context context) {
        super(context);
    }


    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        TextView contentView = null;
        if(convertView == null){
            contentView = new TextView(mContext);
            contentView.setGravity(Gravity.LEFT);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            convertView = contentView;
        }
        // On recycling, contentView stays null and the supplied view is cast, which holds because
        // this adapter only ever creates TextViews.
        TextView currentView = contentView != null ? contentView : (TextView)convertView;
        SystemMsgBusinessEntity item = getItem(position);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(item.getKey() + ":" + item.getValue());
        // The span boundary is the length of "key:". For key "Temp" and value "5", the text is
        // "Temp:5", gray covers indices 0–5 ("Temp:") and black covers 5–6 ("5").
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ColorUtil.getColorById(mContext, R.color.unification_resource_module_gray_99)), 0, (item.getKey() +":").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ColorUtil.getColorById(mContext, R.color.unification_resource_module_common_text_black)), (item.getKey() +":").length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        currentView.setText(spannableStringBuilder);

        return convertView;
    }
}
