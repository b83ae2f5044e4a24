/*
 * Binds user search results to list rows showing name, avatar and an add-friend button, and sends
 * a friend request when that button is tapped. convertToView reuses a recycled row through its
 * tag-held ViewHolder, then wires the button to addfriend for that row's user. addfriend builds
 * the request header and JSON body and passes the response to onfriendsuccess, which shows a toast
 * only for a valid response. The adapter's context must be an Activity, because the success toast
 * casts it.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.login.entity.UserInfoEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class SearchUserInOrganListAdapter extends MyBaseAdapter<UserInfoEntity> {

	public SearchUserInOrganListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View view, ViewGroup parent) {
		ViewHolder holder=null;
		// A null view means no recycled row is available, so the layout is inflated, its three
		// child views are looked up once and stored in the tag; otherwise the stored holder is
		// read back.
		if (view==null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.searchuser_inorgan_item, null);
			holder.iv_user_avator = (RoundImageView) view.findViewById(R.id.iv_user_avator);
			holder.tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
			holder.tv_add_friend = (TextView) view.findViewById(R.id.tv_add_friend);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		final UserInfoEntity user = getItem(position);
		holder.tv_user_name.setText(user.getUserName());
		// The avatar URL is built from the user's photo value by LoginRequestApi and loaded with
		// the shared display options held in ImApplication.
		ImageLoader.getInstance().displayImage(
				LoginRequestApi.getUserAvatorUrl(user.getUserPhoto()),
				holder.iv_user_avator, ImApplication.userLogoDisplayImgOption);
		// The listener is replaced on every bind so that a recycled row always requests the user
		// now shown at this position, not the one it showed before.
		holder.tv_add_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addfriend(user);
			}
		});
		return view;
	}

	private void addfriend(UserInfoEntity entity){
		Map<String, String> header = ImApplication.getAppImp().getHeader();
		// The body holds two keys, a fixed apply-reason text and the target user id; LinkedMap
		// keeps them in insertion order when the map is turned into JSON.
		Map<String, Object> params = new LinkedMap();
		params.put("applyReason", "申请添加好友");
		params.put("friendUserId", entity.getUserId());
		ImContactRequestApi.addFriendApply(header, new JSONObject(params),
				new RequestListener<BaseResponse>(){

					@Override
					public void requestCallBack(BaseResponse response) {
						onfriendsuccess(response);
					}
				});
	}

	private void onfriendsuccess(BaseResponse response){
		// A null or invalid response ends silently; only a valid one shows the success toast.
		if (response!=null&&response.isVaild()){
			ToastUtil.getInstance((Activity) mContext).show("申请添加成功");
		}
	}

	private final class ViewHolder {
		RoundImageView iv_user_avator;
		TextView tv_user_name;
		TextView tv_add_friend;
	}
}
