/*
 * Bottom confirmation dialog for removing an approval from a card. Cancel closes it. Confirm sends
 * cardDelApprove with the id taken from the map's "approvalId" entry. A valid response posts
 * "update_cardinfo" so listeners can reload the card. The dialog closes after every response.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 移除审批
 */

public class CardDelApproveDialog extends BaseDialog {


    private TextView tv_cancel,tv_del_approve;
    /**
     * Assigned from a raw Map without a type check, so its values are only assumed to be strings.
     * A missing "approvalId" key sends a null id.
     */
    private Map<String,String> approveMap;

    public CardDelApproveDialog(Context paramContext,Map _approveMap) {
        super(paramContext, R.layout.card_del_approve_layout, R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, false, true);
        this.approveMap = _approveMap;
    }

    @Override
    public void initView(View view) {
        tv_del_approve = (TextView) view.findViewById(R.id.tv_del_approve);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        setListener();
    }

    private void setListener(){
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });

        tv_del_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardDelApprove();
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog spans the full screen width and is as tall as its content.
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    private void cardDelApprove(){
        Map<String, String> params = XietongApplication.getAppImp().getHeader();
        Map<String, String> reqBody = new LinkedMap();
        // The value is read under the key "approvalId" but sent under "approveId". Both names have
        // to stay as they are.
        reqBody.put("approveId",approveMap.get("approvalId"));

        CardRequestApi.cardDelApprove(params, reqBody, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                onupdate(baseResponse);
            }
        });
    }

    /**
     * The event is posted only for a non-null, valid response. Failed or null responses close the
     * dialog without any message.
     */
    private void onupdate(BaseResponse baseResponse){
        if(baseResponse != null){
            if(baseResponse.isVaild()){
                EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
            }
        }
        tipClose();
    }
}
