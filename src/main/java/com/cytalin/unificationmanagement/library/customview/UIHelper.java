/*
 * Shows and hides one app-wide loading dialog held in a static field. Showing inflates the layout,
 * starts the spinner animation on its image, sets the message, hides any dialog still showing,
 * then builds and shows a new one; hiding cancels the dialog and clears the field.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;

public class UIHelper {

    /**
     * Holds at most one loading dialog; a second show call hides the dialog already showing
     * before replacing the reference.
     */
    private static Dialog mLoadingDialog;


    /**
     * 加载中弹框
     *
     * @param context
     * @param content
     * @param isBackDismiss 是否返回取消
     */
    public static void showDialogForLoading(Activity context, String content, boolean isBackDismiss) {
        // A null activity leaves any current dialog as it is.
        if (context == null) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.unification_uilibrary_module_ordersplash, null);

        TextView loadingContentTv = (TextView) view.findViewById(R.id.tv_con);

        ImageView progressBar = (ImageView) view.findViewById(R.id.loading_process_dialog_progressBar);

        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.unification_uilibrary_module_pull_pro_anim);

        // 使用ImageView显示动画
        progressBar.startAnimation(hyperspaceJumpAnimation);

        // An empty message hides the text view so only the spinner shows.
        if (StringUtils.isEmpty(content)) {
            loadingContentTv.setVisibility(View.GONE);
        } else {
            loadingContentTv.setVisibility(View.VISIBLE);
        }

        loadingContentTv.setText(content);

        hideDialogForLoading();
        mLoadingDialog = new Dialog(context, R.style.unification_uilibrary_module_loading_dialog_style);
        // When false, the back key does not dismiss the dialog.
        mLoadingDialog.setCancelable(isBackDismiss);
        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mLoadingDialog.show();
    }

    /**
     * 隐藏加载中弹框
     */
    public static void hideDialogForLoading() {
        // A dialog that is no longer showing is neither cancelled nor cleared, so the field keeps
        // that reference until the next show replaces it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }


}
