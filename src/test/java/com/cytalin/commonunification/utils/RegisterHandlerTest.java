/*
 * Registers one native handler at a time on a BridgeWebView through RegisterHandler, reads it back
 * from the view's private handlers map by reflection, and calls it directly with a JSON string and
 * a callback that stores the answer meant for the page. Dialog handlers are completed by finding
 * the latest shown dialog and clicking its confirm view. The date checks follow today's date.
 */
package com.cytalin.commonunification.utils;

import android.app.Activity;
import android.app.Dialog;

import com.cytalin.commonunification.R;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A page's bridge calls do their native work and answer the page. */
@RunWith(RobolectricTestRunner.class)
public class RegisterHandlerTest {
    private Activity activity;
    private BridgeWebView webView;
    /**
     * A one-slot array written by the callback; it stays null if the handler never answers.
     */
    private final String[] answer = new String[1];
    private final CallBackFunction page = new CallBackFunction() {
        @Override
        public void onCallBack(String data) {
            answer[0] = data;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new BridgeWebView(activity);
    }

    /** What the page reaches when it calls handlerName (as WebViewBaseActivity registers it). */
    private BridgeHandler registered(String handlerName) throws Exception {
        new RegisterHandler(activity, webView).registerHandler(handlerName);
        // Reads the private handlers field, a map from handler name to BridgeHandler, so this
        // depends on that field's name inside BridgeWebView.
        Field handlers = BridgeWebView.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        return (BridgeHandler) ((Map) handlers.get(webView)).get(handlerName);
    }

    @Test
    public void datePickerOfTypeOneAnswersTheChosenDay() throws Exception {
        registered("openDatePicker").handler("{\"type\":\"1\",\"title\":\"截止日期\"}", page);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_select_time_ok).performClick();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), answer[0]);
    }

    @Test
    public void datePickerOfOtherTypesAnswersAnIsoTime() throws Exception {
        registered("openDatePicker").handler("{\"type\":\"2\",\"title\":\"开始时间\"}", page);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_time_ok).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Type 2 answers a local time: today's date, a T, hours and minutes, seconds fixed at 00,
        // zero milliseconds, and a signed four-digit UTC offset.
        assertTrue(answer[0], answer[0].matches(today + "T\\d\\d:\\d\\d:00\\.000[+-]\\d{4}"));
    }

    @Test
    public void backClosesThePage() throws Exception {
        // An empty JSON object is enough for back, which must finish the hosting activity at once,
        // with no dialog involved.
        registered("back").handler("{}", page);
        assertTrue(activity.isFinishing());
    }
}
