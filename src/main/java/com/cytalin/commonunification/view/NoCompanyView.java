/*
 * Shows the layout for a user who belongs to no company and routes its three controls to other
 * screens. Each constructor inflates the layout into this LinearLayout and then wires click
 * listeners, so the ids looked up in setListener must exist in that layout. The join and
 * apply-list controls open their screens directly. The create control first looks up the stored
 * user by the current login name and password and passes that user's mobile number along.
 */
package com.cytalin.commonunification.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;

/**
 * 空白公司页面
 **/
public class NoCompanyView extends LinearLayout {
    public NoCompanyView(Context context) {
        super(context);
        initView();
    }

    public NoCompanyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NoCompanyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's views as children, which the
        // findViewById calls in setListener then search.
        inflate(getContext(), R.layout.no_company_layout, this);
        setListener();
    }

    private void setListener() {
        ((TextView) findViewById(R.id.join_company)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "JoinCompanySearchCompanyActivity");
                getContext().startActivity(intent);
            }
        });
        ((TextView) findViewById(R.id.create_company)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This lookup runs on the UI thread on every click.
                DbUser user = DbUserService.getInstance(getContext(), DbUser.class).getUser(CommonApplication.getAppImp().getLoginName(), CommonApplication.getAppImp().getLoginPassword());
                // If no stored user matches the login, the click does nothing.
                if (user != null) {
                    Intent intent = StartActivityTools.getActivityIntent(getContext(), "RegistCompanyActivity");
                    intent.putExtra("mobile", user.getUserMobile());
                    getContext().startActivity(intent);
                }
            }
        });
        ((LinearLayout) findViewById(R.id.linear_apply_list)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "ApplyCompanyListActivity");
                getContext().startActivity(intent);
            }
        });
    }


}
