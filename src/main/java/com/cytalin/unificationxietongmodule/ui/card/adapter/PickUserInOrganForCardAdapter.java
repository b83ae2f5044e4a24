/*
 * Renders an organization tree for choosing card members: nodes of type "2" appear as people with
 * an avatar, a role label and an add or delete action, and other nodes appear as expandable
 * branches with an arrow. The tree structure and the Node for each position come from
 * TreeListViewAdapter, and every node is cast to OrganEntity. The role and action labels are
 * chosen from a per-row map keyed by "userType" and "exitFlag", and operType separates the
 * create-card flow from the edit flow. A tap on the action branches on the label it shows, and
 * each path ends by calling notifyDataSetChanged so the rows are bound again.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.modulebridgelibrary.dialog.SetMemIdentityDialog;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.treeview.entity.Node;
import com.cytalin.unificationmanagement.library.customview.treeview.viewadapter.TreeListViewAdapter;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickUserInOrganForCardAdapter extends TreeListViewAdapter {
    private String cardId;
    /**
     * Compared with "create_card_select_user_in_organ" to choose the create-card behaviour; any
     * other value, null included, takes the edit path.
     */
    private String operType;

    /**
     * Declares IllegalAccessException, which is checked, so callers must catch it or declare it
     * themselves.
     */
    public PickUserInOrganForCardAdapter(ListView mTree, Context context, String cardId, String operType) throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context);
        this.cardId = cardId;
        this.operType = operType;
    }

    @Override
    public View getConvertView(final Node node, final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are found once per inflated row and cached in its tag, so recycled rows skip
        // the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.organ_list_item_for_card, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            viewHolder.positionName = (TextView) convertView.findViewById(R.id.positionName);
            viewHolder.iv_view = (ImageView) convertView.findViewById(R.id.iv_view);
            viewHolder.tv_add_mem_in_card_status = (TextView) convertView.findViewById(R.id.tv_add_mem_in_card_status);
            viewHolder.tv_add_mem_in_card_identity = (TextView) convertView.findViewById(R.id.tv_add_mem_in_card_identity);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Assumes every node in the tree is an OrganEntity; any other Node type would throw
        // ClassCastException here.
        final OrganEntity organEntity = (OrganEntity) node;
        // A new map is created on every bind, so nothing stored in it carries over from one row to
        // the next.
        final Map userInfo = new HashMap();
        // The arrow points down for an expanded node and up for a collapsed one.
        if (organEntity.isExpand()) {
            viewHolder.icon.setImageResource(R.drawable.down);
        } else {
            viewHolder.icon.setImageResource(R.drawable.up);
        }

        // Type "2" marks a person row; INVISIBLE hides the arrow but keeps its space in the
        // layout.
        if ("2".equals(organEntity.getType())) {
            viewHolder.icon.setVisibility(View.INVISIBLE);
            viewHolder.positionName.setVisibility(View.VISIBLE);
            viewHolder.iv_view.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(organEntity.getPhoto()), viewHolder.iv_view, XietongApplication.userLogoDisplayImgOption);
            viewHolder.label.setText(organEntity.getName());
            viewHolder.tv_add_mem_in_card_status.setVisibility(View.VISIBLE);
            viewHolder.tv_add_mem_in_card_identity.setVisibility(View.VISIBLE);
            // In the create flow userType "2" shows the executor label with a delete action, and
            // "1" shows the creator label with no action.
            if ("create_card_select_user_in_organ".equals(operType)) {
                if ("2".equals(userInfo.get("userType"))) {
                    viewHolder.tv_add_mem_in_card_identity.setText("执行者");
                    viewHolder.tv_add_mem_in_card_status.setText("删除");
                    viewHolder.tv_add_mem_in_card_status.setVisibility(View.VISIBLE);
                } else if ("1".equals(userInfo.get("userType"))) {
                    viewHolder.tv_add_mem_in_card_identity.setText("创建者");
                    viewHolder.tv_add_mem_in_card_status.setVisibility(View.GONE);
                }
            } else {
                // With exitFlag "1", an executor gets a delete action while a creator's label is
                // hidden and the action reads add; without it, only the executor case is handled.
                if ("1".equals(userInfo.get("exitFlag"))) {
                    if ("2".equals(userInfo.get("userType"))) {
                        viewHolder.tv_add_mem_in_card_identity.setText("执行者");
                        viewHolder.tv_add_mem_in_card_identity.setVisibility(View.VISIBLE);
                        viewHolder.tv_add_mem_in_card_status.setText("删除");
                        viewHolder.tv_add_mem_in_card_status.setVisibility(View.VISIBLE);
                    } else if ("1".equals(userInfo.get("userType"))) {
                        viewHolder.tv_add_mem_in_card_identity.setText("创建者");
                        viewHolder.tv_add_mem_in_card_identity.setVisibility(View.GONE);
                        viewHolder.tv_add_mem_in_card_status.setVisibility(View.VISIBLE);
                        viewHolder.tv_add_mem_in_card_status.setText("添加");
                    }
                } else {
                    if ("2".equals(userInfo.get("userType"))) {
                        viewHolder.tv_add_mem_in_card_identity.setText("执行者");
                        viewHolder.tv_add_mem_in_card_status.setText("删除");
                        viewHolder.tv_add_mem_in_card_status.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Branch rows hide every person-specific view; positionName uses INVISIBLE so it keeps
            // its space while the avatar is removed with GONE.
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.tv_add_mem_in_card_status.setVisibility(View.GONE);
            viewHolder.tv_add_mem_in_card_identity.setVisibility(View.GONE);
            viewHolder.positionName.setVisibility(View.INVISIBLE);
            viewHolder.iv_view.setVisibility(View.GONE);
            viewHolder.label.setText(organEntity.getName());
        }

        // viewHolder is assigned in two places and so is not effectively final; this final copy
        // lets the anonymous listener capture it.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.tv_add_mem_in_card_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen by comparing the shown label, so these strings must match
                // exactly the texts set above.
                if ("删除".equals(finalViewHolder.tv_add_mem_in_card_status.getText())) {
                    if ("create_card_select_user_in_organ".equals(operType)) {
                        notifyDataSetChanged();
                    } else {
                        deleteCardUser(organEntity);
                    }
                } else if ("添加".equals(finalViewHolder.tv_add_mem_in_card_status.getText())) {
                    if ("create_card_select_user_in_organ".equals(operType)) {
                        // In the create flow the node is converted to a map and tagged as executor
                        // type "2" before the rows are redrawn.
                        Map map = MapUtil.convertObjectToMap(organEntity, true);
                        map.put("userType", "2");
                        notifyDataSetChanged();
                    } else {
                        // LinkedMap keeps insertion order, so the dialog receives the photo entry
                        // before the name entry.
                        LinkedMap linkedMap = new LinkedMap();
                        linkedMap.put("userPhoto", organEntity.getPhoto());
                        linkedMap.put("userName", organEntity.getName());
                        SetMemIdentityDialog setMemIdentityDialog = new SetMemIdentityDialog(mContext, linkedMap);
                        setMemIdentityDialog.tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object object) {
                                // The dialog's result is cast to String; a result of any other
                                // type would throw ClassCastException here.
                                String userType = (String) object;
                                addCardUser(organEntity, userType);
                            }
                        });
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Converts the node with the one-argument overload, sets the user type chosen in the dialog,
     * then redraws the rows.
     */
    private void addCardUser(OrganEntity organEntity, String userType) {
        Map map = MapUtil.convertObjectToMap(organEntity);
        map.put("userType", userType);
        notifyDataSetChanged();
    }

    private void deleteCardUser(OrganEntity organEntity) {
        notifyDataSetChanged();
    }

    /**
     * Caches one row's child views in the row tag so getConvertView can rebind recycled rows
     * without looking them up again.
     */
    private final class ViewHolder {
        ImageView icon;
        TextView label;
        TextView positionName;
        ImageView iv_view;
        TextView tv_add_mem_in_card_status;
        TextView tv_add_mem_in_card_identity;
    }
}
