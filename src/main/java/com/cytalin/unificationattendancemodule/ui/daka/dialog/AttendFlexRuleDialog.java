/*
 * Bottom dialog that offers three fixed flexible-time rules and preselects the one whose label
 * value matches the rule passed in. The constructor stores the current rule and installs the
 * adapter. initView wires the cancel button, runs the parent's list setup, then fills the list and
 * marks the match.
 */
package com.cytalin.unificationattendancemodule.ui.daka.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendFlexTimeListAdapter;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹性规则选择
 */

public class AttendFlexRuleDialog extends OneColumnSelectDialog<SelectType> {
    private SelectType flexTime;


    public AttendFlexRuleDialog(Context context, SelectType flexTime) {
        super(context, R.layout.select_attendgroup_dialog, "选择弹性规则", Gravity.BOTTOM);
        this.flexTime = flexTime;
        // initData fills and queries this adapter during initView, so it has to be set up here
        // first.
        this.adapter = new AttendFlexTimeListAdapter(mContext);
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });
        // Parent setup runs before initData, which adds items to the list the parent prepares and
        // selects one of them.
        super.initView(view);
        initData();
    }


    private void initData() {
        // Clearing first keeps a repeated initView from listing the three rules twice.
        adapter.clear();
        List<SelectType> datas = new ArrayList<>();
        datas.add(new SelectType("满工作时长", "1"));
        datas.add(new SelectType("下班打卡固定", "2"));
        datas.add(new SelectType("上下班范围内正常", "3"));
        adapter.addData(datas);

        // -1 means no match. For example, a flexTime with label value "2" matches index 1, so
        // "下班打卡固定" is selected. A null flexTime, or a value other than "1" to "3", leaves nothing
        // selected.
        int position = -1;
        if (flexTime != null) {
            for (int j = 0; j < adapter.getList().size(); j++) {
                SelectType groupInfo = adapter.getItem(j);
                if (flexTime.getLabelValue().equals(groupInfo.getLabelValue())) {
                    position = j;
                    break;
                }
            }
        }
        if (position != -1) {
            setSelectItem(position);
        }
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Spans the full screen width, with the height sized to the content.
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

}
