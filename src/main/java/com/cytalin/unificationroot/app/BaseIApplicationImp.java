/*
 * Shared base for the module entry classes that BaseApplication creates reflectively. Its onCreate
 * stores the Application and this instance in static fields, creates a three-thread pool,
 * configures the global image loader and registers an activity-lifecycle listener. That listener
 * counts started activities and calls the callBackAppStatus hook on foreground and background
 * transitions. The other methods are helpers meant for after onCreate: login data and request maps
 * read from ShareInfo under keys such as token, WebView cookie setup, image display options,
 * delayed keyboard show/hide, and background task submission.
 */
package com.cytalin.unificationroot.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.collections.map.LinkedMap;

public abstract class BaseIApplicationImp implements IApplication {
    /**
     * Static, so it is shared by every subclass. Each module's onCreate writes the same
     * BaseApplication into it.
     */
    private static BaseApplication application;
    /**
     * Static and overwritten by every instance that runs this onCreate, so getAppImp returns
     * whichever subclass ran it last.
     */
    private static BaseIApplicationImp appImp;
    /**
     * Per instance and only created in onCreate; execRunnable called before onCreate would hit a
     * null pool.
     */
    private ExecutorService es;
    /**
     * Per instance, because each instance registers its own lifecycle listener and therefore keeps
     * its own count of activities between onStart and onStop.
     */
    private int ActivityCount = 0;
    /**
     * Set on every activity start, so it describes only the most recently started activity.
     */
    private boolean isChatUi = false;

    @Override
    public void onCreate(BaseApplication application) {
        this.appImp = this;
        this.application = application;
        // Each module instance gets its own pool of 3 threads; tasks beyond 3 wait in the pool's
        // queue.
        es = Executors.newFixedThreadPool(3);
        //图片加载组件初始化
        initImageLoader();
        //注册Activity生命周期回调，根据Activity count数量变化回调callBackAppStatus
        registActivityCallBack();
    }

    public static BaseIApplicationImp getAppImp() {
        return appImp;
    }


    public BaseApplication getApplication() {
        return application;
    }

    /**
     * 获取默认Header信息（默认包含:Authorization）
     */
    public Map<String, String> getHeader() {
        // LinkedMap keeps insertion order. The token is read fresh on each call, so the header
        // reflects the latest stored token and is sent as-is, with no scheme prefix.
        Map<String, String> params = new LinkedMap();
        params.put("Authorization", ShareInfo.newInstance(application).getString("token"));
        return params;
    }

    /**
     * 获取默认请求参数（默认包含:token）
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedMap();
        // Same lookup as getHeader, but the token goes in as a request parameter rather than a
        // header.
        params.put("token", ShareInfo.newInstance(application).getString("token"));
        return params;
    }

    /**
     * 获取默认请求参数（默认包含:deviceId）
     */
    public Map<String, String> getDeviceId(Map<String, String> params) {
        // Adds to the map it is given and returns that same map, so calls can be chained, e.g.
        // getDeviceId(getParams()).
        params.put("deviceId", StringUtils.getMyUUID());
        return params;
    }

    public Map<String, String> getPageNum(Map<String, String> params, int pageNum) {
        // Page size is fixed; for example pageNum 3 adds pageNum="3" and pageSize="10" to the
        // given map and returns that map.
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");
        return params;
    }

    public String getLoginName() {
        return ShareInfo.newInstance(application).getString("loginName");
    }

    public String getLoginPassword() {
        return ShareInfo.newInstance(application).getString("password");
    }

    /**
     * 获取是否已经登录状态
     */
    public boolean isLogin() {
        // Reads the flag that clearLoginUserInfo resets to false.
        return ShareInfo.newInstance(application).getBoolean("islogin");
    }

    public String getToken() {
        return ShareInfo.newInstance(application).getString("token");
    }

    public void clearLoginUserInfo() {
        // Blanks the stored credentials rather than removing them. Afterwards getToken returns an
        // empty string and getHeader sends an empty Authorization value.
        ShareInfo.newInstance(application).put("token", "");
        ShareInfo.newInstance(application).put("loginName", "");
        ShareInfo.newInstance(application).put("password", "");
        ShareInfo.newInstance(application).put("islogin", false);
    }


    /**
     * 获得同步的cookies
     *
     * @param cookie
     * @param webView
     */
    public void synCookies(String cookie, WebView webView) {
        // Session cookies are removed before the new cookie is set, and the sync runs before the
        // WebView loads. The cookie argument also serves as the URL for setCookie and as both the
        // base and history URL of the empty page load.
        CookieSyncManager.createInstance(getApplication());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(cookie, null);
        CookieSyncManager.getInstance().sync();
        webView.clearHistory();
        webView.loadDataWithBaseURL(cookie, "", "text/html", "utf-8", cookie);
        getApplication().getApplicationContext().deleteDatabase("webview.db");
        getApplication().getApplicationContext().deleteDatabase("webviewCache.db");
    }

