/*
 * A centred prompt dialog built on BaseDialog. The constructors store the hint, an optional title
 * and whether the cancel button shows. The initView override finds the views and then fills the
 * text and wires the buttons, which needs those views. getParams sizes the window to three
 * quarters of the screen width with content height. Confirm closes with the result "ok", while
 * cancel closes with no result.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;

public class HintDialog extends BaseDialog {
	private TextView tv_title;
	private TextView tv_hint;
	private TextView cancel;
	private TextView determine;
	private String hint;
	private String title;
	private boolean showCancel;

	public HintDialog(Context context, String hint, boolean showCancel) {
		super(context, R.layout.unification_uilibrary_module_hint_dialog,
				R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, false, showCancel);
		this.hint = hint;
		this.showCancel = showCancel;
	}

	/**
	 * This overload ignores extra.
	 */
	public HintDialog(Context context, String hint, boolean showCancel, String extra) {
		super(context, R.layout.unification_uilibrary_module_hint_dialog,
				R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, false, showCancel);
		this.hint = hint;
		this.showCancel = showCancel;
	}

	public HintDialog(Context context, String title, String hint,
			boolean showCancel) {
		// The title is set after delegating, so the other two constructors leave it null.
		this(context, hint, showCancel);
		this.title = title;
	}

	private void setData() {
		// A null or blank title leaves the title text from the layout unchanged.
		if (!StringUtils.isBlank(title)) {
			tv_title.setText(title);
		}
		tv_hint.setText(hint);
	}

	@Override
	public void initView(View view) {

		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_hint = (TextView) view.findViewById(R.id.tv_hint);
		cancel = (TextView) view.findViewById(R.id.cancel);
		determine = (TextView) view.findViewById(R.id.determine);
		// Both calls dereference the four views, so they must come after all the findViewById
		// lookups.
		setData();
		setListener();

	}

	private void setListener() {
		determine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tipCloseAndReturn("ok");
			}
		});
		// This uses the field stored by the constructor; the same flag is also handed to
		// BaseDialog.
		if (showCancel) {
			cancel.setVisibility(View.VISIBLE);
		} else {
			cancel.setVisibility(View.GONE);
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipClose();
			}
		});
	}

	@Override
	public WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// For example, widthPixels 1080 gives a width of 810.
		params.width = (int) (((double) DisplayUtil.widthPixels) * 0.75);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}
}
