/*
 * Collects a new task card's title, description, start and end time, members, labels, pictures and
 * attachments on one screen and submits them through CardRequestApi.createCardInBoard. onCreate
 * reads board, list and parent-card ids from the intent, clears the static member map of
 * PickUserListActivity and the label map of AddLabelActivity, then starts one of three lookups: a
 * default task-define id, or a business parameter map from an ERP route. The member and label
 * pickers write into those static maps and signal back through EventBus, and onEventMainThread
 * redraws the summary views from the maps. Pictures and files are uploaded as soon as they are
 * picked, so only server file ids go into the submitted attachment list. createCardData validates
 * the form and merges either the business parameters or the default scene and task-define ids. On
 * success it posts a refresh event before finishing.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.cytalin.commonunification.dialog.SelectDateDialog;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.modulebridgelibrary.activity.PickUserListActivity;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.config.CardHttpConfig;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;
import com.cytalin.unificationapilibrary.card.entity.TaskDefineEntity;
import com.cytalin.unificationapilibrary.card.response.TaskDefineResponse;
import com.cytalin.unificationapilibrary.erp.ErpRequestApi;
import com.cytalin.unificationapilibrary.erp.config.ErpHttpConfig;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.TitleEditAlignLeftView;
import com.cytalin.unificationmanagement.library.customview.TitleEditExtraAlignLeftView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.UIHelper;
import com.cytalin.unificationmanagement.library.customview.horizontalListview.HorizontalListView;
import com.cytalin.unificationmanagement.library.customview.showImg.entity.UploadFile;
import com.cytalin.unificationmanagement.library.customview.showImg.view.AddImgShowView;
import com.cytalin.unificationmanagement.library.customview.showImg.view.NewAddFileShowView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardDetailLabelListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建卡片
 */
