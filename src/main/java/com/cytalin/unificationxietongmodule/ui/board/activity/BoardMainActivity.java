/*
 * Hosts the board home screen, switching one container between a board desk fragment and a board
 * list fragment. onCreate reads the action bar style, builds the three menu items and the views,
 * then registers with EventBus; onDestroy unregisters. initViews loads the stored user, which
 * decides the left icon, whether the add menu appears, and whether the no-company view replaces
 * the board area. changeBoardView toggles viewType between 1 and 3, reusing each fragment once it
 * is made. An avatar event redraws the left icon, and switching identity stores a new token and
 * refreshes the stored profile.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.OptionListPop;
import com.cytalin.commonunification.view.NoCompanyView;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.login.entity.UserInfoEntity;
import com.cytalin.unificationapilibrary.login.response.MyResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.fragment.BoardDeskMainFragment;
import com.cytalin.unificationxietongmodule.ui.board.fragment.BoardListMainFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * Description : 工作板管理主页
 */

public class BoardMainActivity extends BaseActivity {


    private NoCompanyView no_company_view;
    private RelativeLayout linear_organ;
    private ImageView iv_select_organ;
    private TextView title;
    /**
     * Loaded in initViews and null when no stored user matches the login name and password; every
     * use here checks for null first.
     */
    private DbUser user;

    /**
     * 1当前显示看板桌面，3当前显示看板列表
     */
    private int viewType = 3;
    /**
     * Starts at 0 for the first desk view; on later switches back to the desk it is read from the
     * existing desk fragment and handed straight back to it.
     */
    private int currentPage = 0;
    /**
     * Sent to the create-board screen. It is taken from the desk fragment only while the desk is
     * showing, and reset to null on switching to the list.
     */
    private String deskId;
    private String actionBarStyle;
    private List<FunctionItem> functionItems;
    private BoardDeskMainFragment boardDeskMainFragment;
    private BoardListMainFragment boardMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dropping saved fragment state stops old fragments being restored over the ones built
        // here (BoardDeskMainFragment cannot be re-created by the framework). The key is the one
        // the support library uses.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        setContentView(R.layout.frame_board);
        setImmergeState(R.id.linear_bar);
        actionBarStyle = getIntent().getStringExtra("actionBarStyle");
        initOptionData();
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initOptionData() {
        // The view toggle item must stay at index 2, because changeBoardView retitles
        // functionItems.get(2); the numbers 1, 2 and 3 are what the menu callback branches on.
        functionItems = new ArrayList<>();
        functionItems.add(new FunctionItem(R.drawable.board_create, "创建工作板", 1));
        functionItems.add(new FunctionItem(R.drawable.board_archived, "已归档工作板", 3));
        functionItems.add(new FunctionItem(R.drawable.board_changeview, "切换看板列表", 2));
    }


    private void initViews() {
        user = DbUserService.getInstance(this, DbUser.class).getUser(XietongApplication.getAppImp().getLoginName(), XietongApplication.getAppImp().getLoginPassword());
        // Style "1" shows a back arrow that closes the screen; any other value, including a
        // missing extra, shows the user's avatar, which opens MyMenuActivity.
        if ("1".equals(actionBarStyle)) {
            setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {

            //显示当前用户头像
            setActionbarIcon(LoginRequestApi.getUserAvatorUrl(user != null ? user.getUserAvator() : ""), R.id.left_icon1, XietongApplication.userLogoDisplayImgOption, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartActivityTools.startActivity(BoardMainActivity.this, "MyMenuActivity");

                }
            });
        }

