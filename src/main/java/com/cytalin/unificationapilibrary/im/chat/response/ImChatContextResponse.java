/*
 * Binds BaseResponse to a list of ImChatMessageEntity and String, giving the network layer a
 * concrete class for chat context replies.
 */
package com.cytalin.unificationapilibrary.im.chat.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;

import java.util.List;

public class ImChatContextResponse extends BaseResponse<List<ImChatMessageEntity>, String> {
}
