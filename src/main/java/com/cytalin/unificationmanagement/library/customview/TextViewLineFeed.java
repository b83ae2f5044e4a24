/*
 * Draws its text by hand rather than through TextView's own drawing. It wraps characters by their
 * measured widths and draws the part from index clickStart to the end as a separate, clickable
 * tail. onDraw measures the widths and the tail's total width, then textLineFeed wraps the text
 * and records where the tail starts in textX and textY. onTouchEvent tests each press against
 * those values, so a press can only match after at least one draw.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewLineFeed extends TextView {

    /**
     * Left edge of the drawn tail; stays 0 when the tail is placed at the start of its own line.
     */
    private float textX;
    /**
     * Baseline of the last line drawn, which is the line holding the tail; touch tests treat the
     * band of one line height above it as the tail's row.
     */
    private float textY;
    private int clickStart;
    /**
     * Sum of character widths from clickStart to the end, rebuilt on every draw, used as the
     * tail's hit width.
     */
    private float clickTextWidth;
    private ClickTextListner clickTextListner;

    public TextViewLineFeed(Context context) {
        this(context, null);
    }

    public TextViewLineFeed(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewLineFeed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * super.onDraw is not called, so everything visible comes from textLineFeed; empty text gives
     * no widths and draws nothing.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        String text = getText().toString();

        float[] widths = new float[text.length()];

        getPaint().getTextWidths(text, widths);

        clickTextWidth = 0;
        for (int i = clickStart; i < widths.length; i++) {
            clickTextWidth += widths[i];
        }

        textLineFeed(canvas, text, widths);
    }

    /**
     * Walks characters while accumulating line width and draws a line whenever the next character
     * would pass the view width. Example: widths of 10, view width 35, six characters, clickStart
     * 4; at index 3 the width reaches 40, so characters 0 to 2 are drawn and the next line starts
     * at 3.
     */
    private void textLineFeed(Canvas canvas, String text, float[] widths) {

        textY = getTextSize();    //第一行的基线
        int start = 0;
        int index = 0;
        int lineW = 0;

        while (index < widths.length) {

            lineW += widths[index];

            if (lineW > getWidth()) {

                // An overflow before the tail only breaks the line; once the tail has been
                // reached, the else branch moves the whole tail down instead.
                if (index - 1 < clickStart) {
                    canvas.drawText(text.substring(start, index), 0, textY, getPaint());
                    textY += getLineHeight();
                    start = index;
                    lineW = 0;
                } else {
                    String lineText = text.substring(start, clickStart);
                    canvas.drawText(lineText, 0, textY, getPaint());
                    String lastLineText = text.substring(clickStart, widths.length);
                    // The tail goes to x 0 on a new line and is not wrapped further, so a long
                    // tail can run past the right edge.
                    textX = 0;
                    textY += getLineHeight();
                    canvas.drawText(lastLineText, 0, textY, getPaint());

                    return;
                }

            }

            //最后一行
            if (index == widths.length - 1) {
                //没超过行宽  直接画出来
                String lastLineText = text.substring(start, clickStart);
                canvas.drawText(lastLineText, 0, textY, getPaint());

                textX = 0;

                // On the last line the tail follows the earlier characters, so its x is the sum of
                // their widths.
                for (int j = start; j < clickStart; j++) {
                    textX += widths[j];
                }

                lastLineText = text.substring(clickStart, index + 1);
                canvas.drawText(lastLineText, textX, textY, getPaint());
            }
            index++;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Matches only presses, horizontally inside the tail and below the top of its line;
            // the event still goes to the TextView afterwards.
            if (event.getX() > textX && event.getX() < textX + clickTextWidth && event.getY() > textY - getLineHeight()) {
                if (clickTextListner != null) {
                    clickTextListner.clickText();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 点击哪个文字  包括点击文字的下标
     */
    public void setClickText(int key) {
        // Only stores the index and does not trigger a redraw, so the new split shows on the next
        // draw.
        this.clickStart = key;
    }

    /**
     * 接口回调  点击文字
     */
    public interface ClickTextListner {
        void clickText();
    }

    /**
     * 回调
     */
    public void setClickTextListner(ClickTextListner clickTextListner) {
        this.clickTextListner = clickTextListner;
    }
}
