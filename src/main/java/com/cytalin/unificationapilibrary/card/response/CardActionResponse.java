package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.card.entity.TaskActionEntity;

import java.util.List;

/**
 * description 任务评论列表的数据解析泛型，与BaseResponse拼合
 **/
public class CardActionResponse extends BaseResponse<List<TaskActionEntity>,String> {

}
