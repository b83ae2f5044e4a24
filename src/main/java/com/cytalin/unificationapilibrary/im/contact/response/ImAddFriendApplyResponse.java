package com.cytalin.unificationapilibrary.im.contact.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAddFriendApplyData;

/**
 * @title：添加好友申请或未读数
 */
public class ImAddFriendApplyResponse extends BaseResponse<ImAddFriendApplyData,String> {
}
