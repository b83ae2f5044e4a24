/*
 * Binds BaseResponse to a list of MsgReadUserEntity and String, a concrete class for replies
 * listing message readers.
 */
package com.cytalin.unificationapilibrary.im.chat.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.chat.entity.MsgReadUserEntity;

import java.util.List;

public class MsgReadUserResponse extends BaseResponse<List<MsgReadUserEntity>, String> {
}
