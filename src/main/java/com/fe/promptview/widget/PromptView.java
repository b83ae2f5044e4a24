/*
 * Shows a set of FunctionItem options as a wrapping grid inside a LinearLayout. Construction
 * inflates option_pop_layout, gives its RecyclerView a row-wise wrapping FlexboxLayoutManager and
 * spacing decoration, and attaches an OptionListPopAdapter. setContentArray replaces the adapter's
 * items. Adapter row clicks are mapped back to the clicked FunctionItem and passed to the listener
 * set through setOnItemClickListener.
 */
package com.fe.promptview.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fe.promptview.adapter.OptionListPopAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.base.CommonItemDecoration;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;

import java.util.List;

public class PromptView extends LinearLayout {

    private OptionListPopAdapter optionListAdapter;
    private OnItemClickListener onItemClickListener;

    public PromptView(Context context) {
        super(context);
        initView();
    }

    public PromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PromptView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor runs this, so the adapter exists before setContentArray or a click can
     * reach any instance.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.option_pop_layout, this);
        RecyclerView recyclerview_option = (RecyclerView) findViewById(R.id.recyclerview_option);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        // Items flow left to right and wrap onto a new line when a row is full; STRETCH makes the
        // items in one line share that line's height.
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        recyclerview_option.setLayoutManager(layoutManager);
        recyclerview_option.addItemDecoration(new CommonItemDecoration(10, 10, 10, 10, 10, 10));

        optionListAdapter = new OptionListPopAdapter(getContext());
        recyclerview_option.setAdapter(optionListAdapter);
        setListener();
    }

    private void setListener() {
        optionListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is fetched from the adapter by the reported position, so it reflects
                // the list as last set through setContentArray.
                FunctionItem optionItem = optionListAdapter.getItem(position);
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(optionItem, position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    public void setContentArray(List<FunctionItem> optionItems) {
        // Clearing first makes each call replace the list rather than append to it.
        optionListAdapter.clear();
        optionListAdapter.addData(optionItems);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(FunctionItem optionItem, int position);
    }

}
