/*
 * Renders the organization tree for an add-friend flow: each row shows an arrow icon and a name,
 * and rows of type "2" instead show an avatar and an add-friend button. Pressing the button builds
 * a JSON body with a fixed apply reason and the member's user id and sends it through
 * ImContactRequestApi with the application's request header. The callback shows a toast only when
 * the response is valid, casting the context given to the constructor to Activity for it.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.treeview.entity.Node;
import com.cytalin.unificationmanagement.library.customview.treeview.viewadapter.TreeListViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class AddFriendinOrganAdapter extends TreeListViewAdapter {


    /**
     * Passes the ListView and context to TreeListViewAdapter, whose checked exceptions are
     * declared again here.
     */
    public AddFriendinOrganAdapter(ListView mTree, Context context) throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context);
    }

    @Override
    public View getConvertView(final Node node, int position, View convertView,
                               ViewGroup parent) {

        ViewHolder holder = null;
        // Child views are looked up once per inflated row and cached in a ViewHolder on the view
        // tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.addfriend_organ_list_item,
                    parent, false);
            holder = new ViewHolder();
            holder.tv_add_friend = (TextView) convertView
                    .findViewById(R.id.tv_add_friend);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.id_treenode_icon);
            holder.label = (TextView) convertView
                    .findViewById(R.id.id_treenode_label);
            holder.iv_view = (ImageView) convertView.findViewById(R.id.tv_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrganEntity organEntity = (OrganEntity) node;
        // The arrow follows the expand state; it is set for every row, including type "2" rows
        // where the icon is hidden next.
        if (organEntity.isExpand()) {
            holder.icon.setImageResource(R.drawable.down);
        } else {
            holder.icon.setImageResource(R.drawable.up);
        }

        if ("2".equals(organEntity.getType())) {
            // INVISIBLE rather than GONE keeps the icon's layout space in the row.
            holder.icon.setVisibility(View.INVISIBLE);
            holder.iv_view.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(
                    LoginRequestApi.getUserAvatorUrl(organEntity
                            .getPhoto()), holder.iv_view, ImApplication.userLogoDisplayImgOption);
            holder.label.setText(organEntity.getName());
            holder.tv_add_friend.setVisibility(View.VISIBLE);

        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.iv_view.setVisibility(View.GONE);
            holder.tv_add_friend.setVisibility(View.GONE);
            holder.label.setText(organEntity.getName());

        }

        // The listener is replaced on every bind, so a recycled row always sends the request for
        // the node it currently shows.
        holder.tv_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addfriend(organEntity);
            }
        });
        return convertView;

    }


    private void addfriend(final OrganEntity mUserAttention) {


        Map<String, String> header = ImApplication.getAppImp().getHeader();
        // Request body: a fixed verification message under "applyReason" and the target's user id
        // under "friendUserId".
        LinkedMap map = new LinkedMap();
        map.put("applyReason", "申请添加好友");// 验证信息
        map.put("friendUserId", mUserAttention.getUserId());
        JSONObject obj = new JSONObject(map);

        RequestListener requestListener = new RequestListener<BaseResponse>() {

            @Override
            public void requestCallBack(BaseResponse response) {
                onfriendsuccess(response);

            }
        };

        ImContactRequestApi.addFriendApply(header, obj, requestListener);

    }

    private void onfriendsuccess(BaseResponse response) {
        // A null or invalid response shows nothing; a valid one needs mContext to be an Activity,
        // or the cast throws ClassCastException.
        if (response == null) {

        } else if (response.isVaild()) {
            ToastUtil.getInstance((Activity) mContext).show("申请添加成功");


        }
    }

    /**
     * Holds the four child views of one inflated row.
     */
    private final class ViewHolder {
        ImageView icon;
        TextView label;
        ImageView iv_view;
        TextView tv_add_friend;


    }


    public interface OnGroupSendListener {
        void send(String groupId);
    }
}
