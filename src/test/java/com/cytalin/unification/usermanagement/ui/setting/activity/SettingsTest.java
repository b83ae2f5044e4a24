/*
 * Checks the system settings screen reached from my menu: logout, contact list style, bottom bar
 * apps and company switching. Each test opens SettingActiviy through the settings helper and acts
 * on it. Results are then read from stored ShareInfo values, requests recorded by the backend, the
 * stored DbUser, or the bottom bar of the home activity that myMenu kept in home.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** System settings: logout, contact list style, bottom bar, switching company. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends SettingsTestBase {

    /**
     * Can be called more than once on the same menu; each call opens a fresh settings screen that
     * re-reads the stored values, which the contact style test relies on.
     */
    private SettingActiviy settings(MyMenuActivity menu) throws Exception {
        menu.findViewById(R.id.tv_systemset).performClick();
        return open("SettingActiviy");
    }

    @Test
    public void logoutClearsTheUserSignsOutAndShowsTheLoginScreen() throws Exception {
        // The account id acc-1 is part of the path, so the logout call must use the signed-in
        // account's id to get this answer.
        backend.answer("POST", "/message/process/auth/runtime/clearRegistryId/acc-1", "null");
        MyMenuActivity menu = myMenu();
        final SettingActiviy settings = settings(menu);
        settings.findViewById(R.id.linear_logout).performClick();
        // Logout completes after the click returns, so the test waits for the screen before
        // checking what was started.
        awaitScreen();
        nextStarted("LoginActivity");
        sent("POST", "/message/process/auth/runtime/clearRegistryId/acc-1");
        ShareInfo share = ShareInfo.newInstance(settings);
        // The token and login name are left as empty strings, not as other values, after logout.
        assertEquals("", share.getString("token"));
        assertEquals("", share.getString("loginName"));
        assertTrue(settings.isFinishing());
        assertTrue(menu.isFinishing());
        // Logout must close the whole stack: the settings screen, the menu and the home screen
        // built by myMenu.
        assertTrue(home.isFinishing());
    }

    @Test
    public void theContactListStyleIsStored() throws Exception {
        MyMenuActivity menu = myMenu();
        SettingActiviy settings = settings(menu);
        // With nothing stored, the style label shows the list mode.
        assertEquals("列表", ((TextView) settings.findViewById(R.id.tv_switch_contacts_show_mode)).getText().toString());
        settings.findViewById(R.id.rl_switch_contacts_show_mode).performClick();
        ContactShowModeSettingActivity style = open("ContactShowModeSettingActivity");
        style.findViewById(R.id.tv_style_group).performClick();
        assertTrue(style.isFinishing());
        // Choosing the group style stores "1" under contact_show_mode and closes the chooser at
        // once.
        assertEquals("1", ShareInfo.newInstance(style).getString("contact_show_mode"));
        // the settings show it next time
        assertEquals("分组", ((TextView) settings(menu).findViewById(R.id.tv_switch_contacts_show_mode)).getText().toString());
    }

    /**
     * Reads the tv_home_tab label of each child of the bar in order; the ids come from the
     * partyplatform module's R because the bar's tab layout belongs to that module.
     */
    private static List<String> names(ViewGroup bar) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            names.add(((TextView) bar.getChildAt(i).findViewById(com.cytalin.partyplatform.R.id.tv_home_tab)).getText().toString());
        }
        return names;
    }

    /**
     * Finds the first adapter item whose application name matches, builds its row with a null
     * convert view and clicks that row's arrow icon. It stops at the first match and fails the
     * test if no item matches.
     */
    private static void tapArrow(ListView list, String appName) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (appName.equals(((AppEntity) list.getAdapter().getItem(i)).getApplicationName())) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.iv_add_app).performClick();
                return;
            }
        }
        throw new AssertionError(appName + " not listed");
    }

    @Test
    public void theBottomBarSettingsAreFollowedByTheHome() throws Exception {
        SettingActiviy settings = settings(myMenu());
        // The bar is read from the live home activity, and the same view is checked again after
        // saving, so the settings must be applied to the running home screen.
        ViewGroup bar = (ViewGroup) home.findViewById(com.cytalin.partyplatform.R.id.linear_home_bottom);
        assertTrue(names(bar).contains("通讯录"));
        settings.findViewById(R.id.rl_app_show).performClick();
        final AppBottomSettingActivity bottom = open("AppBottomSettingActivity");
        final ListView list = (ListView) bottom.findViewById(R.id.listview_app_list);
        // The app list is filled asynchronously, so the test waits for the first items.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });
        // 已添加, the four shown apps, 未添加, the two hidden ones (the party home is not listed)
        assertEquals(8, list.getAdapter().getCount());
        tapArrow(list, "工作板");
        tapArrow(list, "考勤打卡");
        // After both taps, the latest toast must be the five-app limit message.
        assertEquals("最多只能有5个快捷应用", ShadowToast.getTextOfLatestToast());
        tapArrow(list, "通讯录");

        // The right text saves the choice and closes the screen; the home bar must then drop the
        // removed contacts tab and still hold the message tab.
        bottom.findViewById(R.id.right_text).performClick();
        assertTrue(bottom.isFinishing());
        assertFalse(names(bar).contains("通讯录"));
        assertTrue(names(bar).contains("消息"));
    }

    @Test
    public void switchingCompanyIsStoredAndUsed() throws Exception {
        backend.answer("GET", "/basic/auth/user/getMyIdentityList",
                "[{\"identityId\":\"i1\",\"enterpriseId\":\"e1\",\"enterpriseName\":\"甲公司\"},"
                        + "{\"identityId\":\"i2\",\"enterpriseId\":\"e2\",\"enterpriseName\":\"乙公司\"}]");
        // The switch answer is a JSON string, so the new token arrives as "tok-e2".
        backend.answer("POST", "/basic/auth/user/switchIdentity/i2", "\"tok-e2\"");
        // Member info for the switched identity is MEMBER with company e1 and its name replaced by
        // the second company.
        backend.answer("GET", "/basic/auth/user/getMemberInfo", MEMBER.replace("\"e1\"", "\"e2\"").replace("甲公司", "乙公司"));
        SettingActiviy settings = settings(myMenu());
        settings.findViewById(R.id.rl_change_company).performClick();
        SelectCompanyListActivity select = open("SelectCompanyListActivity");
        final ListView list = (ListView) select.findViewById(R.id.listview_company);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        View second = list.getAdapter().getView(1, null, list);
        // Row 1 is the second company; its selection mark is hidden because it is not the current
        // company.
        assertEquals(View.GONE, second.findViewById(R.id.iv_select_status).getVisibility());
        list.performItemClick(second, 1, 1);

        RecordedRequest member = sent("GET", "/basic/auth/user/getMemberInfo");
        // Member info must be fetched with the token returned by the switch, which shows the new
        // token is used at once.
        assertEquals("tok-e2", member.getHeader("Authorization"));
        // The stored user is updated asynchronously, so the test waits until its company id is e2
        // before checking the token.
        until(new Callable<Boolean>() {
            public Boolean call() {
                DbUser user = storedUser();
                return "e2".equals(user.getUserCompanyId());
            }
        });
        assertEquals("tok-e2", storedUser().getUserToken());
        assertEquals("tok-e2", ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("token"));
        // A row rebuilt after the switch must now show the mark on the chosen company.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_select_status).getVisibility());
    }
}
