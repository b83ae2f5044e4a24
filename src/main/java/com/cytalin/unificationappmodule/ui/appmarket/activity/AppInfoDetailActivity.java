/*
 * Shows one market application's details, rating breakdown and a paged comment list, using the
 * "appId" extra read in onCreate. getAppDetailInfo requests the details and, in the same call, the
 * comment page chosen by index. The detail callback fills the header views and star bars and sets
 * the NetStatusView state, while the comment callback replaces or extends the adapter rows and
 * switches the pull-to-refresh mode. Pull-down, a saved comment and the EventBus update event
 * reset index to 1 before reloading, while pull-up keeps index so the next page is fetched. The
 * install button either adds the app through requestAddApp, which reloads on success, or opens it.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppCommentDataEntity;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.application.entity.AppInfoEntity;
import com.cytalin.unificationapilibrary.application.resonance.AppCommentResponse;
import com.cytalin.unificationapilibrary.application.resonance.AppInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.AppCommentListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class AppInfoDetailActivity extends BaseActivity {

    private ListViewForScrollView listview_comment;
    private AppCommentListAdapter appCommentListAdapter;

    private NetStatusView net_status_view;

    private PullToRefreshScrollView scrollView_app;

    /**
     * Logged-in user looked up from the stored login name and password; only createAppComment
     * reads it, for the commentBy field.
     */
    private DbUser user;

    private ImageView iv_app_icon;
    private TextView tv_app_name;
    private TextView tv_app_desc_info;
    private TextView tv_app_install;
    private TextView tv_app_version;
    private TextView tv_app_desc;

    private TextView tv_app_score;//应用评分

    private RatingBar rb_evaluate_5;
    private RatingBar rb_evaluate_4;
    private RatingBar rb_evaluate_3;
    private RatingBar rb_evaluate_2;
    private RatingBar rb_evaluate_1;
    /**
     * Each of these images must hold a ClipDrawable, because getAppDetailInfo casts its drawable
     * and sets a level from that star count's share of all comments.
     */
    private ImageView iv_progress_score_5;
    private ImageView iv_progress_score_4;
    private ImageView iv_progress_score_3;
    private ImageView iv_progress_score_2;
    private ImageView iv_progress_score_1;

    private TextView tv_app_comment_total;
    /**
     * Set to the app's overall score once details load; createAppComment sends its rating,
     * truncated to an int, as the score.
     */
    private RatingBar rb_evaluate_create;//评分
    private TextView tv_create_app_comment;

    private String appId;
    /**
     * Last details returned by the server, null until the first valid response; the install button
     * does nothing while it is null.
     */
    private AppInfoEntity appInfoEntity;

    /**
     * 1-based comment page to request next; getAppCommentList increments it after each non-null
     * page it receives.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_info_detail_layout);
        setImmergeState(R.id.linear_bar);
        user = DbUserService.getInstance(this, DbUser.class).getUser(UnificationAppModuleApplication.getAppImp().getLoginName(), UnificationAppModuleApplication.getAppImp().getLoginPassword());
        appId = getIntent().getStringExtra("appId");
        initView();
        setListener();
        // Since index starts at 1, this first load fetches the details and page 1 of the comments.
        getAppDetailInfo();
        // Paired with unregister in onDestroy; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setActionBarTitle("应用详情", R.id.title);

        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);

        scrollView_app = (PullToRefreshScrollView) findViewById(R.id.scrollView_app);

        iv_app_icon = (ImageView) findViewById(R.id.iv_app_icon);
        tv_app_name = (TextView) findViewById(R.id.tv_app_name);
        tv_app_desc_info = (TextView) findViewById(R.id.tv_app_desc_info);
        tv_app_install = (TextView) findViewById(R.id.tv_app_install);
        tv_app_version = (TextView) findViewById(R.id.tv_app_version);
        tv_app_desc = (TextView) findViewById(R.id.tv_app_desc);
        tv_app_score = (TextView) findViewById(R.id.tv_app_score);

        rb_evaluate_5 = (RatingBar) findViewById(R.id.rb_evaluate_5);
        rb_evaluate_4 = (RatingBar) findViewById(R.id.rb_evaluate_4);
        rb_evaluate_3 = (RatingBar) findViewById(R.id.rb_evaluate_3);
        rb_evaluate_2 = (RatingBar) findViewById(R.id.rb_evaluate_2);
        rb_evaluate_1 = (RatingBar) findViewById(R.id.rb_evaluate_1);
        iv_progress_score_5 = (ImageView) findViewById(R.id.iv_progress_score_5);
        iv_progress_score_4 = (ImageView) findViewById(R.id.iv_progress_score_4);
        iv_progress_score_3 = (ImageView) findViewById(R.id.iv_progress_score_3);
        iv_progress_score_2 = (ImageView) findViewById(R.id.iv_progress_score_2);
        iv_progress_score_1 = (ImageView) findViewById(R.id.iv_progress_score_1);

        tv_app_comment_total = (TextView) findViewById(R.id.tv_app_comment_total);

        rb_evaluate_create = (RatingBar) findViewById(R.id.rb_evaluate_create);
        tv_create_app_comment = (TextView) findViewById(R.id.tv_create_app_comment);

        listview_comment = (ListViewForScrollView) findViewById(R.id.listview_comment);

        // The adapter is attached empty; rows are added only by the comment callback.
        appCommentListAdapter = new AppCommentListAdapter(this);
        listview_comment.setAdapter(appCommentListAdapter);
    }


    private void setListener() {

        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scrollView_app.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MyScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // Restarting at page 1 makes the comment callback see pageNum 1 and clear the list
                // before adding rows.
                index = 1;
                getAppDetailInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // Pull-up keeps index, so the comment request asks for the next page; the details
                // are fetched again too, because getAppDetailInfo always chains the comment
                // request.
                getAppDetailInfo();
            }
        });

        tv_create_app_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The create screen is found by name and gets the same appId so the new comment is
                // tied to this app.
                Intent intent = StartActivityTools.getActivityIntent(AppInfoDetailActivity.this, "AppCommentCreateActivity");
                intent.putExtra("appId", appId);
                startActivity(intent);
            }
        });

        tv_app_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appInfoEntity != null) {

                    // The button label, set from the market status in the detail callback, picks
                    // the action: the add-app label sends the add request, and any other label
                    // opens the app.
                    if ("添加应用".equals(tv_app_install.getText().toString())) {
                        requestAddApp(appInfoEntity.getMarketApplicationId());
                    } else {
                        // An app with this exact name opens a native screen, looked up by name,
                        // instead of a web page.
                        if ("考勤打卡".equals(appInfoEntity.getApplicationName())) {
                            StartActivityTools.startActivity(AppInfoDetailActivity.this, "KaoQinHostActivity");
                        } else {
                            // Other apps open in the web activity only when their entry URL passes
                            // isValidUrl; otherwise a toast says the app is not yet available and
                            // to use the web client.
                            if (StringUtils.isValidUrl(appInfoEntity.getApplicationEntryUrl())) {
                                Intent intent = StartActivityTools.getActivityIntent(AppInfoDetailActivity.this, "MyWebViewActivity");
                                // MyWebViewActivity reads an AppEntity; the two share the application fields.
                                intent.putExtra("appEntity", MapUtil.convertMapToObj(MapUtil.convertObjectToMap(appInfoEntity), AppEntity.class));
                                // The memo app also gets a business-type extra for the web screen.
                                if ("备忘录".equals(appInfoEntity.getApplicationName())) {
                                    intent.putExtra("bussinessType", "beiwanglu");
                                }
                                intent.putExtra("url", appInfoEntity.getApplicationEntryUrl());
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(AppInfoDetailActivity.this, "暂未开放,请到web端查看");
                            }
                        }
                    }

                }
            }
        });

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {

                // Shows the loading state before retrying; the detail callback then replaces it
                // with a success, empty or failure state.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);

                getAppDetailInfo();
            }
        });
    }

    /**
     * Sends the market application id, not appId, as "applicationId"; after a valid response the
     * details reload so the button label can change, and other responses are ignored.
     */
    private void requestAddApp(String marketApplicationId) {
        Map<String, String> headerMap = UnificationAppModuleApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so the parameters are passed in the order they are put.
        Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("applicationId", marketApplicationId);
        ApplicationRequestApi.addAppFromMarket(headerMap, paramsMap, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    getAppDetailInfo();
                }
            }
        });
    }

    /**
     * Fires two independent requests, the details and then the comment page, so their responses
     * may arrive in either order.
     */
    private void getAppDetailInfo() {
        Map<String, String> headerMap = UnificationAppModuleApplication.getAppImp().getHeader();
        Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("appId", appId);
        ApplicationRequestApi.getAppDetailInfo(headerMap, paramsMap, new RequestListener<AppInfoResponse>() {
            @Override
            public void requestCallBack(AppInfoResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        AppInfoEntity appEntity = response.getData();
                        // Stored even when null, so a valid but empty response makes the install
                        // button do nothing again.
                        appInfoEntity = appEntity;
                        if (appEntity != null) {
                            if (StringUtils.isBlank(appEntity.getApplicationIcon())) {
                                iv_app_icon.setImageResource(ResourceUtil.getResourceIdByName(R.drawable.class, "app_icon_default"));
                            } else {
                                ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAppIconUrl(appEntity.getApplicationIcon()), iv_app_icon, UnificationAppModuleApplication.appLogoDisplayImgOption);
                            }

                            tv_app_name.setText(appEntity.getApplicationName());//应用名称
                            tv_app_desc_info.setText(appEntity.getApplicationDesc());//应用描述
                            // Status "3" selects the button and labels it to open the app; any
                            // other status, including null, shows the add label that the click
                            // handler checks for.
                            tv_app_install.setSelected("3".equals(appEntity.getMarketApplicationStatus()));
                            tv_app_install.setText("3".equals(appEntity.getMarketApplicationStatus()) ? "打开应用" : "添加应用");
                            if (StringUtils.isBlank(appEntity.getApplicationVersion())) {
                                tv_app_version.setText("版本：未知");
                            } else {
                                tv_app_version.setText("版本：" + appEntity.getApplicationVersion());
                            }
                            tv_app_desc.setText(appEntity.getApplicationDesc());//应用描述
                            tv_app_score.setText(appEntity.getScore() + "");//应用评分

                            // The create-comment bar starts at the app's current score rather than
                            // at zero.
                            rb_evaluate_create.setRating(appEntity.getScore());//评分

                            int totalCommentCount = appEntity.getTotalCommentCount();
                            tv_app_comment_total.setText(totalCommentCount + "人评论");//评论总数
                            // Skipped at zero comments to avoid dividing by zero; the bars then
                            // keep the levels they already had.
                            if (totalCommentCount > 0) {
                                // ClipDrawable levels run from 0 to 10000, so each share is scaled
                                // to that range with integer division: 3 five-star ratings out of
                                // 12 comments give 3 * 10000 / 12 = 2500, showing a quarter of the
                                // bar.
                                int level5Progress = appEntity.getFiveStar() * 10000 / totalCommentCount;
                                ClipDrawable progress_score_5 = (ClipDrawable) iv_progress_score_5.getDrawable();
                                progress_score_5.setLevel(level5Progress);

                                int level4Progress = appEntity.getFourStar() * 10000 / totalCommentCount;
                                ClipDrawable progress_score_4 = (ClipDrawable) iv_progress_score_4.getDrawable();
                                progress_score_4.setLevel(level4Progress);

                                int level3Progress = appEntity.getThreeStar() * 10000 / totalCommentCount;
                                ClipDrawable progress_score_3 = (ClipDrawable) iv_progress_score_3.getDrawable();
                                progress_score_3.setLevel(level3Progress);

                                int level2Progress = appEntity.getTwoStar() * 10000 / totalCommentCount;
                                ClipDrawable progress_score_2 = (ClipDrawable) iv_progress_score_2.getDrawable();
                                progress_score_2.setLevel(level2Progress);

                                int level1Progress = appEntity.getOneStar() * 10000 / totalCommentCount;
                                ClipDrawable progress_score_1 = (ClipDrawable) iv_progress_score_1.getDrawable();
                                progress_score_1.setLevel(level1Progress);
                            }


                            // A valid response with data shows the data state; the branches below
                            // show empty for valid-but-null data, and failure for an invalid or
                            // null response.
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }

            }
        });

        // Called right after the details request is queued, not from its callback, so comments
        // load even when the details request fails.
        getAppCommentList();
    }

    private void getAppCommentList() {
        Map<String, String> headerMap = UnificationAppModuleApplication.getAppImp().getHeader();
        Map<String, String> paramsMap = new LinkedMap();
        // The comment API takes the same appId under another parameter name; pageSize is fixed at
        // 20.
        paramsMap.put("applicationDetailId", appId);
        paramsMap.put("pageNum", index + "");
        paramsMap.put("pageSize", "20");
        ApplicationRequestApi.getAppCommentList(headerMap, paramsMap, new RequestListener<AppCommentResponse>() {
            @Override
            public void requestCallBack(AppCommentResponse appCommentResponse) {
                // Ends the refresh animation first so it stops even when the response is invalid
                // or empty.
                scrollView_app.onRefreshComplete();
                if (appCommentResponse != null && appCommentResponse.isVaild()) {
                    AppCommentDataEntity data = appCommentResponse.getData();
                    if (data != null) {
                        int pageNum = data.getPageNum();
                        int pages = data.getPages();

                        // The first page replaces the list and turns pull-up back on in case an
                        // earlier last page turned it off.
                        if (pageNum == 1) {
                            scrollView_app.setMode(PullToRefreshBase.Mode.BOTH);
                            appCommentListAdapter.clear();
                        }

                        // On the last page pull-up is turned off; a single-page result takes both
                        // branches, so pageNum 1 of 1 clears the list and then limits the mode to
                        // pull-down only.
                        if (pageNum == pages) {
                            scrollView_app.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                        // Incremented before adding rows, so the next pull-up requests pageNum +
                        // 1.
                        index++;

                        appCommentListAdapter.addData(data.getList());
                    }
                }
            }
        });
    }

    /**
     * Posts a comment with empty text and the rating bar's value cast to int, so 3.5 stars becomes
     * 3; the body is sent as JSON.
     */
    private void createAppComment() {
        Map<String, String> headerMap = UnificationAppModuleApplication.getAppImp().getHeader();
        Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("applicationDetailId", appId);
        paramsMap.put("commentContent", "");
        paramsMap.put("score", "" + (int) rb_evaluate_create.getRating());
        paramsMap.put("commentBy", user.getUserId());
        ApplicationRequestApi.createAppComment(headerMap, new JSONObject(paramsMap), new RequestListener() {

            @Override
            public void requestCallBack(Object o) {
                index = 1;
                getAppDetailInfo();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume resets the status view from the current connection flag and whether details
        // are already loaded; a successful load then shows the data state again.
        net_status_view.setNetDisConnectView(netConnected ? (appInfoEntity != null ? NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA : NetStatusView.NetStatus.NET_SUCCESS_NO_DATA) : NetStatusView.NetStatus.NET_FAILD);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the activity is destroyed, so no update events are delivered to it
        // afterwards.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventBusObject eventObject) {

        // Only this event type reloads the details and the first comment page; other event types
        // are ignored.
        if ("notification_update_appinfo_detail".equals(eventObject.getType())) {

            index = 1;
            getAppDetailInfo();

        }

    }

}
