package com.cytalin.unificationimmodule.ui.chatrecord;

import android.content.Intent;
import android.widget.ListView;

import com.cytalin.Idle;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.CardRecordListActivity;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CardRecordListActivityTest extends ImTestBase {

    @Test
    public void taskSubSessionsAreStoredAndListedFromTheLocalStore() throws Exception {
        backend.answer("GET", "/message/process/auth/query/session/listByPage", "{\"list\":["
                + "{\"sessionId\":\"c1\",\"userSessionId\":\"uc1\",\"sessionType\":\"3\",\"sessionName\":\"任务A\",\"lastestContent\":\"收到\",\"lastestMessageTime\":\"2024-05-02 10:00:00\","
                + "\"businessArgs\":\"{\\\"taskTitle\\\":\\\"任务A\\\",\\\"createTime\\\":\\\"2024-05-01 09:00:00.000\\\",\\\"IdentityName\\\":\\\"王五\\\"}\"},"
                + "{\"sessionId\":\"c2\",\"userSessionId\":\"uc2\",\"sessionType\":\"3\",\"sessionName\":\"任务B\",\"lastestContent\":\"好\",\"lastestMessageTime\":\"2024-05-01 10:00:00\"}]}");
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "CardRecordListActivity");
        intent.putExtra("userSessionId", "us10");
        CardRecordListActivity activity = Robolectric.buildActivity(CardRecordListActivity.class, intent).setup().get();
        final ListView list = (ListView) ((PullToRefreshListMenuView) activity.findViewById(R.id.list_view)).getRefreshableView();
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2;
            }
        });
        RecordedRequest request = backend.awaitRequest("GET", "/message/process/auth/query/session/listByPage");
        assertTrue(request.getPath().contains("parentId=us10"));
        int first = list.getHeaderViewsCount();
        assertEquals("任务A", ((ImRecord) list.getAdapter().getItem(first)).getSessionName());
        assertEquals("任务B", ((ImRecord) list.getAdapter().getItem(first + 1)).getSessionName());

        list.performItemClick(null, first, 0);
        Intent chat = started("ChatActivity");
        assertEquals("uc1", ((ImRecord) chat.getSerializableExtra("record")).getUserSessionId());
        assertEquals("renwu", chat.getStringExtra("businessType"));
    }
}
