/*
 * A compound title row that inflates a layout with a left icon, a title, a description and an
 * arrow, and configures all of them once from XML attributes in initView. Only the title and
 * description are kept in fields, so after construction callers can change their texts but not the
 * icons. The description shows either free text or the label of the stored SelectType, and
 * getSelectType returns whatever the last setSelectType call stored.
 */
package com.cytalin.unificationmanagement.library.customview.titleleftview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;

/**
 * 新样式标题
 */
public class NewTitleView extends LinearLayout {

    Context mContext;

    private TextView discrption;
    private SelectType selectType;
    /**
     * Kept as a field so setTitle can reach it; the icon and arrow are locals in initView and
     * cannot be changed later.
     */
    TextView title;

    public NewTitleView(Context context) {
        super(context);
        initView(context, null);
    }


    public NewTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);

    }

    public NewTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        mContext = context;

        // Attaches the inflated children to this view, so the findViewById lookups below find
        // them.
        inflate(context, R.layout.new_view_title, this);

        // Read even when attrs is null (one-argument constructor); the fallbacks below then apply:
        // null strings, 0 resource ids and black title color.
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.unification_uilibrary_module_title_view);

        String titleName = typedArray
                .getString(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_title);

        String hideHistory = typedArray
                .getString(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_hide_discreption);

        int iconResourceId =
                typedArray.getResourceId(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_left_icon, 0);

        int arrowRes =
                typedArray.getResourceId(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_arrow,
                        0);

        int titleColor =
                typedArray.getColor(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_title_color,
                        0xff000000);

        ImageView leftIcon = (ImageView) findViewById(R.id.left_icon);

        title = (TextView) findViewById(R.id.title_name);

        ImageView arrow = (ImageView) findViewById(R.id.arrow);

        discrption = (TextView) findViewById(R.id.discrption);

        // Set as a hint, so it only shows while the description text is empty.
        discrption.setHint(hideHistory);

        // No visibility toggle here, so a missing title attribute leaves an empty but still
        // visible title.
        title.setText(titleName);

        title.setTextColor(titleColor);

        // 设置左图标
        if (iconResourceId != 0) {

            // A nonzero resource id shows the icon; 0 (attribute absent) hides it with GONE so it
            // takes no space. The arrow below uses the same rule.
            leftIcon.setVisibility(VISIBLE);

            leftIcon.setImageResource(iconResourceId);

        } else {
            leftIcon.setVisibility(GONE);
        }

        // 设置右图标
        if (arrowRes != 0) {

            arrow.setVisibility(VISIBLE);

            arrow.setImageResource(arrowRes);

        } else {
            arrow.setVisibility(GONE);
        }

        // Recycled only after every value has been read from it.
        typedArray.recycle();
    }

    /**
     * 设置类型选择器
     *
     * @param selectType
     */
    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
        // A null type clears the description to "", letting the hint show again.
        if (selectType != null) {
            discrption.setText(selectType.getLabelName());
        } else {
            discrption.setText("");
        }
    }

    public void setDiscrption(String content) {
        discrption.setText(content);
    }

    public void setSelectType(String labelId, String labelName) {
        selectType = new SelectType(labelId, labelName);
        discrption.setText(selectType.getLabelName());
    }

    /**
     * Unlike the left-icon variant, an empty text is set as is and the title stays visible.
     */
    public void setTitle(String textTitle) {
        title.setText(textTitle);
    }

    public SelectType getSelectType() {
        return selectType;
    }
}
