/*
 * Shows a small popup menu of FunctionItem entries and returns the tapped one through
 * closeAndReturn. The constructor fills the adapter and attaches the click listener right after
 * the base constructor returns.
 */
package com.cytalin.unificationxietongmodule.ui.board.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.FunctionAdapter;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationxietongmodule.R;

import java.util.List;

public class OptionListPop extends BasePopWindow {
    /**
     * The menu entries; this is assigned after the base constructor runs, so initView cannot read
     * it.
     */
    private List<FunctionItem> l;

    private FunctionAdapter functionAdapter;
    private ListView list_option;

    public OptionListPop(Context context, List<FunctionItem> list) {
        super(context, R.layout.board_add_option_layout);
        l = list;
        // setData and setListener dereference functionAdapter and list_option, which only initView
        // assigns, so initView must already have run during base construction.
        setData();
        setListener();
    }

    @Override
    public void initView(View pop_view) {
        list_option = (ListView) pop_view.findViewById(R.id.list_option);

        functionAdapter = new FunctionAdapter(mContext);
        list_option.setAdapter(functionAdapter);
    }

    private void setData() {
        functionAdapter.clear();
        functionAdapter.addData(l);
    }

    private void setListener() {
        list_option.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FunctionItem item = (FunctionItem) adapterView.getAdapter().getItem(i);
                closeAndReturn(item);
            }
        });
    }

    @Override
    public void setLayoutParam() {
        // The popup has a fixed 160dp width and content height; outside touches and focus are
        // enabled, and a transparent background is set alongside them.
        setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_160DP));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.unification_resource_module_TRANSPARENT));
    }
}
