package com.cytalin.unificationimmodule.ui.chatrecord;

import android.content.Intent;
import android.widget.ListView;

import com.cytalin.Idle;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatRecordListActivity;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatRecordListActivityTest extends ImTestBase {

    @Test
    public void sessionListLoadsAndARowOpensItsScreenByType() throws Exception {
        backend.answer("GET", "/message/process/auth/query/session/list", "["
                + "{\"sessionId\":\"s1\",\"userSessionId\":\"us1\",\"sessionType\":\"1\",\"sessionName\":\"王五\",\"lastestContent\":\"你好\",\"lastestMessageTime\":\"2024-05-02 10:00:00\",\"topFlag\":\"0\",\"unreadCount\":\"2\"},"
                + "{\"sessionId\":\"s5\",\"userSessionId\":\"us5\",\"sessionType\":\"5\",\"sessionName\":\"系统通知\",\"lastestContent\":\"x\",\"lastestMessageTime\":\"2024-05-01 10:00:00\",\"topFlag\":\"0\",\"unreadCount\":\"0\"}]");
        final ChatRecordListActivity activity = Robolectric.buildActivity(ChatRecordListActivity.class).setup().get();
        final ListView list = (ListView) ((PullToRefreshListMenuView) activity.findViewById(R.id.list_view)).getRefreshableView();
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= 3; // header + 2 rows
            }
        });
        RecordedRequest request = backend.awaitRequest("GET", "/message/process/auth/query/session/list");
        assertEquals(TOKEN, request.getHeader("Authorization"));
        int first = list.getHeaderViewsCount();
        assertEquals("王五", ((ImRecord) list.getAdapter().getItem(first)).getSessionName());

        list.performItemClick(null, first, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatActivity", chat.getComponent().getClassName());
        assertEquals("us1", ((ImRecord) chat.getSerializableExtra("record")).getUserSessionId());

        list.performItemClick(null, first + 1, 0);
        Intent system = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cytalin.unificationimmodule.ui.chatrecord.activity.SystemMsgActivity", system.getComponent().getClassName());
        assertEquals("us5", system.getStringExtra("userSessionId"));
    }
}
