/*
 * Drives the app module's screens under Robolectric against a local backend. These are the my-apps
 * grid, the market with its category tabs, an app's detail page, the review form, and the web
 * container with its JavaScript bridge. Each test first registers canned answers on backend, then
 * opens a screen by name with start. It waits with Idle.until for adapters to fill, taps views
 * directly, and checks the launched intent from nextStarted or the request body recorded by sent.
 * The APP fixture is shared across tests: its detail id d1 appears in the detail and comment
 * paths, and its market id m1 in the add and remove paths.
 */
package com.cytalin.unificationappmodule.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.cytalin.Idle;
import com.cytalin.partyplatformmodule.PartyAreaTestBase;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshGridView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My apps, the app market, an app's detail and reviews, and the web container. */
@RunWith(RobolectricTestRunner.class)
public class AppsTest extends PartyAreaTestBase {
    /**
     * Fixture app: detail id d1, market id m1, an entry URL and route name "9". The route test
     * below shows that a route-9 app without a URL is refused with a toast, while this one opens
     * in the web container.
     */
    private static final String APP = "{\"applicationDetailsId\":\"d1\",\"marketApplicationId\":\"m1\",\"applicationName\":\"报销\","
            + "\"applicationDesc\":\"费用报销\",\"applicationEntryUrl\":\"http://127.0.0.1:18080/h5/baoxiao\",\"applicationRouteName\":\"9\"}";

    @Before
    public void user() {
        // Every test runs signed in. The review body expects u1 as commentBy, and the web URL
        // expects a token segment appended.
        signedIn();
    }

    /**
     * Answers the my-apps request with the fixture app, opens the list screen, and returns its
     * grid once it holds two tiles.
     */
    private GridView myApps() throws Exception {
        backend.answer("GET", "/basic/auth/market/detail/getMyApplicationDetailsList", "[" + APP + "]");
        Activity mine = start("MyAppListActivity");
        final GridView grid = ((PullToRefreshGridView) mine.findViewById(R.id.grid_myapp)).getRefreshableView();
        // The count is 2 for one app: the trailing tile is the add tile, which opens the market.
        Idle.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        return grid;
    }

    @Test
    public void myAppsShowsTheAppsAndAnAddTile() throws Exception {
        GridView grid = myApps();
        // The my-apps request must end with the deviceType=3 query.
        assertTrue(backend.awaitRequest("GET", "/basic/auth/market/detail/getMyApplicationDetailsList").getPath().endsWith("?deviceType=3"));
        assertEquals("报销", text(grid.getAdapter().getView(0, null, grid), R.id.tv_app_name));
        // Position 1 is the add tile that follows the single app.
        grid.getAdapter().getView(1, null, grid).performClick();
        nextStarted("AppMarketActivity");
    }

    @Test
    public void anAppWithAnEntryUrlOpensInTheWebContainer() throws Exception {
        GridView grid = myApps();
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent intent = nextStarted("MyWebViewActivity");
        assertEquals("http://127.0.0.1:18080/h5/baoxiao", intent.getStringExtra("url"));
        assertEquals("报销", ((AppEntity) intent.getSerializableExtra("appEntity")).getApplicationName());
    }

    /**
     * Route "0" opens the board screen with actionBarStyle 1, and route "5" opens the attendance
     * host. Route "9" with no entry URL shows a toast and starts nothing.
     */
    @Test
    public void moduleAppsOpenTheirModuleScreensAndAnAppWithoutUrlIsNotOpen() throws Exception {
        backend.answer("GET", "/basic/auth/market/detail/getMyApplicationDetailsList",
                "[{\"marketApplicationId\":\"m2\",\"applicationName\":\"工作板\",\"applicationRouteName\":\"0\"},"
                        + "{\"marketApplicationId\":\"m3\",\"applicationName\":\"考勤打卡\",\"applicationRouteName\":\"5\"},"
                        + "{\"marketApplicationId\":\"m4\",\"applicationName\":\"档案\",\"applicationRouteName\":\"9\"}]");
        Activity mine = start("MyAppListActivity");
        final GridView grid = ((PullToRefreshGridView) mine.findViewById(R.id.grid_myapp)).getRefreshableView();
        // Waits for four tiles: three apps plus the add tile.
        Idle.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals("1", nextStarted("BoardMainActivity").getStringExtra("actionBarStyle"));
        grid.getAdapter().getView(1, null, grid).performClick();
        nextStarted("KaoQinHostActivity");
        grid.getAdapter().getView(2, null, grid).performClick();
        assertEquals("暂未开放,请到web端查看", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No screen may have been started by the third tap.
        assertEquals(null, peekScreen());
    }

    @Test
    public void removingAnAppAsksAndSendsTheRemoval() throws Exception {
        // The DELETE answer is registered before the grid loads, so it is ready when the removal
        // is confirmed.
        backend.answer("DELETE", "/basic/auth/market/mine/removeMyApplication/m1", "null");
        GridView grid = myApps();
        View tile = grid.getAdapter().getView(0, null, grid);
        // The long press puts the grid into its delete state. The tile is then rebuilt from the
        // adapter before its delete icon is tapped.
        tile.performLongClick();
        idle();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_app_icon_del).performClick();
        idle();
        // The DELETE for m1 is only sent after the confirmation dialog's ok button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        sent("DELETE", "/basic/auth/market/mine/removeMyApplication/m1");
        // After removal only the add tile remains.
        Idle.until(() -> grid.getAdapter().getCount() == 1);
    }

