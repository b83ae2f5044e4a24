package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.R;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.FunctionAdapter;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;

import java.util.List;

/**
 * Drop-down menu of FunctionItem options under the title bar's right icon; tapping an option
 * closes the popup and returns that item through showAsDropDown's callback.
 */
public class OptionListPop extends BasePopWindow {
    /**
     * initView sets these fields while the super constructor runs. An initializer here would run
     * afterwards and reset them to null.
     */
    private FunctionAdapter functionAdapter;
    private ListView list_option;

    public OptionListPop(Context context, List<FunctionItem> list) {
        super(context, R.layout.common_option_list_pop);
        // initView has run in the super constructor, so the adapter exists here.
        functionAdapter.clear();
        // Together with the clear above, this makes the menu hold exactly the given list.
        functionAdapter.addData(list);
        list_option.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The returned object is the adapter's item at the tapped position.
                closeAndReturn(adapterView.getAdapter().getItem(i));
            }
        });
    }

    @Override
    public void initView(View pop_view) {
        list_option = (ListView) pop_view.findViewById(R.id.list_option);
        functionAdapter = new FunctionAdapter(mContext);
        list_option.setAdapter(functionAdapter);
    }

    @Override
    public void setLayoutParam() {
        // Width is fixed from dimens; the height follows the number of options.
        setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.common_option_pop_width));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside touches dismiss the popup; that needs a background drawable on older platforms.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.common_option_pop_bg));
    }
}
