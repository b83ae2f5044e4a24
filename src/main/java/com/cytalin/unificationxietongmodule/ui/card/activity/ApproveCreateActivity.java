/*
 * Lets the user approve or reject a card with a required comment, optional images and optional
 * file attachments. The agree and reject buttons call requestData with "0" or "1", which packs the
 * card id, opinion, comment, picture ids and attachment list into one JSON request and, on a valid
 * reply, posts "update_cardinfo" and closes. Images and attachments are uploaded one file at a
 * time as they are picked: onActivityResult routes each result to uploadFile, whose success
 * callback adds the returned file to addimage or to the attachment adapter. requestData later
 * reads those two collections, so a file counts only once its upload has succeeded. A loading
 * dialog covers each upload until success or error.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.config.CardHttpConfig;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.UIHelper;
import com.cytalin.unificationmanagement.library.customview.showImg.entity.UploadFile;
import com.cytalin.unificationmanagement.library.customview.showImg.view.AddImgShowView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardApproveFileListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 卡片审批页面
 *
 */
public class ApproveCreateActivity extends BaseActivity {
    //同意按钮
    private Button btn_card_approve_agreen;
    //拒绝按钮
    private Button btn_card_approve_jujue;
    //审批意见
    private EditText edit_comment;
    //图片添加
    private AddImgShowView addimage;
    //附件列表
    private ListViewForScrollView listview_approve_fujian;
    /**
     * Holds the attachments uploaded so far; requestData turns its list into the attachmentId
     * array.
     */
    private CardApproveFileListAdapter cardApproveFileListAdapter;
    //附件添加按钮
    private ImageView iv_add_approve_fujian;
    //卡片id
    private String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_create_layout);
        setImmergeState(R.id.linear_bar);
        getIntentData();
        initView();
        setListener();
    }

    //获取页面传递过来的参数
    private void getIntentData() {
        // May be null if the caller passed no "cardId" extra; it is sent as taskId unchanged.
        cardId = getIntent().getStringExtra("cardId");
    }

    private void initView() {
        //同意按钮
        btn_card_approve_agreen = (Button) findViewById(R.id.btn_card_approve_agreen);
        //拒绝按钮
        btn_card_approve_jujue = (Button) findViewById(R.id.btn_card_approve_jujue);
        //审批意见
        edit_comment = (EditText) findViewById(R.id.edit_comment);
        //图片添加
        addimage = (AddImgShowView) findViewById(R.id.addimage);

        //附件列表
        listview_approve_fujian = (ListViewForScrollView) findViewById(R.id.listview_approve_fujian);
        cardApproveFileListAdapter = new CardApproveFileListAdapter(this);
        listview_approve_fujian.setAdapter(cardApproveFileListAdapter);
        //附件添加按钮
        iv_add_approve_fujian = (ImageView) findViewById(R.id.iv_add_approve_fujian);
    }

    private void setListener() {
        //标题
        setActionBarTitle("审批", R.id.title);
        //返回按钮
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_card_approve_jujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData("1");
            }
        });

        btn_card_approve_agreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData("0");
            }
        });

        //附件添加按钮
        iv_add_approve_fujian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到文件选择页面
                Intent intent = StartActivityTools.getActivityIntent(ApproveCreateActivity.this, "FilePickActivity");
                // Request code 1000 marks the file picker so onActivityResult can tell it from the
                // image list's result.
                startActivityForResult(intent, 1000);
            }
        });
    }

    /**
     * approvalOpinion is "1" for reject and "0" for agree; an empty comment shows a toast and
     * returns before any request is built.
     */
    private void requestData(String approvalOpinion) {
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        String approvalContent = edit_comment.getText().toString();
        if (StringUtils.isEmpty(approvalContent)) {
            ToastUtil.getInstance(ApproveCreateActivity.this).show("请填写审批意见");
            return;
        }
        Map params = new LinkedMap();
        params.put("taskId", cardId);
        params.put("approvalOpinion", approvalOpinion);
        params.put("approvalContent", approvalContent);

        //图片ID组装
        StringBuffer fileIds = new StringBuffer();
        List<UploadFile> list = addimage.getAllData();
        for (UploadFile file : list) {
            fileIds.append(file.getFileId() + ",");
        }
        if (fileIds.length() > 0) {
            params.put("pictureId", fileIds.substring(0, fileIds.length() - 1));
        }
        List temp = new ArrayList();
        //附件组装
        for (UploadFile bean : cardApproveFileListAdapter.getList()) {
            // Each attachment becomes an object such as
            // {"fileId":"5","fileName":"a.pdf","fileSize":"2048"}; attachmentId is sent only when
            // at least one exists.
            Map<String, String> attchmentTemp = new LinkedMap();
            attchmentTemp.put("fileId", bean.getFileId());
            attchmentTemp.put("fileName", bean.getFileName());
            attchmentTemp.put("fileSize", bean.getFileSize());
            temp.add(attchmentTemp);
        }
        JSONArray jsonArray = new JSONArray(temp);
        if (jsonArray.length() > 0) {
            params.put("attachmentId", jsonArray);
        }

        JSONObject object = new JSONObject(params);

        // Only a non-null valid response closes the screen; otherwise the user stays on it with
        // inputs intact.
        CardRequestApi.cardAddApprove(headers, object, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                //刷新数据
                if (result != null) {
                    if (result.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The image list returns a list of paths and only the first is uploaded,
            // compressed, as an image; 1000 is the file picker and uploads a single path
            // uncompressed as an attachment.
            if (requestCode == AddImgShowView.REQUESTCODE_FROM_IMAGE_LIST) {
                List<String> paths = new ArrayList<>();
                paths = data.getStringArrayListExtra("data");
                uploadFile(paths.get(0), true);
            } else if (requestCode == 1000) {
                // The picker returns a single path in the "data" extra.
                if (data != null) {
                    uploadFile(data.getStringExtra("data"), false);
                }
            }
        }
    }

    private void uploadFile(String filePath, final boolean isCompress) {
        String postRequest = CardHttpConfig.CARD_UPLOAD_FILE;
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        // No extra form fields accompany the upload; the file goes in the "file" part.
        Map params = null;

        // The loading dialog is hidden in both onSuccess and onError so it never stays up after
        // the task ends.
        UIHelper.showDialogForLoading(ApproveCreateActivity.this, null, false);
        UpLoadFileCommonTask uploadTask = new UpLoadFileCommonTask(ApproveCreateActivity.this, postRequest,
                headers, params, null, "file", filePath, isCompress) {
            @Override
            public void onSuccess(String result) {
                UIHelper.hideDialogForLoading();
                UploadFileResponse response = new Gson().fromJson(result, UploadFileResponse.class);
                if (response != null) {
                    if (response.isVaild()) {
                        MapUtil.convertObjectToMap(response.getData());
                        // isCompress tells the two sources apart: true means an image for
                        // addimage, false a file for the attachment list.
                        if (isCompress) {
                            UploadFile showImg = new UploadFile(response.getData().getFileName(),
                                    CardRequestApi.getCardAttachmentImg(response.getData().getFileId()),
                                    response.getData().getFileId());
                            addimage.addData(showImg);
                        } else {
                            // The first name argument is replaced straight after by the server's
                            // file name, and the size is stored as a string because requestData
                            // sends it as text.
                            UploadFile showImg = new UploadFile("oggfile_",
                                    CardRequestApi.getCardAttachmentImg(response.getData().getFileId()),
                                    response.getData().getFileId());
                            showImg.setFileSize("" + response.getData().getFileSize());
                            showImg.setFileName(response.getData().getFileName());
                            cardApproveFileListAdapter.addData(showImg);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                UIHelper.hideDialogForLoading();
            }
        };
        // Starts the upload; its result arrives only through onSuccess or onError above.
        uploadTask.execute();
    }
}
