/*
 * Shows another user's profile and lets the viewer act on it. onCreate reads the target user id,
 * group fields and an organization flag from the launching intent, and loads the logged-in user
 * from the local user database. It then starts separate asynchronous requests for the target's
 * organizations, basic info, friend status and frequent-contact status, and each callback updates
 * only its own views. The labels those status callbacks write also serve as state: onClick
 * compares the current label text to choose between adding and removing a friend or frequent
 * contact. The network status view follows only the basic-info request, and its reload action
 * repeats the same requests.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.CallPhoneDialog;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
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
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.contact.adapter.UserOrganListAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 用户资料
 * 
 */
public class UserProfileActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for picking an image; onActivityResult passes the picked Uri on to the crop
	 * step.
	 */
	private static final int REQUESTCODE_PICK = 1;
	
	/**
	 * Request code for the crop intent started by startPhotoZoom; its result is shown in the
	 * avatar view by setPicToView.
	 */
	private static final int REQUESTCODE_CUTTING = 2;
	
	private String groupName;
	
	private String groupId;

	
	/**
	 * Logged-in account loaded in onCreate; its id is compared with userId to detect one's own
	 * profile and is appended to chat session keys.
	 */
	private DbUser user;
	/**
	 * Id of the user whose profile is shown; every request in this class sends it under one
	 * parameter name or another.
	 */
	private String userId;
	private NetStatusView net_status_view;
	private LinearLayout linear_contact, linear_in_curorgan, linear_user_opt;
	private LinearLayout linear_addfriend;
	private NewTitleLeftView newtitle_phone;
	private RoundImageView headAvatar;
	private TextView tvUsername;

	private TextView addfriend;

	private ImageView iv_contact, iv_addfriend;
	private LinearLayout linear_relative;

	private NewTitleLeftView newtitle_relative;

	private NewTitleLeftView newtitle_group;

	private TextView tv_set_contract;
	
	/**
	 * Intent extra that defaults to true when absent; while true, the frequent-contact row is
	 * shown and its status is queried both at creation and on reload.
	 */
	private boolean inOraganFlag = true;
	
	private UserOrganListAdapter memOrganListAdapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_user_profile);
		setImmergeState(R.id.linear_bar);
		
		inOraganFlag = getIntent().getBooleanExtra("inOraganFlag", true);
		userId = getIntent().getStringExtra("userId");
		groupId = getIntent().getStringExtra("groupId");
		groupName = getIntent().getStringExtra("groupName");
		// Looks the logged-in user up by the stored login name and password, so the database must
		// already hold that account before this screen opens.
		user = DbUserService.getInstance(this, DbUser.class).getUser(
				ImApplication.getAppImp().getLoginName(),
				ImApplication.getAppImp().getLoginPassword());
		
		// Views are bound before the listeners and requests because every request callback writes
		// into these fields.
		initView();
		setListener();
		// Registration happens before any request starts, so a contact-update event can trigger a
		// refetch at any point from here on.
		EventBus.getDefault().register(this);
		getUserOrganInfo();
		getUserInfo();
		// On one's own profile the whole action area is hidden and both status checks are skipped;
		// otherwise the friend check always runs and the frequent-contact check runs only when
		// inOraganFlag is set.
		if (user.getUserId().equals(userId)) {
			linear_user_opt.setVisibility(View.GONE);
		}else{
			linear_user_opt.setVisibility(View.VISIBLE);
			if(inOraganFlag){
				linear_in_curorgan.setVisibility(View.VISIBLE);
				checkFriendStatus();
				checkUserIsContract();
			}else{
				linear_in_curorgan.setVisibility(View.GONE);
				checkFriendStatus();
			}

		}
	}
	
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Pairs with the registration in onCreate so the bus stops delivering events to the
		// finished activity.
		EventBus.getDefault().unregister(this);
	}
	
	
	private void initView(){
		setActionBarTitle("详细信息", R.id.title);
		net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
		// The list view is kept local because later code reaches the list only through
		// memOrganListAdapter.
		ListViewForScrollView listview_mem_organ = (ListViewForScrollView)findViewById(R.id.listview_mem_organ); 
		headAvatar = (RoundImageView) findViewById(R.id.user_head_avatar);
		tvUsername = (TextView) findViewById(R.id.user_username);
		newtitle_phone = (NewTitleLeftView)findViewById(R.id.newtitle_phone);
		
		// 好友关系
		linear_relative = (LinearLayout)findViewById(R.id.linear_relative);
		newtitle_relative = (NewTitleLeftView)findViewById(R.id.newtitle_relative);
		newtitle_group = (NewTitleLeftView)findViewById(R.id.newtitle_group);

		// 设为常用联系人
		linear_contact = (LinearLayout)findViewById(R.id.linear_contact);
		tv_set_contract = (TextView)findViewById(R.id.tv_set_contract);
		iv_contact = (ImageView)findViewById(R.id.iv_contact);
		
		linear_addfriend = (LinearLayout)findViewById(R.id.linear_addfriend);
		addfriend = (TextView)findViewById(R.id.addfriend);
		iv_addfriend = (ImageView)findViewById(R.id.iv_addfriend);
		linear_user_opt =  (LinearLayout)findViewById(R.id.linear_user_opt);
		linear_in_curorgan = (LinearLayout)findViewById(R.id.linear_in_curorgan);
		
		memOrganListAdapter = new UserOrganListAdapter(this);
		listview_mem_organ.setAdapter(memOrganListAdapter);
		
	}
	
	
	
	private void setListener(){
		newtitle_phone.setOnClickListener(this);
		// The back icon shares this click listener; onClick matches its left_icon id and finishes
		// the activity.
		setActionbarIcon(R.drawable.back, R.id.left_icon, this);
		linear_addfriend.setOnClickListener(this);
		linear_contact.setOnClickListener(this);
		// These two rows are looked up here instead of in initView because only their click
		// listeners are needed.
		LinearLayout linear_send_msg = (LinearLayout)findViewById(R.id.linear_send_msg);
		LinearLayout linear_call_voice = (LinearLayout)findViewById(R.id.linear_call_voice);
		linear_send_msg.setOnClickListener(this);
		linear_call_voice.setOnClickListener(this);
		
		// 设置网络状态栏中重新加载事件
		net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
					
			@Override
			public void reload() {
				// Shows the loading state first; the getUserInfo callback later replaces it with a
				// success, no-data or failure state.
				net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
				getUserOrganInfo();
				getUserInfo();
				
				// Repeats the status branch from onCreate without testing for one's own profile.
				if(inOraganFlag){
					checkFriendStatus();
					checkUserIsContract();
				}else{
					checkFriendStatus();
				}
			}
		});
	}
	
	
	/**
	 * 获取当前用户所属组织
	 */
	private void getUserOrganInfo(){
		Map<String, String> header = ImApplication.getAppImp().getHeader();
		LinkedMap parameters = new LinkedMap();
		parameters.put("userId", userId);
		ImContactRequestApi.getUserAndOrganInfo(header, parameters, new RequestListener<ImUserOrganResponse>() {
			
			@Override
			public void requestCallBack(ImUserOrganResponse response) {
				userOrganSuccess(response);
			}
		});
	}
	
	/**
	 * The adapter is cleared and refilled only on a valid response. A null or invalid response
	 * keeps the earlier list and leaves the network status view alone.
	 */
	private void userOrganSuccess(ImUserOrganResponse response){
		if (response != null && response.isVaild()) {
			memOrganListAdapter.clear();
			memOrganListAdapter.addData(response.getData());
		}
	}

	
	/**
	 * 获取用户信息
	 */
	private void getUserInfo(){
		LinkedMap parameters = new  LinkedMap();		
		Map<String, String> header = ImApplication.getAppImp().getHeader();		
		parameters.put("userId", userId);
		// This call takes the parameters before the header, the reverse of the other
		// ImContactRequestApi calls here.
		ImContactRequestApi.getContactInfo(parameters, header, new RequestListener<ImUserInfoResponse>() {
			
			@Override
			public void requestCallBack(ImUserInfoResponse result) {
				// A null response and an invalid one both set the failure state, which lets the
				// user trigger the reload listener.
				if (result != null) {
					if (result.isVaild()) {
						userInfoSuccess(result.getData());
					} else {
						net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
					}
				} else {
					net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
				}
			}
		});
	}
	
	/**
	 * userInfoSuccess:(获取用户信息成功). <br/>
	 */
	private void userInfoSuccess(final ImUserInfoEntity info) {
		// A valid response whose data is null counts as "no data", not as a failure.
		if (info != null) {
			net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
			tvUsername.setText(info.getUserName());
			// The mobile number is passed as both arguments. onClick later reads it back through
			// getSelectType().getLabelName() to build the call dialog.
			newtitle_phone.setSelectType(info.getMobile(), info.getMobile());
			ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(info.getUserPhoto()),headAvatar,ImApplication.userLogoDisplayImgOption);
			
			// The preview listener is attached only after a successful load, so the avatar does
			// nothing when tapped before that. It captures info and wraps the avatar URL in a
			// one-item list that the dialog opens at index 0.
			headAvatar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					List<FileEntity> list = new ArrayList<FileEntity>();
					FileEntity entity = new FileEntity();
					entity.setShowPath(LoginRequestApi.getUserAvatorUrl(info.getUserPhoto()));
					list.add(entity);
					PictureShowDialog pictureShowDialog = new PictureShowDialog(UserProfileActivity.this, list, false, 0);
					pictureShowDialog.tipShow();
				}
			});
		} else {
			net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
		}
	}
	
	/**
	 *  判断当前用户选中的 联系人是否好友
	 */
	private void checkFriendStatus(){
		Map<String, String> header = ImApplication.getAppImp().getHeader();
		LinkedMap parameters = new LinkedMap();
		parameters.put("targetUserId", userId);
		ImContactRequestApi.checkFriendStatus(header,parameters, new RequestListener<BaseResponse>() {
			
			@Override
			public void requestCallBack(BaseResponse result) {
				if(result != null && result.isVaild()){
					// false hides the relationship row and sets the add-friend label; true shows
					// the row and sets the remove label. onClick compares against the add-friend
					// text exactly, so these strings must stay identical.
					boolean data = (Boolean) result.getData();
					if(!data){
						linear_relative.setVisibility(View.GONE);
						addfriend.setText("加为好友");
						iv_addfriend.setImageResource(R.drawable.friend);
						
					}else{
						linear_relative.setVisibility(View.VISIBLE);
						newtitle_relative.setDiscrption("好友");
						addfriend.setText("取消好友");
						iv_addfriend.setImageResource(R.drawable.del_friend);					
					}
				}
			}
		});
	}
	
	/**
	 * 判断当前用户选中的 联系人是否设置好常用联系人
	 */
	private void checkUserIsContract(){
		Map<String, String> header = ImApplication.getAppImp().getHeader();
		LinkedMap parameters = new LinkedMap();
		parameters.put("userId", userId);
		
		ImContactRequestApi.checkUserIsContract(header,parameters, new RequestListener<BaseResponse>() {
			
			@Override
			public void requestCallBack(BaseResponse result) {
				if(result != null && result.isVaild()){
					// The two labels set here are the strings onClick compares against to choose
					// between addUserContract and delUserContract; an invalid or null response
					// leaves the current label unchanged.
					boolean data = (Boolean) result.getData();
					if(data)
					{
						tv_set_contract.setText("取消常用");
						iv_contact.setImageResource(R.drawable.cancel_set_user_contract);
						
					}	
					else{
						tv_set_contract.setText("设为常用");
						iv_contact.setImageResource(R.drawable.set_user_contract);
					}
					
				}
			
			}
		});
		
	}
	
	/**
	 * 发起聊天
	 */
	private void checkMessageChat(){
		Map<String, String> header = ImApplication.getAppImp().getHeader();
		LinkedMap parameters = new  LinkedMap();
		parameters.put("friendId", userId);
		
		// First asks the server for an existing session with this friend. A non-null data map
		// opens ChatActivity at once. A null map, or an exception while handling it, falls back to
		// createSingleChat. If the first response is null or invalid, nothing happens.
		ImContactRequestApi.checkMessageChat(header, parameters, new RequestListener<BaseResponse<Map<String,String>, String>>() {
			
			@Override
			public void requestCallBack(BaseResponse<Map<String, String>, String> result) {
				if(result != null && result.isVaild()){
					try {
						Map<String, String> map = result.getData();
						if(map != null){
							String sessionId = map.get("sessionId");
							String userSessionId = map.get("userSessionId");
							Intent chatIntent = StartActivityTools
									.getActivityIntent(
											UserProfileActivity.this,
											"ChatActivity");
							ImRecord record = new ImRecord();
							// The record key is the session id followed by the logged-in user's
							// id; for example, session "s1" and user "u9" give "s1u9".
							record.setKeyId(sessionId + user.getUserId());
							record.setSessionId(sessionId);
							record.setUserSessionId(userSessionId);
							record.setSessionType("1"); // 单人
							chatIntent.putExtra("record", record);
							startActivity(chatIntent);
						}else {
							Map<String, String> headerStr = ImApplication.getAppImp().getHeader();
							LinkedMap parameters = new LinkedMap();
							parameters.put("currentUserId", user.getUserId());
							parameters.put("targetUserId", userId);
	
							// The LinkedMap is a Map, so JSONObject copies its two entries into
							// the request body.
							ImChatRequestApi.createSingleChat(headerStr, new JSONObject(parameters), new RequestListener<BaseResponse<Map<String, String>, String>>() {
								
								@Override
								public void requestCallBack(BaseResponse<Map<String, String>, String> result) {
									// A null response is handled like null data: no chat screen is
									// opened.
									Map<String , String> map = result != null ? result.getData() : null;
									if(map != null ){
										String sessionId = map.get("sessionId");
										String userSessionId = map.get("userSessionId");
										
										Intent chatIntent = StartActivityTools
												.getActivityIntent(
														UserProfileActivity.this,
														"ChatActivity");
										ImRecord record = new ImRecord();
										record.setKeyId(sessionId + user.getUserId());
										record.setSessionId(sessionId);
										record.setUserSessionId(userSessionId);
										record.setSessionType("1"); // 单人
										chatIntent.putExtra("record", record);
										startActivity(chatIntent);
									}
								}
							});
						}
					} catch (Exception e) {
						// Same session-creation fallback as the null-map branch, so a failure
						// while reading the lookup result still leads to a new single chat.
						Map<String, String> headerStr = ImApplication.getAppImp().getHeader();
						LinkedMap parameters = new LinkedMap();
						parameters.put("currentUserId", user.getUserId());
						parameters.put("targetUserId", userId);

						ImChatRequestApi.createSingleChat(headerStr, new JSONObject(parameters), new RequestListener<BaseResponse<Map<String, String>, String>>() {
							
							@Override
							public void requestCallBack(BaseResponse<Map<String, String>, String> result) {
								Map<String , String> map = result != null ? result.getData() : null;
								if(map != null ){
									String sessionId = map.get("sessionId");
									String userSessionId = map.get("userSessionId");
									
									Intent chatIntent = StartActivityTools
											.getActivityIntent(
													UserProfileActivity.this,
													"ChatActivity");
									ImRecord record = new ImRecord();
									record.setKeyId(sessionId + user.getUserId());
									record.setSessionId(sessionId);
									record.setUserSessionId(userSessionId);
									record.setSessionType("1"); // 单人
									chatIntent.putExtra("record", record);
									startActivity(chatIntent);
								}
							}
						});
					}
				}
			}
		});
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		// All clickable views share this listener and are told apart by view id.
		int id = v.getId();
		if (id == R.id.newtitle_phone) {
			// getSelectType stays null until userInfoSuccess has set the number, so a tap before
			// the info loads is ignored.
			if (newtitle_phone.getSelectType() != null) {
				CallPhoneDialog callPhoneDialog = new CallPhoneDialog(this, newtitle_phone.getSelectType().getLabelName());
				callPhoneDialog.tipShow(null);
			}
		} else if (id == R.id.linear_send_msg) {
		    checkMessageChat();
		} else if (id == R.id.linear_call_voice) {
			// The voice-call row only shows a toast.
			ToastUtil.getInstance(this).show(("该功能暂不开放"));
		} else if (id == R.id.linear_addfriend) {
			// The label text decides the action; any text other than the add-friend string,
			// including the remove label, leads to the delete confirmation.
			if ("加为好友".equals(addfriend.getText().toString())) {
				addfriend();
			}else{
				delete();
			}			
		} else if (id == R.id.linear_contact) {
			// Works like the friend toggle: only the exact "set" label text adds a frequent
			// contact; any other text removes one.
			if ("设为常用".equals(tv_set_contract.getText().toString())) {
				addUserContract();
			}else{
				delUserContract();
			}
		} else if (id == R.id.left_icon) {
			finish();
		}
	}
	
	//设为常用联系人
	private void addUserContract(){
		// On success the status is queried again instead of flipping the label here, so the label
		// follows the server's answer; failures leave it unchanged.
		Map<String, String> header = ImApplication.getAppImp().getHeader();
		LinkedMap parameter = new LinkedMap();
		parameter.put("userId", userId);
		ImContactRequestApi.addUserContract(header, parameter, new RequestListener<BaseResponse>() {
			
			@Override
			public void requestCallBack(BaseResponse result) {
				if(result != null && result.isVaild()){
					checkUserIsContract();
				}
			}
		});
	}
	
	// 删除常用联系人
	private void delUserContract(){
		// Mirrors addUserContract, with the same re-query on success.
		Map<String, String> header = ImApplication.getAppImp().getHeader();
		LinkedMap parameter = new LinkedMap();
		parameter.put("userId", userId);
		ImContactRequestApi.delUserContract(header, parameter, new RequestListener<BaseResponse>() {
			
			@Override
			public void requestCallBack(BaseResponse result) {
				if(result != null && result.isVaild()){
					checkUserIsContract();
				}
			}
		});
	}
	/**
	 * Fetches the contact's IM account and opens VoiceCallActivity with the IM username under the
	 * "huanxinId" extra. A null or invalid response, null data or an empty username opens nothing.
	 */
	private void callVoice(){
		//获取好友的IM帐号

		Map<String, String> header = ImApplication.getAppImp().getHeader();
		LinkedMap parameter = new LinkedMap();
		parameter.put("userId", userId);

		
		ImContactRequestApi.getContactImAccountByUser(header, parameter, new RequestListener<ImAccountResponse>() {
			
			@Override
			public void requestCallBack(ImAccountResponse result) {
				if(result != null && result.isVaild()){
					ImAccountEntity data = result.getData();
					if(data != null){
						
						String imUsername = data.getImUsername();
						
						if(!StringUtils.isEmpty(imUsername)){
							
							Intent intent = StartActivityTools.getActivityIntent(UserProfileActivity.this, "VoiceCallActivity");
							intent.putExtra("huanxinId", imUsername);
							startActivity(intent);
						}
					}
					
				}
			
			}
		});
	}
	
	
	/**
     * 联系人信息更新时刷新用户信息
     */
    public void onEventMainThread(EventBusObject bus) {
		// Only this event type triggers a refetch; all other EventBusObject types are ignored. The
		// method name makes EventBus deliver the event on the main thread.
		if ("update_contact_current_session_info".equals(bus.getType())) {
			getUserInfo();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Both branches check only for missing data; resultCode is not read.
	    switch (requestCode) {
	    case REQUESTCODE_PICK:// 直接从相册获取
			// This early return also skips the super.onActivityResult call below.
			if (data == null || data.getData() == null)
				return;
			
			startPhotoZoom(data.getData());
			
	        break;
	
	    case REQUESTCODE_CUTTING:// 取得裁剪后的图片
	        if (data != null) {
	            setPicToView(data);
	        }
	        break;
	    }
	
	    super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	public void startPhotoZoom(Uri uri) {
	
	    // Requests a square crop at 300 by 300 pixels, returned inline as a bitmap
	    // ("return-data"), so the result can be read from the extras under "data".
	    Intent intent = new Intent("com.android.camera.action.CROP");
	    intent.setDataAndType(uri, "image/*");
	    // 设置裁剪
	    intent.putExtra("crop", true);
	    // aspectX aspectY 是宽高的比例
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    // outputX outputY 是裁剪图片宽高
	    intent.putExtra("outputX", 300);
	    intent.putExtra("outputY", 300);
	    intent.putExtra("return-data", true);
	    intent.putExtra("noFaceDetection", true);
	    startActivityForResult(intent, REQUESTCODE_CUTTING);
	}
	

	private void setPicToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
                // The cropped bitmap comes from the "data" extra and is only set on the avatar
                // view here.
                Bitmap photo = extras.getParcelable("data");
                BitmapDrawable drawable = new BitmapDrawable(getResources(), photo);
                headAvatar.setImageDrawable(drawable);
    }
	
	
	
	}
	
	/*
	 *  删除好友
	 */
	private void delete() {
		// The deletion request is sent from the dialog's callback, not directly from the click.
		HintDialog dl = new HintDialog(this,"确认删除好友吗?",true);
		dl.tipShow(new BaseDialog.TipCallBack() {
			
			@Override
			public void tipCallBack(Object obj) {
				Map<String, String> head = ImApplication.getAppImp().getHeader();
				LinkedMap parameter = new LinkedMap();
				parameter.put("friendUserId", userId);
				ImContactRequestApi.deleteContact(head, parameter, new RequestListener<BaseResponse>() {
					
					@Override
					public void requestCallBack(BaseResponse result) {
						onsuccess(result);
					}
				});
			}
		});
		
	}
	/**
	 * A null result is ignored without a message. A valid one closes the profile, since the
	 * friendship is gone. An invalid one shows the server's message as a toast.
	 */
	private void onsuccess(BaseResponse result){
		if(result == null){
			return;
		}
		if(result.isVaild()){
			try {
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			ToastUtil.getInstance(this).show(result.getMessage());
		}
	}
	
	/*
	 * 加为好友
	 */
	private void addfriend() {
		Map<String, String> header = ImApplication.getAppImp().getHeader();
		LinkedMap parameter = new LinkedMap();
		// A fixed apply reason is sent with the target id as a JSON body.
		parameter.put("applyReason", "申请添加好友");
		parameter.put("friendUserId", userId);
		ImContactRequestApi.addFriendApply(header,new JSONObject(parameter), new RequestListener<BaseResponse>() {
			
			@Override
			public void requestCallBack(BaseResponse result) {
				
				onfriendsuccess(result);
			}
		});
		
	}
	private void onfriendsuccess(BaseResponse result){
		// Only success shows a toast, and the friend label is not changed, so the screen shows the
		// old status until checkFriendStatus runs again; a failure shows nothing.
		if(result != null &&result.isVaild()){
			ToastUtil.getInstance((Activity) context).show(("申请添加成功"));
		}
	}
	
}
