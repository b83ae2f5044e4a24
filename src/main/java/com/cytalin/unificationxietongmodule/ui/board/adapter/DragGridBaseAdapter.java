package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.view.View;

import com.cytalin.unificationapilibrary.board.entity.BoardEntity;

/**
 * Contract between the drag grid and its adapter for moving, merging and removing items on the
 * main page and in folders.
 */
public interface DragGridBaseAdapter {

    /**
     * Item count as seen by the drag grid.
     */
    public int getmCount();

    /**
     * reorder items
     * @param oldPosition 原始数据position
     * @param newPosition 替换后数据position
     */
    public void reorderItems(int oldPosition, int newPosition);

    /**
     * 设置那个position显示合并的样式
     * @param mergePosition 需要合并的postion
     * @param hidePosition 需要隐藏的原始数据position
     * @param hideView 当前隐藏的position对应的view
     *
     */
    public void setDisplayMerge(int mergePosition, int hidePosition,View hideView);


    /**
     * 刷新Item
     */
    public void mNotifyDataSetChanged();
    /**
     * 主页面刷新当前的View
     */
    public View refreshItemForPosition(int position, View view);

    /**
     * 获取选中的drawer
     * @param position 选中的position
     * @return
     */
    public BoardEntity getOnclickPosition(int position);

    /**
     * 移除子页面的数据
     * @param position
     */
    public void removeSubDialogMiddleData(int position);
    /**
     * 移除主页面的数据
     * @param position
     */
    public BoardEntity removeMainData(int position);

    /**
     * 是否是文件夹
     * @param position
     * @return
     */
    public boolean isFolder(int position);
    /**
     * Merges the dragged entity into the item at oldPosition.
     */
    public void setmMergeItem(int oldPosition, BoardEntity dragDrawerEntity);
    /**
     * Merges into mergePosition; the item at oldPosition is the drag source.
     */
    public void setmMergeItem(int oldPosition, int mergePosition, BoardEntity dragDrawerEntity);

    /**
     * 获取主页面的所有数据
     * @return
     */
    public BoardEntity getAllData();

    /**
     * 添加数据到主页面
     * @param dropPosition 主页面添加数据的position
     * @param removeEntity 需要添加的数据
     * @return
     */
    public int addMainData(int dropPosition, BoardEntity removeEntity);

    /**
     * 根据null值的position进行添加数据
     * @param dragDrawerEntity 需要添加的数据
     */
    public void mainReplaceNullData(BoardEntity dragDrawerEntity);

    /**
     * 清除空数据
     */
    public void clearNullData();
}
