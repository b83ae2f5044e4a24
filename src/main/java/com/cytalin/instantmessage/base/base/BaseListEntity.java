package com.cytalin.instantmessage.base.base;

/**
 * A page of a list answer: {"pageNum":1,"pageSize":10,"pages":3,"list":[...]}. Subclasses declare
 * their own list.
 */
public class BaseListEntity extends BaseEntity {
    private int pageNum;
    private int pageSize;
    private int pages;

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public int getPageSize() {
        return pageSize;
    }
}
