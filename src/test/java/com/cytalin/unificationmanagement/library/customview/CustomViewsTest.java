/*
 * Exercises the library's custom views the way their host screens use them, driving them with
 * synthetic touch events and recording listener callbacks in calls. Most tests inflate a real
 * screen layout into a bare activity and idle the main looper, so the views have sizes before any
 * touch. drag replays a slow finger gesture whose coordinates are derived from those sizes. The
 * tree adapter, the net status view and the tab strip are also checked through their own data and
 * state after each action.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.CustomTabEntity;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.OnTabSelectListener;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationmanagement.library.customview.treeview.entity.Node;
import com.cytalin.unificationmanagement.library.customview.treeview.viewadapter.TreeListViewAdapter;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;
import com.cytalin.unificationmanagement.library.customview.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library's views, inflated from the screens' layouts, do what their hosts rely on. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    /**
     * A bare Activity that only hosts the layouts; a new one is built before each test.
     */
    private Activity activity;
    /**
     * Listener callbacks as strings, in call order. JUnit makes a new instance per test, so the
     * list starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the layout as the activity's content, laid out in its window. */
    private View inflate(int layout) {
        // Inflated without a parent and then set as content; idling afterwards runs the layout
        // pass, which gives getHeight and getWidth their values below.
        View root = LayoutInflater.from(activity).inflate(layout, null);
        activity.setContentView(root);
        idle();
        return root;
    }

    /**
     * Runs the tasks queued on the main looper, such as layout passes and posted callbacks, before
     * returning.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger on view from (x0,y0) to (x1,y1) in slow steps, then lifts it. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // All events share the down time t: DOWN at t, ten MOVEs 100 ms apart, each a tenth
        // further along, and UP at t + 3000. For a drag from y 10 to y 210, the moves land at 30,
        // 50, ... 210, and the two seconds between the last move and the lift leave the finger at
        // rest when released.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A drag of zero length: DOWN, ten MOVEs on the same point, then UP, which the swipe list
     * below takes as a click on its button.
     */
    private static void tap(View view, float x, float y) {
        drag(view, x, y, x, y);
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsMore() {
        View root = inflate(R.layout.dict_list_layout);
        PullToRefreshListView list = (PullToRefreshListView) root.findViewById(R.id.listview_boardtypelist);
        // BOTH turns on pulling from the top and from the bottom.
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("一", "二")));
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> v) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> v) {
                calls.add("up");
            }
        });
        // Lets the adapter's rows lay out so the list has its height before the drag.
        idle();
        int h = list.getHeight();
        // Starts 10 px from the top and ends 10 px above the bottom, a pull down of h - 20 px; it
        // reports "down" and leaves the list refreshing.
        drag(list, 100, 10, 100, h - 10);
        assertEquals(Arrays.asList("down"), calls);
        assertTrue(list.isRefreshing());
        // Each refresh is completed before the next pull; the second call closes the pull-up
        // refresh.
        list.onRefreshComplete();
        drag(list, 100, h - 10, 100, 10);
        list.onRefreshComplete();
        assertEquals(Arrays.asList("down", "up"), calls);

        // after the last page the host narrows the mode: pulling up does nothing any more
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // With PULL_FROM_START, the same upward drag adds no call and starts no refresh.
        drag(list, 100, h - 10, 100, 10);
        assertEquals(2, calls.size());
        assertFalse(list.isRefreshing());
    }

    @Test
    public void swipeOpensTheRowMenuAndItsButtonReachesTheListenerWithTheRow() {
        View root = inflate(R.layout.card_memberlist_activity);
        SwipeMenuListView list = (SwipeMenuListView) root.findViewById(R.id.list_view);
        TextView header = new TextView(activity);
        header.setText("header");
        // Added before the adapter, the header shifts the list's children by one: child 2 is 乙,
        // whose data position is 1.
        list.addHeaderView(header);
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(activity);
                item.setTitle("删除");
                // The button is 120 px wide at the right edge, so it spans from width - 120 to
                // width.
                item.setWidth(120);
                menu.addMenuItem(item);
            }

            @Override
            public void getView(int position, SwipeMenu menu) {
                // Runs per row, so each button's title carries its data position, e.g. "删除1" for
                // 乙.
                menu.getMenuItem(0).setTitle("删除" + position);
            }
        });
        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                calls.add(position + ":" + index + ":" + menu.getMenuItem(index).getTitle());
            }
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("甲", "乙", "丙")));
        idle();

        View row = list.getChildAt(2); // header, 甲, 乙
        float y = (row.getTop() + row.getBottom()) / 2f;
        // A 200 px swipe to the left on 乙's centre line, wider than the 120 px button; getBool
        // reads true afterwards.
        drag(list, list.getWidth() - 20, y, list.getWidth() - 220, y);
        assertTrue(list.getBool());
        tap(list, list.getWidth() - 60, y); // on the revealed button
        // Position 1, with the header not counted, button index 0, and the title getView set for
        // that row; after the press getBool reads false again.
        assertEquals(Arrays.asList("1:0:删除1"), calls);
        assertFalse(list.getBool());
    }

    @Test
    public void wheelPicksTheValueItSettlesOn() {
        View root = inflate(R.layout.onecolumnselect_dialog);
        WheelView wheel = (WheelView) root.findViewById(R.id.wheelview_data);
        wheel.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("A", "B", "C", "D", "E")));
        wheel.setOnEndFlingListener(new TosGallery.OnEndFlingListener() {
            @Override
            public void onEndFling(TosGallery v) {
                calls.add("end:" + v.getSelectedItemPosition());
            }
        });
        idle();
        // The wheel is taken to show three rows, so a row is a third of its height. Dragging from
        // the centre up by two rows moves the selection from A (0) to C (2), and onEndFling
        // reports 2 once the wheel settles.
        int rowHeight = wheel.getHeight() / 3;
        float center = wheel.getHeight() / 2f;
        drag(wheel, 100, center, 100, center - 2 * rowHeight);
        assertEquals(Arrays.asList("end:2"), calls);
        assertEquals("C", wheel.getSelectedItem());

        // the selection can be set and read before any layout, and clamps to the data
        wheel.setSelection(9);
        // With five items, the last index is 4.
        assertEquals(4, wheel.getSelectedItemPosition());
    }

    @Test
    public void sideBarReportsTheTouchedLetterAndShowsIt() {
        View root = inflate(R.layout.myfriend_list_layout);
        SideBar sideBar = (SideBar) root.findViewById(R.id.sidrbar);
        TextView dialog = (TextView) root.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                calls.add(s);
            }
        });
        // letter is one slot's height: the bar's height divided by the length of SideBar.b. A y of
        // 2.5 slots is the middle of the third slot, which the asserts read as "C"; 26.5 slots is
        // the middle of the 27th, read as "#".
        float letter = sideBar.getHeight() / (float) SideBar.b.length;
        long t = SystemClock.uptimeMillis();
        // The letter shows in dialog straight after DOWN, with no idling in between.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, letter * 2.5f, 0));
        assertEquals("C", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 5, letter * 26.5f, 0));
        // UP adds no call: calls holds one entry per letter reached, C on DOWN and # on the MOVE,
        // and dialog is hidden again.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, letter * 26.5f, 0));
        assertEquals(Arrays.asList("C", "#"), calls);
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }

    @Test
    public void treeRowTapExpandsItsChildren() throws Exception {
        // The list is never attached to a window; the adapter is given the list, so item clicks
        // sent by performItemClick expand and collapse nodes.
        ListView listView = new ListView(activity);
        TreeListViewAdapter adapter = new TreeListViewAdapter(listView, activity) {
            @Override
            public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
                TextView tv = new TextView(activity);
                tv.setText(node.getId());
                return tv;
            }
        };
        Node root = new Node();
        root.setId("1");
        Node child = new Node();
        child.setId("2");
        child.setpId("1");
        Node grandChild = new Node();
        grandChild.setId("3");
        grandChild.setpId("2");
        listView.setAdapter(adapter);
        // Nodes are given child first, yet only the root, whose pId is unset, shows at first: the
        // tree comes from the pId links, not list order.
        adapter.setData(Arrays.asList(grandChild, child, root), 10);
        assertEquals(1, adapter.getCount());

        // Clicking the root adds its child one level down (count 2); clicking that child then adds
        // the grandchild (count 3).
        listView.performItemClick(null, 0, 0);
        assertEquals(2, adapter.getCount());
        assertEquals(1, ((Node) adapter.getItem(1)).getLevel());
        listView.performItemClick(null, 1, 0);
        assertEquals(3, adapter.getCount());

        // collapsing the root hides its whole subtree
        listView.performItemClick(null, 0, 0);
        // The count goes from 3 to 1: the grandchild goes too, though it was opened from the
        // child.
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void netStatusViewShowsLoadingNoDataAndRetry() {
        // Built in code, not inflated from a screen layout; setNetDisConnectView switches which
        // inner block is visible.
        NetStatusView view = new NetStatusView(activity);
        view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                calls.add("reload");
            }
        });
        view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_net_loading).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.linear_net_success_nodata).getVisibility());

        view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_net_success_nodata).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.linear_net_loading).getVisibility());
        // The no-data reload and the error reload both reach the same listener, so calls ends with
        // two entries.
        view.findViewById(R.id.tv_net_success_nodata_reload).performClick();

        view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_net_error).getVisibility());
        view.findViewById(R.id.tv_error_reload).performClick();
        assertEquals(Arrays.asList("reload", "reload"), calls);

        view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        // With data present, the whole view is hidden, not just its blocks.
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void tabStripSelectsTheTappedTab() {
        // The static width is filled from the activity's display before inflating, so it holds a
        // real value when the tab layout is built.
        DisplayUtil.widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        View root = inflate(R.layout.activity_kaoqin_statistics);
        MyTabLayout tabs = (MyTabLayout) root.findViewById(R.id.recycler_tab_layout);
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                calls.add("select:" + position);
            }

            @Override
            public void onTabReselect(View view, int position) {
            }

            @Override
            public void onTabLongClick(View view, int position) {
            }
        });
        List<CustomTabEntity> data = new ArrayList<>();
        // Each title is captured final for its anonymous entity. Only getTabTitle is overridden;
        // the selected flag asserted below belongs to CustomTabEntity itself.
        for (final String title : new String[]{"日", "周", "月"}) {
            data.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return title;
                }
            });
        }
        tabs.setTabData(data);
        idle();

        ViewGroup recycler = (ViewGroup) tabs.findViewById(R.id.recyclerview_tab);
        // After idling, the recycler holds one child per tab.
        assertEquals(3, recycler.getChildCount());
        // Clicking the middle tab reports select:1, moves getCurrentTab to 1 and moves the
        // selected flag from the first entity to the second.
        recycler.getChildAt(1).performClick();
        assertEquals(Arrays.asList("select:1"), calls);
        assertEquals(1, tabs.getCurrentTab());
        assertEquals("周", tabs.getCurrentTabEntity().getTabTitle());
        assertTrue(data.get(1).isSelected());
        assertFalse(data.get(0).isSelected());
    }
}
