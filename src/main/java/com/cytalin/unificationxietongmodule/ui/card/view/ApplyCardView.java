/*
 * A card section that shows an application form in an embedded bridge web view under a title row.
 * The title row can collapse or expand the form, and that state is kept per user, card and save
 * type in CardDbService. initView loads the logged-in user, configures the web view and calls
 * setListener. setListener registers the "alertMsg" and "reload" bridge handlers, links page
 * progress to the loading view and wires the expand toggle. Callers must call setCardInfoData
 * before the title row is tapped, because the toggle reads cardInfo and saveType. They then call
 * setData with the form URL, and unRegisterHandler when done.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebViewForScrollView;
import com.github.lzyzsd.jsbridge.CustomWebChromeClient;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.unificationapilibrary.card.entity.CardExpandStatusEntity;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.loading.UniversalLoadingView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.dbservice.CardDbService;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.EventBus;

public class ApplyCardView extends LinearLayout implements UniversalLoadingView.ReloadListner {

    private BridgeWebViewForScrollView apply_card_info;
    private LinearLayout linear_expand_form;

    /**
     * The loading view is shown while the page is below 100 percent progress, and it calls
     * reload() when the user asks to retry.
     */
    private UniversalLoadingView mLoadingView;
    private RegisterHandler registerHandler;
    //缓存查询服务
    private CardDbService cardDbService;
    /**
     * The user is looked up once from the stored login name and password; the toggle reads its id
     * as part of the status key.
     */
    private DbUser user;
    private CardInfo cardInfo;
    /**
     * saveType, together with the user id and the card's task id, forms the lookup key for the
     * expand state.
     */
    private String saveType;
    private FrameLayout frame_webview_root;
    private ImageView iv_card_form;
    private TextView tv_ui_label;

    public ApplyCardView(Context context) {
        super(context);
        initView();
    }

    public ApplyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        cardDbService = new CardDbService(getContext(), CardExpandStatusEntity.class);
        // DbUserService may return null here, and the click handler then dereferences user without
        // a check.
        user = DbUserService.getInstance(getContext(), DbUser.class).getUser(XietongApplication.getAppImp().getLoginName(), XietongApplication.getAppImp().getLoginPassword());
        inflate(getContext(), R.layout.apply_card_layout, this);
        frame_webview_root = (FrameLayout) findViewById(R.id.frame_webview_root);
        linear_expand_form = (LinearLayout) findViewById(R.id.linear_expand_form);
        iv_card_form = (ImageView) findViewById(R.id.iv_card_form);
        tv_ui_label = (TextView) findViewById(R.id.tv_ui_label);
        mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
        apply_card_info = (BridgeWebViewForScrollView) findViewById(R.id.apply_card_info);
        // JavaScript and DOM storage are on for the bridge. Zoom is off, file-URL pages may not
        // reach other files or origins, and LOAD_NO_CACHE makes every load fetch the page again.
        apply_card_info.getSettings().setBuiltInZoomControls(false);
        apply_card_info.getSettings().setJavaScriptEnabled(true);
        apply_card_info.getSettings().setSupportZoom(false);
        apply_card_info.getSettings().setAllowFileAccess(true);
        apply_card_info.getSettings().setAllowUniversalAccessFromFileURLs(false);
        apply_card_info.getSettings().setDomStorageEnabled(true);
        apply_card_info.getSettings().setDatabaseEnabled(true);
        apply_card_info.getSettings().setUseWideViewPort(true);
        apply_card_info.getSettings().setLoadWithOverviewMode(true);
        apply_card_info.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        apply_card_info.getSettings().setAllowFileAccessFromFileURLs(false);
        apply_card_info.setDrawingCacheEnabled(false);
        setListener();
    }

    /**
     * This only stores its values; it must come before any tap on the expand row, or cardInfo is
     * still null there.
     */
    public void setCardInfoData(String uiLabel, CardInfo cardInfo, String saveType) {
        //表单标题
        tv_ui_label.setText(uiLabel);
        this.cardInfo = cardInfo;
        this.saveType = saveType;
    }

    public void setData(String url) {
        apply_card_info.loadUrl(url);
    }

    private void setListener() {
        mLoadingView.setOnReloadListener(this);
        // The handler is built on this web view. The two names registered below must match those
        // removed in unRegisterHandler.
        registerHandler = new RegisterHandler(getContext(), apply_card_info);
        //提示信息
        registerHandler.registerHandler("alertMsg");
        //刷新数据
        registerHandler.registerHandler("reload");

        //加载进度
        apply_card_info.setWebChromeClient(new CustomWebChromeClient((Activity) getContext(), "") {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only exactly 100 hides the loading view; any lower value, including repeated
                // ones, shows it again.
                if (newProgress == 100) {
                    mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
                } else {
                    mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        //表单显示、收起
        linear_expand_form.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first call inserts a default row when the query finds none, which gives the
                // query on the next line a row to read and flip.
                updateApplyFormUiStatus();
                CardExpandStatusEntity cardExpandStatusEntity = cardDbService.query(user.getUserId(), cardInfo.getTaskId(), saveType);
                // "1" flips to "0", and anything else, including a status never set, becomes "1".
                // So a fresh row opens on its first tap.
                cardExpandStatusEntity.setApplyFormExpandStatus("1".equals(cardExpandStatusEntity.getApplyFormExpandStatus()) ? "0" : "1");
                // The new state is stored, then updateApplyFormUiStatus applies it to the web view
                // and the arrow icon.
                cardDbService.inserts(cardExpandStatusEntity);
                updateApplyFormUiStatus();
            }
        });

        // Any data sent back through a registered handler posts an "update_cardinfo" event on the
        // default EventBus, whatever the payload holds.
        registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {
            @Override
            public void callBack(BridgeDataEntity bridgeDataEntity) {
                //通知更新卡片信息
                EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
            }
        });
    }

    /**
     * Reads the stored expand state for the current key and applies it to the web view container
     * and the arrow icon.
     */
    private void updateApplyFormUiStatus() {
        CardExpandStatusEntity cardExpandStatusEntity = cardDbService.query(user.getUserId(), cardInfo.getTaskId(), saveType);
        // A missing row is created with only its key fields set and saved at once, so later
        // queries for this key find it.
        if (cardExpandStatusEntity == null) {
            cardExpandStatusEntity = new CardExpandStatusEntity();
            cardExpandStatusEntity.setLoginUserId(user.getUserId());
            cardExpandStatusEntity.setCardId(cardInfo.getTaskId());
            cardExpandStatusEntity.setSaveType(saveType);
            cardDbService.inserts(cardExpandStatusEntity);
        }

        // "1" shows the form with the up arrow; any other value hides it with the down arrow.
        if ("1".equals(cardExpandStatusEntity.getApplyFormExpandStatus())) {
            frame_webview_root.setVisibility(VISIBLE);
            iv_card_form.setImageResource(R.drawable.up);
        } else {
            frame_webview_root.setVisibility(GONE);
            iv_card_form.setImageResource(R.drawable.down);
        }
    }

    /**
     * Removes the same two handler names registered in setListener.
     */
    public void unRegisterHandler() {
        registerHandler.unRegisterHandler("alertMsg");
        registerHandler.unRegisterHandler("reload");
    }

    @Override
    public void reload() {
        // Called by the loading view's retry action; it reloads whatever URL setData last loaded.
        apply_card_info.reload();
    }
}
