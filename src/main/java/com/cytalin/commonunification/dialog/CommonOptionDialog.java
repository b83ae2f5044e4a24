/*
 * The list given to the constructor fills a FunctionAdapter in initView. A row tap hands that
 * row's item to tipCloseAndReturn, and cancel calls tipClose without a value. The window is full
 * screen width, with its height following the list.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.FunctionAdapter;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;

import java.util.List;

/**
 * 底部选项弹框：列出 FunctionItem，点中一项关闭并返回该项；取消只关闭。
 */
public class CommonOptionDialog extends BaseDialog {
    /**
     * Kept as given and loaded into the adapter only when initView runs.
     */
    private List<FunctionItem> items;

    public CommonOptionDialog(Context context, List<FunctionItem> items) {
        super(context, R.layout.common_option_dialog, R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, true, true);
        this.items = items;
    }

    @Override
    public void initView(View view) {
        ListView list_option = (ListView) view.findViewById(R.id.list_option);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        FunctionAdapter adapter = new FunctionAdapter(mContext);
        list_option.setAdapter(adapter);
        adapter.addData(items);
        list_option.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The returned value is whatever the list's adapter gives for the tapped position,
                // not an index.
                tipCloseAndReturn(parent.getAdapter().getItem(position));
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes with no value, unlike a row tap.
                tipClose();
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // Full screen width from DisplayUtil.widthPixels; height follows the list.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