        // The add menu is only offered to a user who has joined a company.
        if(user!=null && user.isJoinCompanyFlag()) {
            setActionbarIcon(R.drawable.em_add, R.id.right_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OptionListPop optionListPop = new OptionListPop(BoardMainActivity.this, functionItems);
                    optionListPop.showAsDropDown(findViewById(R.id.right_icon), new BasePopWindow.PopWindowCallBack() {
                        @Override
                        public void tipCallBack(Object object) {
                            FunctionItem functionItem = (FunctionItem) object;
                            if (functionItem.getType() == 1) {
                                Intent intent = StartActivityTools.getActivityIntent(BoardMainActivity.this, "CreateBoardActivity");
                                // In desk view the new board goes to the desk currently shown; in
                                // list view deskId is the null that changeBoardView set.
                                if (viewType == 1) {
                                    deskId = boardDeskMainFragment.getCurrentDeskId();
                                }
                                intent.putExtra("deskId", deskId);
                                startActivity(intent);
                            } else if (functionItem.getType() == 2) {
                                changeBoardView();
                            } else if (functionItem.getType() == 3) {
                                startActivity(StartActivityTools.getActivityIntent(BoardMainActivity.this, "ArchivesBoardListActivity"));
                            }

                        }
                    });
                }
            });
        }

        findViewById(R.id.iv_change_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBoardView();
            }
        });
        // viewType starts at 3, so this first call shows the desk fragment and sets viewType to 1.
        changeBoardView();

        ((TextView)findViewById(R.id.tv_search_board)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StartActivityTools.startActivity(BoardMainActivity.this, "BoardSearchListActivity");
            }
        });


        no_company_view = findViewById(R.id.no_company_view);
        if (user != null) {
            // When the config file's module_type is module_cold, the no-company view is hidden
            // even for a user with no company, and the board area keeps the visibility the layout
            // gives it.
            if("module_cold".equals(PropertiesUtil.readData(this,"module_type", BaseApplication.config_file_path))){
                no_company_view.setVisibility(View.GONE);
            }else {
                if (user.isJoinCompanyFlag()) {
                    no_company_view.setVisibility(View.GONE);
                    findViewById(R.id.linear_board_data).setVisibility(View.VISIBLE);

                } else {
                    no_company_view.setVisibility(View.VISIBLE);
                    findViewById(R.id.linear_board_data).setVisibility(View.GONE);
                }
            }
        } else {
            // With no stored user, the board area is hidden and the no-company view is shown.
            findViewById(R.id.linear_board_data).setVisibility(View.GONE);
            no_company_view.setVisibility(View.VISIBLE);
        }

        title = findViewById(R.id.title);
        iv_select_organ = findViewById(R.id.iv_select_organ);
        linear_organ = findViewById(R.id.linear_organ);

    }

    private void changeBoardView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // From the desk (1) this swaps in the list fragment and sets 3; from the list (3) it swaps
        // in the desk and sets 1. Either way the menu title then names the view not currently
        // showing.
        if (viewType == 1) {
            if (boardMainFragment == null) {
                boardMainFragment = new BoardListMainFragment();
            }
            deskId = null;
            fragmentTransaction.replace(R.id.frame_list, boardMainFragment);
            viewType = 3;
            functionItems.get(2).setTitle("切换看板桌面");
        } else if (viewType == 3) {
            if (boardDeskMainFragment == null) {
                // Built once and then reused, so the same desk instance is shown each time the
                // user switches back.
                boardDeskMainFragment = new BoardDeskMainFragment(this);
            } else {
                currentPage = boardDeskMainFragment.getCurrentViewPage();
            }
            boardDeskMainFragment.setCurrentViewPage(currentPage);
            fragmentTransaction.replace(R.id.frame_list, boardDeskMainFragment);
            functionItems.get(2).setTitle("切换看板列表");
            viewType = 1;
        }
        // Allowing state loss lets the switch go through even after instance state has been saved,
        // where a plain commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * EventBus calls this on the main thread for each posted EventBusObject. Only the avatar
     * update type is handled: it re-reads the user from the store so the icon shows the new avatar
     * URL.
     */
    public void onEventMainThread(EventBusObject eventObject) {
        if ("update_login_user_avator".equals(eventObject.getType())) {
            DbUser user = DbUserService.getInstance(this, DbUser.class).getUser(XietongApplication.getAppImp().getLoginName(), XietongApplication.getAppImp().getLoginPassword());
            //显示当前用户头像
            setActionbarIcon(LoginRequestApi.getUserAvatorUrl(user != null ? user.getUserAvator() : ""), R.id.left_icon1, XietongApplication.userLogoDisplayImgOption, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartActivityTools.startActivity(BoardMainActivity.this, "MyMenuActivity");
                }
            });
        }
    }


    /**
     * Without the call to super, nothing is written to outState, so neither fragment nor view
     * state is kept when the activity is re-created.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 方法说明：描述 切换用户身份，保存新token并刷新用户信息
     */
    private void switchUserIdentity(CompanyEntity companyEntity) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        // LinkedMap keeps the request parameters in insertion order.
        LinkedMap map = new LinkedMap();
        map.put("identityId", companyEntity.getIdentityId());
        LoginRequestApi.switchUserIdentity(header, map, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> mResponse) {
                // A null or invalid response leaves the token and the stored user unchanged.
                if (mResponse != null && mResponse.isVaild()) {
                    // The new token goes into shared storage and into the stored user before the
                    // profile request is sent.
                    ShareInfo.newInstance(BoardMainActivity.this).put("token", mResponse.getData());
                    if (user != null) {
                        user.setUserToken(mResponse.getData());
                        DbUserService.getInstance(BoardMainActivity.this, DbUser.class).insert(user);
                    }
                    // Posted before the profile request returns, so listeners react to the
                    // identity change without waiting for the new user details.
                    EventBus.getDefault().post(new EventBusObject("notification_home_bottom_change"));
                    getLoginUserInfo();

                }
            }
        });

    }

    /**
     * 方法说明：描述获取用户信息
     */
    private void getLoginUserInfo() {


        LoginRequestApi.getUserInfo(XietongApplication.getAppImp().getHeader(), new RequestListener<MyResponse>() {
            @Override
            public void requestCallBack(MyResponse response) {
                if (response != null && response.isVaild()) {
                    UserInfoEntity data = (UserInfoEntity) response.getData();
                    // Copies the profile onto the user field, including the company flag that
                    // initViews reads, and saves it; the screen itself is not redrawn here.
                    if (data != null && user != null) {
                        user.setUserId(data.getUserId());
                        user.setUserAvator(data.getUserPhoto());
                        user.setUserRealName(data.getUserName());
                        user.setUserIdentityId(data.getId());
                        user.setUserCompanyName(data.getEnterpriseName());
                        user.setUserCompanyId(data.getEnterpriseId());
                        user.setJoinCompanyFlag(data.isJoinCompanyFlag());
                        user.setOrganName(data.getOrganName());
                        user.setPostName(data.getPostName());
                        user.setUserMobile(data.getMobile());
                        DbUserService.getInstance(BoardMainActivity.this, DbUser.class).insert(user);
                    }
                }
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The company name is used only for a user who has joined a company; otherwise it is an
        // empty string.
        String userCompanyName = user != null && user.isJoinCompanyFlag() ? user.getUserCompanyName() : "";
        title.setText(StringUtils.isBlank(userCompanyName) ? "工作板" : "工作板");
    }
}
