/*
 * Renders each organ node of a tree list as a row with its name, an expand arrow and a select
 * icon, and keeps the picks in the static selectOrganMap of PickOrganFromCompanyActivity, keyed by
 * organ id. Each bind recomputes the row's selected state from that map, so the map is what
 * decides selection, not the node. A tap edits the map and calls notifyDataSetChanged so every
 * visible row rebinds. In single-select mode each tap empties the map first.
 */
package com.cytalin.modulebridgelibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.activity.PickOrganFromCompanyActivity;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationmanagement.library.customview.treeview.entity.Node;
import com.cytalin.unificationmanagement.library.customview.treeview.viewadapter.TreeListViewAdapter;

public class PickOrganFromCompanyAdapter extends
        TreeListViewAdapter {

    /**
     * When true, a tap clears all earlier picks before toggling, so at most one organ stays in the
     * map.
     */
    private boolean singleSelect = false;
    public PickOrganFromCompanyAdapter(ListView mTree, Context context, boolean singleSelect) {
        super(mTree, context);
        this.singleSelect = singleSelect;
    }

    @Override
    public View getConvertView(Node node,int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pick_organ_from_company_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_select_icon = (ImageView) convertView.findViewById(R.id.iv_select_icon);
            viewHolder.tv_treenode_label = (TextView) convertView.findViewById(R.id.tv_treenode_label);
            viewHolder.iv_node_expend = (ImageView) convertView.findViewById(R.id.iv_node_expend);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrganEntity organEntity = (OrganEntity) node;
        viewHolder.tv_treenode_label.setText(organEntity.getOrganName());

        // The arrow follows the node's current expand flag: down when expanded, up when collapsed.
        if (organEntity.isExpand()) {
            viewHolder.iv_node_expend.setImageResource(R.drawable.down);
        } else {
            viewHolder.iv_node_expend.setImageResource(R.drawable.up);
        }
        organEntity.getType();

        // The node's flag is overwritten from the shared map, so a recycled row never keeps the
        // state of a previous node.
        node.setSelected(PickOrganFromCompanyActivity.selectOrganMap.containsKey(organEntity.getId()));
        viewHolder.iv_select_icon.setSelected(node.isSelected());

        viewHolder.iv_select_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After this clear the lookup below always misses, so in single mode a tap selects
                // this organ and cannot deselect it.
                if (singleSelect) {
                    PickOrganFromCompanyActivity.selectOrganMap.clear();
                }
                if (PickOrganFromCompanyActivity.selectOrganMap.containsKey(organEntity.getId())) {//已选
                    PickOrganFromCompanyActivity.selectOrganMap.remove(organEntity.getId());
                } else {
                    // Stores the entity as a map, so whoever reads selectOrganMap gets the picked
                    // organ's fields without the entity object.
                    PickOrganFromCompanyActivity.selectOrganMap.put(organEntity.getId(), MapUtil.convertObjectToMap(organEntity, true));
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private final class ViewHolder {
        ImageView iv_select_icon;
        TextView tv_treenode_label;
        ImageView iv_node_expend ;
    }



}
