/*
 * Bottom-sheet dialog that shows one member's avatar and name, taken from a string map, and offers
 * three identity choices. initView finds the views, fills them from the map's "userPhoto" and
 * "userName" entries, and then wires the clicks. Each click hands a fixed code to
 * tipCloseAndReturn.
 */
package com.cytalin.modulebridgelibrary.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class SetMemIdentityDialog extends BaseDialog {
	private RoundImageView card_member_avatar;
	private TextView tv_card_mem_name;
	private TextView tv_card_mem_cur_identity;
	private TextView tv_card_mem_identity_normal;
	private TextView tv_card_mem_identity_applyer;
	private TextView tv_card_mem_identity_know;
	private Map<String, String> map;

	/**
	 * The map is kept by reference and read only when initView runs, so changes made to it before
	 * then show up in the dialog.
	 */
	public SetMemIdentityDialog(final Context context, final Map map) {
		super(context, R.layout.card_set_mem_identity_dialog, R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, false, true);
		this.map = map;
	}

	@Override
	public void initView(View view) {
		card_member_avatar = (RoundImageView) view.findViewById(R.id.card_member_avatar);
		tv_card_mem_name = (TextView) view.findViewById(R.id.tv_card_mem_name);
		tv_card_mem_cur_identity = (TextView) view.findViewById(R.id.tv_card_mem_cur_identity);
		tv_card_mem_identity_normal = (TextView) view.findViewById(R.id.tv_card_mem_identity_normal);
		tv_card_mem_identity_applyer = (TextView) view.findViewById(R.id.tv_card_mem_identity_applyer);
		tv_card_mem_identity_know = (TextView) view.findViewById(R.id.tv_card_mem_identity_know);
		// Order matters: setData and setListener both use the fields assigned above, so they must
		// follow the lookups.
		setData();
		setListener();
	}

	private void setData() {
		// LoginRequestApi turns the photo value into a full URL. The shared options from
		// ModuleBridgeAppImp supply the placeholder used when that URI is empty or the load fails.
		ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(map.get("userPhoto")), card_member_avatar,
				ModuleBridgeAppImp.userLogoDisplayImgOption);
		tv_card_mem_name.setText(map.get("userName"));

	}

	private void setListener() {
		tv_card_mem_identity_normal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each choice passes its own code: this one "2", the next "4" and the last "6".
				tipCloseAndReturn("2");
			}
		});
		tv_card_mem_identity_applyer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipCloseAndReturn("4");
			}
		});
		tv_card_mem_identity_know.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipCloseAndReturn("6");
			}
		});
	}

	@Override
	public WindowManager.LayoutParams getParams() {
		// Takes the window's current attributes, sets the width to DisplayUtil.widthPixels and
		// lets the height follow the content, so the sheet spans the screen at the bottom.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = DisplayUtil.widthPixels;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}

}
