/*
 * Bottom single-column picker for a user role, filled from the server's "user_type" dictionary.
 * initView wires the cancel button, lets the base class set up, and then requests the dictionary.
 * The reply replaces the adapter's contents with every entry except the values "1" and "6". It
 * then preselects the entry that matches the value passed in, if that entry is still listed.
 */
package com.cytalin.modulebridgelibrary.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.adapter.SetUserTypeListAdapter;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

public class SetUserIdentityDialog extends OneColumnSelectDialog<DictEntity> {

	private DictEntity selectType;

	public SetUserIdentityDialog(final Context context, final DictEntity selectType) {
		super(context, R.layout.select_user_type_dialog, "选择角色", Gravity.BOTTOM);
		this.selectType = selectType;
		// The adapter is assigned here so that it exists before the dictionary reply fills it.
		adapter = new SetUserTypeListAdapter(mContext);
	}

	@Override
	public void initView(View view) {
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tipClose();
			}
		});
		super.initView(view);

		getuserTypeList();
	}

	private void getuserTypeList() {
		Map<String, String> headMap = ModuleBridgeAppImp.getAppImp().getHeader();

		Map<String, String> params = new LinkedMap();
		params.put("dictType", "user_type");
		CommonRequestApi.getDictListByType(headMap, params, new RequestListener<DictResponse>() {
			@Override
			public void requestCallBack(final DictResponse response) {

				// A null or invalid reply is dropped silently, leaving the list as it was.
				if (response != null && response.isVaild()) {
					attendGroupSuccess(response);
				}

			}
		});

	}

	private void attendGroupSuccess(final DictResponse response) {
		// Cleared first so each reply replaces the entries rather than adding to them.
		adapter.clear();
		if (response != null && response.isVaild() && response.getData() != null) {

			Collection<DictEntity> userTypeEntities = ObjectUtils.checkList((List) response.getData(), new Predicate() {
				@Override
				public boolean evaluate(Object o) {
					DictEntity entity = (DictEntity) o;
					// The predicate rejects the values "1" and "6" and accepts any other value.
					if ("1".equals(entity.getValue()) || "6".equals(entity.getValue())) {
						return false;
					}
					return true;
				}
			});

			adapter.addData(userTypeEntities);
		}

		// -1 means no match. For example, with the filtered values "2", "4" and "5" and a
		// preselected value of "4", the loop stops at i = 1 and item 1 is selected.
		int selectIndex = -1;
		if (selectType != null) {
			for (int i = 0; i < adapter.getList().size(); i++) {
				DictEntity boxType = adapter.getItem(i);
				// Compares by value rather than by object, so an entity built elsewhere still
				// matches. A preselected value of "1" or "6" never matches, because those entries
				// were filtered out.
				if (selectType.getValue().equals(boxType.getValue())) {
					selectIndex = i;
					break;
				}
			}
		}

		if (selectIndex != -1) {
			setSelectItem(selectIndex);
		}
	}

	@Override
	public WindowManager.LayoutParams getParams() {
		// Same sizing as the member dialog: full display width, with the height wrapped to the
		// content.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = DisplayUtil.widthPixels;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}

}
