/*
 * Drives one screen that either creates an attendance group or edits an existing one, depending on
 * the "attendEdit" extra. In edit mode the screen is seeded from intent extras, and four ordered
 * maps hold the chosen teams, members, excluded members and managers. Each selection row hands its
 * map to a picker through that picker's static map, and the picker's result comes back as an
 * EventBus event that copies the static map back and rebuilds the row's label. The right-hand
 * button then either sends the assembled map to the server after a confirmation dialog (edit) or
 * passes it to the rule-setting screen (create). The EventBus registration made at the end of
 * onCreate lasts until onDestroy, so results still arrive while a picker covers this screen.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.Utils;
import com.cytalin.modulebridgelibrary.activity.PickOrganFromCompanyActivity;
import com.cytalin.modulebridgelibrary.activity.PickUserListActivity;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttMemberList;
import com.cytalin.unificationapilibrary.attendance.entity.AttOrganList;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.AttendGroupTakeEffectDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 新增加考勤组
 */

public class AddNewAttendanceActivity extends BaseActivity {

    private TextView tvFuZeRen, tvJoinMem, tvNoJoinMem,tv_join_organ;
    private EditText editAttendGroupName;
    /**
     * Mode flag read once in onCreate; only the exact value "1" means edit, and any other value or
     * a missing extra means create. It decides the title, the button text and which branch the
     * right button takes.
     */
    private String attendEdit;
    /**
     * Existing group id; toMap sends it as "keyId" only when it is non-empty, so a create request
     * carries no id.
     */
    private String attendgroupId;

    /**
     * Members are keyed by identityId and teams by organId, so choosing the same key twice keeps
     * one entry. LinkedMap keeps insertion order, so labels and the request lists follow the order
     * of selection. These maps are the real selection; the text views only show names derived from
     * them.
     */
    private Map<String, Map<String, String>> joinUserList = new LinkedMap();//参与考勤成员列表
    private Map<String, Map<String, String>> noJoinUserList = new LinkedMap();// 不参与人员列表
    private Map<String, Map<String, String>> fuzerenUserList = new LinkedMap();// 考勤组管理员列表
    private Map<String, Map<String, String>> organMapList = new LinkedMap();// 参与考勤团队列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnewattendance);

        setImmergeState(R.id.linear_bar);
        setActionbarIcon(R.drawable.back, R.id.left_icon, onclickListener);
        //初始化控件
        initview();
        // The mode is read before the extras below, and the buttons and title depend on it.
        attendEdit = getIntent().getStringExtra("attendEdit");
        if ("1".equals(attendEdit)) {
            setActionBarTitle("编辑考勤组", R.id.title);
            setTextViewVisibily("保存", R.id.right_text, onclickListener);
        } else {
            setTextViewVisibily("下一步", R.id.right_text, onclickListener);
            setActionBarTitle("新增考勤组", R.id.title);
        }
        attendgroupId = getIntent().getStringExtra("attendgroupId");
        String attendgroupName = getIntent().getStringExtra("attendgroupName");
        // These casts are unchecked; an extra that is absent comes back null, and its block below
        // is then skipped, leaving that map empty.
        List<AttOrganList> organList = (List<AttOrganList>) getIntent().getSerializableExtra("organList");
        List<AttMemberList> userList = (List<AttMemberList>) getIntent().getSerializableExtra("userList");
        List<AttMemberList> usernoList = (List<AttMemberList>) getIntent().getSerializableExtra("usernoList");
        List<AttMemberList> managerList = (List<AttMemberList>) getIntent().getSerializableExtra("managerList");
        //设置考勤组名称
        editAttendGroupName.setText(attendgroupName);
        // Each list fills its map and a comma-joined label. Every name is appended with a trailing
        // comma, which the substring up to lastIndexOf(",") removes: "HR,Sales," becomes
        // "HR,Sales". An empty list leaves the buffer empty, so the label keeps its layout text.
        if (organList != null) {
            StringBuffer buffer = new StringBuffer();
            for (AttOrganList organ : organList) {
                organMapList.put(organ.getOrganId(), MapUtil.convertObjectToMap(organ));
                buffer.append(organ.getOrganName() + ",");
            }
            if (!StringUtils.isEmpty(buffer.toString())) {
                String tempStr = buffer.substring(0, buffer.lastIndexOf(","));
                tv_join_organ.setText(tempStr);
            }
        }
        if (userList != null) {
            StringBuffer buffer = new StringBuffer();
            for (AttMemberList member : userList) {
                joinUserList.put(member.getIdentityId(), MapUtil.convertObjectToMap(member));
                buffer.append(member.getMemberName() + ",");
            }
            if (!StringUtils.isEmpty(buffer.toString())) {
                String tempStr = buffer.substring(0, buffer.lastIndexOf(","));
                tvJoinMem.setText(tempStr);
            }

        }

