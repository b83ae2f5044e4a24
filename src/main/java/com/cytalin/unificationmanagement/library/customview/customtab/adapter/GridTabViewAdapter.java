/*
 * RecyclerView adapter that draws each CustomTabEntity as a read-only tab: the title is colored by
 * selection, and an indicator view shows only under the selected tab. Styling values come in
 * through the setters. They are read when view holders are created (text size, indicator height,
 * tab width) or when rows are bound (text colors), so size values must be set before the list
 * creates its rows, and holders made earlier keep the old sizes. Clicks and long clicks on a row
 * go to the base adapter's listener with the row's current adapter position.
 */
package com.cytalin.unificationmanagement.library.customview.customtab.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.ChildClickableLinearLayout;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.CustomTabEntity;

public class GridTabViewAdapter extends BaseRecyclerViewAdapter<CustomTabEntity> {

    private int mIndicatorColor;
    private int mDividerColor;
    /**
     * The two text colors are read on every bind, so changing them and then notifying the adapter
     * recolors rows already on screen.
     */
    private int mTextSelectColor;
    private int mTextUnselectColor;

    /**
     * Starts at 0, so if never set the holder constructor gives the indicator a height of 0 rather
     * than keeping the layout height.
     */
    private float mIndicatorHeight;
    private float mDividerWidth;
    /**
     * Read once per holder and passed to TextView.setTextSize(float), which treats it as sp.
     */
    private float mTextsize;
    /**
     * Pixel width of each tab; 0 means the tab wraps its title.
     */
    private float mTabWidth;

    public GridTabViewAdapter(Context context) {
        super(context);
    }


    @Override
    public GridTabViewAdapter.MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached; the holder constructor
        // then replaces the width and height.
        return new MyViewHodler(mInflater.inflate(R.layout.unification_uilibrary_module_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final GridTabViewAdapter.MyViewHodler hodler = (GridTabViewAdapter.MyViewHodler) holder;
        final CustomTabEntity tabEntity = getItem(position);

        ((MyViewHodler) holder).linear_click_tab.setChildClickable(false);
        ((MyViewHodler) holder).tv_tab_title.setEnabled(false);
        ((MyViewHodler) holder).iv_tab_del.setVisibility(View.GONE);

        // INVISIBLE keeps the indicator's space in unselected tabs, so the title does not shift
        // when the selection moves.
        if (tabEntity.isSelected()) {
            hodler.tv_tab_title.setTextColor(mTextSelectColor);
            hodler.view_indicator.setVisibility(View.VISIBLE);
        } else {
            hodler.view_indicator.setVisibility(View.INVISIBLE);
            hodler.tv_tab_title.setTextColor(mTextUnselectColor);
        }

        hodler.tv_tab_title.setText(tabEntity.getTabTitle());
    }

    /**
     * 获取指示线的颜色
     *
     * @return
     */
    public int getmIndicatorColor() {
        return mIndicatorColor;
    }

    /**
     * 设置指示线的颜色
     *
     * @param mIndicatorColor
     */
    public void setmIndicatorColor(int mIndicatorColor) {
        this.mIndicatorColor = mIndicatorColor;
    }

    /**
     * 获取指示线的高度
     *
     * @return
     */
    public float getmIndicatorHeight() {
        return mIndicatorHeight;
    }

    /**
     * 设置指示线的高度
     *
     * @param mIndicatorHeight
     */
    public void setmIndicatorHeight(float mIndicatorHeight) {
        this.mIndicatorHeight = mIndicatorHeight;
    }

    /**
     * 获取分割线的颜色
     *
     * @return
     */
    public int getmDividerColor() {
        return mDividerColor;
    }

    /**
     * 设置分割线的颜色
     *
     * @param mDividerColor
     */
    public void setmDividerColor(int mDividerColor) {
        this.mDividerColor = mDividerColor;
    }

    /**
     * 获取分割线的宽度
     *
     * @return
     */
    public float getmDividerWidth() {
        return mDividerWidth;
    }

    /**
     * 设置分割线的宽度
     *
     * @param mDividerWidth
     */
    public void setmDividerWidth(float mDividerWidth) {
        this.mDividerWidth = mDividerWidth;
    }

    /**
     * 获取宽度
     *
     * @return
     */
    public float getmTabWidth() {
        return mTabWidth;
    }

    /**
     * 设置宽度
     *
     * @param mTabWidth
     */
    public void setmTabWidth(float mTabWidth) {
        // Like the text size and indicator height, this only affects holders created after the
        // call.
        this.mTabWidth = mTabWidth;
    }

    /**
     * 获取文字大小
     *
     * @return
     */
    public float getmTextsize() {
        return mTextsize;
    }

    /**
     * 设置文字大小
     *
     * @param mTextsize
     */
    public void setmTextsize(float mTextsize) {
        this.mTextsize = mTextsize;
    }

    /**
     * 获取文字选中颜色
     *
     * @return
     */
    public int getmTextSelectColor() {
        return mTextSelectColor;
    }

    /**
     * 设置文字选中颜色
     *
     * @param mTextSelectColor
     */
    public void setmTextSelectColor(int mTextSelectColor) {
        this.mTextSelectColor = mTextSelectColor;
    }

    /**
     * 获取文字未选中颜色
     *
     * @return
     */
    public int getmTextUnselectColor() {
        return mTextUnselectColor;
    }

    /**
     * 设置文字未选中颜色
     *
     * @param mTextUnselectColor
     */
    public void setmTextUnselectColor(int mTextUnselectColor) {
        this.mTextUnselectColor = mTextUnselectColor;
    }

    /**
     * Inner, not static, so its constructor reads the adapter's current size fields when
     * RecyclerView creates the holder.
     */
    public class MyViewHodler extends RecyclerView.ViewHolder {
        ChildClickableLinearLayout linear_click_tab;
        View view_indicator;
        EditText tv_tab_title;
        ImageView iv_tab_del;

        MyViewHodler(View itemView) {
            super(itemView);
            linear_click_tab = (ChildClickableLinearLayout) itemView.findViewById(R.id.linear_click_tab);
            view_indicator = itemView.findViewById(R.id.view_indicator);
            tv_tab_title = (EditText) itemView.findViewById(R.id.tv_tab_title);
            iv_tab_del = (ImageView) itemView.findViewById(R.id.iv_tab_del);
            //自定义修改数据

            ViewCompat.setPaddingRelative(tv_tab_title, 5, 5, 5, 5);

            tv_tab_title.setTextSize(mTextsize);
            // The float height is truncated, so for example 2.7 becomes 2 pixels. -1 means the
            // height was not set, and the layout's own height stays.
            if (mIndicatorHeight != -1) {
                view_indicator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mIndicatorHeight));
            }

            // A width of 120.6 becomes 120 pixels; 0 means unset, and the tab wraps its title,
            // while the height always fills the parent.
            if (mTabWidth != 0) {
                itemView.setLayoutParams(new ViewGroup.LayoutParams((int) mTabWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // getAdapterPosition is read when the click happens, so it follows inserts and moves;
            // it is RecyclerView.NO_POSITION (-1) if the row has been removed but not yet laid out
            // again.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(v, getAdapterPosition());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemLongClick(v, getAdapterPosition());
                    }
                    // Returning true consumes the long press even when there is no listener, so a
                    // long press never also fires the click.
                    return true;
                }
            });
        }
    }
}
