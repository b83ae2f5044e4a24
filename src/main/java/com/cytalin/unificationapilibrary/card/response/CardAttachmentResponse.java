/*
 * Fixes BaseResponse's type arguments to a list of FileEntity and String, giving one concrete
 * class to parse into.
 */
package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;

import java.util.List;

public class CardAttachmentResponse extends BaseResponse<List<FileEntity>,String>{
}
