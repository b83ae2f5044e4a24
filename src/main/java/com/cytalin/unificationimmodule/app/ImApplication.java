/*
 * Prepares the IM module when the application starts. It runs the base onCreate first, turns on
 * debug logging, builds two shared image display option sets, and starts loading the audio
 * converter. Both option fields are static, so they stay null until onCreate has run.
 */
package com.cytalin.unificationimmodule.app;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * @Description Im应用加载类
 * 使用{@link ImApplication#getAppImp()}获取本类对象
 */
public class ImApplication extends BaseIApplicationImp {
    // 用户logo,没有图片的情况显示
    public static DisplayImageOptions userLogoDisplayImgOption;
    // 消息图片,没有加载到图片的情况显示
    public static DisplayImageOptions imgDisplayImgOption;

    @Override
    public void onCreate(BaseApplication application) {
        super.onCreate(application);
        // 设置是否要显示LOG日志,该参数要在BaseApplication的onCreate方法之后加载
        LogUtils.DEBUG = true;
        // 设置图片加载参数,该参数要在BaseApplication的onCreate方法之后加载
        initDisplayImgOption();
        // 设置语音转换相关参数
        AndroidAudioConverter.load(application, new ILoadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception e) {
                // A converter load failure is only printed and not rethrown, so application
                // startup carries on either way.
                e.printStackTrace();
            }
        });
    }

    /**
     * 设置UniversalImageLoader展示图片相关参数
     */
    private void initDisplayImgOption() {
        // Both option sets start from getBuilder() and each adds its own fallbacks for a failed
        // load or an empty URI. Here they use the same drawable, so the two differ only in which
        // field callers read.
        userLogoDisplayImgOption = getBuilder()
                .showImageOnFail(R.drawable.unification_resource_module_signin_local_gallry)
                .showImageForEmptyUri(R.drawable.unification_resource_module_signin_local_gallry)
                .build();
        imgDisplayImgOption = getBuilder()
                .showImageOnFail(R.drawable.unification_resource_module_signin_local_gallry)
                .showImageForEmptyUri(R.drawable.unification_resource_module_signin_local_gallry)
                .build();
    }
}
