package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.content.Context;

import com.cytalin.unificationapilibrary.card.entity.OptionItem;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;
import com.cytalin.unificationxietongmodule.ui.card.adapter.SelectVacateTypeListAdapter;

import java.util.List;

/**
 * 选择请假类型
 */
public class SelectvacateTypeDialog extends OneColumnSelectDialog<OptionItem> {

    /**
     * One-column picker for OptionItem values. The name and data are handed to
     * OneColumnSelectDialog unchanged; the wheel shows each option's title.
     */
    public SelectvacateTypeDialog(Context context, String name, List<OptionItem> data) {
        super(context, name, data);
        adapter = new SelectVacateTypeListAdapter(context);
    }
}
