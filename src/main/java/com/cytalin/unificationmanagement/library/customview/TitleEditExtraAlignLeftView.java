/*
 * A title-plus-input row that inflates its layout into itself and reads text, text color and hint
 * from styled attributes. When no title text is given, the title view is hidden. The input's
 * cursor stays hidden until the field is clicked. Text changes reach the registered listener only
 * while the field has focus: a focus listener adds a watcher when focus is gained and clears
 * watchers when it is lost.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;

public class TitleEditExtraAlignLeftView extends LinearLayout implements View.OnClickListener {

    private ExtendedEditText editText;

    private TextView title;

    private GetEditTxtListener getEditTxtListener;

    public TitleEditExtraAlignLeftView(Context context) {
        super(context);
        initView(context, null);
    }

    public TitleEditExtraAlignLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TitleEditExtraAlignLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_title_edit_extra_align_left, this);

        // Attribute values must be read before recycle is called below; the text color falls back
        // to opaque black.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.unification_uilibrary_module_title_view_edit);
        String text = typedArray.getString(R.styleable.unification_uilibrary_module_title_view_edit_unification_uilibrary_module_text);
        int textColor = typedArray.getColor(R.styleable.unification_uilibrary_module_title_view_edit_unification_uilibrary_module_text_color, 0xff000000);
        String hint = typedArray.getString(R.styleable.unification_uilibrary_module_title_view_edit_unification_uilibrary_module_hint);


        title = (TextView) findViewById(R.id.title_name);
        editText = (ExtendedEditText) findViewById(R.id.edit);
        editText.setOnClickListener(this);
        editText.setCursorVisible(false);//设置输入框中的光标不可见
        editText.setHint(hint);
        // An empty title removes the title view from layout entirely instead of leaving blank
        // space.
        if (StringUtils.isEmpty(text)) {
            title.setVisibility(GONE);
        } else {
            title.setVisibility(VISIBLE);

            title.setText(text);
            title.setTextColor(textColor);
        }

        typedArray.recycle();
    }


    /**
     * Shows the cursor on the first click; nothing in this class hides it again.
     */
    @Override
    public void onClick(View v) {
        editText.setCursorVisible(true);
    }

    /**
     * 为title设置文本
     */
    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Replaces any focus listener already on the field. The text callback starts only after the
     * next focus change, not at registration.
     */
    public void setGetEditTxtListener(GetEditTxtListener getEditTxtListener) {
        this.getEditTxtListener = getEditTxtListener;

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (editText.hasFocus()) {
                    // A fresh watcher is added on every gain of focus, and the clear call on focus
                    // loss is paired with it.
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (TitleEditExtraAlignLeftView.this.getEditTxtListener != null) {
                                TitleEditExtraAlignLeftView.this.getEditTxtListener.callBackTxt(s.toString());
                            }
                        }
                    });
                } else {
                    editText.clearTextChangedListeners();
                }
            }
        });
    }

    public interface GetEditTxtListener {
        void callBackTxt(String s);
    }

    /**
     * 为text设置文本
     */
    public void setText(String text) {
        // While the field is focused and a listener is set, this programmatic change also triggers
        // the callback.
        editText.setText(text);
    }

    /**
     * 为输入框设置提示语
     */
    public void setHint(String hint) {
        // Clears existing text so the new hint is visible; with the watcher active, this reports
        // an empty string.
        editText.setText("");
        editText.setHint(hint);
    }

    /**
     * 返回输入的内容
     */
    public String getText() {
        return editText.getText().toString();
    }

    public ExtendedEditText getEditText() {
        return editText;
    }
}