    @Test
    public void theMarketListsCategoriesAndOpensAnAppsDetail() throws Exception {
        // answer returns the backend, so the two registrations chain.
        backend.answer("GET", "/basic/auth/market/category/list", "{\"pageNum\":1,\"pages\":1,\"list\":[{\"id\":\"k1\",\"categoryName\":\"办公\"}]}")
                .answer("GET", "/basic/auth/market/detail/getApplicationDetailsList", "[" + APP + "]");
        Activity market = start("AppMarketActivity");
        final ListView list = (ListView) market.findViewById(R.id.listview_marketapp_complete);
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("应用市场", text(market, R.id.title));
        assertEquals("费用报销", text(list.getAdapter().getView(0, null, list), R.id.tv_app_content));
        // the tabs: 全部 and the market's categories; a category tab asks that category's apps
        com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout tabs =
                (com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout) market.findViewById(R.id.tab_app_category);
        android.support.v7.widget.RecyclerView tabRow = (android.support.v7.widget.RecyclerView) tabs.findViewById(R.id.recyclerview_tab);
        // Expects two tabs: the all tab first, then the one category from the answer.
        Idle.until(() -> tabRow.getAdapter() != null && tabRow.getAdapter().getItemCount() == 2);
        assertEquals("全部", tabs.getTabEntity(0).getTabTitle());
        assertEquals("办公", tabs.getTabEntity(1).getTabTitle());
        // Tapping tab 1, the k1 category, reissues the app list with applicationCategoryId=k1
        // after deviceType=3. The wait only looks at the most recent request.
        tabs.clickTab(null, 1);
        Idle.until(() -> backend.requests().get(backend.requests().size() - 1).getPath()
                .equals("/basic/auth/market/detail/getApplicationDetailsList?deviceType=3&applicationCategoryId=k1"));
        tapRow(list, 0);
        // The detail screen receives the detail id d1, not the market id.
        assertEquals("d1", nextStarted("AppInfoDetailActivity").getStringExtra("appId"));
    }

