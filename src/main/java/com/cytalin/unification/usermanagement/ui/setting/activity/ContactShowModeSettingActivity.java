/*
 * Lets the user pick how contacts are displayed, as a list or grouped, and stores the choice under
 * "contact_show_mode" in ShareInfo. On open, the stored value decides which of the two status
 * icons is visible. Tapping either style saves the new value through intentWithData and closes the
 * screen.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.unification.usermanagement.R;

/**
 * <p><strong>描述：</strong>设置通讯录显示模式</p>
 */
public class ContactShowModeSettingActivity extends BaseActivity {
    /**
     * The mode being edited: each click handler sets it before calling intentWithData, which saves
     * whatever value it holds at that moment.
     */
    private String contactShowMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_show_mode_setting);
        setImmergeState(R.id.linear_bar);

        initView();
    }

    private void initView() {
        setActionBarTitle("通讯录样式", R.id.title);
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvStyleList = (TextView) findViewById(R.id.tv_style_list);
        ImageView ivStyleListStatus = (ImageView) findViewById(R.id.iv_style_list_status);

        TextView tvStyleGroup = (TextView) findViewById(R.id.tv_style_group);
        ImageView ivStyleGroupStatus = (ImageView) findViewById(R.id.iv_style_group_status);

        contactShowMode = ShareInfo.newInstance(this).getString("contact_show_mode");

        // Only the exact value "1" marks the grouped style. Any other stored value, including the
        // empty string that the list option saves, marks the list style.
        if ("1".equals(contactShowMode)) {
            ivStyleListStatus.setVisibility(View.INVISIBLE);
            ivStyleGroupStatus.setVisibility(View.VISIBLE);
        } else {
            ivStyleListStatus.setVisibility(View.VISIBLE);
            ivStyleGroupStatus.setVisibility(View.INVISIBLE);
        }

        tvStyleList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactShowMode = "";
                intentWithData();
            }
        });
        tvStyleGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactShowMode = "1";
                intentWithData();
            }
        });

    }

    /**
     * Saves the preference and closes the screen without setting any result for the caller.
     */
    private void intentWithData() {
        ShareInfo.newInstance(this).put("contact_show_mode", contactShowMode);
        finish();
    }
}
