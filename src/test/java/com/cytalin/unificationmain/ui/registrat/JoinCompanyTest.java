/*
 * Tests the company join flow for a signed-in user. Typing a name makes the search screen query
 * the company by its URL-encoded name and show its info block. Applying posts the enterprise id
 * with the user's mobile and real name, then opens the status screen, which shows that the request
 * awaits review. The second test lists the user's applications and opens the second one. Its
 * applyStatus 3 is shown as not approved, along with the applicant's name, mobile and company.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.partyplatform.R;
import com.cytalin.unificationmain.MainTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Finding a company and asking to join it; my join applications and the status of one. */
@RunWith(RobolectricTestRunner.class)
public class JoinCompanyTest extends MainTestBase {

    @Test
    public void findsACompanyByNameAndAsksToJoin() throws Exception {
        signedIn();
        // The name is a path segment, so it is URL-encoded in UTF-8 to match the path the app
        // requests.
        backend.answer("GET", "/basic/auth/registry/queryCompanyByName/" + java.net.URLEncoder.encode("乙公司", "UTF-8"),
                "{\"enterpriseId\":\"e2\",\"enterpriseName\":\"乙公司\",\"registryCode\":\"R-77\"}");
        // The apply answer is the JSON null, since the test needs no data back from it.
        backend.answer("POST", "/basic/auth/registry/applyJoin", "null");
        // as the "join a company" entry of a user without a company opens it (no extras)
        final JoinCompanySearchCompanyActivity search = Robolectric.buildActivity(JoinCompanySearchCompanyActivity.class,
                StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "JoinCompanySearchCompanyActivity")).setup().get();
        ((EditText) search.findViewById(R.id.et_search_company)).setText("乙公司");
        // The search answers asynchronously, and the info block turns visible only once the answer
        // is shown.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return search.findViewById(R.id.linear_search_company_info).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("R-77", ((TextView) search.findViewById(R.id.tv_company_code)).getText().toString());

        search.findViewById(R.id.linear_apply_join_company).performClick();
        // Waits for the status screen to start; the apply request is then read from those the
        // backend received.
        awaitScreen();
        JSONObject sent = body(sent("POST", "/basic/auth/registry/applyJoin"));
        assertEquals("e2", sent.getString("enterpriseId"));
        assertEquals("13800000000", sent.getString("mobile"));
        assertEquals("张三", sent.getString("realName"));
        ApplyJoinCompanyStatusActivity status = open("ApplyJoinCompanyStatusActivity");
        assertEquals("等待企业审核...", ((TextView) status.findViewById(R.id.tv_apply_status)).getText().toString());
        assertEquals("乙公司", ((TextView) status.findViewById(R.id.tv_7)).getText().toString());
    }

    @Test
    public void listsMyApplicationsAndShowsTheStatusOfOne() throws Exception {
        signedIn();
        // Two applications: the first is pending with status 1, and the second has status 3 and a
        // region. The second is the one opened below.
        backend.answer("GET", "/basic/auth/registry/getApplyJoinListByUserId/u1",
                "[{\"enterpriseId\":\"e2\",\"enterpriseName\":\"乙公司\",\"realName\":\"张三\",\"applyStatus\":\"1\"},"
                        + "{\"enterpriseId\":\"e3\",\"enterpriseName\":\"丙公司\",\"realName\":\"张三\",\"applyStatus\":\"3\","
                        + "\"provinceName\":\"江苏省\",\"cityName\":\"南京市\",\"districtName\":\"玄武区\"}]");
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "ApplyCompanyListActivity");
        ApplyCompanyListActivity list = Robolectric.buildActivity(ApplyCompanyListActivity.class, intent).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.listview_apply_company);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getCount() == 2;
            }
        });
        // Index 1 is the second entry, the one with status 3.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("丙公司", ((TextView) row.findViewById(R.id.tv_company_name)).getText().toString());

        // The item click at position 1 opens that application's status screen.
        rows.performItemClick(row, 1, 1);
        ApplyJoinCompanyStatusActivity status = open("ApplyJoinCompanyStatusActivity");
        assertEquals("审核未通过", ((TextView) status.findViewById(R.id.tv_apply_status)).getText().toString());
        assertEquals("张三", ((TextView) status.findViewById(R.id.tv_2)).getText().toString());
        // The list answer has no mobile, so this value comes from the signed-in user.
        assertEquals("13800000000", ((TextView) status.findViewById(R.id.tv_5)).getText().toString());
        assertEquals("丙公司", ((TextView) status.findViewById(R.id.tv_7)).getText().toString());
    }
}
