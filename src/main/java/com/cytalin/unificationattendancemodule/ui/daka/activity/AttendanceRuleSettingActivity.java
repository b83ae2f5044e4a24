/*
 * Lets the user pick one of three attendance rule types for an attendance group, then saves the
 * rule either as a new group or as an update to an existing one. onCreate reads either an existing
 * AttendanceGroupInfo or a partly filled group map from the Intent, and which of the two is
 * present decides whether save creates or updates. Tapping an option calls changeView, which
 * records currentIndex, ticks that option and shows its rule fragment, creating the fragment the
 * first time it is needed. Save opens AttendGroupTakeEffectDialog, whose callback passes the
 * chosen saveType to the create or update request; a valid response posts EventBus refresh events
 * and closes the screen.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.Utils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.AttendGroupTakeEffectDialog;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.AttendanceFreeRuleFragment;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.AttendanceGudingRuleFragment;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class AttendanceRuleSettingActivity extends BaseActivity{

	/**
	 * Selected rule option: 0 is fixed (guding), 1 is paiban and 2 is free. The save paths read it
	 * to decide which fragment's rule map is sent.
	 */
	private int currentIndex=0;
	/**
	 * Group fields gathered before this screen, used only when creating a group; the fixed or free
	 * rule map is merged into this map before it is sent.
	 */
	private Map<String, Object> attendanceGroupMap;
	/**
	 * The existing group when editing. When it is non-null, save runs the update request, and it
	 * is also handed to each rule fragment.
	 */
	private AttendanceGroupInfo attendgroupInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendancegroup_setting_activity);
		setImmergeState(R.id.linear_bar);
		// This is an unchecked cast. When no attendgroupInfo is passed, the Intent must carry a
		// Serializable Map under this key, because initView and createAttendanceGroup dereference
		// it.
		attendanceGroupMap = (Map<String, Object>) getIntent().getSerializableExtra("attendanceGroupMap");
		attendgroupInfo = (AttendanceGroupInfo) getIntent().getSerializableExtra("attendgroupInfo");
		
		initView();
		setListener();
	}
	
	private ImageView iv_guding_selected;
	private ImageView iv_paiban_selected;
	private ImageView iv_free_selected;
	private LinearLayout linear_guding;
	private LinearLayout linear_paiban;
	private LinearLayout linear_free;
	private void initView(){
		setActionBarTitle("规则设置",R.id.title);

		linear_guding = (LinearLayout) findViewById(R.id.linear_guding);
		iv_guding_selected = (ImageView) findViewById(R.id.iv_guding_selected);
		TextView tv_attendguding_desc = (TextView) findViewById(R.id.tv_attendguding_desc);
		
		linear_paiban = (LinearLayout) findViewById(R.id.linear_paiban);
		iv_paiban_selected = (ImageView) findViewById(R.id.iv_paiban_selected);
		TextView tv_attendpaiban_desc = (TextView) findViewById(R.id.tv_attendpaiban_desc);
		
		linear_free = (LinearLayout) findViewById(R.id.linear_free);
		iv_free_selected = (ImageView) findViewById(R.id.iv_free_selected);
		TextView tv_attendfree_desc = (TextView) findViewById(R.id.tv_attendfree_desc);
		
		TextView tv_attendancegroupname = (TextView) findViewById(R.id.tv_attendancegroupname);
		
		Utils.stringAppendImg(tv_attendguding_desc, "每个员工考勤时间都一样，适用于朝九晚五固定上班族 ", R.drawable.unification_attendance_module_attend_group_wenhao);
		Utils.stringAppendImg(tv_attendpaiban_desc, "每个员工考勤时间不一样，可给员工分配早班或晚班等 ", R.drawable.unification_attendance_module_attend_group_wenhao);
		Utils.stringAppendImg(tv_attendfree_desc, "上下班时间不固定，任何时间都可以打卡，并记录工作时长 ", R.drawable.unification_attendance_module_attend_group_wenhao);
	
		// When editing, the option is preselected from the stored type: "1" maps to index 0 and
		// "3" to index 2. Any other value calls no changeView, so no option is ticked and no
		// fragment is shown until the user taps one.
		if (attendgroupInfo!=null) {
			String attendType=attendgroupInfo.getAttendType();
			if ("1".equals(attendType)) {//固定
				changeView(0);
			}else if ("3".equals(attendType)) {//自由
				changeView(2);
			}
			tv_attendancegroupname.setText("对考勤组“"+attendgroupInfo.getAttendgroupName()+"”的规则进行设置");
		}else {
			// A new group always starts on the fixed option.
			changeView(0);
			tv_attendancegroupname.setText("对考勤组“"+attendanceGroupMap.get("attendgroupName")+"”的规则进行设置");
		}
		
	}
	
	private void setListener(){
		setActionbarIcon(R.drawable.back,R.id.left_icon, onclickListener);
		setTextViewVisibily("保存", R.id.right_text, onclickListener);
		linear_guding.setOnClickListener(onclickListener);
		linear_paiban.setOnClickListener(onclickListener);
		linear_free.setOnClickListener(onclickListener);
	}
	
	/**
	 * One listener serves the back icon, the save text and the three option rows, dispatching on
	 * the view id.
	 */
	private View.OnClickListener onclickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id=v.getId();
			if (id==R.id.left_icon) {
				finish();
			}else if (id==R.id.right_text) {
				// Both branches show the same dialog and differ only in the request run from its
				// callback; the callback data is cast to String and used as saveType.
				if (attendgroupInfo!=null) {
					new AttendGroupTakeEffectDialog(AttendanceRuleSettingActivity.this)
					.tipShow(new BaseDialog.TipCallBack() {
						@Override
						public void tipCallBack(Object data) {
							String saveType=(String) data;
							updateAttendanceGroup(saveType);
						}
					});

				}else {
					new AttendGroupTakeEffectDialog(AttendanceRuleSettingActivity.this)
					.tipShow(new BaseDialog.TipCallBack() {
						@Override
						public void tipCallBack(Object data) {
							String saveType=(String) data;
							createAttendanceGroup(saveType);
						}
					});
				}
			}else if (id==R.id.linear_guding) {
				changeView(0);
			}else if (id==R.id.linear_paiban) {
				changeView(1);
			}else if (id==R.id.linear_free) {
				changeView(2);
			}
		}
	};
	
	/**
	 * Clears all three ticks so that changeView can then set exactly one.
	 */
	private void hideSelectedView() {
		iv_guding_selected.setVisibility(View.INVISIBLE);
		iv_paiban_selected.setVisibility(View.INVISIBLE);
		iv_free_selected.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Records the index, hides both fragments, then ticks the chosen row. The fixed and free
	 * fragments are built with attendgroupInfo and added to frame_layout on first selection, then
	 * only shown afterwards, so values already entered survive switching. Index 1 ticks its row
	 * but adds no fragment, which leaves the frame empty.
	 */
	private void changeView(int index){
		currentIndex = index;

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// hideFragment commits its own separate transaction before this one is committed below.
		hideFragment();
		hideSelectedView();
		if (index==0) {
			iv_guding_selected.setVisibility(View.VISIBLE);
			if (attendanceGudingRuleFragment == null) {
				attendanceGudingRuleFragment = new AttendanceGudingRuleFragment(attendgroupInfo);
				transaction.add(R.id.frame_layout, attendanceGudingRuleFragment);
			}else {
				transaction.show(attendanceGudingRuleFragment);
			}
		}else if (index==2) {
			iv_free_selected.setVisibility(View.VISIBLE);
			if (attendanceFreeRuleFragment == null) {
				attendanceFreeRuleFragment = new AttendanceFreeRuleFragment(attendgroupInfo);
				transaction.add(R.id.frame_layout, attendanceFreeRuleFragment);
			}else {
				transaction.show(attendanceFreeRuleFragment);
			}
		}else {
			iv_paiban_selected.setVisibility(View.VISIBLE);
		}
		// commitAllowingStateLoss lets the switch go through even after the activity state has
		// been saved.
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * Each of these stays null until its option is first selected; non-null means the fragment has
	 * already been added to the frame.
	 */
	private AttendanceGudingRuleFragment attendanceGudingRuleFragment;//固定规则
	private AttendanceFreeRuleFragment attendanceFreeRuleFragment;//自由规则
	/**
	 * Hides whichever fragments exist; a null field means that fragment was never added.
	 */
	private void hideFragment(){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (attendanceGudingRuleFragment!=null) {
			transaction.hide(attendanceGudingRuleFragment);
		}
		if (attendanceFreeRuleFragment!=null) {
			transaction.hide(attendanceFreeRuleFragment);
		}
		transaction.commit();
	}
	
	
	
	
    //创建考勤组
    private void createAttendanceGroup(final String saveType) {
		// A null rule map from the fixed fragment ends the save silently, with no request sent.
		// For the free option, a null map skips the merge but the request is still sent with the
		// collected group fields; for index 1 nothing is merged.
		if (currentIndex==0) {//固定
			if (attendanceGudingRuleFragment.toRuleMap()==null) {
				return;
			}
			if (attendanceGudingRuleFragment.toRuleMap()!=null) {
				attendanceGroupMap.putAll(attendanceGudingRuleFragment.toRuleMap());
			}
		}else if (currentIndex==2) {//自由
			if (attendanceFreeRuleFragment.toRuleMap()!=null) {
				attendanceGroupMap.putAll(attendanceFreeRuleFragment.toRuleMap());
			}
		}
    	
    	// The merged map, holding the collected group fields plus the rule fields, becomes the
    	// JSON request body.
    	JSONObject params=new JSONObject(attendanceGroupMap);

    	Map<String, String> mapHead = AttendanceApplication.getAppImp().getHeader();
    	Map paramMap = new LinkedMap();
		// saveType travels as a separate parameter from the body and is left out when empty.
		if (!StringUtils.isEmpty(saveType)) {
			paramMap.put("saveType", saveType);
		}
		AttendanceRequestApi.createAttendanceGroup(mapHead,params, paramMap,new RequestListener<BaseResponse>() {
			@Override
			public void requestCallBack(BaseResponse response) {
				createGroupSuccess(response);
			}
		});
    }
    /**
     * 处理创建考勤组的返回结果
     * @param baseResponse
     */
    private void createGroupSuccess(BaseResponse baseResponse){
    	// On a valid response, two events are posted, one to refresh the group list and one to
    	// close the add-group screen, and then this screen finishes. An invalid response shows the
    	// server message, and a null response shows a generic failure toast.
    	if (baseResponse!=null) {
    		if (baseResponse.isVaild()) {
    			EventBus.getDefault().post(new EventBusObject("update_attendgroup_list"));
    			EventBus.getDefault().post(new EventBusObject("finish_add_attendgroup_activity"));
    			finish();
    		}else {
    			ToastUtil.getInstance(this).show(baseResponse.getMessage());
    		}
		}else {
			ToastUtil.getInstance(this).show("创建考勤组失败");
		}
    }
    
    private void updateAttendanceGroup(final String saveType) {
    	// The update sends only the rule fields from the active fragment, in a fresh map, without
    	// the group fields.
    	Map attendGroupMap = new LinkedMap();
		if (currentIndex==0) {//固定
			// A null fragment or a null map falls through to the empty-map check below instead of
			// sending.
			if (attendanceGudingRuleFragment!=null && attendanceGudingRuleFragment.toRuleMap()!=null) {
				attendGroupMap.putAll(attendanceGudingRuleFragment.toRuleMap());
			}
		}else if (currentIndex==2) {//自由
			if (attendanceFreeRuleFragment.toRuleMap()!=null) {
				attendGroupMap.putAll(attendanceFreeRuleFragment.toRuleMap());
			}
		}
		// An empty map, whether from a null rule map or from index 1, stops the update with an
		// incomplete-info toast.
		if (attendGroupMap.isEmpty()) {
			ToastUtil.getInstance(this).show("考勤组信息设置不完整");
			return;
		}
    	
    	
    	Map<String, String> mapHead = AttendanceApplication.getAppImp().getHeader();
    	Map paramMap = new LinkedMap();
		if (!StringUtils.isEmpty(saveType)) {
			paramMap.put("saveType", saveType);
		}
		AttendanceRequestApi.updateAttendanceGroupRule(mapHead, new JSONObject(attendGroupMap), paramMap, new RequestListener<BaseResponse>() {
			@Override
			public void requestCallBack(BaseResponse response) {
				updateGroupSuccess(response);
			}
		});
    }
    /**
     * 处理更新考勤组的返回结果
     * @param baseResponse
     */
    private void updateGroupSuccess(BaseResponse baseResponse){
    	// A valid update refreshes both the group list and the group detail through EventBus
    	// before closing; failures show a toast as in createGroupSuccess.
    	if (baseResponse!=null) {
    		if (baseResponse.isVaild()) {
    			EventBus.getDefault().post(new EventBusObject("update_attendgroup_list"));
    			EventBus.getDefault().post(new EventBusObject("update_attendgroup_detail"));
    			finish();
    		}else {
    			ToastUtil.getInstance(this).show(baseResponse.getMessage());
    		}
		}else {
			ToastUtil.getInstance(this).show("更新考勤组失败");
		}
    }
    
}
