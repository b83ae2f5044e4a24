/*
 * Compound status panel that inflates common_net_status_view into itself and shows one of three
 * sub-panels: loading, error, or success with no data. initView looks up the child views, then
 * applies optional XML attributes that replace the default backgrounds, texts and images, and
 * finally wires the reload buttons. Callers switch panels with setNetDisConnectView and receive
 * reload taps through a ReloadListner registered with setReloadListener. Both reload buttons call
 * the same listener.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;

public class NetStatusView extends LinearLayout {

    private LinearLayout linear_loadingbg;

    //loading
    private LinearLayout linear_net_loading;
    private ImageView iv_loading;
    private TextView tv_loading;

    //error
    private LinearLayout linear_net_error;
    private ImageView iv_error;
    private TextView tv_error;
    private TextView tv_error_reload;

    //nodata
    private LinearLayout linear_net_success_nodata;
    private ImageView iv_net_success_nodata;
    private TextView tv_net_success_nodata_reload;

    public NetStatusView(Context context) {
        super(context);
        // Passes null attributes, so no markup overrides are read.
        initView(null);
    }

    public NetStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    public NetStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Inflates the layout with this view as parent, so the findViewById lookups below search
        // the newly added children.
        inflate(getContext(), R.layout.common_net_status_view, this);

        linear_loadingbg = (LinearLayout) findViewById(R.id.linear_loadingbg);

        linear_net_loading = (LinearLayout) findViewById(R.id.linear_net_loading);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);

        linear_net_error = (LinearLayout) findViewById(R.id.linear_net_error);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        tv_error = (TextView) findViewById(R.id.tv_error);
        tv_error_reload = (TextView) findViewById(R.id.tv_error_reload);

        linear_net_success_nodata = (LinearLayout) findViewById(R.id.linear_net_success_nodata);
        iv_net_success_nodata = (ImageView) findViewById(R.id.iv_net_success_nodata);
        tv_net_success_nodata_reload = (TextView) findViewById(R.id.tv_net_success_nodata_reload);

        // Each lookup below treats 0 or a blank string as 'not given' and then leaves the inflated
        // default untouched.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.unification_uilibrary_module_NetStatusView);


        // root_loading_bg styles the outer container, while loading_bg below styles only the
        // loading panel.
        int localbg = a.getResourceId(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_root_loading_bg, 0);
        if (localbg != 0) {
            linear_loadingbg.setBackgroundResource(localbg);
        }

        int loadingbg = a.getResourceId(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_loading_bg, 0);
        if (loadingbg != 0) {
            linear_net_loading.setBackgroundResource(loadingbg);
        }
        String loadingtxt = a.getString(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_loading_txt);
        if (!StringUtils.isBlank(loadingtxt)) {
            tv_loading.setText(loadingtxt);
        }
        int loadingimg = a.getResourceId(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_loading_img, 0);
        if (loadingimg != 0) {
            iv_loading.setImageResource(loadingimg);
        }

        int errorimg = a.getResourceId(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_error_img, 0);
        if (errorimg != 0) {
            iv_error.setImageResource(errorimg);
        }

        String errortxt = a.getString(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_error_txt);
        if (!StringUtils.isBlank(errortxt)) {
            tv_error.setText(errortxt);
        }

        // The no-data panel takes only an image override; its reload label keeps the layout text.
        int successnodataimg = a.getResourceId(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_success_nodata_img, 0);
        if (successnodataimg != 0) {
            iv_net_success_nodata.setImageResource(successnodataimg);
        }

        // Listeners are attached last, after every child reference is set.
        setListener();
    }


    private void setListener() {
        tv_error_reload.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The null check lets the panel be shown before a listener is registered; the
                // click is then ignored.
                if (reloadListner != null) {
                    reloadListner.reload();
                }
            }
        });
        tv_net_success_nodata_reload.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (reloadListner != null) {
                    reloadListner.reload();
                }
            }
        });
    }

    /**
     * States understood by setNetDisConnectView; only NET_SUCCESS_HAS_DATA hides the whole view.
     */
    public enum NetStatus {
        NET_SUCCESS_HAS_DATA, NET_SUCCESS_NO_DATA, NET_LOADING, NET_FAILD
    }

    /**
     * Single shared target for both reload buttons; a later setReloadListener call replaces it.
     */
    private ReloadListner reloadListner;

    public void setReloadListener(ReloadListner reloadListner) {
        this.reloadListner = reloadListner;
    }

    public static interface ReloadListner {
        void reload();
    }

    /**
     * Each status makes the whole view visible and shows exactly one sub-panel, except
     * NET_SUCCESS_HAS_DATA, which hides the whole view. A null status matches no branch and leaves
     * visibility unchanged.
     */
    public void setNetDisConnectView(NetStatus status) {
        if (status == NetStatus.NET_SUCCESS_NO_DATA) {
            setVisibility(View.VISIBLE);
            linear_net_success_nodata.setVisibility(View.VISIBLE);
            linear_net_error.setVisibility(View.GONE);
            linear_net_loading.setVisibility(View.GONE);
        } else if (status == NetStatus.NET_LOADING) {
            setVisibility(View.VISIBLE);
            linear_net_success_nodata.setVisibility(View.GONE);
            linear_net_error.setVisibility(View.GONE);
            linear_net_loading.setVisibility(View.VISIBLE);
        } else if (status == NetStatus.NET_FAILD) {
            setVisibility(View.VISIBLE);
            linear_net_success_nodata.setVisibility(View.GONE);
            linear_net_error.setVisibility(View.VISIBLE);
            linear_net_loading.setVisibility(View.GONE);
        } else if (status == NetStatus.NET_SUCCESS_HAS_DATA) {
            // GONE on the parent hides every panel at once, whatever their own settings.
            setVisibility(View.GONE);
            linear_net_success_nodata.setVisibility(View.GONE);
            linear_net_error.setVisibility(View.GONE);
            linear_net_loading.setVisibility(View.VISIBLE);
        }
    }


}
