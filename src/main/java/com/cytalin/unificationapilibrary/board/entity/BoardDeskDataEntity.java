/*
 * Holds one desk response as three lists of BoardEntity: the relation list, the child folder list
 * and the custom drawer list, each behind a plain getter and setter. The lists are stored and
 * returned as the same references, with no copying, so callers share them, and any list is null
 * until set.
 */
package com.cytalin.unificationapilibrary.board.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class BoardDeskDataEntity extends BaseEntity {

    private List<BoardEntity> boardDrawerRelList;
    private List<BoardEntity> childrenFloderList;
    private List<BoardEntity> myCustomDrawerList;

    public List<BoardEntity> getBoardDrawerRelList() {
        return boardDrawerRelList;
    }

    public void setBoardDrawerRelList(List<BoardEntity> boardDrawerRelList) {
        this.boardDrawerRelList = boardDrawerRelList;
    }

    public List<BoardEntity> getChildrenFloderList() {
        return childrenFloderList;
    }

    public void setChildrenFloderList(List<BoardEntity> childrenFloderList) {
        this.childrenFloderList = childrenFloderList;
    }

    public List<BoardEntity> getMyCustomDrawerList() {
        return myCustomDrawerList;
    }

    public void setMyCustomDrawerList(List<BoardEntity> myCustomDrawerList) {
        this.myCustomDrawerList = myCustomDrawerList;
    }
}