public class CardCreateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only inside getCardDefine's callback, so it stays null until that response arrives or if
     * it fails; it is sent only when no business parameter map has been loaded.
     */
    private String taskDefineId;//任务类型id

    /**
     * Prefilled from the "taskTitle" extra; createCardData rejects a blank title and one longer
     * than 120 by StringUtils.strSize.
     */
    private TitleEditAlignLeftView titleeditview_task_name;
    private TitleEditExtraAlignLeftView titleeditview_task_content;

    /**
     * Each time picker keeps the chosen date string as both label and value via setSelectType;
     * createCardData parses the value for the order check and sends it unchanged.
     */
    private NewTitleLeftView titleview_task_addstarttime;
    private NewTitleLeftView titleview_task_addendtime;
    /**
     * Its text is rebuilt from PickUserListActivity.userNormalMap whenever the
     * "create_card_select_user_in_organ" event arrives.
     */
    private NewTitleLeftView titleview_task_addmems;

    /**
     * Shown only while addimage_programme_img holds at least one entry; the view's UI callback
     * toggles it.
     */
    private LinearLayout linear_programme_addimg;
    private ImageView iv_programme_addphoto;
    private AddImgShowView addimage_programme_img;

    /**
     * Same visibility rule as the picture container, driven by the entry count of
     * addfileview_programme_fujian.
     */
    private LinearLayout linear_programme_addfujian;
    private ImageView iv_programme_addfujian;
    private NewAddFileShowView addfileview_programme_fujian;

    /**
     * Opens the label picker exactly as a tap on the label strip does.
     */
    private ImageView iv_mem_arrow;

    /**
     * The adapter's list mirrors AddLabelActivity.labelMap after each
     * "notification_create_card_add_label" event, and it seeds that map again before the picker
     * opens.
     */
    private HorizontalListView listview_task_addlabel;
    private CardDetailLabelListAdapter labelListAdapter;

    /**
     * May be null. Its business id and child scene id pick the parameter lookup, create type "3"
     * makes an approver mandatory, and its instant route forms the ERP URL.
     */
    private BridgeDataEntity bridgeData;

    /**
     * boardId, listId, parentCardId and taskStatus come from intent extras and each is added to
     * the request only when non-empty.
     */
    private String boardId;
    private String listId;
    private String parentCardId;//用于创建子任务中，记录上一级父卡片id
    private String taskStatus;//用于创建子任务中，记录上一级父卡片状态
    private String taskTitle;//用于创建子任务中，记录选择的标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_create_activity);
        setImmergeState(R.id.linear_bar);
        // These static maps are shared with the picker screens and outlive this activity, so they
        // are emptied first; otherwise members or labels chosen for an earlier card would be shown
        // and submitted here.
        PickUserListActivity.userNormalMap.clear();
        AddLabelActivity.labelMap.clear();
        bridgeData = (BridgeDataEntity) getIntent().getSerializableExtra("bridgeData");
        boardId = getIntent().getStringExtra("boardId");
        listId = getIntent().getStringExtra("listId");
        parentCardId = getIntent().getStringExtra("parentCardId");
        taskStatus = getIntent().getStringExtra("taskStatus");
        taskTitle = getIntent().getStringExtra("taskTitle");

        // The extras must be read first because initView uses taskTitle, and initView must run
        // before setListener, which attaches listeners to the views it looks up.
        initView();
        setListener();

        // Lets the picker screens' events reach onEventMainThread; onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);

        // A business id with a blank child scene id calls getParamsByBusiness, a business id with
        // a child scene id calls getParamsByBusinessScene, and a blank business id or no bridge
        // data calls getCardDefine. For example businessId "b1" with an empty childrenSceneId
        // takes the first branch.
        if (bridgeData != null) {
            if (!StringUtils.isBlank(bridgeData.getBusinessId()) && StringUtils.isBlank(bridgeData.getChildrenSceneId())) {
                getParamsByBusiness();
            } else if (!StringUtils.isBlank(bridgeData.getBusinessId()) && !StringUtils.isBlank(bridgeData.getChildrenSceneId())) {
                getParamsByBusinessScene();
            } else {
                getCardDefine();
            }
        } else {
            getCardDefine();
        }

    }

    private void initView() {

        setActionBarTitle("创建任务", R.id.title);


        titleeditview_task_name = (TitleEditAlignLeftView) findViewById(R.id.titleeditview_task_name);
        if (!StringUtils.isBlank(taskTitle)) {
            titleeditview_task_name.setText(taskTitle);
        }

        titleeditview_task_content = (TitleEditExtraAlignLeftView) findViewById(R.id.titleeditview_task_content);

        titleview_task_addstarttime = (NewTitleLeftView) findViewById(R.id.titleview_task_addstarttime);
        // Both time fields start with the same string as label and value; the end default comes
        // from a pattern whose time part is fixed at 17:30:00 on the current day.
        titleview_task_addstarttime.setSelectType(CalendarUtil.getCurrentByString(), CalendarUtil.getCurrentByString());
        titleview_task_addendtime = (NewTitleLeftView) findViewById(R.id.titleview_task_addendtime);
        titleview_task_addendtime.setSelectType(CalendarUtil.getCurrentDate("yyyy-MM-dd 17:30:00"), CalendarUtil.getCurrentDate("yyyy-MM-dd 17:30:00"));
        titleview_task_addmems = (NewTitleLeftView) findViewById(R.id.titleview_task_addmems);

        linear_programme_addimg = (LinearLayout) findViewById(R.id.linear_programme_addimg);
        addimage_programme_img = (AddImgShowView) findViewById(R.id.addimage_programme_img);
        // The view's own add button is hidden because iv_programme_addphoto starts picture capture
        // instead.
        addimage_programme_img.setShowAddBtn(false);
        addimage_programme_img.setEditImg(true);
        iv_programme_addphoto = (ImageView) findViewById(R.id.iv_programme_addphoto);
        // Runs after each successful upload, which calls it with null; the argument is ignored and
        // visibility depends only on the current entry count, so the container appears with the
        // first picture and hides when none remain.
        addimage_programme_img.setUiShowCallBack(new AddImgShowView.UiShowCallBack() {
            @Override
            public void uploadUiCallBack(UploadFile uploadFile) {
                if (addimage_programme_img.getAllData().size() > 0) {
                    linear_programme_addimg.setVisibility(View.VISIBLE);
                } else {
                    linear_programme_addimg.setVisibility(View.GONE);
                }

            }
        });

        linear_programme_addfujian = (LinearLayout) findViewById(R.id.linear_programme_addfujian);
        iv_programme_addfujian = (ImageView) findViewById(R.id.iv_programme_addfujian);
        addfileview_programme_fujian = (NewAddFileShowView) findViewById(R.id.addfileview_programme_fujian);
        addfileview_programme_fujian.setEditImg(true);
        // Same rule for the attachment container, based on the number of attached files.
        addfileview_programme_fujian.setUiShowCallBack(new AddImgShowView.UiShowCallBack() {
            @Override
            public void uploadUiCallBack(UploadFile uploadFile) {
                if (addfileview_programme_fujian.getAllData().size() > 0) {
                    linear_programme_addfujian.setVisibility(View.VISIBLE);
                } else {
                    linear_programme_addfujian.setVisibility(View.GONE);
                }
            }
        });

        iv_mem_arrow = (ImageView) findViewById(R.id.iv_mem_arrow);
        listview_task_addlabel = (HorizontalListView) findViewById(R.id.listview_tag);
        // Starts empty; labels arrive only through the label event after the picker has filled
        // AddLabelActivity.labelMap.
        labelListAdapter = new CardDetailLabelListAdapter(this);
        listview_task_addlabel.setAdapter(labelListAdapter);

    }

    private void setListener() {

        // Both title-bar texts route clicks to onClick through this, where left_text finishes
        // without saving and right_text runs createCardData.
        setTextViewVisibily("取消", R.id.left_text, this);
        setTextViewVisibily("提交", R.id.right_text, this);
        titleview_task_addstarttime.setOnClickListener(this);
        titleview_task_addendtime.setOnClickListener(this);
        titleview_task_addmems.setOnClickListener(this);
        iv_programme_addphoto.setOnClickListener(this);
        iv_programme_addfujian.setOnClickListener(this);
        listview_task_addlabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shared map is refilled from the labels now shown, keyed by label id so
                // repeats collapse, before AddLabelActivity opens with request code 1002. The
                // chosen labels come back through the "notification_create_card_add_label" event,
                // since onActivityResult has no branch for 1002.
                AddLabelActivity.labelMap.clear();
                for (LabelHistory labelHistory : labelListAdapter.getList()) {
                    AddLabelActivity.labelMap.put(labelHistory.getLabelId(), labelHistory);
                }
                Intent labelIntent = new Intent(CardCreateActivity.this, AddLabelActivity.class);
                startActivityForResult(labelIntent, 1002);
            }
        });

        iv_mem_arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same seeding and launch as the label strip's item click, so both entry points
                // open the picker with identical state.
                AddLabelActivity.labelMap.clear();
                for (LabelHistory labelHistory : labelListAdapter.getList()) {
                    AddLabelActivity.labelMap.put(labelHistory.getLabelId(), labelHistory);
                }
                Intent labelIntent = new Intent(CardCreateActivity.this, AddLabelActivity.class);
                startActivityForResult(labelIntent, 1002);
            }

        });

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.left_text) {
            //取消
            finish();

        } else if (viewId == R.id.right_text) {
            //提交
            createCardData();

        } else if (viewId == R.id.titleview_task_addstarttime) {
            // The dialog opens on the field's current value; its callback casts the chosen value
            // to String and stores it as both label and value.
            new SelectDateDialog(this, "开始时间", titleview_task_addstarttime.getSelectType().getLabelValue()).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object realVal) {
                    String date = (String) realVal;
                    titleview_task_addstarttime.setSelectType(date, date);
                }
            });

        } else if (viewId == R.id.titleview_task_addendtime) {
            new SelectDateDialog(this, "结束时间", titleview_task_addendtime.getSelectType().getLabelValue()).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object realVal) {
                    String date = (String) realVal;
                    titleview_task_addendtime.setSelectType(date, date);
                }
            });

        } else if (viewId == R.id.titleview_task_addmems) {
            // Started without expecting a result: the picker fills
            // PickUserListActivity.userNormalMap and the selection reaches this screen through the
            // "create_card_select_user_in_organ" event.
            Intent mIntent = StartActivityTools.getActivityIntent(CardCreateActivity.this, "PickUserListActivity");
            mIntent.putExtra("operType", "identity");
            mIntent.putExtra("bussinessType", "task_create_add_user");
            startActivity(mIntent);

        } else if (viewId == R.id.iv_programme_addphoto) {
            addimage_programme_img.TakePicture();

        } else if (viewId == R.id.iv_programme_addfujian) {
            addfileview_programme_fujian.pickFile();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Cancelled pickers return another result code and add nothing.
        if (resultCode == RESULT_OK) {
            // The image list returns picked image paths and only the first is uploaded as a
            // picture. The file list returns a single file path that is uploaded as an attachment.
            if (requestCode == AddImgShowView.REQUESTCODE_FROM_IMAGE_LIST) {
                List<String> stringExtra = new ArrayList<String>();
                stringExtra = data.getStringArrayListExtra("data");
                // Only the first returned path is uploaded, so picking three images uploads one.
                String path = stringExtra.get(0);
                uploadFile(path, true);
            } else if (requestCode == NewAddFileShowView.REQUESTCODE_FROM_FILE_LIST) {
                if (data != null) {
                    String path = data.getStringExtra("data");
                    uploadFile(path, false);
                }

            }
        }

    }

    /**
     * 创建卡片
     */
    private void createCardData() {
        // Checks run in order: blank title, title over 120, description over 500, then time order.
        // The first failure shows a toast and returns, so nothing is sent.
        if (StringUtils.isBlank(titleeditview_task_name.getText())) {
            ToastUtil.getInstance(CardCreateActivity.this).show("任务名称不能为空");
            return;
        }

        if (StringUtils.strSize(titleeditview_task_name.getText()) > 120) {
            ToastUtil.getInstance(CardCreateActivity.this).show("任务名称不能超过120字");
            return;
        }

        if (StringUtils.strSize(titleeditview_task_content.getText()) > 500) {
            ToastUtil.getInstance(CardCreateActivity.this).show("任务描述不能超过500字");
            return;
        }

        // Uses >=, so equal times are rejected as well: a start and an end both on 09:00 of the
        // same day fail this check.
        if (CalendarUtil.stringToDateTime(titleview_task_addstarttime.getSelectType().getLabelValue()).getTime() >= CalendarUtil.stringToDateTime(titleview_task_addendtime.getSelectType().getLabelValue()).getTime()) {
            ToastUtil.getInstance(CardCreateActivity.this).show("任务开始时间不能大于任务结束时间");
            return;
        }

        Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        Map<String, Object> paramMap = new LinkedMap();
        // Optional context values are added only when present, so a top-level card omits
        // parentTaskId and taskStatus and a subtask carries its parent's id.
        if (!StringUtils.isEmpty(taskStatus)) {
            paramMap.put("taskStatus", taskStatus);
        }
        if (!StringUtils.isEmpty(boardId)) {
            paramMap.put("boardId", boardId);
        }
        if (!StringUtils.isEmpty(listId)) {
            paramMap.put("listId", listId);
        }
        if (!StringUtils.isEmpty(parentCardId)) {
            paramMap.put("parentTaskId", parentCardId);
        }
        paramMap.put("taskTitle", titleeditview_task_name.getText());
        paramMap.put("taskDesc", titleeditview_task_content.getText());
        paramMap.put("startTime", titleview_task_addstarttime.getSelectType().getLabelValue());
        paramMap.put("endTime", titleview_task_addendtime.getSelectType().getLabelValue());
        // Always sent as an empty string.
        paramMap.put("spendTime", "");

        // Pictures are listed first, then attachments, each with the server file id, name and size
        // and with fileType and taskId empty. For example two pictures and one file give three
        // entries, the last with attachType "2".
        List<Map<String, Object>> attachList = new ArrayList<Map<String, Object>>();
        Map<String, Object> attachMap;
        for (UploadFile pictureFile : addimage_programme_img.getAllData()) {
            attachMap = new LinkedMap();
            attachMap.put("attachType", "1");// (备注是1图片，2附件)
            attachMap.put("fileId", pictureFile.getFileId());
            attachMap.put("fileName", pictureFile.getFileName());
            attachMap.put("fileSize", pictureFile.getFileSize());
            attachMap.put("fileType", "");
            attachMap.put("taskId", "");
            attachList.add(attachMap);
        }
        for (UploadFile fujianFile : addfileview_programme_fujian.getAllData()) {
            attachMap = new LinkedMap();
            attachMap.put("attachType", "2");// (备注是1图片，2附件)
            attachMap.put("fileId", fujianFile.getFileId());
            attachMap.put("fileName", fujianFile.getFileName());
            attachMap.put("fileSize", fujianFile.getFileSize());
            attachMap.put("fileType", "");
            attachMap.put("taskId", "");
            attachList.add(attachMap);
        }
        paramMap.put("attachList", new JSONArray(attachList));

        // Each picked user is sorted by user_type: "2" to executeIds, "3" to trackIds, "4" to
        // reportIds, "5" to approverIds; any other value is left out. The map is keyed by user id
        // with one user_type each, so a user lands in one list at most.
        List<String> executeIds = new ArrayList<String>();
        List<String> trackIds = new ArrayList<String>();
        List<String> reportIds = new ArrayList<String>();
        List<String> approverIds = new ArrayList<String>();
        Map<String, String> userMap;
        for (String userId : PickUserListActivity.userNormalMap.keySet()) {
            userMap = PickUserListActivity.userNormalMap.get(userId);

            if ("2".equals(userMap.get("user_type"))) {//执行者
                executeIds.add(userId);
            }
            if ("3".equals(userMap.get("user_type"))) {//跟踪者
                trackIds.add(userId);
            }
            if ("4".equals(userMap.get("user_type"))) {//报告者
                reportIds.add(userId);
            }
            if ("5".equals(userMap.get("user_type"))) {//审批人
                approverIds.add(userId);
            }
        }

        JSONArray executeIdArray = new JSONArray(executeIds);
        JSONArray trackIdArray = new JSONArray(trackIds);
        JSONArray reportIdArray = new JSONArray(reportIds);
        JSONArray approverIdArray = new JSONArray(approverIds);

        paramMap.put("executeIds", executeIdArray);
        paramMap.put("trackIds", trackIdArray);
        paramMap.put("reportIds", reportIdArray);
        paramMap.put("approverIds", approverIdArray);

        // A loaded business map replaces the default scene and task-define ids, and putAll
        // overwrites earlier keys of the same name. Until a business lookup has answered, or after
        // it fails, businessMap is null and the defaults are sent instead.
        if (businessMap != null && !businessMap.isEmpty()) {
            paramMap.putAll(businessMap);
        } else {
            paramMap.put("sceneDefineId", "ad381e8a746543c58eb59cb9c8d82cdf");
            paramMap.put("taskDefineId", taskDefineId);
        }

        // Only the label ids, the keys of the shared map, are sent; the LabelHistory values are
        // used just for display.
        List<String> labelIds = new ArrayList<String>();
        for (String labelId : AddLabelActivity.labelMap.keySet()) {
            labelIds.add(labelId);
        }
        paramMap.put("taskLabelList", new JSONArray(labelIds));

        // Nested JSONArray values are embedded as arrays, while strings and business values go in
        // as plain fields.
        JSONObject jsonObject = new JSONObject(paramMap);

        /**
         * 审批任务必须要有审批人
         */
        if (bridgeData != null && ("3").equals(bridgeData.getCreateType())) {
            if (approverIds.size() == 0) {
                ToastUtil.getInstance(CardCreateActivity.this).show("审批任务，请选择审批人");
                return;
            }
        }
        // On a valid response a subtask posts "update_cardinfo", while a top-level card posts
        // "update_card_list" and sets RESULT_OK; both then finish. An invalid response shows the
        // server message and a null one shows a failure toast, leaving the screen open so the user
        // can submit again.
        CardRequestApi.createCardInBoard(headerMap, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                UIHelper.hideDialogForLoading();
                if (response != null) {
                    if (response.isVaild()) {
                        if (!StringUtils.isBlank(parentCardId)) {
                            //刷新父卡片，详情界面
                            EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                        } else {
                            //刷新外面任务列表
                            EventBus.getDefault().post(new EventBusObject("update_card_list"));
                            setResult(RESULT_OK, new Intent());
                        }
                        finish();
                    } else {
                        ToastUtil.getInstance(CardCreateActivity.this).show(response.getMessage());
                    }
                } else {
                    ToastUtil.getInstance(CardCreateActivity.this).show("创建失败");
                }
            }
        });

    }

    /**
     * 获取默认任务类型id
     */
    private void getCardDefine() {
        // Sends the fixed scene id and stores the returned task-define id; a failed or empty
        // response leaves taskDefineId unchanged without telling the user.
        Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        Map<String, String> paramMap = new LinkedMap();
        paramMap.put("sceneDefineId", "ad381e8a746543c58eb59cb9c8d82cdf");//默认PMS的ID
        CardRequestApi.getCardDefine(headerMap, paramMap, new RequestListener<TaskDefineResponse>() {
            @Override
            public void requestCallBack(TaskDefineResponse response) {
                if (response != null && response.isVaild()) {
                    TaskDefineEntity taskDefineEntity = response.getData();
                    if (taskDefineEntity != null) {
                        taskDefineId = taskDefineEntity.getTaskDefineId();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 监听事件选择用户,添加标签
     *
     * @param object
     */
    public void onEventMainThread(EventBusObject object) {
        // Handles two event types and ignores any other.
        if ("create_card_select_user_in_organ".equals(object.getType())) {

            // For each picked user the first non-null of userName, identityName, friendUserName
            // and friendIdentityName is appended with a role tag and a comma. For example an
            // executor with userName "A" and an approver with only identityName "B" give
            // "A(执行者),B(审批人),". Users with none of those names, or with another type, add nothing.
            StringBuffer oprerContent = new StringBuffer();
            Map<String, String> userMap;
            for (String userId : PickUserListActivity.userNormalMap.keySet()) {
                userMap = PickUserListActivity.userNormalMap.get(userId);

                if ("2".equals(userMap.get("user_type"))) {//执行者
                    if (userMap.get("userName") != null) {
                        oprerContent.append(userMap.get("userName") + "(执行者),");
                    } else if (userMap.get("identityName") != null) {
                        oprerContent.append(userMap.get("identityName") + "(执行者),");
                    } else if (userMap.get("friendUserName") != null) {
                        oprerContent.append(userMap.get("friendUserName") + "(执行者),");
                    } else if (userMap.get("friendIdentityName") != null) {
                        oprerContent.append(userMap.get("friendIdentityName") + "(执行者),");
                    }

                } else if ("3".equals(userMap.get("user_type"))) {//跟踪者
                    if (userMap.get("userName") != null) {
                        oprerContent.append(userMap.get("userName") + "(跟踪者),");
                    } else if (userMap.get("identityName") != null) {
                        oprerContent.append(userMap.get("identityName") + "(跟踪者),");
                    } else if (userMap.get("friendUserName") != null) {
                        oprerContent.append(userMap.get("friendUserName") + "(跟踪者),");
                    } else if (userMap.get("friendIdentityName") != null) {
                        oprerContent.append(userMap.get("friendIdentityName") + "(跟踪者),");
                    }

                } else if ("4".equals(userMap.get("user_type"))) {//报告者
                    if (userMap.get("userName") != null) {
                        oprerContent.append(userMap.get("userName") + "(报告者),");
                    } else if (userMap.get("identityName") != null) {
                        oprerContent.append(userMap.get("identityName") + "(报告者),");
                    } else if (userMap.get("friendUserName") != null) {
                        oprerContent.append(userMap.get("friendUserName") + "(报告者),");
                    } else if (userMap.get("friendIdentityName") != null) {
                        oprerContent.append(userMap.get("friendIdentityName") + "(报告者),");
                    }

                } else if ("5".equals(userMap.get("user_type"))) {//审批人
                    if (userMap.get("userName") != null) {
                        oprerContent.append(userMap.get("userName") + "(审批人),");
                    } else if (userMap.get("identityName") != null) {
                        oprerContent.append(userMap.get("identityName") + "(审批人),");
                    } else if (userMap.get("friendUserName") != null) {
                        oprerContent.append(userMap.get("friendUserName") + "(审批人),");
                    } else if (userMap.get("friendIdentityName") != null) {
                        oprerContent.append(userMap.get("friendIdentityName") + "(审批人),");
                    }

                }
            }

            // The substring cuts the final comma, leaving "A(执行者),B(审批人)"; when nothing was
            // appended the row keeps its previous text.
            if (!StringUtils.isEmpty(oprerContent.toString())) {
                titleview_task_addmems.setSelectType(oprerContent.substring(0, oprerContent.lastIndexOf(",")), "");
            }


        } else if ("notification_create_card_add_label".equals(object.getType())) {
            // The shown labels are replaced entirely by the map's values in its key order.
            List<LabelHistory> labelHistorieList = new ArrayList<LabelHistory>();
            for (String labelId : AddLabelActivity.labelMap.keySet()) {
                labelHistorieList.add(AddLabelActivity.labelMap.get(labelId));
            }
            labelListAdapter.clear();
            labelListAdapter.addData(labelHistorieList);

        }
    }

    /**
     * 上传文件
     *
     * @param file      本地文件路径
     * @param isPicture 是否为图片（图片会压缩上传）
     */
    private void uploadFile(String file, boolean isPicture) {
        // A loading dialog that cannot be cancelled is shown. The file is posted to
        // CARD_UPLOAD_FILE under the form field "file", and isPicture is passed through so
        // pictures are handled as images by the upload task. Both the success and the error
        // callbacks hide the dialog.
        Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        UIHelper.showDialogForLoading(CardCreateActivity.this, null, false);
        new UpLoadFileCommonTask(CardCreateActivity.this, CardHttpConfig.CARD_UPLOAD_FILE, headerMap, null, null, "file", file, isPicture) {

            @Override
            public void onSuccess(String content) {
                UIHelper.hideDialogForLoading();
                // The body is parsed with Gson; a null or invalid result adds nothing and shows no
                // message.
                UploadFileResponse result = new Gson().fromJson(content, UploadFileResponse.class);
                UploadFile uploadFile;
                if (result != null) {
                    if (result.isVaild()) {
                        MapUtil.convertObjectToMap(result.getData());


                        if (isPicture) {
                            // Pictures and other files keep the name returned by the server;
                            // other files also take the server's size. In both cases the
                            // preview URL is built from the file id.
                            uploadFile = new UploadFile(result.getData().getFileName(), CardRequestApi.getCardAttachmentImg(result.getData().getFileId()), result.getData().getFileId());
                            addimage_programme_img.addData(uploadFile);
                            // Passing null only triggers the visibility refresh, so the container
                            // shows once the first upload succeeds.
                            addimage_programme_img.getUiShowCallBack().uploadUiCallBack(null);
                        } else {
                            uploadFile = new UploadFile(result.getData().getFileName(), CardRequestApi.getCardAttachmentImg(result.getData().getFileId()), result.getData().getFileId());
                            uploadFile.setFileSize(result.getData().getFileSize() + "");
                            addfileview_programme_fujian.addData(uploadFile);
                            addfileview_programme_fujian.getUiShowCallBack().uploadUiCallBack(null);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                UIHelper.hideDialogForLoading();
            }
        }.execute();

    }

    /**
     * Filled by whichever business lookup onCreate started and null until it answers; when it
     * holds entries they are merged into the create request in place of the default ids.
     */
    private Map<String, String> businessMap;

    /**
     * The URL joins ERP_BASE_IP, "/erp/", the bridge route and the endpoint path, so route "x"
     * gives ERP_BASE_IP + "/erp/x/auth/business/getParamForCreateTask". Only the business id is
     * sent, and a failed response leaves businessMap null.
     */
    private void getParamsByBusiness() {
        Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        Map<String, String> paramMap = new LinkedMap();
        paramMap.put("businessId", bridgeData.getBusinessId());//业务标识

        ErpRequestApi.getParamsByBusiness(ErpHttpConfig.ERP_BASE_IP + "/erp/" + bridgeData.getInstantRoute() + "/auth/business/getParamForCreateTask", headerMap, paramMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {

            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    businessMap = response.getData();
                }

            }
        });
    }

    /**
     * 从业务场景创建的获取参数接口
     */
    private void getParamsByBusinessScene() {
        // Differs from getParamsByBusiness only in also sending the child scene id and calling the
        // getParamForCreateOtherTask endpoint; the returned map is stored the same way.
        Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        Map<String, String> paramMap = new LinkedMap();
        paramMap.put("businessId", bridgeData.getBusinessId());//业务标识
        paramMap.put("childrenSceneId", bridgeData.getChildrenSceneId());//场景标识


        ErpRequestApi.getParamsByBusinessScene(ErpHttpConfig.ERP_BASE_IP + "/erp/" + bridgeData.getInstantRoute() + "/auth/business/getParamForCreateOtherTask", headerMap, paramMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    businessMap = response.getData();
                }
            }
        });
    }

}
