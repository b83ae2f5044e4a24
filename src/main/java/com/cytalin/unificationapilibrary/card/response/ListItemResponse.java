/*
 * Extends the raw BaseResponse, leaving its type arguments unset, and adds a list of
 * ListItemEntity with plain accessors.
 */
package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.card.entity.ListItemEntity;

import java.util.List;

public class ListItemResponse extends BaseResponse {

    /**
     * Null until setResultList assigns it, and the setter stores the given list itself.
     */
    private List<ListItemEntity> resultList;

    public List<ListItemEntity> getResultList() {
        return resultList;
    }

    public void setResultList(List<ListItemEntity> resultList) {
        this.resultList = resultList;
    }
}
