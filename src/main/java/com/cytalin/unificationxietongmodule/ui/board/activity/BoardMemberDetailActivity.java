/*
 * Shows one board member, received as the serialized "member" extra together with the viewer's
 * role as "curMemberType", and offers actions on that member. onCreate must run initView first,
 * because it reads the extras and binds the views that setData and the later requests use. The
 * profile, organization and friend-status requests then each fill their own section when they
 * answer. Role changes and the sliding delete are gated by isEdit, and success posts
 * "update_board_mems_list" on EventBus so the member list reloads. Messaging looks up an existing
 * chat session, falls back to creating one, and opens the chat screen with an ImRecord.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.CallPhoneDialog;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardMemberEntity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAccountEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImUserInfoEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImAccountResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImUserInfoResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImUserOrganResponse;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.slidingLayout.SlidingLayout;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.BoardMemberOrganListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 *
 * 	描述：看板成员详情
 *
 */
public class BoardMemberDetailActivity extends BaseActivity implements View.OnClickListener, SlidingLayout.SildingListener{
	/**
	 * Holds the role currently shown. Its SelectType is sent to the role picker, and its label
	 * value becomes the member's userType after an update.
	 */
	private NewTitleView titleview_role;
	/**
	 * Set in initView from the intent. setData checks it for null, but the request methods
	 * dereference it directly.
	 */
	private BoardMemberEntity member;
	/**
	 * The viewer's role. isEdit turns an empty value into "1", which grants no rights.
	 */
	private String memberType;
	private LinearLayout linear_mem_organ;
	private TextView addfriend;

	private TextView phone_nub;
	/**
	 * The logged-in user, loaded from the local database by login name and password. Its userId is
	 * used in chat record keys and as currentUserId when a chat is created.
	 */
	private DbUser user;