    /**
     * 初始化图片加载组件
     */
    @SuppressWarnings({"unused", "deprecation"})
    private void initImageLoader() {
        // The image cache lives in an imgCache folder under the downloader's default save root.
        File appRootPath = new File(FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath(), true, ""));
        // LIFO ordering loads the most recently requested images first. The disk cache has no size
        // cap, and decoded images kept in memory are limited to 480x800.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(application)
                .denyCacheImageMultipleSizesInMemory() // 内存缓存默认情况下会在缓存前，将当前图片以适当尺寸进行缩放，但是如果你需要将原始的尺寸的图片呈现出来，我们需要对此进行设置。
                .memoryCache(new WeakMemoryCache()) // 设置缓存策略,这里使用弱引用缓存 不设置默认应该是强引用，容易内存溢出。
                .discCacheFileNameGenerator(new Md5FileNameGenerator()) // 磁盘缓存文件名称
                .tasksProcessingOrder(QueueProcessingType.LIFO) // 配置线程启动顺序
                .threadPoolSize(3) // 线程限制数量
                .threadPriority(3) // 设置线程的优先级。
                .diskCache(new UnlimitedDiskCache(new File(appRootPath, "imgCache/"))) // 磁盘缓存路径设置
                .memoryCacheExtraOptions(480, 800) // 即保存的每个缓存文件的最大长宽
                .build();

        ImageLoader.getInstance().init(config);//初始化imageloader并且配置信息。(必须实施，建议在Application中执行)
        // Turns off the image loader library's internal logging for the whole process.
        L.disableLogging();
    }


    public DisplayImageOptions.Builder getBuilder() {
        // Returns an unbuilt builder so callers can add their own options before calling build().
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder
                .cacheInMemory(false) // 这里设置RAM的中缓存不考虑
                .cacheOnDisk(true)// 在SDCARD上缓存
                .considerExifParams(false)// 不考虑图片的Exif信息
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片比例缩放的类型
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片RGB类型 这里使用RGB_565，而不是32bit
                .resetViewBeforeLoading(false); // 加载之前不重置图片
        return builder;
    }


    public void hideSoftKeyboard(final View localView) {
        // Each call creates a new Timer, which has its own thread; the task runs on that thread
        // after a 500 ms delay, not on the main thread.
        Timer timer = new java.util.Timer();
        TimerTask tk = new java.util.TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
                // A null view, or one not attached to a window (no window token), makes the task
                // do nothing.
                if (localView != null && localView.getWindowToken() != null) {
                    IBinder windowToken = localView.getWindowToken();
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(windowToken, 0);
                    }
                }
            }
        };
        timer.schedule(tk, 500);
    }

    public void showSoftKeyboard(final View v) {
        Timer timer = new java.util.Timer();
        TimerTask tk = new java.util.TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Uses flag 0, meaning no extra show options, after the same 500 ms delay as
                    // hideSoftKeyboard.
                    imm.showSoftInput(v, 0);
                }
            }
        };
        timer.schedule(tk, 500);
    }

    public String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = application.getPackageManager();
            // Asks for the application's info with no extra flags; the label is then resolved from
            // that info.
            applicationInfo = packageManager.getApplicationInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName =
                (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }



    public void execRunnable(Runnable runnable) {
        // Runs the task on this instance's three-thread pool, so it never runs on the caller's
        // thread.
        es.execute(runnable);
    }


    private void registActivityCallBack() {
        //注册Activity生命周期回调，根据Activity count数量变化回调callBackAppStatus
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Compares only the simple class name, so an activity named ChatActivity in any
                // package counts as the chat screen.
                if ("ChatActivity".equals(activity.getClass().getSimpleName())){
                    isChatUi = true;
                }else{
                    isChatUi = false;
                }
                ActivityCount++;
                // The count going from 0 to 1 marks a return to the foreground. For example,
                // starting A gives 1 and the callback gets true; starting B gives 2 and nothing is
                // called.
                if (ActivityCount == 1) {
                    LogUtils.paintE(true, "app完全在前台", this);
                    callBackAppStatus(true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                ActivityCount--;
                // Android starts the next activity before stopping the previous one. Going from A
                // to B therefore runs 1→2→1 and never reaches 0, so only leaving every activity
                // reports background.
                if (ActivityCount <= 0) {
                    LogUtils.paintE(true, "app完全在后台", this);
                    callBackAppStatus(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }

    /**
     * No-op hook for subclasses to override; it receives true when the app comes to the foreground
     * and false when it goes to the background.
     */
    public void callBackAppStatus(boolean isForeground) {
    }

    public int getActivityCount() {
        return ActivityCount;
    }

    public boolean isChatUi(){
        return isChatUi;
    }
}
