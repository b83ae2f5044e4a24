/*
 * Shows a centered confirmation dialog for removing one app, identified by the id given at
 * construction, from the user's app list. Cancel only closes the dialog. OK sends the delete
 * request with the module's shared request header and the id under the key "id". Whatever response
 * the request callback receives is handed to tipCloseAndReturn.
 */
package com.cytalin.unificationappmodule.ui.appmarket.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class DeleteMyAppDialog extends BaseDialog {
	/**
	 * Sent unchanged as the "id" request property. It is fixed for the dialog's lifetime.
	 */
	private String appId;

	public DeleteMyAppDialog(Context mContext, String appId) {
		super(mContext, R.layout.delete_myapp,
				R.style.unification_uilibrary_module_gray_bg_style,
				Gravity.CENTER, false, false);

		this.appId = appId;
	}

	@Override
	public void initView(View view) {
		TextView cancle = (TextView) view.findViewById(R.id.cancle);
		TextView ok = (TextView) view.findViewById(R.id.ok);

		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tipClose();
			}
		});

		// The dialog stays open while the request runs and closes only from the callback in
		// success.
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteMyApp();
			}
		});
	}

	private void deleteMyApp() {
		Map<String, String> header = UnificationAppModuleApplication.getAppImp()
				.getHeader();
		// LinkedMap keeps insertion order. This map has only the one "id" entry.
		Map<String, String> properties = new LinkedMap();
		properties.put("id", appId);

		ApplicationRequestApi.delAppFromMyAppList(header, properties,
				new RequestListener<BaseResponse>() {
					@Override
					public void requestCallBack(BaseResponse object) {
						success(object);
					}
				});
	}

	/**
	 * Passes the response on without checking it, so a null or failed response still closes the
	 * dialog, and tipCloseAndReturn's receiver has to judge it.
	 */
	private void success(BaseResponse response) {
		tipCloseAndReturn(response);
	}

	@Override
	public WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Width is 70% of the screen width, truncated toward zero: on a 1080 px wide screen, 0.7 *
		// 1080 = 756 px. Height follows the content.
		params.width = (int) (0.7 * DisplayUtil.widthPixels);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}
}
