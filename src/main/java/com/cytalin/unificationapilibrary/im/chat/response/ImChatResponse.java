/*
 * Binds BaseResponse to ImChatEntity and String so a concrete class can be handed to the request
 * layer.
 */
package com.cytalin.unificationapilibrary.im.chat.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatEntity;

public class ImChatResponse extends BaseResponse<ImChatEntity, String> {
}
