/*
 * Renders organization tree rows for the organization list screen. Each row shows a name; nodes of
 * type "2" get an avatar loaded by ImageLoader from the photo URL and hide the arrow icon, while
 * other nodes show a down or up arrow by expand state. Rows are recycled through a ViewHolder kept
 * in the view tag, and taps are handled by the tree click listener that the activity sets on the
 * base adapter.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.treeview.entity.Node;
import com.cytalin.unificationmanagement.library.customview.treeview.viewadapter.TreeListViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrganListAdapter extends TreeListViewAdapter {

	@Override
	public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// First use of a row inflates the layout and caches its three child views; later binds
		// take the holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.organ_list_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
			holder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
			holder.iv_view = (ImageView) convertView.findViewById(R.id.tv_view);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrganEntity organEntity = (OrganEntity) node;
		// The arrow is picked before the type check, which may then hide it for type "2" rows.
		if (organEntity.isExpand()) {
			holder.icon.setImageResource(R.drawable.down);
		} else {
			holder.icon.setImageResource(R.drawable.up);
		}

		if ("2".equals(organEntity.getType())) {
			// INVISIBLE keeps the icon's layout space while the avatar is shown instead.
			holder.icon.setVisibility(View.INVISIBLE);
			holder.iv_view.setVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(organEntity.getPhoto()),
					holder.iv_view, ImApplication.userLogoDisplayImgOption);
			holder.label.setText(organEntity.getName());

		} else {
			holder.icon.setVisibility(View.VISIBLE);
			holder.iv_view.setVisibility(View.GONE);
			holder.label.setText(organEntity.getName());

		}

		return convertView;
	}
    /**
     * Hands the ListView and context to TreeListViewAdapter, keeping its checked exceptions.
     */
    public OrganListAdapter(ListView mTree, Context context)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context);
    }
    private final class ViewHolder {
        ImageView icon;
        TextView label;
        ImageView iv_view;

    }
}