	private ImageView headAvatar;
	private TextView tvUsername;
	/**
	 * Sliding row that calls delete() when swiped. initScroll() puts it back after a refused or
	 * failed delete.
	 */
	private SlidingLayout linear_del;
	private BoardMemberOrganListAdapter memOrganListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.board_member_detail);

		setImmergeState(R.id.linear_bar);

		// Loaded before initView and the requests, so chat creation later has the current user
		// available.
		user = DbUserService.getInstance(this, DbUser.class).getUser(XietongApplication.getAppImp().getLoginName(), XietongApplication.getAppImp().getLoginPassword());
		DisplayUtil.getScreenSize(this);
		initView();
		// These requests read member, so they must come after initView.
		getUserInfo();
		setData();
		getUserOrganInfo();
		checkFriendStatus();
		setListener();
	}

	//初始化
	private void initView() {
		ScrollView userinfoview = (ScrollView) findViewById(R.id.user_info_scrollview);
		ListViewForScrollView listview_mem_organ = (ListViewForScrollView) findViewById(R.id.listview_mem_organ);
		listview_mem_organ.setFocusable(false);
		linear_del = (SlidingLayout) findViewById(R.id.linear_del);
		linear_mem_organ = (LinearLayout) findViewById(R.id.linear_mem_organ);
		titleview_role = (NewTitleView) findViewById(R.id.titleview_role);

		member = (BoardMemberEntity) getIntent().getSerializableExtra("member");
		memberType = getIntent().getStringExtra("curMemberType");

		LinearLayout call = (LinearLayout) this.findViewById(R.id.mind);

		headAvatar = (ImageView) findViewById(R.id.user_head_avatar);
		tvUsername = (TextView) findViewById(R.id.user_username);
		addfriend = (TextView) this.findViewById(R.id.addfriend);
		TextView send = (TextView) this.findViewById(R.id.send);
		TextView voice = (TextView) this.findViewById(R.id.voice);
		phone_nub = (TextView) findViewById(R.id.phone_nub);
		call.setOnClickListener(this);
		send.setOnClickListener(this);
		voice.setOnClickListener(this);
		addfriend.setOnClickListener(this);

		memOrganListAdapter = new BoardMemberOrganListAdapter(this);
		listview_mem_organ.setAdapter(memOrganListAdapter);

		// Registers this activity as the slide listener, so a completed slide reaches delete().
		linear_del.setsildingListener(this);
		linear_del.setParent(userinfoview);
	}

	private void setListener() {
		titleview_role.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(isEdit()){
					Intent intent = StartActivityTools.getActivityIntent(BoardMemberDetailActivity.this, "BoardMemberRoleSettingActivity");
					intent.putExtra("selectType", titleview_role.getSelectType());
					// Request code 1008 is the one onActivityResult matches to apply the picked
					// role.
					startActivityForResult(intent, 1008);
				}else ToastUtil.getInstance(BoardMemberDetailActivity.this).show("您没有权限修改");
			}
		});
		setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener(){
			public void onClick(View v){
				//返回按钮
				finish();
			}
		});
	}

	private void setData(){
		if(member != null) {
			setActionBarTitle(member.getBoardUserName(), R.id.title);

			// Maps userType to a label: "1" is participant, "2" is administrator, and any other
			// value, null included, is creator. Example: userType "2" shows "管理员".
			String roleName = "参与者";
			if("1".equals(member.getUserType())) roleName = "参与者";
			else if("2".equals(member.getUserType())) roleName = "管理员";
			else roleName = "创建者";

			titleview_role.setSelectType(roleName, member.getUserType());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// data is read without a null check, so an OK result must carry a "selectType" extra.
		if(resultCode == RESULT_OK && requestCode == 1008){
			//修改角色
			SelectType selectType = (SelectType)data.getSerializableExtra("selectType");
			// The role change reaches the server first; the view is updated only once the server
			// accepts it.
			updateMemRole(selectType);
		}
	}

	//删除看板用户
	private void delBoardMember(){
		// Without permission, the toast shows and the slid row is reset, so it does not stay open.
		if(isEdit()){
			Map<String, String> header = XietongApplication.getAppImp().getHeader();
			Map<String, String> requestParams = new LinkedMap();
			requestParams.put("boardId", member.getBoardId());
			requestParams.put("identityId", member.getIdentityId());

			BoardRequestApi.deleteBoardUser(header, requestParams, new RequestListener<BaseResponse>(){
				@Override
				public void requestCallBack(BaseResponse result){
					if(result != null){
						if(result.isVaild()){
							// The list screen reloads through this event before the detail screen
							// closes.
							EventBus.getDefault().post(new EventBusObject("update_board_mems_list"));

							finish();
						}else{
							// On a rejected delete the row slides back and the server's message is
							// shown.
							linear_del.initScroll();
							ToastUtil.getInstance(BoardMemberDetailActivity.this).show(result.getMessage());
						}
					}else{
						linear_del.initScroll();
						ToastUtil.getInstance(BoardMemberDetailActivity.this).show("删除失败");
					}
				}
			});
		}else{
			ToastUtil.getInstance(this).show("您没有权限删除");

			linear_del.initScroll();
		}
	}

	//修改成员角色
	private void updateMemRole(final SelectType selectType){
		Map<String, String> header = XietongApplication.getAppImp().getHeader();
		Map<String, String> requestParams = new LinkedMap();
		requestParams.put("boardId", member.getBoardId());
		requestParams.put("identityId", member.getIdentityId());
		// The new role is sent as the SelectType's label value, the same code space as userType in
		// setData.
		requestParams.put("userType", selectType.getLabelValue());

		BoardRequestApi.updateBoardUserRoleInBoard(header, new JSONObject(requestParams), new RequestListener<BaseResponse>(){
			@Override
			public void requestCallBack(BaseResponse result){
				if(result != null && result.isVaild()){
					// The member's userType is copied from the title view, so later isEdit checks
					// use the new role.
					titleview_role.setSelectType(selectType);
					member.setUserType(titleview_role.getSelectType().getLabelValue());

					EventBus.getDefault().post(new EventBusObject("update_board_mems_list"));
				}
			}
		});
	}

	/**
	 * A viewer with role "0" may edit any member whose userType is not "0". A viewer with role "2"
	 * may edit only members with userType "1". Every other role, including an empty one read as
	 * "1", may edit nobody. Example: viewer "2" and member "2" gives false.
	 */
	private boolean isEdit(){
		if(StringUtils.isEmpty(memberType)) memberType = "1";

		if("0".equals(memberType)) return !"0".equals(member.getUserType());
		else if("2".equals(memberType)) return "1".equals(member.getUserType());

		return false;
	}

	// 获取人员和所属机构信息
	private void getUserOrganInfo(){
		Map<String, String> header = XietongApplication.getAppImp().getHeader();
		Map<String, String> requestParams = new LinkedMap();
		requestParams.put("userId", member.getUserId());

		ImContactRequestApi.getUserAndOrganInfo(header, requestParams, new RequestListener<ImUserOrganResponse>(){
			@Override
			public void requestCallBack(ImUserOrganResponse result){
				if(result != null){
					if(result.isVaild()){
						memOrganListAdapter.clear();
						// The response data is passed as a raw Collection to the adapter.
						memOrganListAdapter.addData((Collection) result.getData());
					}else ToastUtil.getInstance(BoardMemberDetailActivity.this).show(result.getMessage());
				}else ToastUtil.getInstance(BoardMemberDetailActivity.this).show("获取数据失败");

				// Runs on every outcome, so the organization section hides whenever the adapter is
				// empty, including after a failed request.
				if(memOrganListAdapter.getCount() == 0) linear_mem_organ.setVisibility(View.GONE);
				else linear_mem_organ.setVisibility(View.VISIBLE);
			}
		});
	}

	//判断是否为好友
	private void checkFriendStatus() {
		Map<String, String> header = XietongApplication.getAppImp().getHeader();
		Map<String, String> requestParams = new LinkedMap();
		requestParams.put("targetIdentityId", member.getIdentityId());

		ImContactRequestApi.checkFriendStatus(header, requestParams, new RequestListener<BaseResponse>(){
			@Override
			public void requestCallBack(BaseResponse result){
				if(result != null && result.isVaild()) {
					// The data is cast to Boolean. The add-friend button shows only when the
					// answer is false, meaning not yet friends.
					boolean checkfriend = (Boolean) result.getData();
					if(!checkfriend) addfriend.setVisibility(View.VISIBLE);
					else addfriend.setVisibility(View.GONE);
				}
			}
		});
	}

	//获取人员基本信息
	private void getUserInfo(){
		Map<String, String> requestParams = new LinkedMap();
		Map<String, String> header = XietongApplication.getAppImp().getHeader();
		requestParams.put("userId", member.getUserId());

		ImContactRequestApi.getContactInfo(requestParams, header, new RequestListener<ImUserInfoResponse>(){
			@Override
			public void requestCallBack(ImUserInfoResponse result){
				// Invalid or null responses are ignored, leaving the name, phone and avatar views
				// unchanged.
				if(result != null && result.isVaild()) userInfoSuccess(result.getData());
			}
		});
	}

	//获取人员基本信息成功
	private void userInfoSuccess(ImUserInfoEntity fiend){
		if(fiend != null) {
			tvUsername.setText(fiend.getUserName());
			phone_nub.setText(fiend.getMobile());
			// The photo field is turned into a full URL by LoginRequestApi and loaded with the
			// shared avatar display options.
			ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(fiend.getUserPhoto()), headAvatar, XietongApplication.userLogoDisplayImgOption);
		}
	}

	//拨打电话 联系好友
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.mind) {
			// Dials whatever text phone_nub holds, which userInfoSuccess fills once the profile
			// arrives.
			new CallPhoneDialog(BoardMemberDetailActivity.this, phone_nub.getText().toString()).tipShow(null);
		} else if (id == R.id.send) {
			checkMessageChat();
		} else if (id == R.id.voice) {
			//语音聊天
			ToastUtil.getInstance(this).show("该功能暂不开放");
		} else if (id == R.id.addfriend) {
			//添加好友 申请状态
			addfriend();
		}
	}

	@Override
	public void delete(){
		// Callback from SlidingLayout when the row is slid to delete; it defers to delBoardMember
		// for the permission check.
		delBoardMember();
	}

	private void checkMessageChat(){
		Map<String, String> header = XietongApplication.getAppImp().getHeader();
		Map<String, String> requestParams = new LinkedMap();
		requestParams.put("friendId", member.getUserId());

		// If the lookup returns no session data, or handling the data throws, the code falls back
		// to creating a single chat. A null or invalid lookup response does nothing.
		ImContactRequestApi.checkMessageChat(header, requestParams, new RequestListener<BaseResponse<Map<String, String>, String>>() {
			@Override
			public void requestCallBack(BaseResponse<Map<String, String>, String> result) {
				if (result != null && result.isVaild()) {
					try {
						Map<String, String> data = result.getData();

						if (data != null) {
							String sessionId = data.get("sessionId");
							// The "userSessionId" value is stored here and passed to
							// setUserSessionId.
							String sessionType = data.get("userSessionId");

							//直接跳转到聊天界面
							Intent intent = StartActivityTools.getActivityIntent(BoardMemberDetailActivity.this, "ChatActivity");

							ImRecord record = new ImRecord();
							// The record key is the session id joined to the current user's id,
							// e.g. "s1" + "u9" gives "s1u9".
							record.setKeyId(sessionId + user.getUserId());
							record.setSessionId(sessionId);
							record.setUserSessionId(sessionType);
							// All three paths open the chat with session type "1".
							record.setSessionType("1");

							intent.putExtra("record", record);
							startActivity(intent);
						} else {
							Map<String, String> header = XietongApplication.getAppImp().getHeader();
							Map<String, String> requestParams = new LinkedMap();
							requestParams.put("currentUserId", user.getUserId());
							requestParams.put("targetUserId", member.getUserId());

							// Opens the chat only when the creation response carries data;
							// otherwise nothing happens.
							ImChatRequestApi.createSingleChat(header, new JSONObject(requestParams), new RequestListener<BaseResponse<Map<String, String>, String>>(){
								@Override
								public void requestCallBack(BaseResponse<Map<String, String>, String> result){
									Map<String, String> data = result != null ? result.getData() : null;

									if(data != null){
										String sessionId = data.get("sessionId");
										String sessionType = data.get("userSessionId");

										//直接跳转到聊天界面
										Intent intent = StartActivityTools.getActivityIntent(BoardMemberDetailActivity.this, "ChatActivity");

										ImRecord record = new ImRecord();
										record.setKeyId(sessionId + user.getUserId());
										record.setSessionId(sessionId);
										record.setUserSessionId(sessionType);
										record.setSessionType("1");

										intent.putExtra("record", record);
										startActivity(intent);
									}
								}
							});
						}
					} catch (Exception e) {
						// Same creation request as the no-data branch, reached when reading or
						// using the lookup data throws.
						Map<String, String> header = XietongApplication.getAppImp().getHeader();
						Map<String, String> requestParams = new LinkedMap();
						requestParams.put("currentUserId", user.getUserId());
						requestParams.put("targetUserId", member.getUserId());

						ImChatRequestApi.createSingleChat(header, new JSONObject(requestParams), new RequestListener<BaseResponse<Map<String, String>, String>>(){
							@Override
							public void requestCallBack(BaseResponse<Map<String, String>, String> result){
								Map<String, String> data = result != null ? result.getData() : null;

								if(data != null){
									String sessionId = data.get("sessionId");
									String sessionType = data.get("userSessionId");

									//直接跳转到聊天界面
									Intent intent = StartActivityTools.getActivityIntent(BoardMemberDetailActivity.this, "ChatActivity");

									ImRecord record = new ImRecord();
									record.setKeyId(sessionId + user.getUserId());
									record.setSessionId(sessionId);
									record.setUserSessionId(sessionType);
									record.setSessionType("1");

									intent.putExtra("record", record);
									startActivity(intent);
								}
							}
						});
					}
				}
			}
		});
	}

	//添加成员为好友
	private void addfriend(){
		Map<String, String> header = XietongApplication.getAppImp().getHeader();
		Map<String, String> requestParams = new LinkedMap();
		// Every request sends the same fixed reason text.
		requestParams.put("applyReason", "申请添加好友");
		requestParams.put("friendIdentityId", member.getIdentityId());

		ImContactRequestApi.addFriendApply(header, new JSONObject(requestParams), new RequestListener<BaseResponse>(){
			@Override
			public void requestCallBack(BaseResponse result){
				onfriendsuccess(result);
			}
		});
	}

	//添加好友成功
	private void onfriendsuccess(BaseResponse probulkEntity){
		// Only success is reported. A null or invalid response shows nothing, and the add-friend
		// button stays visible.
		if(probulkEntity != null &&  probulkEntity.isVaild()) ToastUtil.getInstance((Activity) context).show("申请添加成功");
	}

	// 语音通话
	@SuppressWarnings("unused")
	private void callVoice(){
		// Looks up the member's IM account by userId and opens VoiceCallActivity with its username
		// as "huanxinId", but only when that username is not empty.
		Map<String, String> header = XietongApplication.getAppImp().getHeader();
		Map<String, String> requestParams = new LinkedMap();
		requestParams.put("userId", member.getUserId());

		ImContactRequestApi.getContactImAccountByUser(header, requestParams, new RequestListener<ImAccountResponse>(){
			@Override
			public void requestCallBack(ImAccountResponse result){
				if(result != null && result.isVaild()){
					ImAccountEntity imUser = result.getData();

					if(imUser != null){
						String huanxingId = imUser.getImUsername();

						if(!StringUtils.isEmpty(huanxingId)){
							Intent intent = StartActivityTools.getActivityIntent(BoardMemberDetailActivity.this, "VoiceCallActivity");
							intent.putExtra("huanxinId", huanxingId);
							startActivity(intent);
						}
					}
				}
			}
		});
	}
}
