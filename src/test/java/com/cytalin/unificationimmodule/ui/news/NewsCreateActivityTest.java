/*
 * Drives news sharing from a chat under Robolectric. A chat is opened for a session record, and
 * its more-news entry opens NewsCreateActivity. The send action is tried first with an invalid
 * link, then with a valid one. The body the app posts is read back. The page answer is swapped
 * before the valid send, so the chat's reload returns the shared news as its one row. Tapping that
 * row must start the web view screen with the link.
 */
package com.cytalin.unificationimmodule.ui.news;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatActivity;
import com.cytalin.unificationimmodule.ui.news.activity.NewsCreateActivity;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewsCreateActivityTest extends ImTestBase {
    /**
     * The chat posts this paged query when it opens and again after a send. Its answer is
     * redefined mid-test to change what the reload returns.
     */
    private static final String PAGE = "/message/process/auth/query/message/listByPage";

    @Test
    public void aSharedNewsLinkIsSentIntoTheChatAndOpensItsPage() throws Exception {
        // The first page is empty, so the later row count of 1 can only come from the reload.
        backend.answer("POST", PAGE, "{\"list\":[]}");
        backend.answer("POST", "/message/process/auth/runtime/send", "{\"historyId\":\"h9\",\"messageId\":\"m9\"}");
        ImRecord record = new ImRecord();
        record.setSessionId("s1");
        record.setUserSessionId("us1");
        record.setSessionType("1");
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "ChatActivity");
        intent.putExtra("record", record);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Waits for the first page request, so the chat has loaded before the news screen opens.
        sent("POST", PAGE);
        chat.findViewById(R.id.tv_more_news).performClick();
        final NewsCreateActivity news = opened(NewsCreateActivity.class);

        ((EditText) news.findViewById(R.id.et_share_title)).setText("新政策");
        ((EditText) news.findViewById(R.id.et_share_desc)).setText("解读");
        ((EditText) news.findViewById(R.id.et_share_link)).setText("不是链接");
        news.findViewById(R.id.right_text).performClick();
        // A link that fails validation gives a toast, and nothing reaches the send path.
        assertEquals("请正确输入链接", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("POST", "/message/process/auth/runtime/send"));

        // the chat shows the news after the reload the share asks for
        String url = "http://example.org/news/1";
        // Set before the valid send. The ids match the send answer, and content type 12, with its
        // content as a quoted JSON string, is the row the chat list should show.
        backend.answer("POST", PAGE, "{\"list\":[{\"historyId\":\"h9\",\"messageId\":\"m9\",\"fromObjectId\":\"me\",\"messageContentType\":\"12\","
                + "\"messageContent\":" + JSONObject.quote("{\"title\":\"新政策\",\"desc\":\"解读\",\"url\":\"" + url + "\"}")
                + ",\"sendTime\":\"2024-05-02 10:00:00\",\"sendStatus\":\"1\"}]}");
        ((EditText) news.findViewById(R.id.et_share_link)).setText(url);
        news.findViewById(R.id.right_text).performClick();
        JSONObject sent = body(sent("POST", "/message/process/auth/runtime/send"));
        assertEquals("12", sent.getString("messageContentType"));
        assertEquals("s1", sent.getString("sessionId"));
        // messageContent travels as a JSON string inside the body, so it is parsed a second time.
        JSONObject content = new JSONObject(sent.getString("messageContent"));
        assertEquals("新政策", content.getString("title"));
        assertEquals(url, content.getString("url"));
        final ListView list = (ListView) ((PullToRefreshListView) chat.findViewById(R.id.listview)).getRefreshableView();
        // Both must hold: the share screen is finishing, and the chat list has reloaded to the
        // single row answered above.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return news.isFinishing() && list.getAdapter().getCount() == 1;
            }
        });

        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_file_container).performClick();
        Intent page = started("MyWebViewActivity");
        assertEquals(url, page.getStringExtra("url"));
        assertEquals("news_link", page.getStringExtra("bussinessType"));
    }
}
