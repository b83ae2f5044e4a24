/*
 * Popup window that shows a single delete option for one attachment of a card. It keeps the card
 * id and file id passed in. Tapping the option puts both ids into the map returned by the
 * application's getParams.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.Map;

public class AttachmentDelPop extends BasePopWindow {

    private TextView tv_attachment_del;
    /**
     * These ids are assigned after super(...) returns, so they are still null while the base
     * constructor runs.
     */
    private String fileId,cardId;
    public AttachmentDelPop(Context paramContext,String _cardId,String _fileId) {
        super(paramContext, R.layout.attachment_option_layout);
        fileId = _fileId;
        cardId = _cardId;
        // tv_attachment_del is only assigned in initView, so the base constructor must already
        // have called initView. The field has no initializer, so the value set during super(...)
        // is not reset afterwards.
        setListener();
    }

    @Override
    public void initView(View popView) {
        tv_attachment_del = (TextView) popView.findViewById(R.id.tv_attachment_del);
    }

    private void setListener(){
        tv_attachment_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delAttachment();
            }
        });
    }

    @Override
    public void setLayoutParam() {
        // The size is a fraction of the screen: 30% of its width and 8% of its height. For
        // example, a 1080x1920 screen gives 324x153 pixels, with the fractions truncated by the
        // int cast.
        setWidth((int) (DisplayUtil.widthPixels * 0.3));
        setHeight((int) (DisplayUtil.heightPixels * 0.08));
        setOutsideTouchable(true);
        setFocusable(true);

        setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.unification_resource_module_TRANSPARENT));
    }

    private void delAttachment(){
        Map<String, String> params = XietongApplication.getAppImp().getParams();
        params.put("cardId",cardId);
        params.put("id",fileId);

    }

}
