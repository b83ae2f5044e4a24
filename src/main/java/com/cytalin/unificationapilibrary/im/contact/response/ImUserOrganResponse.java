package com.cytalin.unificationapilibrary.im.contact.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.contact.entity.ImUserOrganEntity;

import java.util.List;

/**
 * @title：公司部门
 */
public class ImUserOrganResponse extends BaseResponse<List<ImUserOrganEntity>,String> {
}
