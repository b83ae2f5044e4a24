/*
 * Application class that starts every feature module and the shared services. onCreate first sets
 * up the file downloader, then reflectively creates each class in MODULESLIST and passes itself to
 * that class's IApplication.onCreate. Because of this order, module code runs before the activity
 * list, push, database-version, request-queue and screen-size setup further down. After the
 * modules, it records the app's declared activities, starts push, reads the database version from
 * a properties file and builds the Volley request queue.
 */
package com.cytalin.unificationroot.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.cytalin.instantmessage.base.network.VolleyRequest;
import com.cytalin.instantmessage.base.ormlite.DatabaseHelper;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.liulishuo.filedownloader.FileDownloader;

public class BaseApplication extends Application{
    /**
     * Path handed to PropertiesUtil.readData when onCreate looks up database_version. Whatever
     * this static holds at that moment is the file that gets read.
     */
    public static String config_file_path;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded by the reflective Class.forName calls in modulesApplicationInit.
        MultiDex.install(this);
    }

    //格式为完整类名，将程序中的所有模块的Application统一在此处做初始化，每个Application必须实现IApplication
    private static final String[] MODULESLIST = {
            "com.cytalin.unificationmain.app.UnificationManagementAppImp",
            "com.cytalin.unificationapilibrary.app.ApiApplication",
            "com.cytalin.unification.usermanagement.app.UnificationUserManagementApp",
            "com.cytalin.coldlogistics.app.InstantMessageApplication",
            "com.cytalin.unificationimmodule.app.ImApplication",
            "com.cytalin.unificationxietongmodule.app.XietongApplication",
            "com.cytalin.unificationappmodule.app.UnificationAppModuleApplication",
            "com.cytalin.compasscenter.app.CompassApplication",
            "com.cytalin.unificationattendancemodule.app.AttendanceApplication",
            "com.me.sunhapper.spcharedittool.SpApplication",
            "com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp",
            "com.cytalin.commonunification.app.CommonApplication",
            "com.cytalin.partyplatformmodule.app.PartyPlatformApplicationImp",
            "com.cytalin.huanxinlibrary.app.HuanxinApplicationImp"
    };

    @Override
    public void onCreate() {
        super.onCreate();
        FileDownloader.setup(this);//下载器设置
        // Module setup happens at this point, so module onCreate code sees the downloader ready
        // but push, Volley and the database version not yet set up.
        modulesApplicationInit();//初始化各模块的application
        //-----------------------------------------------------------------------
        //获取app的Activity信息并交给StartActivityTools
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            // StartActivityTools receives the package info that includes the activities declared
            // in the manifest (GET_ACTIVITIES).
            StartActivityTools.getActivitiesClass(packageInfo);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is only printed; startup continues without the activity list.
            e.printStackTrace();
        }
        //------------------------------------------------------------------------
        //极光推送初始化
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        //------------------------------------------------------------------------
        //数据库版本初始化
        String database_version_string = PropertiesUtil.readData(BaseApplication.this, "database_version", config_file_path);
        try {
            // A missing or non-numeric value (for example null or "abc") throws inside parseInt
            // and is swallowed. DATABASE_VERSION then keeps whatever value it already had.
            DatabaseHelper.DATABASE_VERSION = Integer.parseInt(database_version_string);
        } catch (Exception e) {
        }
        VolleyRequest.buildRequestQueue(this);
        //------------------------------------------------------------------------
        //获取屏幕尺寸
        DisplayUtil.getScreenSize(this);
    }


    private void modulesApplicationInit() {
        // Each entry is handled on its own, so a class that is not packaged in this build throws
        // ClassNotFoundException and is skipped without affecting later entries. Runtime
        // exceptions thrown by a module's constructor or onCreate are not caught and will abort
        // startup.
        for (String className : MODULESLIST) {
            try {
                Class clazz = Class.forName(className);
                if (clazz != null) {
                    // 创建模块Application实例
                    Object impObject = clazz.newInstance();
                    // newInstance needs an accessible no-argument constructor, otherwise the class
                    // is skipped through the catches below. A class that loads but does not
                    // implement IApplication is created and then ignored.
                    if (impObject instanceof IApplication) {
                        ((IApplication) impObject).onCreate(this);
                    }
                }
            } catch (ClassNotFoundException e) {

            } catch (IllegalAccessException e) {

            } catch (InstantiationException e) {

            }
        }
    }
}