    /**
     * Answers the detail with the fixture plus the given marketApplicationStatus, a version and
     * rating counts, and one comment page. It then opens the detail for d1 and waits for the name
     * and the single comment. In the tests below, status "1" shows the add label and status "3"
     * shows the open label.
     */
    private Activity detail(String status) throws Exception {
        backend.answer("GET", "/basic/auth/market/detail/getApplicationDetailsById/d1", new JSONObject(APP)
                .put("marketApplicationStatus", status).put("applicationVersion", "1.2").put("fiveStar", 3).put("oneStar", 1)
                .put("totalCommentCount", 4).put("score", 4.5).toString())
                .answer("GET", "/basic/auth/market/comment/getApplicationCommentList", "{\"pageNum\":1,\"pageSize\":20,\"pages\":1,"
                        + "\"list\":[{\"commentTitle\":\"好用\",\"commentContent\":\"很方便\",\"commentTime\":\"2024-03-01\",\"score\":\"5\"}]}");
        Activity detail = start("AppInfoDetailActivity", "appId", "d1");
        awaitText(detail, R.id.tv_app_name, "报销");
        final AdapterView<?> comments = (AdapterView<?>) detail.findViewById(R.id.listview_comment);
        Idle.until(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        return detail;
    }

    @Test
    public void detailShowsTheAppAndItsCommentsAndAddsIt() throws Exception {
        Activity detail = detail("1");
        assertEquals("添加应用", text(detail, R.id.tv_app_install));
        // Comments are fetched for this detail id, starting at page 1 with 20 per page.
        assertTrue(backend.awaitRequest("GET", "/basic/auth/market/comment/getApplicationCommentList").getPath()
                .contains("applicationDetailId=d1&pageNum=1&pageSize=20"));
        // Adding the app is a GET that carries the market id, not the detail id.
        backend.answer("GET", "/basic/auth/market/mine/addMyApplication/m1", "null");
        detail.findViewById(R.id.tv_app_install).performClick();
        sent("GET", "/basic/auth/market/mine/addMyApplication/m1");
    }

    @Test
    public void anAddedAppOpensFromItsDetailInTheWebContainer() throws Exception {
        Activity detail = detail("3");
        assertEquals("打开应用", text(detail, R.id.tv_app_install));
        detail.findViewById(R.id.tv_app_install).performClick();
        Intent intent = nextStarted("MyWebViewActivity");
        assertEquals("报销", ((AppEntity) intent.getSerializableExtra("appEntity")).getApplicationName());
        assertEquals("http://127.0.0.1:18080/h5/baoxiao", intent.getStringExtra("url"));
    }

    @Test
    public void aReviewNeedsATitleAndIsSentWithTheUser() throws Exception {
        backend.answer("POST", "/basic/auth/market/comment/save", "null");
        Activity create = start("AppCommentCreateActivity", "appId", "d1");
        // The first press happens with an empty title, and no save request may follow it.
        create.findViewById(R.id.right_text).performClick();
        idle();
        assertEquals(0, count("POST", "/basic/auth/market/comment/save"));
        ((EditText) create.findViewById(R.id.edit_comment_title)).setText("好用");
        ((EditText) create.findViewById(R.id.edit_comment_content)).setText("很方便");
        create.findViewById(R.id.right_text).performClick();
        JSONObject body = body(sent("POST", "/basic/auth/market/comment/save"));
        assertEquals("d1", body.getString("applicationDetailId"));
        assertEquals("好用", body.getString("commentTitle"));
        // commentBy comes from the signed-in user, not from any field on the form.
        assertEquals("u1", body.getString("commentBy"));
        // A sent review closes the screen.
        Idle.until(create::isFinishing);
    }

    @Test
    public void theWebContainerLoadsTheUrlWithTheToken() throws Exception {
        Activity web = start("MyWebViewActivity", "url", "http://127.0.0.1:18080/h5/baoxiao");
        View page = web.findViewById(R.id.webView1);
        assertTrue(page instanceof com.github.lzyzsd.jsbridge.BridgeWebView);
        // The loaded address is the entry URL followed by a slash and a token segment.
        assertEquals("http://127.0.0.1:18080/h5/baoxiao/tok-1", shadowUrl((android.view.View) page));
    }

    @Test
    public void thePageAsksForPeopleThroughTheBridgeAndGetsThePicked() throws Exception {
        Activity web = start("MyWebViewActivity", "url", "http://127.0.0.1:18080/h5/baoxiao");
        com.github.lzyzsd.jsbridge.BridgeWebView page = (com.github.lzyzsd.jsbridge.BridgeWebView) web.findViewById(R.id.webView1);
        // The bridge's handler map is a private field. Reflection reads it so the handler
        // registered under jumpOrganization can be called the way the page would call it.
        java.lang.reflect.Field handlers = com.github.lzyzsd.jsbridge.BridgeWebView.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        final String[] answer = new String[1];
        ((com.github.lzyzsd.jsbridge.BridgeHandler) ((java.util.Map<?, ?>) handlers.get(page)).get("jumpOrganization"))
                .handler("{\"type\":\"2\",\"singleFlag\":\"1\"}", data -> answer[0] = data);
        Intent pick = nextStarted("PickUserListActivity");
        // singleFlag 1 must open the picker in single-select mode.
        assertTrue(pick.getBooleanExtra("singleSelect", false));

        // The picked map goes from an item id to a user's fields. The web screen turns it into a
        // JSON array of {id, userId, name, photo} for the page.
        java.util.Map<String, java.util.Map<String, String>> picked = new java.util.LinkedHashMap<>();
        java.util.Map<String, String> user = new java.util.HashMap<>();
        user.put("userId", "u2");
        user.put("userName", "李四");
        user.put("userPhoto", "p2");
        picked.put("i2", user);
        // The selection reaches the web screen only through this EventBus event, under this event
        // name, not through an activity result.
        de.greenrobot.event.EventBus.getDefault().post(new com.cytalin.unificationroot.event.EventBusObject("get_selected_organ_user_list_for_apply", picked));
        idle();
        org.json.JSONObject first = new org.json.JSONArray(answer[0]).getJSONObject(0);
        assertEquals("i2", first.getString("id"));
        assertEquals("u2", first.getString("userId"));
        assertEquals("李四", first.getString("name"));
        assertEquals("p2", first.getString("photo"));
    }

    /**
     * Returns the URL the BridgeWebView last loaded; the cast fails if the view is of another
     * type.
     */
    private String shadowUrl(View page) {
        return ((com.github.lzyzsd.jsbridge.BridgeWebView) page).getUrl();
    }
}
