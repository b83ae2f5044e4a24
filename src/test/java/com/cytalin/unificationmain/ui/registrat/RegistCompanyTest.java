package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.partyplatform.R;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationmain.MainTestBase;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;
import com.cytalin.unificationroot.event.EventBusObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;

/** Registering a company (industry and location from the pickers), then entering the app. */
@RunWith(RobolectricTestRunner.class)
public class RegistCompanyTest extends MainTestBase {

    private static List<DictEntity> picked(String... labelValue) {
        List<DictEntity> list = new ArrayList<DictEntity>();
        for (int i = 0; i < labelValue.length; i += 2) {
            DictEntity dict = new DictEntity();
            dict.setLabel(labelValue[i]);
            dict.setValue(labelValue[i + 1]);
            list.add(dict);
        }
        return list;
    }

    @Test
    public void registersWithThePickedIndustryAndLocationThenEntersTheApp() throws Exception {
        signedIn();
        backend.answer("POST", "/basic/auth/registry/registryNewCompany", "{\"enterpriseName\":\"乙公司\",\"registryCode\":\"R-77\"}");
        backend.answer("POST", "/basic/login", "\"tok-2\"");
        backend.answer("GET", "/basic/auth/user/getMemberInfo", MEMBER);
        // as the "create a company" entry of a user without a company opens it
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "RegistCompanyActivity");
        intent.putExtra("mobile", "13800000000");
        RegistCompanyActivity regist = Robolectric.buildActivity(RegistCompanyActivity.class, intent).setup().get();
        ((EditText) regist.findViewById(R.id.et_regist_company_name)).setText("乙公司");

        regist.findViewById(R.id.titleview_industry_category).performClick();
        nextStarted("PickIndustryActivity");
        // what the industry picker hands back
        EventBus.getDefault().post(new EventBusObject("regist_company_show_picked_industry", picked("建筑业", "E", "房屋建筑业", "E47")));
        regist.findViewById(R.id.titleview_location).performClick();
        nextStarted("PickLocationActivity");
        EventBus.getDefault().post(new EventBusObject("regist_company_show_picked_location",
                picked("江苏省", "32", "南京市", "3201", "玄武区", "320102")));
        assertEquals("建筑业房屋建筑业", ((NewTitleLeftView) regist.findViewById(R.id.titleview_industry_category)).getSelectType().getLabelName());
        assertEquals("江苏省南京市玄武区", ((NewTitleLeftView) regist.findViewById(R.id.titleview_location)).getSelectType().getLabelName());

        regist.findViewById(R.id.tv_regist_company).performClick();
        JSONObject sent = body(sent("POST", "/basic/auth/registry/registryNewCompany"));
        assertEquals("乙公司", sent.getString("enterpriseName"));
        assertEquals("E", sent.getString("industryCategory1"));
        assertEquals("E47", sent.getString("industryCategory2"));
        assertEquals("32", sent.getString("province"));
        assertEquals("3201", sent.getString("city"));
        assertEquals("320102", sent.getString("district"));

        awaitScreen();
        RegistCompanySuccessActivity success = open("RegistCompanySuccessActivity");
        assertEquals("乙公司", ((TextView) success.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals("R-77", ((TextView) success.findViewById(R.id.tv_company_code)).getText().toString());
        assertEquals("张三", ((TextView) success.findViewById(R.id.tv_realname)).getText().toString());

        success.findViewById(R.id.tv_regist_login).performClick();
        awaitScreen();
        nextStarted("NewHomeActivity");
        JSONObject login = body(sent("POST", "/basic/login"));
        assertEquals("13800000000", login.getString("username"));
        assertEquals("pw", login.getString("password"));
        assertEquals("tok-2", ShareInfo.newInstance(success).getString("token"));
        assertEquals("e1", storedUser().getUserCompanyId());
    }
}
