package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.BuKaDateEntity;

import java.util.List;

/**
 * 补卡日历. The calendar cells come in data; month names the month they belong to.
 */
public class BuKaDateResponse extends BaseResponse<List<BuKaDateEntity>, String> {
    /**
     * There is no setter, so month stays null unless the response is built with a value for it.
     */
    private String month;

    public String getMonth() {
        return month;
    }
}
