/*
 * Binds friend rows in the same user picker as the contact adapter, using the same row layout and
 * writing to the same static userNormalMap of PickUserListActivity. operType picks the key:
 * "normal" uses the friend's user id and shows user name and photo, while any other value uses the
 * friend's identity id and identity name and photo. For some business types it also shows a role
 * row. Binding reads the map to set the check icon and role label. A tap toggles the entry, posts
 * a count-change event on EventBus and rebinds, and a role chosen in the dialog is saved into the
 * entry's own string map.
 */
package com.cytalin.modulebridgelibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.activity.PickUserListActivity;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.modulebridgelibrary.dialog.SetUserIdentityDialog;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class PickUserInFriendAdapter extends MyBaseAdapter<ImFriendEntity> {

    /**
     * Only checked outside normal mode: the five business types listed below hide the role row,
     * and any other type shows it once the friend is selected.
     */
    private String bussinessType;
    private String operType;
    /**
     * When true, a tap empties userNormalMap first, so only the tapped friend stays selected.
     */
    private boolean singleSelect = false;

    public PickUserInFriendAdapter(Context context, String bussinessType, String operType, boolean singleSelect) {
        super(context);
        this.bussinessType = bussinessType;
        this.operType = operType;
        this.singleSelect = singleSelect;
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pick_user_from_contract_item, null);
            viewHolder.linear_select_click = (LinearLayout) convertView.findViewById(R.id.linear_select_click);
            viewHolder.iv_select_icon = (ImageView) convertView.findViewById(R.id.iv_select_icon);
            viewHolder.iv_user_avator = (ImageView) convertView.findViewById(R.id.iv_user_avator);
            viewHolder.tv_contract_name = (TextView) convertView.findViewById(R.id.tv_contract_name);
            viewHolder.linear_identity = (LinearLayout) convertView.findViewById(R.id.linear_identity);
            viewHolder.tv_user_identity = (TextView) convertView.findViewById(R.id.tv_user_identity);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        final ImFriendEntity contactEntity = getItem(position);

        // In normal mode there is no role choice: the role row is hidden and selection is keyed by
        // the friend's user id.
        if ("normal".equals(operType)) {
            viewHolder.linear_identity.setVisibility(View.GONE);
            viewHolder.iv_select_icon.setSelected(PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendUserId()));
            viewHolder.tv_contract_name.setText(contactEntity.getFriendUserName());
            ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(contactEntity.getFriendUserPhoto()), viewHolder.iv_user_avator, ModuleBridgeAppImp.userLogoDisplayImgOption);
        } else {
            if ("board_detail_add_user".equals(bussinessType)) { //看板详情-添加执行人-员工工号-员工名字
                viewHolder.linear_identity.setVisibility(View.GONE);
            } else if ("business_add_user".equals(bussinessType)) {//看板详情-添加事务执行人-不需要选择角色
                viewHolder.linear_identity.setVisibility(View.GONE);
            } else if ("attend_group_add_join_user".equals(bussinessType)) {//考勤工号参与人 不需要选择角色
                viewHolder.linear_identity.setVisibility(View.GONE);

            } else if ("attend_group_add_no_join_user".equals(bussinessType)) {//考勤工号不参与人 不需要选择角色
                viewHolder.linear_identity.setVisibility(View.GONE);

            } else if ("attend_group_add_fuzeren_user".equals(bussinessType)) {//考勤工号负责人 不需要选择角色
                viewHolder.linear_identity.setVisibility(View.GONE);
            } else {
                // The role row shows only for a selected identity, since the role is saved in that
                // identity's map entry.
                if (PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendIdentityId())) {
                    viewHolder.linear_identity.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.linear_identity.setVisibility(View.GONE);
                }
                // Null when the identity is not selected; the label is then not touched, and the
                // row stays hidden.
                Map<String, String> map = PickUserListActivity.userNormalMap.get(contactEntity.getFriendIdentityId());
                if (map != null) {
                    if (map.get("user_type") != null) {
                        viewHolder.tv_user_identity.setText(map.get("user_type_name"));
                    } else {
                        // A selected entry without a role gets the default, value "2" and its
                        // label, on its first bind. For example, after identity Y is tapped, its
                        // new map lacks user_type, and the rebind writes both keys and shows the
                        // label.
                        map.put("user_type", "2");
                        map.put("user_type_name", "执行者");
                        viewHolder.tv_user_identity.setText("执行者");
                    }
                }
            }
            viewHolder.iv_select_icon.setSelected(PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendIdentityId()));
            viewHolder.tv_contract_name.setText(contactEntity.getFriendIdentityName());
            ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(contactEntity.getFriendIdentityPhoto()), viewHolder.iv_user_avator, ModuleBridgeAppImp.userLogoDisplayImgOption);
        }

        // Final copy, so the dialog callback can update this row's label.
        final ViewHolder curHolder = viewHolder;
        viewHolder.linear_identity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dialog preset to the default role, value "2"; the picked DictEntity is
                // delivered to the callback.
                DictEntity entity = new DictEntity();
                entity.setLabel("执行者");
                entity.setValue("2");
                new SetUserIdentityDialog(mContext, entity).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        DictEntity entity = (DictEntity) obj;
                        curHolder.tv_user_identity.setText(entity.getLabel());
                        // Saves the picked role into the friend's entry, so the role goes along
                        // with the selection to whoever reads userNormalMap.
                        Map<String, String> map = PickUserListActivity.userNormalMap.get(contactEntity.getFriendIdentityId());
                        map.put("user_type", entity.getValue());
                        map.put("user_type_name", entity.getLabel());
                    }
                });
            }
        });

        viewHolder.linear_select_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With the map emptied first, the lookup below always misses, so in single mode a
                // tap always selects this friend and cannot deselect it.
                if (singleSelect) {
                    PickUserListActivity.userNormalMap.clear();
                }
                // Keys follow the same rule as binding, so the toggle matches the check icon
                // shown.
                if ("normal".equals(operType)) {
                    if (PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendUserId())) {//已选
                        PickUserListActivity.userNormalMap.remove(contactEntity.getFriendUserId());
                    } else {
                        // New entries store the friend converted to a string map; the role keys
                        // are added later by the bind step or the dialog.
                        PickUserListActivity.userNormalMap.put(contactEntity.getFriendUserId(), MapUtil.convertObjectToMap(contactEntity, true));
                    }
                } else {
                    if (PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendIdentityId())) {//已选
                        PickUserListActivity.userNormalMap.remove(contactEntity.getFriendIdentityId());
                    } else {
                        PickUserListActivity.userNormalMap.put(contactEntity.getFriendIdentityId(), MapUtil.convertObjectToMap(contactEntity, true));
                    }
                }
                // Notifies listeners that the number of selected users may have changed, before
                // the list rebinds.
                EventBus.getDefault().post(new EventBusObject("notification_pick_user_select_count"));
                // Rebinds the visible rows, refreshing the icons and, outside normal mode, giving
                // the new entry its default role.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private final class ViewHolder {
        LinearLayout linear_select_click;
        ImageView iv_select_icon;
        ImageView iv_user_avator;
        TextView tv_contract_name;
        TextView tv_user_identity;
        LinearLayout linear_identity;
    }

}
