/*
 * Lists the picked users. Each item is only a key into PickUserListActivity.userNormalMap, and all
 * display data is read from that shared map at bind time. The name and the photo each come from
 * the first present field among several alternative field names, so entries converted from
 * different entity types can all be shown. The identity label is hidden for the business-flow and
 * attendance types; otherwise it shows the stored type name or the executor default. The delete
 * button removes the key from this list and from the map, then posts the count event.
 */
package com.cytalin.modulebridgelibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.activity.PickUserListActivity;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import de.greenrobot.event.EventBus;

public class PickUserSelectListAdapter extends MyBaseAdapter<String> {
	/**
	 * Kept from the constructor; only bussinessType is read here, to decide whether the identity
	 * label is shown.
	 */
	private String operType,bussinessType;
	
	public PickUserSelectListAdapter(Context context,String operType, String bussinessType) {
		super(context);
		this.operType = operType;
		this.bussinessType = bussinessType;
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.pick_user_select_item, null);
			viewHolder.iv_select_user_avator = (ImageView) convertView
					.findViewById(R.id.iv_select_user_avator);
			viewHolder.iv_select_del = (ImageView) convertView
					.findViewById(R.id.iv_select_del);
			viewHolder.tv_select_name = (TextView) convertView
					.findViewById(R.id.tv_select_name);
			viewHolder.tv_user_identity = (TextView) convertView.findViewById(R.id.tv_user_identity);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Final so the delete listener can capture it; the same key is used both for the list item
		// and for the shared map.
		final String key = getItem(position);
		
		
		// Looks up the selection entry for this key; if the entry had been removed from the map
		// while the key was still listed, the reads below would fail.
		Map<String, String> userMap  = PickUserListActivity.userNormalMap.get(key);
		
		// Name precedence: userName, then identityName, then friendUserName, then
		// friendIdentityName.
		if (userMap.get("userName")!=null) {
			viewHolder.tv_select_name.setText(userMap.get("userName").toString());
		}else if(userMap.get("identityName")!=null){
			viewHolder.tv_select_name.setText(userMap.get("identityName").toString());
		}else if(userMap.get("friendUserName")!=null){
			viewHolder.tv_select_name.setText(userMap.get("friendUserName").toString());
		}else if(userMap.get("friendIdentityName")!=null){
			viewHolder.tv_select_name.setText(userMap.get("friendIdentityName").toString());
		}
		
		// Photo precedence: userPhoto, identityPhoto, friendUserPhoto, friendIdentityPhoto, then
		// photo; each is turned into a URL by LoginRequestApi.getUserAvatorUrl.
		if (userMap.get("userPhoto")!=null) {
			ImageLoader.getInstance().displayImage(
					LoginRequestApi
							.getUserAvatorUrl(userMap.get("userPhoto").toString()),
							viewHolder.iv_select_user_avator,
					ModuleBridgeAppImp.userLogoDisplayImgOption);
		}else if(userMap.get("identityPhoto")!=null){
			ImageLoader.getInstance().displayImage(
					LoginRequestApi
							.getUserAvatorUrl(userMap.get("identityPhoto").toString()),
							viewHolder.iv_select_user_avator,
					ModuleBridgeAppImp.userLogoDisplayImgOption);
		}else if(userMap.get("friendUserPhoto")!=null){
			ImageLoader.getInstance().displayImage(
					LoginRequestApi
							.getUserAvatorUrl(userMap.get("friendUserPhoto").toString()),
							viewHolder.iv_select_user_avator,
					ModuleBridgeAppImp.userLogoDisplayImgOption);
		}else if(userMap.get("friendIdentityPhoto")!=null){
			ImageLoader.getInstance().displayImage(
					LoginRequestApi
							.getUserAvatorUrl(userMap.get("friendIdentityPhoto").toString()),
							viewHolder.iv_select_user_avator,
					ModuleBridgeAppImp.userLogoDisplayImgOption);
		}else if(userMap.get("photo")!=null){
			ImageLoader.getInstance().displayImage(
					LoginRequestApi
							.getUserAvatorUrl(userMap.get("photo").toString()),
							viewHolder.iv_select_user_avator,
					ModuleBridgeAppImp.userLogoDisplayImgOption);
		}
		

		// Unlike the tree adapter, "board_detail_add_user" is not in this hidden set, so that flow
		// shows the label here.
		if("business_add_user".equals(bussinessType)){//业务流程
			viewHolder.tv_user_identity.setVisibility(View.GONE);
		}else if("attend_group_add_join_user".equals(bussinessType)){//考勤
			viewHolder.tv_user_identity.setVisibility(View.GONE);
		}else if("attend_group_add_no_join_user".equals(bussinessType)){//考勤
			viewHolder.tv_user_identity.setVisibility(View.GONE);
		}else if("attend_group_add_fuzeren_user".equals(bussinessType)){//设为考勤组负责人
			viewHolder.tv_user_identity.setVisibility(View.GONE);
		}else{
			viewHolder.tv_user_identity.setVisibility(View.VISIBLE);
			if (userMap.get("user_type")!=null) {
				viewHolder.tv_user_identity.setText(userMap.get("user_type_name"));
			} else {
				// Falls back to the executor label for display only and, unlike the tree adapter,
				// writes nothing back into the map.
				viewHolder.tv_user_identity.setText("执行者");
			}	
		}


		viewHolder.iv_select_del
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Removes the item from this list and from the shared map; the tree only
						// reflects it on its next rebind, the picker's count on the event.
						deleteObj(key);
						PickUserListActivity.userNormalMap.remove(key);
						EventBus.getDefault().post(new EventBusObject("notification_pick_user_select_count"));
					}
				});
		return convertView;
	}

	/**
	 * Caches the row's four views between binds.
	 */
	private final class ViewHolder {
		ImageView iv_select_user_avator, iv_select_del;
		TextView tv_select_name;
		TextView tv_user_identity;
	}
}
