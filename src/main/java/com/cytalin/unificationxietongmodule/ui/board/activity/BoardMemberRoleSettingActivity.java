/*
 * Lets the user pick one of two board roles and hands the choice back to the caller. The caller
 * passes a SelectType under the "selectType" extra. onCreate reads it before initView, which uses
 * it to mark the current role with a status icon. Tapping either role row writes that role's value
 * and name into the same object and returns it under the same extra key with RESULT_OK, closing
 * the screen.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationxietongmodule.R;

/**
 * 设置管理用户角色
 *
 */
public class BoardMemberRoleSettingActivity extends BaseActivity {

    /**
     * Role passed in by the caller and sent back after a tap; the click handlers set labelValue
     * "1" for the participant role and "2" for the admin role.
     */
    private SelectType roleValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.board_member_role_setting);

        setImmergeState(R.id.linear_bar);

        roleValue = (SelectType) getIntent().getSerializableExtra("selectType");

        initView();
    }

    private void initView() {
        setActionBarTitle("设置看板用户角色", R.id.title);
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView rb_role_admin = (TextView) findViewById(R.id.rb_role_admin);
        ImageView iv_role_admin_status = (ImageView) findViewById(R.id.iv_role_admin_status);
        TextView rb_role_normal = (TextView) findViewById(R.id.rb_role_normal);
        ImageView iv_role_normal_status = (ImageView) findViewById(R.id.iv_role_normal_status);

        // Going by the arguments, the role title gets 14sp and the description 10sp; the same two
        // span objects are attached to both texts below.
        AbsoluteSizeSpan as16sp = new AbsoluteSizeSpan(DisplayUtil.sp2px(this, 14));
        AbsoluteSizeSpan as14sp = new AbsoluteSizeSpan(DisplayUtil.sp2px(this, 10));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder
                (
                        "管理员" + "\n" +
                                "除了一般特权，管理员还可以管理看板成员和一般设置");
        // Each role name is three characters, so indices 0 to 3 cover the title and index 3 onward
        // (the newline and the description) is grayed and shrunk; renaming a role means changing
        // these offsets too.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.unification_resource_module_gray)), 3, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(as16sp, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(as14sp, 3, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rb_role_admin.setText(spannableStringBuilder);

        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder
                (
                        "参与人" + "\n" +
                                "可以创建和编辑卡片及列表"
                );
        spannableStringBuilder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.unification_resource_module_gray)), 3, spannableStringBuilder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder2.setSpan(as16sp, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder2.setSpan(as14sp, 3, spannableStringBuilder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rb_role_normal.setText(spannableStringBuilder2);

        // Any label value other than "1", including "2", shows the admin icon. When no SelectType
        // was passed, neither icon is touched and the layout's own visibility stays.
        if (roleValue != null) {
            if ("1".equals(roleValue.getLabelValue())) {
                iv_role_admin_status.setVisibility(View.INVISIBLE);
                iv_role_normal_status.setVisibility(View.VISIBLE);
            } else {
                iv_role_admin_status.setVisibility(View.VISIBLE);
                iv_role_normal_status.setVisibility(View.INVISIBLE);
            }
        }
        // 管理员
        rb_role_admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roleValue.setLabelValue("2");
                roleValue.setLabelName("管理员");
                intentWithData();
            }
        });
        // 参与人
        rb_role_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roleValue.setLabelValue("1");
                roleValue.setLabelName("参与人");
                intentWithData();
            }
        });
    }

    /**
     * The result goes back under "selectType", the key this screen reads on entry, so a caller can
     * pass the returned object in again the same way.
     */
    private void intentWithData() {
        Intent intent = new Intent();
        intent.putExtra("selectType", roleValue);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
