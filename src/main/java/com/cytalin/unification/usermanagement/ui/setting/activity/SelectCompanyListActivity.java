/*
 * Lets the user switch between the company identities the account belongs to. On start it loads
 * the identity list into the adapter and marks the company stored in the local user record, if
 * that user has joined one. Tapping an entry sends its identityId. On success, the returned token
 * is saved to ShareInfo and the local record, the entry is marked, and getLoginUserInfo copies the
 * new identity's profile into the record. Each lookup of the local record uses the stored login
 * name and password.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unification.usermanagement.ui.setting.adapter.SelectCompanyListAdapter;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.login.entity.UserInfoEntity;
import com.cytalin.unificationapilibrary.login.response.CompanyResponse;
import com.cytalin.unificationapilibrary.login.response.MyResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class SelectCompanyListActivity extends BaseActivity {


    private ListView listview_company;

    /**
     * Holds the identity list; selectCompany marks an entry by company id.
     */
    private SelectCompanyListAdapter companyListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_company_layout);
        setImmergeState(R.id.linear_bar);

        initView();
        setListener();

        getLoginUserIdentityList();
    }


    private void initView() {
        setActionBarTitle("切换身份", R.id.title);

        listview_company = (ListView) findViewById(R.id.listview_company);

        companyListAdapter = new SelectCompanyListAdapter(this);

        listview_company.setAdapter(companyListAdapter);

    }


    private void setListener() {


        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listview_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row's entity is taken from the adapter by position.
                CompanyEntity companyEntity = (CompanyEntity) adapterView.getAdapter().getItem(i);
                switchUserIdentity(companyEntity);
            }
        });

    }

    private void getLoginUserIdentityList() {

        LoginRequestApi.getUserIdentityList(UnificationUserManagementApp.getAppImp().getHeader(),new RequestListener<CompanyResponse>() {
            @Override
            public void requestCallBack(CompanyResponse response) {

                if (response != null) {
                    if (response.isVaild()) {
                        // Cleared before adding, so a repeated load does not duplicate entries.
                        companyListAdapter.clear();

                        companyListAdapter.addData(response.getData());


                        DbUser dbuser = DbUserService.getInstance(SelectCompanyListActivity.this,DbUser.class).getUser(UnificationUserManagementApp.getAppImp().getLoginName()
                                , UnificationUserManagementApp.getAppImp().getLoginPassword());

                        // The initial mark is set only when the record exists and its join flag is
                        // set; otherwise this call is skipped.
                        if (dbuser != null && dbuser.isJoinCompanyFlag()) {

                            companyListAdapter.selectCompany(dbuser.getUserCompanyId());

                        }


                    } else {
                        // An invalid response shows the server's own message, while a null
                        // response shows a fixed failure toast.
                        ToastUtil.showToast(SelectCompanyListActivity.this, response.getMessage());
                    }
                } else {
                    ToastUtil.showToast(SelectCompanyListActivity.this, "获取企业列表失败");
                }
            }

        });

    }


    private void switchUserIdentity(final CompanyEntity companyEntity) {
        Map<String ,String> header = UnificationUserManagementApp.getAppImp().getHeader();

        Map<String, String> data =new LinkedMap();

        // The request body holds only the tapped entry's identityId.
        data.put("identityId", companyEntity.getIdentityId());

        LoginRequestApi.switchUserIdentity(header
                ,data
                , new RequestListener<BaseResponse<String, String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<String, String> response) {
                        if (response != null) {
                            if (response.isVaild()) {

                                // The response data is the new token; it replaces "token" in
                                // ShareInfo and, below, the token in the local record.
                                ShareInfo.newInstance(SelectCompanyListActivity.this).put("token", response.getData());

                                DbUser dbuser = DbUserService.getInstance(SelectCompanyListActivity.this,DbUser.class).getUser(UnificationUserManagementApp.getAppImp().getLoginName()
                                        , UnificationUserManagementApp.getAppImp().getLoginPassword());

                                if (dbuser != null) {

                                    dbuser.setUserToken(response.getData());
                                    DbUserService.getInstance(SelectCompanyListActivity.this, DbUser.class).insert(dbuser);

                                }
                                // The tapped entry is marked by its enterprise id, the same kind
                                // of id used for the initial mark.
                                companyListAdapter.selectCompany(companyEntity.getEnterpriseId());

                                // Runs only after the new token has been stored in both places.
                                // Until it returns, the local record's profile fields still
                                // describe the previous identity.
                                getLoginUserInfo();

                            } else {
                                // Invalid and null responses show the same failure toast, and in
                                // both cases the token and the mark stay unchanged.
                                ToastUtil.showToast(SelectCompanyListActivity.this, "切换身份失败");
                            }
                        } else {
                            ToastUtil.showToast(SelectCompanyListActivity.this, "切换身份失败");
                        }
                    }
                });
    }

    /**
     * Copies the new identity's profile fields onto the stored user and saves it. If the response or
     * the user lookup fails, nothing changes.
     */
    private void getLoginUserInfo() {
        LoginRequestApi.getUserInfo(UnificationUserManagementApp.getAppImp().getHeader(),new RequestListener<MyResponse>() {
            @Override
            public void requestCallBack(MyResponse response) {
                if (response!=null){
                    if(response.isVaild()){
                        UserInfoEntity memberInfo = response.getData();
                        if (memberInfo != null) {

                            DbUser dbuser = DbUserService.getInstance(SelectCompanyListActivity.this,DbUser.class).getUser(UnificationUserManagementApp.getAppImp().getLoginName()
                                    , UnificationUserManagementApp.getAppImp().getLoginPassword());

                            if (dbuser != null) {

                                // User id, identity id and the company fields all change with the
                                // identity, so each is copied, not only name and avatar.
                                dbuser.setUserId(memberInfo.getUserId());
                                dbuser.setUserAvator(memberInfo.getUserPhoto());
                                dbuser.setUserRealName(memberInfo.getUserName());
                                dbuser.setUserIdentityId(memberInfo.getId());

                                dbuser.setUserCompanyName(memberInfo.getEnterpriseName());
                                dbuser.setUserCompanyId(memberInfo.getEnterpriseId());
                                dbuser.setJoinCompanyFlag(memberInfo.isJoinCompanyFlag());

                                dbuser.setUserMobile(memberInfo.getMobile());
                                DbUserService.getInstance(SelectCompanyListActivity.this, DbUser.class).insert(dbuser);

                            }

                        }
                    }
                }
            }
        });
    }
}
