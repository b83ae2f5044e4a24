/*
 * Shows the signed-in user's name, avatar and a QR code. The user is read from the local database
 * when the dialog is built, using the app's stored login name and password. initView fills the
 * views, and the QR code is generated only inside the avatar loader's callbacks. The code encodes
 * a JSON object with userId, id (the identity id) and type "friend". If the avatar loads, a crop
 * of it is passed along to the encoder. If loading fails, null is passed instead.
 */
package com.cytalin.unification.usermanagement.ui.setting.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.EncodingUtil;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class MyCodeDailog extends BaseDialog {


    private DbUser currentUser;
    private ImageView iv_photo, iv_code;
    private TextView tv_name;

    public MyCodeDailog(Context mContext) {
        super(mContext,
                R.layout.user_code_dialog,
                R.style.unification_uilibrary_module_gray_bg_style,
                Gravity.CENTER,
                false,
                true
        );
        // The lookup happens once, at construction, so later changes to the stored user do not
        // reach an open dialog. A null result leaves the name, avatar and code empty.
        currentUser = DbUserService.getInstance(mContext, DbUser.class).getUser(UnificationUserManagementApp.getAppImp().getLoginName(), UnificationUserManagementApp.getAppImp().getLoginPassword());
    }

    private void setData() {
        if (currentUser != null) {
            tv_name.setText(currentUser.getUserRealName());
            // The QR code depends on this callback. Whether the load succeeds or fails, one of the
            // two overrides below builds it.
            ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(currentUser.getUserAvator()), iv_photo, UnificationUserManagementApp.userLogoDisplayImgOption, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    super.onLoadingFailed(s, view, failReason);
                    String id = currentUser.getUserIdentityId();
                    Map<String, String> map = new LinkedMap();
                    map.put("userId", currentUser.getUserId());
                    map.put("id", id);
                    map.put("type", "friend");
                    JSONObject jsonObject = new JSONObject(map);
                    String text = jsonObject.toString();
                    try {
                        // No avatar bitmap is available on failure, so null is passed as the first
                        // argument.
                        Bitmap bitmap = EncodingUtil.createQRCode(null, text, 700);
                        iv_code.setImageBitmap(bitmap);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    super.onLoadingComplete(s, view, bitmap);
                    String id = currentUser.getUserIdentityId();
                    Map<String, String> map = new LinkedMap();
                    map.put("userId", currentUser.getUserId());
                    map.put("id", id);
                    map.put("type", "friend");
                    JSONObject jsonObject = new JSONObject(map);
                    String text = jsonObject.toString();
                    try {
                        // Crops the top-left region to at most 100×100. A 640×480 avatar yields
                        // 100×100 from the origin. An 80×60 avatar is kept whole at 80×60.
                        bitmap = Bitmap.createBitmap(bitmap
                                , 0
                                , 0
                                , bitmap.getWidth() >= 100 ? 100 : bitmap.getWidth()
                                , bitmap.getHeight() < 100 ? bitmap.getHeight() : 100);
                        bitmap = EncodingUtil.createQRCode(bitmap, text, 700);
                        iv_code.setImageBitmap(bitmap);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void initView(View view) {
        iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
        iv_code = (ImageView) view.findViewById(R.id.iv_rw_code);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        setData();
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (DisplayUtil.widthPixels * 0.7);
        // Height is half the screen height. For example, 1920 px gives 960 px.
        params.height =(int)(DisplayUtil.heightPixels*0.5);
        return params;
    }

}