        if (usernoList != null) {
            StringBuffer buffer = new StringBuffer();
            for (AttMemberList member : usernoList) {
                noJoinUserList.put(member.getIdentityId(), MapUtil.convertObjectToMap(member));
                buffer.append(member.getMemberName() + ",");
            }
            if (!StringUtils.isEmpty(buffer.toString())) {
                String tempStr = buffer.substring(0, buffer.lastIndexOf(","));
                tvNoJoinMem.setText(tempStr);
            }
        }

        if (managerList != null) {
            StringBuffer buffer = new StringBuffer();
            for (AttMemberList member : managerList) {
                fuzerenUserList.put(member.getIdentityId(), MapUtil.convertObjectToMap(member));
                buffer.append(member.getMemberName() + ",");
            }
            if (!StringUtils.isEmpty(buffer.toString())) {
                String tempStr = buffer.substring(0, buffer.lastIndexOf(","));
                tvFuZeRen.setText(tempStr);
            }
        }

        // Registered last, after every field and view is set, so no event handler can run against
        // unset state.
        EventBus.getDefault().register(this);
    }

    private void initview() {
        //管理员说明文字后追加问号图标
        TextView tvAdminDesc = (TextView) findViewById(R.id.tv_admin_desc);
        Utils.stringAppendImg(tvAdminDesc, "协助管理员分管本考勤组的排班及统计 ", R.drawable.unification_attendance_module_attend_group_wenhao);
        LinearLayout linearAddOrgan = (LinearLayout) findViewById(R.id.linear_attend_add_organ);
        LinearLayout linearFuzeren = (LinearLayout) findViewById(R.id.linear_fuzeren);
        tvFuZeRen = (TextView) findViewById(R.id.tv_fuzeren);
        LinearLayout linearNoJoinMem = (LinearLayout) findViewById(R.id.linear_no_join_mem);
        tvNoJoinMem = (TextView) findViewById(R.id.tv_no_join_mem);
        LinearLayout linearJoinMem = (LinearLayout) findViewById(R.id.linear_join_mem);
        tvJoinMem = (TextView) findViewById(R.id.tv_join_mem);

        LinearLayout linear_attend_add_organ = (LinearLayout) findViewById(R.id.linear_attend_add_organ);
        tv_join_organ = (TextView) findViewById(R.id.tv_join_organ);

        editAttendGroupName = (EditText) findViewById(R.id.edit_name);
        linearAddOrgan.setOnClickListener(onclickListener);
        linearJoinMem.setOnClickListener(onclickListener);
        linearNoJoinMem.setOnClickListener(onclickListener);
        linearFuzeren.setOnClickListener(onclickListener);
        linear_attend_add_organ.setOnClickListener(onclickListener);
    }

    /**
     * One listener serves the back icon, the right-hand button and the four selection rows, and
     * dispatches on the clicked view id.
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.left_icon) {
                finish();
            } else if (viewId == R.id.right_text) {
                // Edit path: the name must be non-empty. The dialog's callback data is cast to
                // String and becomes the optional "saveType" query parameter of the update
                // request.
                if ("1".equals(attendEdit)) {
                    if (StringUtils.isEmpty(editAttendGroupName.getText().toString())) {
                        ToastUtil.getInstance(AddNewAttendanceActivity.this).show("请输入考勤组名称");
                        return;
                    }
                    new AttendGroupTakeEffectDialog(AddNewAttendanceActivity.this).tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object data) {
                            String type = (String) data;
                            updateAttendanceGroup(type);
                        }
                    });
                } else {
                    // Create path: nothing is sent to the server here. The group map travels as a
                    // Serializable extra to the rule-setting screen, which works because toMap
                    // builds it only from HashMap and ArrayList.
                    if (StringUtils.isEmpty(editAttendGroupName.getText().toString())) {
                        ToastUtil.getInstance(AddNewAttendanceActivity.this).show("请输入考勤组名称");
                        return;
                    }

                    Intent ruleIntent = new Intent(AddNewAttendanceActivity.this, AttendanceRuleSettingActivity.class);
                    ruleIntent.putExtra("attendanceGroupMap", (Serializable) toMap());
                    startActivity(ruleIntent);
                }
            } else if (viewId == R.id.linear_join_mem) { //选择参与考勤成员
                // userNormalMap is one static map shared by the three member rows, so it is
                // cleared and then seeded with this row's current selection before the picker
                // opens. Without the clear, another row's picks would leak into this picker.
                PickUserListActivity.userNormalMap.clear();
                for (String userId : joinUserList.keySet()) {
                    PickUserListActivity.userNormalMap.put(userId, joinUserList.get(userId));
                }
                Intent intent = StartActivityTools.getActivityIntent(AddNewAttendanceActivity.this, "PickUserListActivity");
                intent.putExtra("operType", "identity");
                // The three member rows differ only in this extra and in the map they seed.
                intent.putExtra("bussinessType", "attend_group_add_join_user");
                startActivity(intent);
            } else if (viewId == R.id.linear_no_join_mem) { //选择不参与考勤人员
                PickUserListActivity.userNormalMap.clear();
                for (String userId : noJoinUserList.keySet()) {
                    PickUserListActivity.userNormalMap.put(userId, noJoinUserList.get(userId));
                }
                Intent intent = StartActivityTools.getActivityIntent(AddNewAttendanceActivity.this, "PickUserListActivity");
                intent.putExtra("operType", "identity");
                intent.putExtra("bussinessType", "attend_group_add_no_join_user");
                startActivity(intent);

            } else if (viewId == R.id.linear_fuzeren) {//选择负责人
                PickUserListActivity.userNormalMap.clear();
                for (String userId : fuzerenUserList.keySet()) {
                    PickUserListActivity.userNormalMap.put(userId, fuzerenUserList.get(userId));
                }
                Intent intent = StartActivityTools.getActivityIntent(AddNewAttendanceActivity.this, "PickUserListActivity");
                intent.putExtra("operType", "identity");
                intent.putExtra("bussinessType", "attend_group_add_fuzeren_user");
                startActivity(intent);
            } else if (viewId == R.id.linear_attend_add_organ) {//选择参与考勤团队
                // Same hand-off for teams, through the organ picker's own static map.
                PickOrganFromCompanyActivity.selectOrganMap.clear();
                for (String userId : organMapList.keySet()) {
                    PickOrganFromCompanyActivity.selectOrganMap.put(userId, organMapList.get(userId));
                }
                StartActivityTools.startActivity(AddNewAttendanceActivity.this, "PickOrganFromCompanyActivity");
            }
        }
    };

    /**
     * 将考勤组编辑内容组装成map
     *
     * @return
     */
    private Map<String, Object> toMap() {
        // Builds the request body from the current screen state. The lists hold only ids, not
        // names. For example, one team "o1" and one member keyed "i9" give organList
        // [{organId:o1}] and userList [{memberId:…, identityId:i9}]; empty maps give empty lists,
        // not missing keys.
        Map<String, Object> attendanceGroupMap = new HashMap<>();
        attendanceGroupMap.put("attendgroupName", editAttendGroupName.getText().toString());

        if (!StringUtils.isEmpty(attendgroupId)) {
            attendanceGroupMap.put("keyId", attendgroupId);
        }

        List<Map<String, String>> organArray = new ArrayList<>();
        for (String organId : organMapList.keySet()) {
            Map<String, String> map = new HashMap<>();
            map.put("organId", organId);
            organArray.add(map);
        }
        attendanceGroupMap.put("organList", organArray);

        List<Map<String, String>> joinMemberArray = new ArrayList<>();
        for (String identityId : joinUserList.keySet()) {
            Map<String, String> map = new HashMap<>();
            Map<String, String> tempMap = joinUserList.get(identityId);
            // The three checks run in sequence, so a later key overwrites an earlier one:
            // friendUserId wins over id, which wins over userId. An entry with userId "5" and id
            // "7" sends memberId "7". An entry with none of the three sends identityId alone.
            if (tempMap.containsKey("userId")) {
                map.put("memberId", "" + tempMap.get("userId"));
            }
            if (tempMap.containsKey("id")) {
                map.put("memberId", "" + tempMap.get("id"));
            }
            if (tempMap.containsKey("friendUserId")) {
                map.put("memberId", "" + tempMap.get("friendUserId"));
            }
            map.put("identityId", identityId);
            joinMemberArray.add(map);
        }
        attendanceGroupMap.put("userList", joinMemberArray);

        // Excluded members follow the same memberId rule and keep the identityId key.
        List<Map<String, String>> noJoinMemberArray = new ArrayList<>();
        for (String identityId : noJoinUserList.keySet()) {
            Map<String, String> map = new HashMap<>();
            Map<String, String> tempMap = noJoinUserList.get(identityId);
            if (tempMap.containsKey("userId")) {
                map.put("memberId", "" + tempMap.get("userId"));
            }
            if (tempMap.containsKey("id")) {
                map.put("memberId", "" + tempMap.get("id"));
            }
            if (tempMap.containsKey("friendUserId")) {
                map.put("memberId", "" + tempMap.get("friendUserId"));
            }
            map.put("identityId", identityId);
            noJoinMemberArray.add(map);
        }

        attendanceGroupMap.put("usernoList", noJoinMemberArray);

        // Managers follow the same memberId rule and keep the identityId key.
        List<Map<String, String>> managerMemberArray = new ArrayList<>();
        for (String identityId : fuzerenUserList.keySet()) {
            Map<String, String> map = new HashMap<>();
            Map<String, String> tempMap = fuzerenUserList.get(identityId);
            if (tempMap.containsKey("userId")) {
                map.put("memberId", "" + tempMap.get("userId"));
            }
            if (tempMap.containsKey("id")) {
                map.put("memberId", "" + tempMap.get("id"));
            }
            if (tempMap.containsKey("friendUserId")) {
                map.put("memberId", "" + tempMap.get("friendUserId"));
            }
            map.put("identityId", identityId);
            managerMemberArray.add(map);
        }

        attendanceGroupMap.put("managerList", managerMemberArray);

        return attendanceGroupMap;
    }

    /**
     * Sends the edited group to the server. The header map comes from the application, and the
     * optional save type goes in as a separate parameter map, not in the JSON body.
     */
    private void updateAttendanceGroup(String type) {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        Map paramMap = new LinkedMap();
        // The save type is added only when the dialog returned non-empty text; otherwise the
        // request carries no saveType at all.
        if (!StringUtils.isEmpty(type)) {
            paramMap.put("saveType", type);
        }
        if (toMap().isEmpty()) {
            ToastUtil.getInstance(this).show("考勤组信息设置不完整");
            return;
        }
        // toMap is built again here, so the body reflects the screen at send time. Android's
        // JSONObject(Map) wraps the nested lists and maps into JSON arrays and objects. The
        // callback result goes to createGroupSuccess.
        AttendanceRequestApi.updateAttendanceGroupMems(header, new JSONObject(toMap()), paramMap, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                createGroupSuccess(baseResponse);
            }
        });

    }

    /**
     * 处理更新考勤组的结果
     * baseResponse
     */
    private void createGroupSuccess(BaseResponse baseResponse) {
        // A null response shows a fixed failure text. A response that fails isVaild shows the
        // server's own message and keeps the screen open, so the user can retry.
        if (baseResponse != null) {
            if (baseResponse.isVaild()) {
                // The list and detail refresh events are posted before finish, so the screens
                // listening for them are told of the change when this one closes.
                EventBus.getDefault().post(new EventBusObject("update_attendgroup_list"));
                EventBus.getDefault().post(new EventBusObject("update_attendgroup_detail"));
                AddNewAttendanceActivity.this.finish();
            } else {
                ToastUtil.getInstance(AddNewAttendanceActivity.this).show(baseResponse.getMessage());
            }
        } else {
            ToastUtil.getInstance(AddNewAttendanceActivity.this).show("更新考勤组失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; it has to stay, or the bus keeps a reference
        // to the destroyed activity and keeps calling it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * In greenrobot EventBus, this method name means the bus delivers the event on the main
     * thread, so the label updates below touch views directly. Events whose type matches no branch
     * are ignored.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        // Lets another screen close this one by posting this type.
        if ("finish_add_attendgroup_activity".equals(eventBusObject.getType())) {//销毁页面
            finish();
        } else if ("notification_selected_organ_from_company".equals(eventBusObject.getType())) {
            // The picker's static map replaces the selection completely rather than merging with
            // it, so teams removed in the picker are dropped here too.
            organMapList.clear();
            for (String userId : PickOrganFromCompanyActivity.selectOrganMap.keySet()) {
                organMapList.put(userId, PickOrganFromCompanyActivity.selectOrganMap.get(userId));
            }
            StringBuffer buffer = new StringBuffer();
            for (String organId : organMapList.keySet()) {
                buffer.append(organMapList.get(organId).get("organName") + ",");
            }
            // An empty selection clears the label with null instead of leaving stale names.
            if (!StringUtils.isEmpty(buffer.toString())) {
                String tempStr = buffer.substring(0, buffer.lastIndexOf(","));
                tv_join_organ.setText(tempStr);
            } else {
                tv_join_organ.setText(null);
            }

        } else if ("notification_selected_user_from_friend_organ_contract".equals(eventBusObject.getType())) {//通讯录获取人员
            // The result of the participant picker replaces joinUserList; the keys are
            // identityIds.
            joinUserList.clear();
            for (String userId : PickUserListActivity.userNormalMap.keySet()) {
                joinUserList.put(userId, PickUserListActivity.userNormalMap.get(userId));
            }
            StringBuffer buffer = new StringBuffer();
            for (String identityId : joinUserList.keySet()) {
                Map<String, String> tempMap = joinUserList.get(identityId);
                // The entries come from different sources, so the display name is the first
                // non-null of userName, identityName, friendUserName, memberName and
                // friendIdentityName. An entry with none of them is left out of the label but
                // stays in the map and is still sent.
                if (tempMap.get("userName") != null) {
                    buffer.append(tempMap.get("userName") + ",");
                } else if (tempMap.get("identityName") != null) {
                    buffer.append(tempMap.get("identityName") + ",");
                } else if (tempMap.get("friendUserName") != null) {
                    buffer.append(tempMap.get("friendUserName") + ",");
                } else if (tempMap.get("memberName") != null) {
                    buffer.append(tempMap.get("memberName") + ",");
                } else if (tempMap.get("friendIdentityName") != null) {
                    buffer.append(tempMap.get("friendIdentityName") + ",");
                }
            }
            if (!StringUtils.isEmpty(buffer.toString())) {
                String tempStr = buffer.substring(0, buffer.lastIndexOf(","));
                tvJoinMem.setText(tempStr);
            } else {
                tvJoinMem.setText(null);
            }

        } else if ("notification_selected_no_join_user_from_friend_organ_contract".equals(eventBusObject.getType())) {//选择不参与考勤组的人员
            // The excluded-member result also reads the shared userNormalMap, so it is right only
            // because the excluded row seeded and opened the picker last.
            noJoinUserList.clear();
            for (String userId : PickUserListActivity.userNormalMap.keySet()) {
                noJoinUserList.put(userId, PickUserListActivity.userNormalMap.get(userId));
            }
            StringBuffer buffer = new StringBuffer();
            for (String identityId : noJoinUserList.keySet()) {
                Map<String, String> tempMap = noJoinUserList.get(identityId);
                // Here memberName is checked before friendUserName, unlike the other two member
                // lists. An entry holding both shows its memberName.
                if (tempMap.get("userName") != null) {
                    buffer.append(tempMap.get("userName") + ",");
                } else if (tempMap.get("identityName") != null) {
                    buffer.append(tempMap.get("identityName") + ",");
                } else if (tempMap.get("memberName") != null) {
                    buffer.append(tempMap.get("memberName") + ",");
                } else if (tempMap.get("friendUserName") != null) {
                    buffer.append(tempMap.get("friendUserName") + ",");
                } else if (tempMap.get("friendIdentityName") != null) {
                    buffer.append(tempMap.get("friendIdentityName") + ",");
                }
            }
            if (!StringUtils.isEmpty(buffer.toString())) {
                String tempStr = buffer.substring(0, buffer.lastIndexOf(","));
                tvNoJoinMem.setText(tempStr);
            } else {
                tvNoJoinMem.setText(null);
            }
        } else if ("notification_selected_fuzeren_user_from_friend_organ_contract".equals(eventBusObject.getType())) { //通讯录选择负责人
            // The manager result uses the same name order as the participant list.
            fuzerenUserList.clear();
            for (String userId : PickUserListActivity.userNormalMap.keySet()) {
                fuzerenUserList.put(userId, PickUserListActivity.userNormalMap.get(userId));
            }
            StringBuffer buffer = new StringBuffer();
            for (String identityId : fuzerenUserList.keySet()) {
                Map<String, String> tempMap = fuzerenUserList.get(identityId);
                if (tempMap.get("userName") != null) {
                    buffer.append(tempMap.get("userName") + ",");
                } else if (tempMap.get("identityName") != null) {
                    buffer.append(tempMap.get("identityName") + ",");
                } else if (tempMap.get("friendUserName") != null) {
                    buffer.append(tempMap.get("friendUserName") + ",");
                } else if (tempMap.get("memberName") != null) {
                    buffer.append(tempMap.get("memberName") + ",");
                } else if (tempMap.get("friendIdentityName") != null) {
                    buffer.append(tempMap.get("friendIdentityName") + ",");
                }
            }
            if (!StringUtils.isEmpty(buffer.toString())) {
                String tempStr = buffer.substring(0, buffer.lastIndexOf(","));
                tvFuZeRen.setText(tempStr);
            } else {
                tvFuZeRen.setText(null);
            }
        }
    }

}
