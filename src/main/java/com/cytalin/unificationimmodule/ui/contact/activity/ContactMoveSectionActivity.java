/*
 * Lets the user move one friend, given by the "friendId" intent extra, into a friend group chosen
 * from a list. On create, the groups are requested from the server. The list starts with a
 * built-in "我的好友" entry whenever the response has a default friend list, followed by the server's
 * groups. Tapping a group sends the friend id and that group's id; on success, an
 * "update_contact_current_session_info" event is posted on EventBus and the screen closes. The
 * add-group row opens a dialog and reloads the groups when the dialog returns a result.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactGroupDataEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactGroupEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImContactGroupResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.contact.adapter.SectionalizationAdapter;
import com.cytalin.unificationimmodule.ui.contact.dialog.CreateSectionDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class ContactMoveSectionActivity extends BaseActivity {
    /**
     * Read once in onCreate and sent with every move request; it is null if the extra is missing.
     */
    private String friendId;
    private ListView dragListView;
    private SectionalizationAdapter sectionalizationAdapter;
    private LinearLayout linear_add_section;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_move_section);
        setImmergeState(R.id.linear_bar);
        friendId = getIntent().getStringExtra("friendId");
        initView();
        initData();
        setListener();
    }

    private void initView() {
        setActionBarTitle("分组管理", R.id.title);
        dragListView = (ListView) findViewById(R.id.listview);
        sectionalizationAdapter = new SectionalizationAdapter(this);
        dragListView.setAdapter(sectionalizationAdapter);
        linear_add_section = (LinearLayout) findViewById(R.id.linear_add_section);
    }

    private void setListener() {
        dragListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImContactGroupEntity groupEntity = (ImContactGroupEntity) parent.getAdapter().getItem(position);
                // Any tap sends the move request at once, with no confirmation step.
                setMemSection(groupEntity);
            }
        });
        // The back icon and the add-group row share one listener, which branches on the view id.
        setActionbarIcon(R.drawable.back, R.id.left_icon, onclickListener);
        linear_add_section.setOnClickListener(onclickListener);
    }

    private void initData() {
        getResponse();
    }

    private void getResponse() {
        ImContactRequestApi.getContactListByGroup(ImApplication.getAppImp().getHeader(), new RequestListener<ImContactGroupResponse>() {
            @Override
            public void requestCallBack(ImContactGroupResponse result) {
                // Starts empty, so a missing, invalid or data-less response clears the list
                // instead of keeping the old groups.
                List<ImContactGroupEntity> contactGroupEntityList = new ArrayList<>();
                if (result != null) {
                    if (result.isVaild()) {
                        if (result.getData() != null) {
                            ImContactGroupDataEntity groupData = (ImContactGroupDataEntity) result.getData();
                            if (groupData.getDefaultfriendList() != null) {
                                // Only the name and the default flag are set on this built-in
                                // entry; its group id is left at the entity's initial value, and
                                // that value is what setMemSection sends when it is tapped.
                                ImContactGroupEntity contactGroupEntity = new ImContactGroupEntity();
                                contactGroupEntity.setFriendGroupName("我的好友");
                                contactGroupEntity.setDefault(true);
                                contactGroupEntityList.add(contactGroupEntity);
                            }
                            if (groupData.getFriendGroupList() != null) {
                                contactGroupEntityList.addAll(groupData.getFriendGroupList());
                            }
                        }
                    }
                }
                // Clearing before adding means that a reload after creating a group replaces the
                // list rather than appending to it.
                sectionalizationAdapter.clear();
                sectionalizationAdapter.addData(contactGroupEntityList);
            }
        });
    }

    private void setMemSection(ImContactGroupEntity groupEntity) {
        Map<String, String> paramMap = ImApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order, and JSONObject builds the request body from its two
        // entries.
        LinkedMap infoMap = new LinkedMap();
        infoMap.put("friendId", friendId);
        infoMap.put("groupId", groupEntity.getFriendGroupId());
        JSONObject jsonObject = new JSONObject(infoMap);
        ImContactRequestApi.moveContactToGroup(paramMap, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                // A missing or invalid result leaves the screen open with no message shown.
                if (result != null) {
                    if (result.isVaild()) {
                        // Other screens that subscribe to this event string can refresh their
                        // contact data before this one closes.
                        EventBus.getDefault().post(new EventBusObject("update_contact_current_session_info"));
                        finish();
                    }
                }
            }
        });
    }

    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.linear_add_section) {
                //添加好友分组
                new CreateSectionDialog(ContactMoveSectionActivity.this, null).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // Only a non-null result from the dialog triggers a reload; a cancelled
                        // dialog leaves the list as it is.
                        if ((String) obj != null) {
                            getResponse();
                        }
                    }
                });
            } else if (id == R.id.left_icon) {
                finish();
            }
        }
    };
}
