/*
 * Checks that ExpressTextView turns a known face code in the text into an image span while keeping
 * the plain text, and that the face picker's pager has enough pages for every face at 20 per page.
 */
package com.cytalin.expressionlibrary;

import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.cytalin.expressionlibrary.expressdata.FaceData;
import com.cytalin.expressionlibrary.expresstextview.ExpressTextView;
import com.cytalin.expressionlibrary.expresstextview.ExpressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExpressTextViewTest {

    @Test
    public void expressionCodesBecomeImagesAndOtherTextStays() {
        ExpressTextView view = new ExpressTextView(RuntimeEnvironment.getApplication());
        // Only /微笑/ matches a face; /a/ and /不是表情/ stay plain, so exactly one span exists,
        // starting at index 1 right after 好.
        view.setSpanText("好/微笑/a/不是表情/");
        Spanned text = (Spanned) view.getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals("/微笑/", spans[0].getSource());
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals("好/微笑/a/不是表情/", text.toString());
    }

    @Test
    public void thePickerHasAPageForEveryFace() {
        ExpressView picker = new ExpressView(RuntimeEnvironment.getApplication());
        ViewPager pager = (ViewPager) picker.findViewById(R.id.express_pager);
        // Ceiling division by 20: for example 41 faces give (41 + 19) / 20 = 3 pages.
        int pages = (FaceData.staticFaceInfo.size() + 19) / 20;
        assertEquals(pages, pager.getAdapter().getCount());
    }
}
