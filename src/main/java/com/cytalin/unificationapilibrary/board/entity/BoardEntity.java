/*
 * Models one desk item carrying both board fields and drawer fields in a single object, plus a
 * nested boardDrawerRelList of child entities. It extends CustomTabEntity and supplies drawerName
 * as its tab title, so an entity can be shown as a tab. addListArugment copies a few identity
 * fields from another entity, and the item methods change the child list in place by position.
 */
package com.cytalin.unificationapilibrary.board.entity;

import com.cytalin.unificationmanagement.library.customview.customtab.listener.CustomTabEntity;

import java.util.Collections;
import java.util.List;

public class BoardEntity extends CustomTabEntity {
    private String boardId;
    private String boardName;
    private String boardDrawerRelId;
    private String classType;
    private String boardDesc;
    /**
     * Child list; it stays null until setBoardDrawerRelList is called, and addItem, swapItems,
     * removeItem and deleteItem all dereference it, so it has to be set before any of them runs.
     */
    private List<BoardEntity> boardDrawerRelList;
    private boolean isDelete = false;   //是否删除
    private int iconResId;   //图片资源id
    /**
     * Defaults to 0 when never set.
     */
    private int itemType;

    //画板抽屉属性
    private String drawerId;
    private String drawerName;
    private String drawerParentId;
    private String drawerType;
    private List<BoardEntity> childrenFloderList;
    private String fromDrawerId;   //从哪一个抽屉拖动的画板

    public BoardEntity() {
    }

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setBoardDrawerRelId(String boardDrawerRelId) {
        this.boardDrawerRelId = boardDrawerRelId;
    }

    public String getBoardDrawerRelId() {
        return boardDrawerRelId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Copies drawerType, boardId, boardName and boardDrawerRelId from the argument, overwriting
     * even with null values; drawerId, drawerName and the child lists are not copied. A null
     * argument leaves this entity unchanged.
     */
    public void addListArugment(BoardEntity boardEntity) {
        if (null != boardEntity) {
            setDrawerType(boardEntity.getDrawerType());
            setBoardId(boardEntity.getBoardId());
            setBoardName(boardEntity.getBoardName());
            setBoardDrawerRelId(boardEntity.getBoardDrawerRelId());
        }
    }

    public void setBoardDesc(String boardDesc) {
        this.boardDesc = boardDesc;
    }

    public String getBoardDesc() {
        return boardDesc;
    }

    public void addItem(BoardEntity model) {
        boardDrawerRelList.add(model);
    }

    /**
     * Exchanges two children in place, so swapItems(0, 2) on [a, b, c] gives [c, b, a]; a position
     * outside the list makes Collections.swap throw IndexOutOfBoundsException.
     */
    public void swapItems(int pos1, int pos2) {
        Collections.swap(boardDrawerRelList, pos1, pos2);
    }

    /**
     * Reads the child at the position and then removes it, so later children shift down by one:
     * removeItem(1) on [a, b, c] returns b and leaves [a, c].
     */
    public BoardEntity removeItem(int position) {
        BoardEntity model = boardDrawerRelList.get(position);
        boardDrawerRelList.remove(position);
        return model;
    }

    /**
     * Same removal as removeItem, but the removed child is discarded.
     */
    public void deleteItem(int position) {
        boardDrawerRelList.remove(position);
    }

    public List<BoardEntity> getBoardDrawerRelList() {
        return boardDrawerRelList;
    }

    public void setBoardDrawerRelList(List<BoardEntity> boardDrawerRelList) {
        this.boardDrawerRelList = boardDrawerRelList;
    }

    public String getDrawerType() {
        return drawerType;
    }

    public void setDrawerType(String drawerType) {
        this.drawerType = drawerType;
    }

    public String getDrawerParentId() {
        return drawerParentId;
    }

    public void setDrawerParentId(String drawerParentId) {
        this.drawerParentId = drawerParentId;
    }

    public String getDrawerId() {
        return drawerId;
    }

    public void setDrawerId(String drawerId) {
        this.drawerId = drawerId;
    }

    public String getDrawerName() {
        return drawerName;
    }

    public void setDrawerName(String drawerName) {
        this.drawerName = drawerName;
    }

    public void setChildrenFloderList(List<BoardEntity> childrenFloderList) {
        this.childrenFloderList = childrenFloderList;
    }

    public List<BoardEntity> getChildrenFloderList() {
        return childrenFloderList;
    }

    public void setFromDrawerId(String fromDrawerId) {
        this.fromDrawerId = fromDrawerId;
    }

    public String getFromDrawerId() {
        return fromDrawerId;
    }

    @Override
    public String getTabTitle() {
        return drawerName;
    }
}
