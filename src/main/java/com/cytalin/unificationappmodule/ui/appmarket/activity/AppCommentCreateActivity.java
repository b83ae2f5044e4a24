/*
 * Lets the user write a rating, title and body for one application and send it to the server.
 * onCreate reads the application id from the intent and loads the logged-in user from the local
 * cache by the saved login name and password. The send button checks that the title is not blank,
 * builds a JSON body and calls ApplicationRequestApi. A valid response posts an update event on
 * EventBus and closes the screen.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class AppCommentCreateActivity extends BaseActivity {

    private RatingBar rb_create_app_comment_evaluate;

    private EditText edit_comment_title;

    private EditText edit_comment_content;

    /**
     * Taken from the "appId" intent extra and sent unchanged as applicationDetailId.
     */
    private String applicationDetailId;

    /**
     * Loaded once in onCreate; it is null when the cache holds no single user matching the saved
     * login name and password.
     */
    private DbUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_comment_create_layout);
        setActionBarBackground(R.id.rl_actionbar, R.color.white, -1);
        setImmergeState(R.color.white,R.id.linear_bar);
        applicationDetailId = getIntent().getStringExtra("appId");
        // Looks up the local user by the saved credentials rather than by id, so the stored name
        // and password must match exactly one cached row.
        user = DbUserService.getInstance(this,DbUser.class).getUser(
                UnificationAppModuleApplication.getAppImp().getLoginName(),
                UnificationAppModuleApplication.getAppImp().getLoginPassword());
        initView();
        setListener();
    }

    private void initView(){
        setActionBarTitle("撰写评论", R.id.title, R.color.unification_resource_module_common_text_black);
        rb_create_app_comment_evaluate = (RatingBar) findViewById(R.id.rb_create_app_comment_evaluate);
        edit_comment_title = (EditText) findViewById(R.id.edit_comment_title);
        edit_comment_content = (EditText) findViewById(R.id.edit_comment_content);
    }

    private void setListener(){
        // Cancel closes the screen without sending anything.
        setTextViewVisibily("取消",R.id.left_text,R.color.unification_resource_module_titlecolor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCommentCreateActivity.this.finish();
            }
        });
        setTextViewVisibily("发送",R.id.right_text,R.color.unification_resource_module_titlecolor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAppComment();
            }
        });
    }

    /**
     * Builds and sends the comment; the request headers come from the shared app implementation.
     */
    private void createAppComment(){
        Map<String,String> headers = UnificationAppModuleApplication.getAppImp().getHeader();
        // Insertion order is kept, so the JSON fields follow the order of the put calls.
        Map<String,String> parms = new LinkedMap();

        parms.put("applicationDetailId", applicationDetailId);
        // Only the title is required; a blank title stops the send before any request, while an
        // empty body is still sent.
        if(StringUtils.isBlank(edit_comment_title.getText().toString())){
            ToastUtil.showToast(this, "标题不能为空");
            return;
        }
        parms.put("commentTitle", edit_comment_title.getText().toString());
        parms.put("commentContent", edit_comment_content.getText().toString());
        // The cast drops the fraction, so a rating of 3.5 is sent as "3", and an untouched bar
        // sends "0".
        parms.put("score", "" + (int) rb_create_app_comment_evaluate.getRating()); //新建评论时的评论分数
        // The id comes from the cached user loaded in onCreate, not from the intent.
        parms.put("commentBy",user.getUserId()); //设置评论的用户id

        // The parameter map is turned into the JSON request body; the result comes back later
        // through requestCallBack.
        ApplicationRequestApi.createAppComment(headers, new JSONObject(parms), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {

                // A null or invalid response does nothing, so the screen stays open with its text
                // still in place for another try.
                if(baseResponse != null && baseResponse.isVaild()){
                    //发布评论成功后发送事件，更新应用详情
                    EventBus.getDefault().post(new EventBusObject("notification_update_appinfo_detail"));
                    AppCommentCreateActivity.this.finish();
                }
            }
        });

    }

}
