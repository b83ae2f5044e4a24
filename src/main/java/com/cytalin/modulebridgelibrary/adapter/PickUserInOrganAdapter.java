/*
 * Renders an organisation tree in which nodes whose type is "1" are units with an expand arrow and
 * all other nodes are users with a tick, an avatar and, for some flows, an identity label.
 * Selection is not kept in the nodes but in the static PickUserListActivity.userNormalMap, keyed
 * by user id when operType is "normal" and by identity id otherwise. Every bind reads each node's
 * selected flag back from that map. Tapping a user row toggles its map entry, posts a count event
 * and rebinds. Tapping the identity label opens a dialog whose choice is written into the same map
 * entry.
 */
package com.cytalin.modulebridgelibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.activity.PickUserListActivity;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.modulebridgelibrary.dialog.SetUserIdentityDialog;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.im.organ.response.ImOrganListResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.treeview.entity.Node;
import com.cytalin.unificationmanagement.library.customview.treeview.viewadapter.TreeListViewAdapter;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 组织机构适配器
 */
public class PickUserInOrganAdapter extends TreeListViewAdapter{
	/**
	 * bussinessType decides whether the identity label can appear on a user row; operType "normal"
	 * keys the shared map by getId(), and any other value keys it by getIdentityId().
	 */
	private String bussinessType,operType;
	
	/**
	 * When true, every tap on a row clears the whole shared map before toggling.
	 */
	private boolean singleSelect = false;
	

