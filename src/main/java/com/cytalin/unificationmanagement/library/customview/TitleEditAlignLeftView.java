/*
 * Inflates the row layout into this LinearLayout, then fills its title label and text field from
 * the title_view_edit attributes. All three constructors funnel into initView, so the view is
 * fully built before any setter can run. Afterwards, getText, setText and getEditText work on the
 * same EditText, and setTitle can bring back a label that was hidden when the view was inflated.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;

/**
 * Title label with a free-text input beside it (styleable title_view_edit: text, text_color,
 * hint).
 */
public class TitleEditAlignLeftView extends LinearLayout {

    private EditText editText;
    private TextView title;

    public TitleEditAlignLeftView(Context context) {
        super(context);
        initView(context, null);
    }

    public TitleEditAlignLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TitleEditAlignLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The context-only constructor passes null attrs, so no title text is read and the label
     * starts hidden.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_title_edit_align_left, this);
        title = (TextView) findViewById(R.id.title_name);
        editText = (EditText) findViewById(R.id.edit);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.unification_uilibrary_module_title_view_edit);
        String text = typedArray.getString(R.styleable.unification_uilibrary_module_title_view_edit_unification_uilibrary_module_text);
        // A missing text_color falls back to opaque black.
        int textColor = typedArray.getColor(R.styleable.unification_uilibrary_module_title_view_edit_unification_uilibrary_module_text_color, 0xff000000);
        String hint = typedArray.getString(R.styleable.unification_uilibrary_module_title_view_edit_unification_uilibrary_module_hint);
        // All values are read before recycle, because the TypedArray must not be used after it is
        // recycled.
        typedArray.recycle();

        editText.setHint(hint);
        // A missing or empty title hides the label entirely, and the colour is applied only when a
        // title is shown.
        if (StringUtils.isEmpty(text)) {
            title.setVisibility(GONE);
        } else {
            title.setText(text);
            title.setTextColor(textColor);
        }
    }

    /**
     * Undoes the GONE from initView, but applies no colour, so a label hidden at inflate keeps the
     * TextView's default colour.
     */
    public void setTitle(String text) {
        title.setVisibility(VISIBLE);
        title.setText(text);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
