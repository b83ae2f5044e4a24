/*
 * Covers the organisation tree, opened from the contact list, and the company management screen.
 * The tree test loads one organ node with two person children, expands it with a tap, and opens a
 * leaf's profile by its userId. It then filters the tree by a typed character. The management test
 * stores a user with a company name and a mobile number. It then checks that each entry starts its
 * screen and that no request reaches the backend.
 */
package com.cytalin.unificationimmodule.ui.organ;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.contact.activity.ContactListActivity;
import com.cytalin.unificationimmodule.ui.organ.activity.CompanyManagerActivity;
import com.cytalin.unificationimmodule.ui.organ.activity.OrganListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** The organisation tree (from the contacts) and company management. */
@RunWith(RobolectricTestRunner.class)
public class OrganTest extends ImTestBase {

    @Test
    public void organisationTreeUnfoldsSearchesAndOpensAPerson() throws Exception {
        // Nodes link by pId. o1, with pId 0, is the only root, and n2 and n3 are its children. The
        // type 2 nodes carry the userId that the profile screen receives.
        backend.answer("GET", "/basic/auth/user/organuser/getOrganAndUser", "[{\"id\":\"o1\",\"pId\":\"0\",\"type\":\"1\",\"name\":\"总部\"},"
                + "{\"id\":\"n2\",\"pId\":\"o1\",\"type\":\"2\",\"name\":\"王五\",\"userId\":\"u2\"},"
                + "{\"id\":\"n3\",\"pId\":\"o1\",\"type\":\"2\",\"name\":\"赵六\",\"userId\":\"u3\"}]");
        StartActivityTools.startActivity(RuntimeEnvironment.getApplication(), "ContactListActivity");
        opened(ContactListActivity.class).findViewById(R.id.organization_item).performClick();
        OrganListActivity organ = opened(OrganListActivity.class);
        final ListView tree = (ListView) organ.findViewById(R.id.ListView);
        // The tree loads asynchronously and shows only the collapsed root, hence the wait for
        // exactly one row.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return tree.getAdapter().getCount() == 1;
            }
        });
        tree.performItemClick(tree.getAdapter().getView(0, null, tree), 0, 0);
        // Expanding the root adds its two children, giving 1 + 2 = 3 rows; index 2 is the second
        // child.
        assertEquals(3, tree.getAdapter().getCount());
        android.view.View leaf = tree.getAdapter().getView(2, null, tree);
        assertEquals("赵六", ((TextView) leaf.findViewById(R.id.id_treenode_label)).getText().toString());
        tree.performItemClick(leaf, 2, 0);
        assertEquals("u3", started("UserProfileActivity").getStringExtra("userId"));

        ((EditText) organ.findViewById(R.id.et_search_record)).setText("王");
        // Typing filters the list down to the single matching person. That row is tapped with a
        // plain click, not an item click, and opens the profile.
        assertEquals(1, tree.getAdapter().getCount());
        tree.getAdapter().getView(0, null, tree).performClick();
        assertEquals("u2", started("UserProfileActivity").getStringExtra("userId"));
    }

    @Test
    public void companyManagementShowsTheCompanyAndItsScreens() throws Exception {
        DbUserService users = DbUserService.getInstance(RuntimeEnvironment.getApplication(), DbUser.class);
        // Reads the user back by login name and password, then sets the company name and mobile.
        // The screen must show this stored company name.
        DbUser me = users.getUser("li", "pw");
        me.setUserCompanyName("甲公司");
        me.setUserMobile("13800000000");
        users.insert(me);
        StartActivityTools.startActivity(RuntimeEnvironment.getApplication(), "CompanyManagerActivity");
        CompanyManagerActivity manager = opened(CompanyManagerActivity.class);
        assertEquals("甲公司", ((TextView) manager.findViewById(R.id.tv_current_company)).getText().toString());
        manager.findViewById(R.id.itemview_change_company).performClick();
        started("SelectCompanyListActivity");
        manager.findViewById(R.id.itemview_create_company).performClick();
        assertEquals("13800000000", started("RegistCompanyActivity").getStringExtra("mobile"));
        manager.findViewById(R.id.itemview_join_company).performClick();
        started("JoinCompanySearchCompanyActivity");
        manager.findViewById(R.id.itemview_apply_company_list).performClick();
        started("ApplyCompanyListActivity");
        // Each entry only starts a screen. The mobile extra for registration comes from the stored
        // user, not from any request.
        assertEquals(0, backend.requests().size());
    }
}
