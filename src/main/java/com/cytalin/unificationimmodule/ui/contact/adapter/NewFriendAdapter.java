/*
 * Shows friend requests involving the logged-in user and lets that user answer them from the list.
 * The constructor loads the user from the local user table once. Each row compares that user's id
 * with the applicant's id to tell incoming requests from sent ones, then shows the other party's
 * avatar and name with buttons chosen by the request status. Button taps send agree, refuse or
 * cancel requests keyed by the request id, and every reply passes through one handler that shows a
 * toast on success and tells the registered listener to refresh.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAddFriendApplyEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class NewFriendAdapter extends MyBaseAdapter<ImAddFriendApplyEntity> {
    /**
     * Optional; while it is null, replies only show a toast.
     */
    private Onupdatelistener onupdatelistener;
    /**
     * Logged-in user looked up by the app's stored login name and password. It must be non-null
     * before any row is bound, since convertToView reads its id.
     */
    private DbUser user;

    public NewFriendAdapter(Context context) {
        super(context);
        DbUserService dbUserService = DbUserService.getInstance(context, DbUser.class);
        // Read once here, so a later change of login is not seen by this adapter instance.
        user = dbUserService.getUser(ImApplication.getAppImp().getLoginName(), ImApplication.getAppImp().getLoginPassword());

    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.row_invite_msg, null);
            holder.avator = (RoundImageView) convertView.findViewById(R.id.avatar);
            holder.reason = (TextView) convertView.findViewById(R.id.message);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.apply_aggreen = (TextView) convertView.findViewById(R.id.apply_aggreen);
            holder.apply_disagree = (TextView) convertView.findViewById(R.id.apply_disagree);
            holder.apply_cancel = (TextView) convertView.findViewById(R.id.apply_cancel);
            holder.apply_status = (TextView) convertView.findViewById(R.id.apply_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ImAddFriendApplyEntity applyEntity = getItem(position);

        // A mismatch means someone else asked to befriend this user: the row shows the applicant
        // and, while the status is 0, offers agree and refuse.
        if (!user.getUserId().equals(applyEntity.getApplyUserId())) {
            ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(applyEntity.getApplyUserPhoto()), holder.avator, ImApplication.userLogoDisplayImgOption);
            holder.name.setText(applyEntity.getApplyUserName());
            if ("0".equals(applyEntity.getApplyStatus())) {
                holder.apply_status.setText("");
                holder.apply_status.setVisibility(View.GONE);
                holder.apply_cancel.setVisibility(View.GONE);
                holder.apply_aggreen.setVisibility(View.VISIBLE);
                holder.apply_disagree.setVisibility(View.VISIBLE);
            } else if ("1".equals(applyEntity.getApplyStatus())) {
                holder.apply_status.setText("同意");
                holder.apply_status.setVisibility(View.VISIBLE);

                holder.apply_aggreen.setVisibility(View.GONE);
                holder.apply_cancel.setVisibility(View.GONE);
                holder.apply_disagree.setVisibility(View.GONE);
            } else if ("2".equals(applyEntity.getApplyStatus())) {
                holder.apply_status.setText("拒绝");
                holder.apply_status.setVisibility(View.VISIBLE);
                holder.apply_aggreen.setVisibility(View.GONE);
                holder.apply_disagree.setVisibility(View.GONE);
                holder.apply_cancel.setVisibility(View.GONE);
            }
        } else {
            // Here the user sent the request, so the row shows the target instead. Agree and
            // refuse are hidden right away, and only cancel can appear, while the status is 0.
            ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(applyEntity.getTargetUserPhoto()), holder.avator, ImApplication.userLogoDisplayImgOption);
            holder.name.setText(applyEntity.getTargetUserName());
            // Hiding all three buttons first means the status branches below only show what
            // applies, which matters when a recycled row arrives with buttons still visible.
            holder.apply_aggreen.setVisibility(View.GONE);
            holder.apply_disagree.setVisibility(View.GONE);
            holder.apply_cancel.setVisibility(View.GONE);

            if ("0".equals(applyEntity.getApplyStatus())) {
                //0:未处理、1:同意、2:拒绝
                holder.apply_status.setText("未处理");
                // The text is set but the label stays hidden, and the cancel button takes its
                // place while the request is pending.
                holder.apply_status.setVisibility(View.GONE);
                holder.apply_cancel.setVisibility(View.VISIBLE);
            } else if ("1".equals(applyEntity.getApplyStatus())) {
                //0:未处理、1:同意、2:拒绝
                holder.apply_status.setText("同意");
                holder.apply_status.setVisibility(View.VISIBLE);
            } else if ("2".equals(applyEntity.getApplyStatus())) {
                //0:未处理、1:同意、2:拒绝
                holder.apply_status.setText("拒绝");
                holder.apply_status.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are replaced on every bind so a recycled row acts on the request now shown,
        // through the final applyEntity captured above. Each listener is attached even when its
        // button is hidden.
        holder.apply_aggreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeApplyAddFriend(applyEntity.getId());
            }
        });

        holder.apply_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseApplyAddFriend(applyEntity.getId());
            }
        });

        holder.apply_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelApplyAddFriend(applyEntity.getId());
            }
        });
        return convertView;
    }

    /**
     * All three reply methods send the app's shared header plus one id parameter holding the
     * request id, and differ only in the endpoint called. Each reply comes back through
     * onfriendsuccess.
     */
    private void agreeApplyAddFriend(String relationId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("id", relationId);

        ImContactRequestApi.agreeApplyAddFriend(header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                onfriendsuccess(result);
            }
        });
    }

    /**
     * Same request shape as agreeApplyAddFriend, sent to the refuse endpoint.
     */
    private void refuseApplyAddFriend(String relationId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("id", relationId);

        ImContactRequestApi.refuseApplyAddFriend(header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                onfriendsuccess(result);
            }
        });
    }

    /**
     * Same request shape again, used for a request the user sent and now withdraws.
     */
    private void cancelApplyAddFriend(String relationId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("id", relationId);
        ImContactRequestApi.cancelApplyAddFriend(header, params, new com.cytalin.unificationapilibrary.reqListener.RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                onfriendsuccess(response);
            }
        });
    }

    /**
     * The success toast needs a non-null valid response, but the listener is called for every
     * reply, including null or failed ones, so the host reloads the list either way.
     */
    private void onfriendsuccess(BaseResponse response) {
        if (response != null && response.isVaild()) {
            // mContext must be an Activity, or this cast throws ClassCastException.
            ToastUtil.getInstance((Activity) mContext).show("成功");
        }
        if (onupdatelistener != null) {
            onupdatelistener.friendupdate();
        }
    }

    private static class ViewHolder {
        RoundImageView avator;
        TextView name;
        TextView reason;
        TextView apply_aggreen;
        TextView apply_disagree;
        TextView apply_cancel;
        TextView apply_status;
        RelativeLayout relat;
    }

    /**
     * Set by the host to hear about each reply; replaces any earlier listener.
     */
    public void setOnupdatelistener(Onupdatelistener onupdatelistener) {
        this.onupdatelistener = onupdatelistener;
    }

    /**
     * Callback the host implements to refresh the request list after a reply.
     */
    public interface Onupdatelistener {
        void friendupdate();
    }
}
