package com.cytalin.unificationapilibrary.im.contact.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAccountEntity;

/**
 * @title：用户账号
 */
public class ImAccountResponse extends BaseResponse<ImAccountEntity,String> {
}
