/*
 * Bottom dialog that hosts a bridge web view showing the action page for one task. The web page
 * closes the dialog by calling the "back" bridge handler. That handler parses its JSON data into a
 * BridgeDataEntity and passes it to tipCloseAndReturn. Closing through tipClose also removes the
 * handler.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewForScrollView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.card.entity.TaskActionEntity;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

public class CardApplyWebViewDialog extends BaseDialog{

    private BridgeWebViewForScrollView apply_card_info;

    private int mHeight;
    private CardInfo card;
    private TaskActionEntity actionEntity;
    public CardApplyWebViewDialog(Context paramContext,int _mHeight,CardInfo _card,TaskActionEntity _actionEntity) {
        super(paramContext, R.layout.apply_card_layout, R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, false, true);
        this.mHeight = _mHeight;
        this.card =_card;
        this.actionEntity = _actionEntity;
    }

    @Override
    public void initView(View view)
    {
            apply_card_info = (BridgeWebViewForScrollView) view.findViewById(R.id.apply_card_info);
            apply_card_info.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            // The "back" handler is registered before the page starts loading, so it already
            // exists when the page calls it.
            setListener();
            setData();
    }

    private void setData(){
        // The URL is built as actionH5Url/taskId/encodedToken. For example, base "X", task "42"
        // and token "a/b" give "X/42/a%2Fb". Uri.encode keeps the token as a single path segment.
        apply_card_info.loadUrl(actionEntity.getActionH5Url()+"/"+actionEntity.getTaskId()+"/"+(Uri.encode((XietongApplication.getAppImp().getToken()))));

    }

    private void setListener(){
            apply_card_info.registerHandler("back", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // Gson throws on malformed JSON and returns null for null data, and that null
                    // is passed on as the result.
                    BridgeDataEntity entity = new Gson().fromJson(data,BridgeDataEntity.class);
                    tipCloseAndReturn(entity);
                }
            });
    }

    @Override
    public void tipClose() {
        super.tipClose();
        // Runs after the base close, so the page can no longer trigger "back" once the dialog is
        // closed this way.
        apply_card_info.unregisterHandler("back");
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
