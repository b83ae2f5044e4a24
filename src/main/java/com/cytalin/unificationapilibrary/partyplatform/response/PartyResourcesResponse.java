/*
 * Binds BaseResponse to PartyResourcesEntity and String, giving a concrete class for replies that
 * carry app and web resource data.
 */
package com.cytalin.unificationapilibrary.partyplatform.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.partyplatform.entity.PartyResourcesEntity;

public class PartyResourcesResponse extends BaseResponse<PartyResourcesEntity, String> {}
