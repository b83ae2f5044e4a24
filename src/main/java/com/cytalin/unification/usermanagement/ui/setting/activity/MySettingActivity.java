/*
 * Shows the logged-in user's profile (name, sex, phone, signature and avatar) and lets each field
 * be edited. Every edit follows the same loop. A dialog or child screen yields a value,
 * updateUserInfo sends that one key to the server, and its callback calls getMyInfo.
 * getMyInfoSuccess then repaints the views and copies name and avatar into ShareInfo and the local
 * DbUser record. The avatar takes a longer path: image picker, square crop, file upload, and only
 * then a userPhoto update with the returned file id.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anthonycr.grant.PermissionsManager;
import com.google.gson.Gson;
import com.cytalin.commonunification.crop.Crop;
import com.cytalin.commonunification.dialog.SingleTxtInputDialog;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unification.usermanagement.ui.setting.dialog.MyCodeDailog;
import com.cytalin.unification.usermanagement.ui.setting.dialog.SexSelectDialog;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.login.config.MainHttpConfig;
import com.cytalin.unificationapilibrary.login.entity.UserInfoEntity;
import com.cytalin.unificationapilibrary.login.response.MyResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class MySettingActivity extends BaseActivity {


    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_phone;
    private TextView tv_signature;
    private ImageView im_head_portrait;

    /**
     * Last profile returned by the server; null until the first valid fetch, and sexdialog and
     * updatesignature return early while it is null.
     */
    private UserInfoEntity memberInfo;

    /**
     * Request codes for startActivityForResult. They must differ from each other and from the crop
     * request code Crop.REQUEST_CROP handled in onActivityResult.
     */
    private static final int UPDATESIGNATURE = 3;
    private static final int PHOTO = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysetting);
        setImmergeState(R.id.linear_bar);

        findview();

    }

    /**
     * Binds views and click handlers, then starts the first profile fetch last, so the TextViews
     * it fills are already assigned.
     */
    private void findview() {
        setActionBarTitle("个人设置", R.id.title);
        setActionbarIcon(R.drawable.back, R.id.left_icon, onclickListener);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_signature = (TextView) findViewById(R.id.tv_signature);
        im_head_portrait = (ImageView) findViewById(R.id.im_head_portrait);
        LinearLayout relat_sex = (LinearLayout) findViewById(R.id.relat_sex);
        LinearLayout relat_code = (LinearLayout) findViewById(R.id.relat_code);
        LinearLayout relat_name = (LinearLayout) findViewById(R.id.relat_name);
        LinearLayout linear_signature = (LinearLayout) findViewById(R.id.linear_signature);

        // The avatar row has its own listener instead of going through the shared onclickListener.
        findViewById(R.id.linear_avator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPicForAvator();
            }
        });


        relat_name.setOnClickListener(onclickListener);
        relat_sex.setOnClickListener(onclickListener);
        relat_code.setOnClickListener(onclickListener);
        linear_signature.setOnClickListener(onclickListener);

        getMyInfo();
    }


    private void selectPicForAvator() {
        // The picker opens only when storage read permission is already held; the permission is
        // checked, not requested, and without it a hint asks the user to allow album access.
        if (PermissionsManager.getInstance().hasPermission(MySettingActivity.this, "android.permission.READ_EXTERNAL_STORAGE")) {


            // singleSelect asks the picker for one image, and onActivityResult reads only the
            // first returned path.
            Intent intent =
                    StartActivityTools.getActivityIntent(MySettingActivity.this,"ImagePickerActivity")
                            .putExtra("singleSelect", true);
            startActivityForResult(intent, PHOTO);

        } else {
            new HintDialog(MySettingActivity.this, "请设置应用访问您的相册", false).tipShow();
        }
    }

    private void getMyInfo() {
        LoginRequestApi.getUserInfo(UnificationUserManagementApp.getAppImp().getHeader(),new RequestListener<MyResponse>() {
            @Override
            public void requestCallBack(MyResponse response) {
                getMyInfoSuccess(response);
            }
        });
    }

    /**
     * A null response, an invalid one or a null data payload leaves the screen, cache and local
     * record unchanged.
     */
    private void getMyInfoSuccess(MyResponse response) {
         if (response!=null){
             if(response.isVaild()){
                 memberInfo = response.getData();
                 if(memberInfo != null){
                     tv_name.setText(memberInfo.getUserName());
                     // Sex codes: "2" shows female, "1" shows male, and anything else, including
                     // null, shows undisclosed. equals is called on the literal, so a null code
                     // falls to the last branch without an exception.
                     if ("2".equals(memberInfo.getUserSex())) {
                         tv_sex.setText("女");
                     } else if ("1".equals(memberInfo.getUserSex())) {
                         tv_sex.setText("男");
                     } else {
                         tv_sex.setText("保密");
                     }

                     tv_phone.setText(memberInfo.getMobile());
                     tv_signature.setText(memberInfo.getSignature());
                     // The avatar id is cached under "photo" and is also written to the local user
                     // record below.
                     ShareInfo.newInstance(this).put("photo",memberInfo.getUserPhoto());
                     // The menu and the home tabs read name and avatar from the local user record.
                     DbUser user = DbUserService.getInstance(this, DbUser.class).getUser(UnificationUserManagementApp.getAppImp().getLoginName(),
                             UnificationUserManagementApp.getAppImp().getLoginPassword());
                     // The record is looked up by the stored login name and password; if none
                     // matches, only the screen and the cache change.
                     if (user != null) {
                         user.setUserAvator(memberInfo.getUserPhoto());
                         user.setUserRealName(memberInfo.getUserName());
                         DbUserService.getInstance(this, DbUser.class).insert(user);
                     }

                     // Posted after the record is saved, so receivers of this event see the new
                     // name and avatar in the local record.
                     EventBus.getDefault().post(new EventBusObject("update_login_user_avator"));

                     // The stored photo value is an id that getUserAvatorUrl turns into the URL to
                     // load.
                     ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(memberInfo.getUserPhoto()), im_head_portrait, UnificationUserManagementApp.userLogoDisplayImgOption);
                 }
            }
         }
    }



    /**
     * Shared handler for the back icon and the name, sex, code and signature rows, dispatching on
     * the clicked view's id.
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.relat_sex) {
                sexdialog();
            } else if (id == R.id.relat_name) {
                namedialog();
            } else if (id == R.id.relat_code) {
                new MyCodeDailog(context).tipShow();
            } else if (id == R.id.linear_signature) {
                updatesignature();
            } else if (id == R.id.left_icon) {
                finish();
            }
        }
    };

    /**
     * 性别选择
     */
    private void sexdialog() {
        if (memberInfo == null) {
            return;
        }

        // The dialog is seeded with the current sex code and returns the chosen value as a String,
        // which is sent as userSex.
        SexSelectDialog mSexSelectDialog = new SexSelectDialog(MySettingActivity.this, memberInfo.getUserSex());
        mSexSelectDialog.tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object object) {
                String    mSex = (String) object;
                updateUserInfo("userSex",mSex);
            }
        });
    }

    /**
     * 修改姓名dialog
     */
    private void namedialog() {
        // Pre-filled from the displayed name rather than memberInfo, so this dialog opens even
        // before the profile has loaded.
        SingleTxtInputDialog singleTxtInputDialog = new SingleTxtInputDialog(MySettingActivity.this, "输入姓名", tv_name.getText().toString(), "1");
        singleTxtInputDialog.tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object object) {
                String userName = (String) object;
                if (StringUtils.isEmpty(userName)) {
                    ToastUtil.getInstance(MySettingActivity.this).show("请输入名称！");
                    return;
                }

                updateUserInfo("userName",userName);

                // The label and the cached "realName" change at once, before the server answers;
                // the reload started by updateUserInfo then overwrites the label with the server's
                // value.
                tv_name.setText(userName);
                ShareInfo.newInstance(MySettingActivity.this).put("realName",userName);
            }
        });

    }

    /**
     * 个性签名跳到更改个性签名页进行更改
     */
    private void updatesignature() {
        if(memberInfo == null){
          return;
        }
        // The current signature is passed so the edit screen starts from it; the result comes back
        // under UPDATESIGNATURE.
        Intent inttent = new Intent(this,MySignatureActivity.class);
        inttent.putExtra("signature",tv_signature.getText().toString());
        startActivityForResult(inttent, UPDATESIGNATURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancel from the picker, signature or crop screen is ignored, and data is only read after
        // this check.
        if (resultCode == RESULT_OK) {
            if (requestCode == UPDATESIGNATURE) {//个性签名
                tv_signature.setText(data.getStringExtra("text"));

                // The value sent is read back from the label, so it equals the returned "text".
                updateUserInfo("signature",tv_signature.getText().toString());

            }else  if(requestCode == PHOTO){//相册选择头像
                List<String> list = data
                        .getStringArrayListExtra("data");
                // The picked file path is wrapped in a content Uri through the FileProvider whose
                // authority is the package name plus ".provider", and that Uri is handed to the
                // crop screen.
                Uri uri = FileProvider.getUriForFile(MySettingActivity.this, this.getPackageName() + ".provider", new File(list.get(0)));

                // Every crop writes to the same crop_tmp.png under the default save root, so each
                // new crop replaces the previous file.
                String fileName = "crop_tmp.png";
                String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath(), true, fileName);
                Uri destination = Uri.fromFile(new File(path));
                // asSquare fixes a 1:1 aspect; the crop screen reports back with
                // Crop.REQUEST_CROP.
                Crop.of(uri, destination).asSquare().start(this);

            }else if(requestCode == Crop.REQUEST_CROP){
                //图片裁剪完成
                 Uri uri= Crop.getOutput(data);
                // A null output Uri means there is no cropped file, so nothing is uploaded.
                if(uri != null){
                    updateUserAvator(uri.getPath());
                }

            }
        }

    }

    /**
     * Uploads the cropped file under the field name "file" to the avatar endpoint with the login
     * headers. The returned JSON is parsed with Gson, and if valid, its file id becomes the new
     * userPhoto.
     */
    private void updateUserAvator(String filePath){
        Map<String ,String> header = UnificationUserManagementApp.getAppImp().getHeader();
        new UpLoadFileCommonTask(this,
                MainHttpConfig.USER_UPLOAD_AVATOR,
                header,
                null,
                null,
                "file",
                filePath,
                true) {
            @Override
            public void onSuccess(String qrInfo) {

                UploadFileResponse response=new Gson().fromJson(qrInfo, UploadFileResponse.class);

                if(response!=null&&response.isVaild()){
                   // The profile stores the uploaded file id, not the local path; getMyInfoSuccess
                   // later turns that id into a URL for display.
                   updateUserInfo("userPhoto",response.getData().getFileId());
                }

            }

            @Override
            public void onError() {
            }
        }.execute();
    }

    /**
     * Sends a single key/value change as a JSON object; for example, key "userSex" and value "2"
     * give {"userSex":"2"}. The callback ignores the response and calls getMyInfo, so the screen
     * and the local record are refreshed from the server whether or not the update was accepted.
     */
    private void updateUserInfo(String key,String value){
        Map<String ,String> header = UnificationUserManagementApp.getAppImp().getHeader();
        Map<String, String> params =new LinkedMap();

        params.put(key, value);

        LoginRequestApi.updateLoginUserInfo(header,
                new JSONObject(params)
                , new RequestListener() {
                    @Override
                    public void requestCallBack(Object response) {
                        getMyInfo();
                    }
                });
    }
}
