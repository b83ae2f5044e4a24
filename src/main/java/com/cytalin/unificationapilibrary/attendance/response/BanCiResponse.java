package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.BanCiEntity;

import java.util.List;

/***
 * 排班信息
 */
public class BanCiResponse extends BaseResponse<List<BanCiEntity>, String> {

}
