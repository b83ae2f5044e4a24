/*
 * Dialog anchored to the bottom of the screen with two buttons: one starts
 * SectionalizationActivity and then closes the dialog, and the other only closes it. initView
 * binds both buttons and then calls setListener, so the handlers are attached only once initView
 * has run. getParams sets the window width from the screen width and lets the height follow the
 * content.
 */
package com.cytalin.unificationimmodule.ui.contact.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.contact.activity.SectionalizationActivity;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

public class SectionalizationDialog extends BaseDialog {

	private Button btn_cancel,btn_call;
	public SectionalizationDialog(Context context) {
		super(
				context,
				R.layout.sectionalization_dialog,
				R.style.unification_uilibrary_module_gray_bg_style,
				Gravity.BOTTOM, false, true);
	}

	private void setListener(){
		btn_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,SectionalizationActivity.class);
				mContext.startActivity(intent);
				tipClose();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipClose();
			}
		});
	}
	@Override
	public void initView(View v) {
		btn_call= (Button) v.findViewById(R.id.btn_call);
		// The cancel button's id in the layout is spelled btn_cancle, so that exact id must be
		// used here.
		btn_cancel= (Button) v.findViewById(R.id.btn_cancle);
		setListener();
	}

	@Override
	public WindowManager.LayoutParams getParams() {
		android.view.WindowManager.LayoutParams params = getWindow()
				.getAttributes();
		// The width is 95% of the screen width, truncated to whole pixels, so a 1080 px wide
		// screen gives 1026 px.
		params.width = (int) (DisplayUtil.widthPixels * 0.95);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}
}
