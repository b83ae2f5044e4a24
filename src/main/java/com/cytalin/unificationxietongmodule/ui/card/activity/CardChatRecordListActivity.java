/*
 * Shows the chat records and the chat-able members for one context: a business item when
 * businessType is "beiwanglu" (fields from bridgeData), otherwise a card (fields from cardInfo).
 * onResume and both pull gestures call getRecordList, which refills the record adapter and then
 * passes a member list to dealUserData; the card path fetches that list from the server, the
 * "beiwanglu" path builds it from bridgeData. dealUserData prunes that list against the loaded
 * records, so records must be loaded first. An EventBus event of type
 * "notification_card_creae_session" carries a user map to createSession, which creates a group or
 * single session and reloads the list. Registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.cytalin.unificationapilibrary.card.response.CardMemberResponse;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.im.record.response.RecordResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardMemberListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.adapter.ChatRecordListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class CardChatRecordListActivity extends BaseActivity {
	/**
	 * Logged-in user read from the local user store; its userId is dropped from the member list
	 * and sent as currentUserId when sessions are created.
	 */
	private DbUser user;
	private ChatRecordListAdapter adapter;
	/**
	 * Context for "beiwanglu" mode: supplies businessId, businessArgs and the userList used as
	 * members.
	 */
	private BridgeDataEntity bridgeData;
	/**
	 * Context for card mode: its taskId is sent as cardId, businessId or taskId depending on the
	 * request.
	 */
	private CardInfo cardInfo;
	private PullToRefreshScrollView list_view;
	private CardMemberListAdapter cardMembersListAdapter;
	private ListViewForScrollView listview_memberlist;
	private ListViewForScrollView listview_record;
	/**
	 * Only the value "beiwanglu" is tested; any other value, null included, selects card mode.
	 */
	private String businessType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_record_members_activity);
		// 沉浸模式
		setImmergeState(R.id.linear_bar);
		
		// Lookup uses the login name and password held by the application object.
		user = DbUserService.getInstance(this, DbUser.class).getUser(XietongApplication.getAppImp().getLoginName(), XietongApplication.getAppImp().getLoginPassword());
		
		businessType = getIntent().getStringExtra("businessType");
		
		bridgeData = (BridgeDataEntity) getIntent().getSerializableExtra("bridgeData");
		cardInfo = (CardInfo) getIntent().getSerializableExtra("cardInfo");
		
		// Views and adapters must exist before setListener attaches handlers to them.
		initview();
		
		setListener();
		
		// Registered last so events reach a fully built screen; the matching unregister is in
		// onDestroy.
		EventBus.getDefault().register(this);
	}
	
	private void initview() {
		if ("beiwanglu".equals(businessType)) {
			setActionBarTitle("备忘沟通", R.id.title);
		} else {
			setActionBarTitle("任务沟通", R.id.title);
		}
		list_view = (PullToRefreshScrollView) findViewById(R.id.list_view);
		// BOTH lets either pull gesture fire; both callbacks call getRecordList, so a pull up
		// reloads the full list rather than adding a page.
		list_view.setMode(PullToRefreshBase.Mode.BOTH);
		listview_record = (ListViewForScrollView) findViewById(R.id.listview_record);
		// Holds ImRecord rows, including the "create_session" placeholder that dealUserData may
		// insert at position 0.
		adapter = new ChatRecordListAdapter(this);
		listview_record.setAdapter(adapter);
		
		listview_memberlist = (ListViewForScrollView) findViewById(R.id.listview_memberlist);
		cardMembersListAdapter = new CardMemberListAdapter(this);
		listview_memberlist.setAdapter(cardMembersListAdapter);
	}
	
	private void setListener() {
		setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Opens the multi-select user picker; this activity reads no result from it, and sessions
		// here are created only from onEventMainThread.
		setTextViewVisibily("添加", R.id.right_text, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = StartActivityTools.getActivityIntent(CardChatRecordListActivity.this, "PickUserListActivity");
				intent.putExtra("clearFlag", false);
				intent.putExtra("operType", "normal");
				intent.putExtra("bussinessType", "create_card_group_chat");
				intent.putExtra("title", "发起群聊");
				intent.putExtra("singleSelect", false);
                startActivity(intent);
			}
		});
		
		// Any row, the "create_session" placeholder included, opens ChatActivity with the record
		// and the whole context (businessType, bridgeData, cardInfo).
		listview_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImRecord record = (ImRecord) parent.getAdapter().getItem(position);
				Intent intent = StartActivityTools.getActivityIntent(CardChatRecordListActivity.this, "ChatActivity");
				intent.putExtra("record", record);
				intent.putExtra("businessType", businessType);
				intent.putExtra("bridgeData", bridgeData);
				intent.putExtra("cardInfo", cardInfo);
				startActivity(intent);
			}
		});
		
		listview_memberlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Member record = (Member) parent.getAdapter().getItem(position);
				Intent intent = StartActivityTools.getActivityIntent(CardChatRecordListActivity.this, "ChatActivity");
				// A member has no session yet, so a new ImRecord with session type "3" and the
				// member's name is sent, and the target is passed separately as userId.
				ImRecord imrecord = new ImRecord();
				imrecord.setSessionType("3");
				imrecord.setSessionName(record.getUserName());
				intent.putExtra("record", imrecord);
				intent.putExtra("cardInfo", cardInfo);
				intent.putExtra("userId", record.getUserId());
				intent.putExtra("businessType", businessType);
				intent.putExtra("bridgeData", bridgeData);
				startActivity(intent);
			}
		});
		
		list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MyScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
				getRecordList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
				getRecordList();
			}
		});
	}
	
	/**
	 * Reloads the record list for the current mode and then the member list; runs from onResume,
	 * both pull gestures, and after each successful session create or check.
	 */
	private void getRecordList() {
		Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        
        if ("beiwanglu".equals(businessType)) {
        	// In "beiwanglu" mode nothing is requested when bridgeData is null.
        	if (bridgeData != null) {
        		params.put("businessId", bridgeData.getBusinessId());
        		ImRecordRequestApi.getImRecordListByBussiness(header, params, new RequestListener<RecordResponse>() {
					
					@Override
					public void requestCallBack(RecordResponse response) {
						// Runs first so the pull indicator closes whatever the response is.
						list_view.onRefreshComplete();
						// Cleared before the checks, so a null or invalid response leaves the
						// record list empty.
						adapter.clear();
			    		if (response != null) {
			    			List<ImRecord> myDailyBanners = response.getData();
			                if (response.isVaild()) {
			                	adapter.addData(myDailyBanners);
			                }
			            }
			    		
			    		// Members come from bridgeData.userList, each map converted to a Member; a
			    		// null userList gives an empty list.
			    		List<Member> data = new ArrayList<Member>();
			    		List<Map<String, String>> userList = bridgeData.getUserList();
			    		if (userList != null) {
			    			for (Map<String, String> map : userList) {
			    				data.add((Member) MapUtil.convertMapToObj(map, Member.class));
			    			}
					    }
			    		dealUserData(data);
					}
				});
        	}
        } else {
        	// Card mode needs a non-null cardInfo; its taskId is sent as cardId.
        	params.put("cardId", cardInfo.getTaskId());
        	ImRecordRequestApi.getImRecordList(header, params, new RequestListener<RecordResponse>() {
				
				@Override
				public void requestCallBack(RecordResponse response) {
					list_view.onRefreshComplete();
					adapter.clear();
		    		if (response != null) {
		    			List<ImRecord> myDailyBanners = response.getData();
		                if (response.isVaild()) {
		                	adapter.addData(myDailyBanners);
		                }
		            }
		    		
		    		// Called only after the adapter is refilled, because dealUserData reads
		    		// adapter.getList() to decide on the placeholder and to drop members who
		    		// already have a record.
		    		getCardMemberList();
				}
			});
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs on first start right after onCreate, so the list is loaded without a pull.
		getRecordList();
	}
	
	/**
	 * Picks the request by the number of users: 3 entries in "beiwanglu" mode go to
	 * createBusinessGroupSession, 1 entry goes to a single-chat check, and an empty map does
	 * nothing.
	 */
	private void createSession(Map<String, Map<String, String>> allData) {
		if (allData.size() > 1) {
			if ("beiwanglu".equals(businessType)) {
				createBusinessGroupSession(allData);
			} else {
				createCardGroupSession(allData);
			}
		} else if (allData.size() == 1) {
			for (Iterator<Map<String, String>> it = allData.values().iterator(); it.hasNext();) {
				Map<String, String> user = it.next();
				if ("beiwanglu".equals(businessType)) {
					// For a single user the id is looked up as friendUserId, then userId, then id,
					// and the first non-blank one is used; if none is non-blank, no request is
					// sent.
					if (user.containsKey("friendUserId") && !StringUtils.isBlank(""+user.get("friendUserId"))) {
						checkBusinessSingleChat((String) user.get("friendUserId"));
					} else if (user.containsKey("userId") && !StringUtils.isBlank(""+user.get("userId"))) {
						checkBusinessSingleChat((String) user.get("userId"));
					} else if (user.containsKey("id") && !StringUtils.isBlank(""+user.get("id"))) {
						checkBusinessSingleChat((String) user.get("id"));
					}
				} else {
					if (user.containsKey("friendUserId") && !StringUtils.isBlank(""+user.get("friendUserId"))) {
						checkSingleCardChat((String) user.get("friendUserId"));
					} else if (user.containsKey("userId") && !StringUtils.isBlank(""+user.get("userId"))) {
						checkSingleCardChat((String) user.get("userId"));
					} else if (user.containsKey("id") && !StringUtils.isBlank(""+user.get("id"))) {
						checkSingleCardChat((String) user.get("id"));
					}
				}
			}
		}
	}
	
	/**
	 * Builds a JSON body with businessId, a nested businessArgs object made from cardInfo,
	 * currentUserId and targetUserList, then reloads the list when the response is valid.
	 * LinkedMap keeps keys in insertion order.
	 */
	private void createCardGroupSession(Map<String, Map<String, String>> allData) {
    	Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        params.put("businessId", cardInfo.getTaskId());
        Map<String, Object> businessArgs = new LinkedMap();
        businessArgs.put("taskId", cardInfo.getTaskId());
        businessArgs.put("taskTitle", cardInfo.getTaskTitle());
        businessArgs.put("IdentityId", cardInfo.getIdentityId());
        businessArgs.put("IdentityName", cardInfo.getCreateName());
        businessArgs.put("createTime", cardInfo.getCreateDate());
        params.put("businessArgs", new JSONObject(businessArgs));
        params.put("currentUserId", user.getUserId());
        List<String> targetUserList = new ArrayList<String>();
        for (Iterator<Map<String, String>> it = allData.values().iterator(); it.hasNext();) {
			Map<String, String> user = it.next();
			// The group order is userId, then id, then friendUserId, the reverse of the
			// single-chat order for friendUserId. Example: entries {userId:"a"} and {id:"b"} give
			// ["a","b"]; an entry with none of the three is skipped.
			if (user.containsKey("userId") && !StringUtils.isBlank(""+user.get("userId"))) {
				targetUserList.add(""+user.get("userId"));
			} else if (user.containsKey("id") && !StringUtils.isBlank(""+user.get("id"))) {
				targetUserList.add(""+user.get("id"));
			} else if (user.containsKey("friendUserId") && !StringUtils.isBlank(""+user.get("friendUserId"))) {
				targetUserList.add(""+user.get("friendUserId"));
			}
		}
        params.put("targetUserList", new JSONArray(targetUserList));
        ImRecordRequestApi.createCardGroupSession(header, new JSONObject(params), new RequestListener<BaseResponse>() {
			
			@Override
			public void requestCallBack(BaseResponse response) {
				if (response != null) {
		        	if (response.isVaild()) {
		        		// 刷新列表
		        		getRecordList();
		        	}
		        }
			}
		});
	}
	
	/**
	 * Same flow as createCardGroupSession, but businessId and businessArgs are taken from
	 * bridgeData as given instead of being built from cardInfo.
	 */
	private void createBusinessGroupSession(Map<String, Map<String, String>> allData) {
    	Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        params.put("businessId", bridgeData.getBusinessId());
        params.put("businessArgs", bridgeData.getBusinessArgs());
        params.put("currentUserId", user.getUserId());
        List<String> targetUserList = new ArrayList<String>();
        for (Iterator<Map<String, String>> it = allData.values().iterator(); it.hasNext();) {
			Map<String, String> user = it.next();
			if (user.containsKey("userId") && !StringUtils.isBlank(""+user.get("userId"))) {
				targetUserList.add(""+user.get("userId"));
			} else if (user.containsKey("id") && !StringUtils.isBlank(""+user.get("id"))) {
				targetUserList.add(""+user.get("id"));
			} else if (user.containsKey("friendUserId") && !StringUtils.isBlank(""+user.get("friendUserId"))) {
				targetUserList.add(""+user.get("friendUserId"));
			}
		}
        params.put("targetUserList", new JSONArray(targetUserList));
        ImRecordRequestApi.createBusinessGroupSession(header, new JSONObject(params), new RequestListener<BaseResponse>() {
			
			@Override
			public void requestCallBack(BaseResponse response) {
				if (response != null) {
		        	if (response.isVaild()) {
		        		// 刷新列表
		        		getRecordList();
		        	}
		        }
			}
		});
	}
	
	/**
	 * First asks the server whether a single card chat with targetUserId exists. Non-null data
	 * means it exists, so the list only reloads. Null data triggers createCardSingleChat. An
	 * invalid or null response does nothing.
	 */
	private void checkSingleCardChat(final String targetUserId) {
		Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("taskId", cardInfo.getTaskId());
        params.put("targetUserId", targetUserId);
        ImRecordRequestApi.checkCardSingleChat(header, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
			
			@Override
			public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
				if (response != null) {
		        	if (response.isVaild()) {
		        		try {
		        			Map<String, String> result = response.getData();
			        		if (result != null) {
			        			// 刷新列表
			        			getRecordList();
			        		} else {
			        			// The create request carries businessId and a businessArgs object
			        			// built from cardInfo, the same fields the group request uses.
			        			Map<String, String> header = XietongApplication.getAppImp().getHeader();
						        Map<String, Object> params = new LinkedMap();
						        params.put("currentUserId", user.getUserId());
						        params.put("targetUserId", targetUserId);
						        params.put("businessId", cardInfo.getTaskId());
						        Map<String, Object> businessArgs = new LinkedMap();
						        businessArgs.put("taskId", cardInfo.getTaskId());
						        businessArgs.put("taskTitle", cardInfo.getTaskTitle());
						        businessArgs.put("IdentityId", cardInfo.getIdentityId());
						        businessArgs.put("IdentityName", cardInfo.getCreateName());
						        businessArgs.put("createTime", cardInfo.getCreateDate());
						        params.put("businessArgs", new JSONObject(businessArgs));
						        ImRecordRequestApi.createCardSingleChat(header, new JSONObject(params), new RequestListener<BaseResponse<Map<String, String>, String>>() {
									
									@Override
									public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
										if (response != null) {
								        	if (response.isVaild()) {
									        	Map<String, String> result = response.getData();
								        		if (result != null) {
								        			// 刷新列表
								        			getRecordList();
								        		}
								        	}
								        }
									}
								});
			        		}
		        		} catch (Exception e) {
		        			// Reached when anything in the try block throws, including reading the
		        			// data or building the request. This create sends taskId with no
		        			// businessArgs, unlike the null-data branch.
		        			Map<String, String> header = XietongApplication.getAppImp().getHeader();
					        Map<String, Object> params = new LinkedMap();
					        params.put("currentUserId", user.getUserId());
					        params.put("targetUserId", targetUserId);
					        params.put("taskId", cardInfo.getTaskId());
					        ImRecordRequestApi.createCardSingleChat(header, new JSONObject(params), new RequestListener<BaseResponse<Map<String, String>, String>>() {
								
								@Override
								public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
									if (response != null) {
							        	if (response.isVaild()) {
								        	Map<String, String> result = response.getData();
							        		if (result != null) {
							        			// 刷新列表
							        			getRecordList();
							        		}
							        	}
							        }
								}
							});
		        		}
		        	}
		        }
			}
		});
	}
	
	/**
	 * Business counterpart of checkSingleCardChat: check first, then create on null data or on an
	 * exception. Both create paths send the same currentUserId, targetUserId, businessId and
	 * businessArgs.
	 */
	private void checkBusinessSingleChat(final String targetUserId) {
		Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("businessId", bridgeData.getBusinessId());
        params.put("targetUserId", targetUserId);
        ImRecordRequestApi.checkBusinessSingleChat(header, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
			
			@Override
			public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
				if (response != null) {
		        	if (response.isVaild()) {
		        		try {
		        			Map<String, String> result = response.getData();
			        		if (result != null) {
			        			// 刷新列表
			        			getRecordList();
			        		} else {
			        			Map<String, String> header = XietongApplication.getAppImp().getHeader();
						        Map<String, Object> params = new LinkedMap();
						        params.put("currentUserId", user.getUserId());
						        params.put("targetUserId", targetUserId);
						        params.put("businessId", bridgeData.getBusinessId());
						        params.put("businessArgs", bridgeData.getBusinessArgs());
						        ImRecordRequestApi.createBusinessSingleChat(header, new JSONObject(params), new RequestListener<BaseResponse<Map<String, String>, String>>() {
									
									@Override
									public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
										if (response != null) {
								        	if (response.isVaild()) {
									        	Map<String, String> result = response.getData();
								        		if (result != null) {
								        			// 刷新列表
								        			getRecordList();
								        		}
								        	}
								        }
									}
								});
			        		}
		        		} catch (Exception e) {
		        			Map<String, String> header = XietongApplication.getAppImp().getHeader();
					        Map<String, Object> params = new LinkedMap();
					        params.put("currentUserId", user.getUserId());
					        params.put("targetUserId", targetUserId);
					        params.put("businessId", bridgeData.getBusinessId());
					        params.put("businessArgs", bridgeData.getBusinessArgs());
					        ImRecordRequestApi.createBusinessSingleChat(header, new JSONObject(params), new RequestListener<BaseResponse<Map<String, String>, String>>() {
								
								@Override
								public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
									if (response != null) {
							        	if (response.isVaild()) {
								        	Map<String, String> result = response.getData();
							        		if (result != null) {
							        			// 刷新列表
							        			getRecordList();
							        		}
							        	}
							        }
								}
							});
		        		}
		        	}
		        }
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with register in onCreate; after this the activity receives no more events.
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * greenrobot EventBus delivers events to methods of this name on the main thread, so the
	 * adapters can be changed directly. Only the "notification_card_creae_session" type is
	 * handled, and its payload is cast unchecked to a map of user maps.
	 */
	public void onEventMainThread(EventBusObject event) {
		if("notification_card_creae_session".equals(event.getType())) {
			Map<String, Map<String, String>> allData = (Map<String, Map<String, String>>) event.getObject();
			createSession(allData);
		}
	}
	
	/**
	 * Card-mode source of members, called only from getCardMemberList's record callback. The
	 * member adapter is cleared only when the response is valid; a failed call leaves the old
	 * members shown.
	 */
	private void getCardMemberList() {
		Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("cardId", cardInfo.getTaskId());
        CardRequestApi.getCardMemberList(header, params, new RequestListener<CardMemberResponse>() {
			
			@Override
			public void requestCallBack(CardMemberResponse response) {
				if(response != null) {
		        	if(response.isVaild()) {
		        		cardMembersListAdapter.clear();
		        		List<Member> data = response.getData();
		        		dealUserData(data);
		        	}
		        }
			}
		});
	}

	/**
	 * Mutates data in place in three steps: remove the current user; insert a group placeholder
	 * when more than one member remains and no session-type 4 or 8 record is loaded; remove
	 * members who already have a record. Example: members [me, A, B] and one record with
	 * targetUserId A. Step 1 gives [A, B]. Step 2 inserts "群聊" holding A and B. Step 3 drops A, so
	 * only B is listed.
	 */
	private void dealUserData(List<Member> data) {
		List<Member> members = ObjectUtils.checkList(data, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                Member member = (Member) object;
                // Matches the logged-in user's own entry, so they never show as a chat target.
                return member.getUserId().equals(user.getUserId());
            }
        });
		data.removeAll(members);
		
		// A placeholder is only offered for two or more other members, because a group needs more
		// than one target.
		if (data.size() > 1) {
			List<ImRecord> recordList = ObjectUtils.checkList(adapter.getList(), new Predicate() {
	            @Override
	            public boolean evaluate(Object object) {
	                ImRecord member = (ImRecord) object;
	                // A loaded record of session type "4" or "8" suppresses the placeholder.
	                return "4".equals(member.getSessionType()) || "8".equals(member.getSessionType());
	            }
	        });
			if (recordList.size() == 0) {
				// The placeholder has session type "create_session" and holds each member as a map
				// keyed by userId. It includes members that step 3 later removes from the member
				// list.
				ImRecord record = new ImRecord();
				record.setSessionType("create_session");
				record.setSessionName("群聊");
				for (Member user : data) {
					record.putToMap(user.getUserId(), MapUtil.convertObjectToMap(user));
				}
				adapter.addData(0, record);
			}
		}
		
		List<Member> sameUsers = ObjectUtils.checkList(data, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                final Member member = (Member) object;
                List<ImRecord> list = ObjectUtils.checkList(adapter.getList(), new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        ImRecord record = (ImRecord) object;
                        // A member counts as already chatted with when some loaded record's
                        // targetUserId equals their userId.
                        return member.getUserId().equals(record.getTargetUserId());
                    }
                });
                if(list.size() > 0) {
					return true;
				}
				return false;
            }
        });
		data.removeAll(sameUsers);
		
		// The member adapter is replaced with the members left after both removals.
		cardMembersListAdapter.clear();
		cardMembersListAdapter.addData(data);
	}
}
