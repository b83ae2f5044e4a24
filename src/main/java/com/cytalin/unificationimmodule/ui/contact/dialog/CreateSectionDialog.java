/*
 * Dialog that either creates a new contact group or renames the one passed in, chosen by whether
 * the constructor's section is null. initView looks up the views, then setData sets the title and
 * prompt for the mode, and setListener wires cancel to close the dialog and OK to createGroup or
 * updateGroup. createGroup checks the typed name, sends it to the server, and on success closes
 * while returning the name, or else toasts the server's message. updateGroup applies the same
 * empty-name check. The context must be an Activity, because the toasts cast it.
 */
package com.cytalin.unificationimmodule.ui.contact.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactGroupEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class CreateSectionDialog extends BaseDialog {

	private EditText edit_create_section_name;
	private TextView tv_create_section_cancel,tv_create_section_ok,tv_section_name,tv_ui_title;
	/**
	 * Null means create mode; a non-null group means rename mode and supplies the current name.
	 */
	private ImContactGroupEntity section;
	public CreateSectionDialog(Context context,ImContactGroupEntity section) {
		super(
				context,
				R.layout.create_setcion_dialog,
				R.style.unification_uilibrary_module_gray_bg_style,
				Gravity.CENTER, false, true);
		this.section=section;
	}

	private void setData(){
		// With a group, the title becomes the rename label and the prompt shows the group's
		// current name; without one, the title is the add-group label and the prompt asks for a
		// name.
		if (section!=null){
			tv_ui_title.setText("重命名");
			tv_section_name.setText(section.getFriendGroupName());
		}else {
			tv_section_name.setText("请为新分组输入名称");
			tv_ui_title.setText("添加分组");
		}
	}

	@Override
	public void initView(View v) {
		tv_ui_title= (TextView) v.findViewById(R.id.tv_ui_title);
		tv_section_name= (TextView) v.findViewById(R.id.tv_section_name);
		tv_create_section_cancel= (TextView) v.findViewById(R.id.tv_create_section_cancel);
		tv_create_section_ok= (TextView) v.findViewById(R.id.tv_create_section_ok);
		edit_create_section_name= (EditText) v.findViewById(R.id.edit_create_section_name);
		setData();
		setListener();
	}

	private void setListener(){
		tv_create_section_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipClose();
			}
		});

		tv_create_section_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (section==null){
					createGroup();
				}else {
					updateGroup();
				}
			}
		});
	}

	private void createGroup(){
		Map<String, String> header = ImApplication.getAppImp().getHeader();

		// The name is read when OK is tapped; an empty one stops here with a toast, and no request
		// is sent.
		final String text = edit_create_section_name.getText().toString();
		if (StringUtils.isEmpty(text)){
			ToastUtil.getInstance((Activity) mContext).show("请输入分组名称");
			return;
		}

		// The JSON body carries the single key groupName.
		Map<String, Object> params = new LinkedMap();
		params.put("groupName",text);
		ImContactRequestApi.createContactGroup(header, new JSONObject(params), new RequestListener<BaseResponse>() {
			@Override
			public void requestCallBack(BaseResponse response) {
				// A null response is ignored and the dialog stays open; a valid one closes the
				// dialog and returns the typed name through tipCloseAndReturn; an invalid one
				// keeps the dialog open and shows the server's message.
				if (response!=null){
					if (response.isVaild()){
						tipCloseAndReturn(text);
					}else {
						ToastUtil.getInstance((Activity) mContext).show(response.getMessage());
					}
				}
			}
		});
	}

	private void updateGroup(){
		Map<String, String> header = ImApplication.getAppImp().getHeader();

		// Same empty-name check and toast as in createGroup.
		final String text = edit_create_section_name.getText().toString();
		if (StringUtils.isEmpty(text)){
			ToastUtil.getInstance((Activity) mContext).show("请输入分组名称");
			return;
		}
	}

	@Override
	public WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The width is 80% of the screen width from DisplayUtil, truncated to whole pixels, so
		// 1080 px gives 864; the height follows the content.
		params.width = (int) (DisplayUtil.widthPixels * 0.8);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}
}
