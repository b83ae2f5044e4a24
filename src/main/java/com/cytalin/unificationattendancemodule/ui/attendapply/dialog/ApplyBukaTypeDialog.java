/*
 * Shows a bottom-anchored, single-column picker with two fixed choices, with label values "1" and
 * "2", and pre-selects the one that matches the entry given to the constructor. The constructor
 * stores that entry and its own list adapter. initView wires the cancel button, runs the base
 * setup and then fills the list. The data and the selection are therefore only set once the
 * dialog's view exists.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.dialog;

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

public class ApplyBukaTypeDialog extends OneColumnSelectDialog<SelectType> {

    /**
     * Earlier choice; only its label value is read, to find the row to pre-select. When null, no
     * row is pre-selected.
     */
    private SelectType flexTime;

    public ApplyBukaTypeDialog(Context mContext, SelectType flexTime) {
        super(mContext, R.layout.select_attendgroup_dialog, "选择补卡类型", Gravity.BOTTOM);
        this.flexTime = flexTime;
        // This adapter is the one initData clears and fills with the two fixed entries.
        adapter = new AttendFlexTimeListAdapter(this.mContext);
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipClose();
            }
        });
        super.initView(view);
        // Runs after the base setup so the rows are added and selected on a view that has already
        // been built.
        initData();
    }

    private void initData() {
        // Cleared first, so calling initData again never duplicates the two rows.
        adapter.clear();
        List<SelectType> flexTimes = new ArrayList<>();
        SelectType flex = new SelectType("上班卡", "1");
        flexTimes.add(flex);

        flex = new SelectType("下班卡", "2");
        flexTimes.add(flex);
        adapter.addData(flexTimes);

        // -1 means no match. For example, a flexTime with label value "2" matches row 1 and
        // selects it; any value other than "1" or "2" leaves index at -1 and nothing selected.
        int index = -1;

        if (flexTime != null) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                String labelValue = adapter.getItem(i).getLabelValue();
                if (labelValue.equals(flexTime.getLabelValue())) {
                    index = i;
                    break;
                }
            }
        }

        if (index != -1) {
            setSelectItem(index);
        }

    }


    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // The dialog spans DisplayUtil.widthPixels, and its height wraps the list.
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }


}
