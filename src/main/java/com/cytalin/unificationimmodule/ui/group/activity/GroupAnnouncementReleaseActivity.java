/*
 * Lets the user type a group announcement and publish it for the group whose id came in the
 * launching intent. Tapping the right-hand title text runs editGroupAnnounce, which stops with a
 * toast on empty input and otherwise posts the text and group id as a JSON body. The response is
 * handled in onsuccess: a valid one closes the screen, an invalid one shows the server's message,
 * and a null one shows a fixed failure toast.
 */
package com.cytalin.unificationimmodule.ui.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.group.ImGroupRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.UIHelper;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class GroupAnnouncementReleaseActivity extends BaseActivity {
    /**
     * Input field whose current text becomes the announcement body each time publish is tapped.
     */
    private EditText content;
    /**
     * Read once in onCreate; getStringExtra yields null when the launching intent has no "groupId"
     * extra, and that null is then sent as-is.
     */
    private String groupid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        setImmergeState(R.id.linear_bar);
        setActionBarTitle("编辑群公告", R.id.title);
        // Back icon and publish text share one listener, which tells them apart by view id.
        setActionbarIcon(R.drawable.back, R.id.left_icon, onclickListener);
        setTextViewVisibily("发布", R.id.right_text, onclickListener);

        content = (EditText) findViewById(R.id.et_view_content);
        groupid = getIntent().getStringExtra("groupId");
    }

    private View.OnClickListener onclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.left_icon) {
                finish();
            } else if (id == R.id.right_text) {
                editGroupAnnounce();
            }
        }

    };

    private void editGroupAnnounce() {
        String announcement = content.getText().toString();
        // Blocks the request before any header or body is built, so empty input never reaches the
        // server.
        if (StringUtils.isEmpty(announcement)) {
            ToastUtil.getInstance(this).show("请输入公告内容");
            return;
        }

        Map<String, String> header = ImApplication.getAppImp().getHeader();

        // The body map is wrapped in a JSONObject below, so each key here becomes one field of the
        // request JSON.
        Map<String, Object> params = new LinkedMap();
        params.put("announcement", announcement);
        params.put("groupId", groupid);

        ImGroupRequestApi.editGroupAnnounce(header, new JSONObject(params), new RequestListener<BaseResponse>() {

            @Override
            public void requestCallBack(BaseResponse response) {
                onsuccess(response);
            }
        });

    }

    /**
     * Runs for every outcome, not just success.
     */
    private void onsuccess(BaseResponse response) {
        if (response != null) {
            if (response.isVaild()) {
                finish();
            } else {
                ToastUtil.getInstance(this).show(response.getMessage());
            }
        } else {
            ToastUtil.getInstance(this).show("发布群公告失败");
        }
        // Called on every path, after the finish or toast.
        UIHelper.hideDialogForLoading();
    }

}
