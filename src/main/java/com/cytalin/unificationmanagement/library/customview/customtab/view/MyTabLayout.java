/*
 * Shows a single scrollable row of tabs backed by a RecyclerView and an adapter that draws each
 * entry. Styling and spacing are read from XML attributes once at construction and handed to the
 * adapter and an item decoration. Taps go through clickTab, which keeps exactly one entity
 * selected, records the index in mCurrentTab and then notifies the listener. setTabData replaces
 * the entries, resets the selection and works out each tab's width, and the getters read back
 * through mCurrentTab.
 */
package com.cytalin.unificationmanagement.library.customview.customtab.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.customtab.adapter.GridTabViewAdapter;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.CustomTabEntity;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.OnTabSelectListener;

import java.util.List;

public class MyTabLayout extends LinearLayout {

    private RecyclerView recyclerview_tab;
    private GridTabViewAdapter tabViewAdapter;
    /**
     * Index of the selected tab, where -1 means none; setTabData resets it to -1, so the next
     * click on any position counts as a change.
     */
    private int mCurrentTab = -1;
    private int mTextSelectColor;
    private int mTextUnselectColor;
    private int mIndicatorColor;
    private int mDividerColor;
    private float mIndicatorHeight;
    /**
     * Stays -1 when the attribute is absent, and setTabData takes that value as the cue to split
     * the width evenly.
     */
    private float mTabWidth;
    private float mTextsize;
    private float mDividerWidth;
    private OnTabSelectListener mListener;
    private float leftMargin;
    private float topMargin;
    private float rightMargin;
    private float bottomMargin;
    private float horizontalSpace;
    private float verticalSpace;

    /**
     * The one-argument constructor passes null attrs and the two-argument one passes defStyleAttr
     * 0, so all three reach this path and build the view.
     */
    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainAttributes(context, attrs);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    public MyTabLayout(Context context) {
        this(context, null);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes must be read before initView runs, because initView copies the spacing into
     * the decoration and the styling into the adapter only once.
     */
    private void obtainAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.unification_uilibrary_module_MyTabLayout);
        mIndicatorColor = ta.getColor(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_indicator_color, Color.parseColor("#ffffff"));
        // Indicator height, divider width and tab width fall back to -1 when unset and reach the
        // adapter unchanged.
        mIndicatorHeight = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_indicator_height, -1);
        mDividerColor = ta.getColor(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_divider_color, Color.parseColor("#ffffff"));
        mDividerWidth = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_divider_width, -1);
        mTabWidth = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_tab_width, -1);
        // The fallback of 14 is a raw pixel value, because getDimension returns its default
        // without converting it.
        mTextsize = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_textsize, 14);
        mTextSelectColor = ta.getColor(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_textSelectColor, Color.parseColor("#ffffff"));
        mTextUnselectColor = ta.getColor(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_textUnselectColor, Color.parseColor("#ffffff"));
        horizontalSpace = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_horizontalSpace, 0);
        verticalSpace = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_verticalSpace, 0);

        leftMargin = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_leftMargin, 0);
        topMargin = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_topMargin, 0);
        rightMargin = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_rightMargin, 0);
        bottomMargin = ta.getDimension(R.styleable.unification_uilibrary_module_MyTabLayout_unification_uilibrary_module_tab_bottomMargin, 0);


        ta.recycle();
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.unification_uilibrary_module_bottom_tab_layout, this);
        recyclerview_tab = findViewById(R.id.recyclerview_tab);

        // One span with horizontal orientation lays the tabs out in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);

        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerview_tab.setLayoutManager(gridLayoutManager);

        recyclerview_tab.addItemDecoration(
                new MyCommonItemDecoration(
                        100,
                        (int) horizontalSpace,
                        (int) verticalSpace,
                        (int) leftMargin,
                        (int) topMargin, (int) rightMargin, (int) bottomMargin));

        tabViewAdapter = new GridTabViewAdapter(getContext());

        recyclerview_tab.setAdapter(tabViewAdapter);

        // The adapter receives the styling only here, so later changes to these fields would not
        // reach it.
        tabViewAdapter.setmIndicatorColor(mIndicatorColor);
        tabViewAdapter.setmIndicatorHeight(mIndicatorHeight);
        tabViewAdapter.setmDividerColor(mDividerColor);
        tabViewAdapter.setmDividerWidth(mDividerWidth);
        tabViewAdapter.setmTextsize(mTextsize);
        tabViewAdapter.setmTextSelectColor(mTextSelectColor);
        tabViewAdapter.setmTextUnselectColor(mTextUnselectColor);

        // A tap goes through clickTab and shares its selection handling, while a long press goes
        // straight to the listener and leaves the selection unchanged.
        tabViewAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                clickTab(view, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (mListener != null) {
                    mListener.onTabLongClick(view, position);
                }

            }
        });

    }

    /**
     * 点击某一项
     */
    public void clickTab(View view, int position) {
        // Tapping the tab that is already selected changes nothing and raises no callback.
        if (mCurrentTab != position) {
            for (CustomTabEntity customTabEntity : tabViewAdapter.getList()) {
                customTabEntity.setSelected(false);
            }

            tabViewAdapter.getItem(position).setSelected(true);
            // A full refresh is needed because the row that was selected before also changes, not
            // just the tapped one.
            tabViewAdapter.notifyDataSetChanged();
            mCurrentTab = position;

            // The listener runs after the entities and mCurrentTab are updated, so getCurrentTab
            // already returns the new position inside the callback.
            if (mListener != null) {
                mListener.onTabSelect(view, position);
            }
        }
    }

    /**
     * 设置数据源
     */
    public void setTabData(List<CustomTabEntity> data) {
        // This is reset before the data is replaced so that no stale index points into the new
        // list; no entity is marked selected here.
        mCurrentTab = -1;
        tabViewAdapter.clear();
        tabViewAdapter.addData(data);

        // 未指定tab宽度时，按屏幕宽度扣除边距和间距后平分
        float tabWidth = mTabWidth;
        // With an empty list the -1 is passed on as it is, which avoids dividing by zero.
        if (mTabWidth == -1 && tabViewAdapter.getItemCount() > 0) {
            // Example: widthPixels 1080, margins 20 and 20, horizontalSpace 10 and four tabs give
            // 1080 - 20 - 20 - 30 = 1010, and integer division 1010 / 4 gives 252, dropping the
            // remainder.
            tabWidth = (int) (DisplayUtil.widthPixels - leftMargin - rightMargin
                    - (horizontalSpace * (tabViewAdapter.getItemCount() - 1)))
                    / tabViewAdapter.getItemCount();
        }
        tabViewAdapter.setmTabWidth(tabWidth);
    }

    /**
     * 获取当前的position
     */
    public int getCurrentTab() {
        return mCurrentTab;
    }


    /**
     * 获取当前的Entity
     */
    public CustomTabEntity getCurrentTabEntity() {
        // Before any click, or right after setTabData, mCurrentTab is -1 and that index goes to
        // the adapter unchanged.
        return tabViewAdapter.getItem(mCurrentTab);
    }

    /**
     * 获取指定位置的Entity
     *
     * @param position 索引
     */
    public CustomTabEntity getTabEntity(int position){
        return tabViewAdapter.getItem(position);
    }
}
