/*
 * Binds contact groups to draggable list rows, each with a name, a delete label and a drag handle.
 * A group whose id is empty gets neither control. A tap on delete asks for confirmation in a
 * HintDialog before deleteGroup is called. Row views are fetched on each bind through the
 * ViewHolder utility rather than a holder kept by this class.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactGroupEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

public class SectionalizationAdapter extends MyBaseAdapter<ImContactGroupEntity> {

	public SectionalizationAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View view, ViewGroup parent) {
		View inflate;
		if (view == null) {
			inflate = mInflater.inflate(R.layout.drag_list_item, null);
		}else {
			inflate=view;
		}
		final ImContactGroupEntity group = getItem(position);
		TextView tv_group_name= ViewHolder.get(inflate,R.id.drag_list_item_text);
		TextView tv_delete=ViewHolder.get(inflate,R.id.tv_delete);
		ImageView iv_drag=ViewHolder.get(inflate,R.id.iv_section_drag);
		tv_group_name.setText(group.getFriendGroupName());
		// An empty group id marks the default group, which the toast in deleteGroup says cannot be
		// deleted, so both controls are hidden; the else branch shows them again because a
		// recycled row may have had them hidden.
		if (StringUtils.isEmpty(group.getFriendGroupId())){
			tv_delete.setVisibility(View.GONE);
			iv_drag.setVisibility(View.GONE);
		}else {
			iv_drag.setVisibility(View.VISIBLE);
			tv_delete.setVisibility(View.VISIBLE);
		}
		tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repeats the empty-id check so that a tap on a default-group row never opens the
				// confirmation dialog.
				if (StringUtils.isEmpty(group.getFriendGroupId())){
					return;
				}
				new HintDialog(mContext,"确定要删除分组吗?",true).tipShow(new BaseDialog.TipCallBack() {
					@Override
					public void tipCallBack(Object object) {
						deleteGroup(group);
					}
				});
			}
		});
		return inflate;
	}

	private void deleteGroup(ImContactGroupEntity entity){
		// Shows a toast for the default group; the context must be an Activity for this cast.
		if (StringUtils.isEmpty(entity.getFriendGroupId())){
			ToastUtil.getInstance((Activity) mContext).show("默认分组您不能删除哦");
		}
	}
}