	public PickUserInOrganAdapter(ListView mTree, Context context,
			String bussinessType,String operType,boolean singleSelect) {
		super(mTree, context);
		this.bussinessType = bussinessType;
		this.operType = operType;
		this.singleSelect = singleSelect;
	}
	
	
	@Override
	public View getConvertView(Node node, int position, View convertView,
			ViewGroup parent) {
		final ViewHolder holder;
		
		// A new row is inflated only when there is no recycled view; otherwise the holder stored
		// in the view's tag is reused.
		if (convertView == null) {
			
			convertView = mInflater.inflate(R.layout.pick_user_from_organ_item, parent, false);
			
			holder = new ViewHolder();
			
			holder.linear_select = (LinearLayout)convertView.findViewById(R.id.linear_select);
			holder.iv_select_icon = (ImageView) convertView
					.findViewById(R.id.iv_select_icon);
			holder.iv_user_avator = (ImageView) convertView
					.findViewById(R.id.iv_user_avator);
			holder.tv_treenode_label = (TextView) convertView
					.findViewById(R.id.tv_treenode_label);
			holder.iv_node_expend = (ImageView)convertView.findViewById(R.id.iv_node_expend);
			holder.linear_identity = (LinearLayout)convertView.findViewById(R.id.linear_identity);
			holder.tv_user_identity = (TextView)convertView.findViewById(R.id.tv_user_identity);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// Every node in this tree is cast to OrganEntity, so the tree must only contain
		// OrganEntity instances.
		final OrganEntity organEntity = (OrganEntity)node;
		
		if (organEntity.isExpand()) {	//展开
			holder.iv_node_expend.setImageResource(R.drawable.down);
		}else{					//收起
			holder.iv_node_expend.setImageResource(R.drawable.up);
		}
		
		if ("1".equals(organEntity.getType())) {//单位
			holder.linear_identity.setVisibility(View.GONE);
			holder.iv_node_expend.setVisibility(View.VISIBLE);
			holder.iv_user_avator.setVisibility(View.GONE);
			holder.iv_select_icon.setVisibility(View.GONE);
			holder.tv_treenode_label.setText(organEntity.getOrganName());
		}else{//用户
			if ("normal".equals(operType)) {
				// Selection is recomputed from the shared map on every bind, so recycled rows and
				// removals made elsewhere (such as in the selected-users list) show correctly.
				node.setSelected(PickUserListActivity.userNormalMap.containsKey(organEntity.getId()));
				holder.linear_identity.setVisibility(View.GONE);
			}else{
				node.setSelected(PickUserListActivity.userNormalMap.containsKey(organEntity.getIdentityId()));
				
				// These four business types never show the identity label; for any other type it
				// shows only while the user is selected.
				if ("board_detail_add_user".equals(bussinessType)) {
					holder.linear_identity.setVisibility(View.GONE);
				}else if("business_add_user".equals(bussinessType)){//业务流程
					holder.linear_identity.setVisibility(View.GONE);
				}else if("attend_group_add_join_user".equals(bussinessType) || "attend_group_add_no_join_user".equals(bussinessType)){//考勤添加用户
					holder.linear_identity.setVisibility(View.GONE);
				}else if("attend_group_add_fuzeren_user".equals(bussinessType)){//设为考勤组负责人
					holder.linear_identity.setVisibility(View.GONE);
				}else{
					if (node.isSelected()) {
						holder.linear_identity.setVisibility(View.VISIBLE);
					} else {
						holder.linear_identity.setVisibility(View.GONE);
					}
					
					// The entry is null for an unselected user. When it lacks "user_type", the
					// default executor type ("2") is written into the shared entry itself, so
					// later readers of the map see the same value.
					Map<String, String> map = PickUserListActivity.userNormalMap.get(organEntity.getIdentityId());
					if (map!=null) {
						if (map.get("user_type")!=null) {
							holder.tv_user_identity.setText(map.get("user_type_name"));
						} else {
							map.put("user_type", "2");
							map.put("user_type_name", "执行者");
							holder.tv_user_identity.setText("执行者");
						}
					}
				}
			}
			
			// User rows show the tick and avatar and hide the expand arrow, the reverse of unit
			// rows.
			holder.iv_select_icon.setVisibility(View.VISIBLE);
			holder.iv_user_avator.setVisibility(View.VISIBLE);
			holder.iv_node_expend.setVisibility(View.GONE);
			holder.tv_treenode_label.setText(organEntity.getUserName());
			ImageLoader.getInstance().displayImage(
					LoginRequestApi
							.getUserAvatorUrl(organEntity.getPhoto()),
					holder.iv_user_avator,
					ModuleBridgeAppImp.userLogoDisplayImgOption);
		}

		holder.iv_select_icon.setSelected(node.isSelected());
		// A final copy of the holder that the dialog callback below can capture.
		final ViewHolder curHolder = holder;
		
		// This listener is replaced on every bind, so a recycled row always acts on the entity it
		// currently shows.
		holder.linear_identity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is seeded with the executor entry; its callback updates the label and
				// stores the chosen value and label in the user's entry, which is always looked up
				// by identity id.
				DictEntity dictEntity = new DictEntity();
				dictEntity.setLabel("执行者");
				dictEntity.setValue("2");
				
				new SetUserIdentityDialog(
						mContext, dictEntity).tipShow(new BaseDialog.TipCallBack() {

					@Override
					public void tipCallBack(Object tipValue) {
						DictEntity dicEntity = (DictEntity)tipValue;
						curHolder.tv_user_identity.setText(dicEntity.getLabel());
						
						Map<String, String> userMap = PickUserListActivity.userNormalMap.get(organEntity.getIdentityId());
						userMap.put("user_type", dicEntity.getValue());
						userMap.put("user_type_name", dicEntity.getLabel());
					}
				});
			}
		});
		
		holder.linear_select.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Because the map is cleared first, the toggle below never finds an existing key,
				// so in single-select mode each tap leaves exactly the tapped user selected.
				if (singleSelect) {
					PickUserListActivity.userNormalMap.clear();
				}
				
				// Taps on unit rows change nothing.
				if (!"1".equals(organEntity.getType())) {
					
					if ("normal".equals(operType)) {
						if (PickUserListActivity.userNormalMap.containsKey(organEntity.getId())) {
							PickUserListActivity.userNormalMap.remove(organEntity.getId());
						}else{
							PickUserListActivity.userNormalMap.put(organEntity.getId(),  MapUtil.convertObjectToMap(organEntity,true));
						}
					}else{
						if (PickUserListActivity.userNormalMap.containsKey(organEntity.getIdentityId())) {
							PickUserListActivity.userNormalMap.remove(organEntity.getIdentityId());
						}else{
							PickUserListActivity.userNormalMap.put(organEntity.getIdentityId(),  MapUtil.convertObjectToMap(organEntity,true));
						}
					}
					// The event lets the picker refresh its selected count, and the rebind redraws
					// every tick from the updated map.
					EventBus.getDefault().post(new EventBusObject("notification_pick_user_select_count"));
					PickUserInOrganAdapter.this.notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}
	
	
	/**
	 * Requests every user under the given organ and, on a valid response, adds each one to the
	 * shared map using the same key rule as the row taps. The list is rebound whether or not the
	 * response was valid.
	 */
	private void getAllUserByOrgan(final Node node) {
		Map<String, String> headerMap = ModuleBridgeAppImp.getAppImp().getHeader();

		Map<String,String> paramMap = new LinkedMap();
		paramMap.put("organId",node.getId());

		ImOrganRequestApi.getOrganAllUserByOrgan(headerMap,paramMap,new RequestListener<ImOrganListResponse>() {
					
					@Override
					public void requestCallBack(ImOrganListResponse response) {
						if (response != null && response.isVaild() && response.getData()!=null) {
							
							// Removes the organ's current child nodes from mAllNodes before the
							// returned users are added to the selection.
							mAllNodes.removeAll(node.getChildrenNode());
							
							// The double cast is needed because getData() is not typed as a list
							// of OrganEntity.
							for (OrganEntity organEntity2 : (List<OrganEntity>) (List) response.getData()) {
								if ("normal".equals(operType)) {
									PickUserListActivity.userNormalMap.put(organEntity2.getId(),MapUtil.convertObjectToMap(organEntity2,true));
								}else{
									PickUserListActivity.userNormalMap.put(organEntity2.getIdentityId(), MapUtil.convertObjectToMap(organEntity2,true));
								}
							}
						}
						notifyDataSetChanged();
					}
				});
	}


	/**
	 * Caches the row's views so findViewById runs only once per inflated row.
	 */
	private final class ViewHolder {
		ImageView iv_select_icon;
		ImageView iv_node_expend;
		ImageView iv_user_avator;
		TextView tv_treenode_label;
		LinearLayout linear_identity;
		TextView tv_user_identity;
		LinearLayout linear_select;
	}
}
