/*
 * Walks the company registration screen through its two picker screens, submits, and follows the
 * success screen into the app. Each picker fills its lists from dictionary requests, so pick waits
 * until a wanted value shows up before clicking it. The labels picked come back to the
 * registration screen joined into one, and the values go into the registryNewCompany body. The
 * registration reply feeds the success screen, whose login button posts the credentials and opens
 * the home screen.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.partyplatform.R;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationmain.MainTestBase;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Registering a company (industry and location picked on the picker screens), then entering the app. */
@RunWith(RobolectricTestRunner.class)
public class RegistCompanyTest extends MainTestBase {

    /**
     * Polls until the list's adapter holds a DictEntity with the given value, then clicks that
     * row; returning false while it is missing lets until try again as the dictionary replies
     * arrive. The row view comes from getView with no recycled view, since the row need not be on
     * screen, and the position doubles as the id.
     */
    private void pick(final ListView list, final String value) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (value.equals(((DictEntity) list.getAdapter().getItem(i)).getValue())) {
                        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void registersWithThePickedIndustryAndLocationThenEntersTheApp() throws Exception {
        signedIn();
        // Industry has two levels: the top list by type, then the children of the picked value
        // "E".
        backend.answer("GET", "/basic/unauth/dict/getDictListByType/industry_category", "[{\"label\":\"建筑业\",\"value\":\"E\"}]");
        backend.answer("GET", "/basic/unauth/dict/getDictListByParentId/E", "[{\"label\":\"房屋建筑业\",\"value\":\"E47\"}]");
        // Location goes province 32, city 3201, district 320102. The empty list for 320102's
        // children leaves nothing further to pick, and the test expects the picker to close after
        // the district.
        backend.answer("GET", "/basic/unauth/dict/getDictListByType/location", "[{\"label\":\"江苏省\",\"value\":\"32\"}]");
        backend.answer("GET", "/basic/unauth/dict/getDictListByParentId/32", "[{\"label\":\"南京市\",\"value\":\"3201\"}]");
        backend.answer("GET", "/basic/unauth/dict/getDictListByParentId/3201", "[{\"label\":\"玄武区\",\"value\":\"320102\"}]");
        backend.answer("GET", "/basic/unauth/dict/getDictListByParentId/320102", "[]");
        // enterpriseName and registryCode in this reply are what the success screen shows; tok-2
        // is the token expected in ShareInfo at the end.
        backend.answer("POST", "/basic/auth/registry/registryNewCompany", "{\"enterpriseName\":\"乙公司\",\"registryCode\":\"R-77\"}");
        backend.answer("POST", "/basic/login", "\"tok-2\"");
        backend.answer("GET", "/basic/auth/user/getMemberInfo", MEMBER);
        // as the "create a company" entry of a user without a company opens it
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "RegistCompanyActivity");
        // This mobile later becomes the username of the login request.
        intent.putExtra("mobile", "13800000000");
        RegistCompanyActivity regist = Robolectric.buildActivity(RegistCompanyActivity.class, intent).setup().get();
        ((EditText) regist.findViewById(R.id.et_regist_company_name)).setText("乙公司");

        regist.findViewById(R.id.titleview_industry_category).performClick();
        Activity industry = open("PickIndustryActivity");
        // A pick in the first list loads the second; right_text confirms the pair.
        pick((ListView) industry.findViewById(com.cytalin.commonunification.R.id.listview_industry1), "E");
        pick((ListView) industry.findViewById(com.cytalin.commonunification.R.id.listview_industry2), "E47");
        industry.findViewById(com.cytalin.commonunification.R.id.right_text).performClick();

        regist.findViewById(R.id.titleview_location).performClick();
        final Activity location = open("PickLocationActivity");
        ListView places = (ListView) location.findViewById(com.cytalin.commonunification.R.id.listview_location);
        pick(places, "32");
        pick(places, "3201");
        pick(places, "320102");
        // The location screen closes by itself after the last level; no confirm click is made.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return location.isFinishing();
            }
        });
        // Labels are joined without a separator: "建筑业" + "房屋建筑业" gives "建筑业房屋建筑业", and the three
        // place labels are joined the same way.
        assertEquals("建筑业房屋建筑业", ((NewTitleLeftView) regist.findViewById(R.id.titleview_industry_category)).getSelectType().getLabelName());
        assertEquals("江苏省南京市玄武区", ((NewTitleLeftView) regist.findViewById(R.id.titleview_location)).getSelectType().getLabelName());

        regist.findViewById(R.id.tv_regist_company).performClick();
        JSONObject sent = body(sent("POST", "/basic/auth/registry/registryNewCompany"));
        assertEquals("乙公司", sent.getString("enterpriseName"));
        // The body keeps the values, not the labels, with one field per level.
        assertEquals("E", sent.getString("industryCategory1"));
        assertEquals("E47", sent.getString("industryCategory2"));
        assertEquals("32", sent.getString("province"));
        assertEquals("3201", sent.getString("city"));
        assertEquals("320102", sent.getString("district"));

        // Lets the registration reply arrive and the success screen open.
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
        // No screen here types a password, so "pw" comes from the state signedIn() set up.
        assertEquals("pw", login.getString("password"));
        assertEquals("tok-2", ShareInfo.newInstance(success).getString("token"));
        // e1 is the company id stored for the user once this login has gone through.
        assertEquals("e1", storedUser().getUserCompanyId());
    }
}
