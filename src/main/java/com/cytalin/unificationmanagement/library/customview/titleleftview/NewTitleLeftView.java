/*
 * A compound horizontal row that inflates a layout with a left icon, a title, a description text
 * and an arrow, and fills them from XML attributes when inflated from layout. Construction runs
 * initView once, and the public setters then change the same child views, hiding the icon, arrow
 * or title with GONE when given a zero resource id or an empty string. The description shows
 * either free text from setDiscrption or the label of the SelectType held in selectType, so the
 * displayed text and getSelectType can differ after setDiscrption is called.
 */
package com.cytalin.unificationmanagement.library.customview.titleleftview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;

/**
 * 带左图标标题
 */
public class NewTitleLeftView extends LinearLayout {

  private ImageView leftIcon;

  private TextView  title;

  Context mContext;

  private TextView discrption;

  private ImageView arrow;
  /**
   * Null until one of the setSelectType overloads runs; setDiscrption changes the text but leaves
   * this value as it was.
   */
  private SelectType selectType;

  /**
   * Views built in code pass null attributes, so initView skips attribute reading and the children
   * keep the visibility and content the layout gives them.
   */
  public NewTitleLeftView(Context context) {
    super(context);
    initView(context, null);
  }

  public NewTitleLeftView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public NewTitleLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  private void initView(Context context, AttributeSet attrs) {

    mContext = context;

    // Attaches the inflated layout to this view, which must happen before the findViewById calls
    // below or they would return null.
    inflate(context, R.layout.unification_uilibrary_module_new_view_title_left, this);

    leftIcon = (ImageView) findViewById(R.id.left_icon);

    title = (TextView) findViewById(R.id.title_name);

    arrow = (ImageView) findViewById(R.id.arrow);

    discrption = (TextView) findViewById(R.id.discrption);

    // With no attributes there is nothing to read, and calling setLeftIcon or setArrowIcon is left
    // to the caller.
    if (attrs != null) {

      TypedArray typedArray =
          context.obtainStyledAttributes(attrs, R.styleable.unification_uilibrary_module_title_view);

      String titleName = typedArray
          .getString(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_title);

      String hideHistory = typedArray
          .getString(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_hide_discreption);

      // An absent attribute yields 0, which setLeftIcon treats as "no icon" and hides the view;
      // the arrow below follows the same rule.
      int iconResourceId =
          typedArray.getResourceId(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_left_icon, 0);

      int arrowRes =
          typedArray.getResourceId(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_arrow, 0);

      // Falls back to opaque black (0xff000000) when the title color attribute is not set.
      int titleColor =
          typedArray.getColor(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_title_color, 0xff000000);

      if (!StringUtils.isEmpty(titleName)) {
        title.setText(titleName);
        title.setVisibility(VISIBLE);
      } else {
        title.setVisibility(GONE);
      }

      title.setTextColor(titleColor);

      // Goes in as a hint, so it only shows while the description has no text, for example after
      // setSelectType(null) clears it to "".
      discrption.setHint(hideHistory);

      setLeftIcon(iconResourceId);

      setArrowIcon(arrowRes);

      // 回收TypedArray
      typedArray.recycle();
    }

  }

  /**
   * 设置左图标
   *
   * @param iconResId 图标
   */
  public void setLeftIcon(int iconResId) {

    // Resource id 0 means no icon; GONE rather than INVISIBLE, so the row reclaims the space.
    if (iconResId != 0) {

      leftIcon.setVisibility(VISIBLE);

      leftIcon.setImageResource(iconResId);

    } else {
      leftIcon.setVisibility(GONE);
    }
  }

  public void setArrowIcon(int iconResId) {

    if (iconResId != 0) {

      arrow.setVisibility(VISIBLE);

      arrow.setImageResource(iconResId);

    } else {
      arrow.setVisibility(GONE);
    }
  }

  /**
   * 设置类型选择器
   *
   * @param selectType
   */
  public void setSelectType(SelectType selectType) {

    this.selectType = selectType;

    // A null type clears the text to "", which lets the hint reappear.
    if (selectType != null) {
      discrption.setText(selectType.getLabelName());
    } else {
      discrption.setText("");
    }
  }

  public void setDiscrption(String content) {
    discrption.setText(content);
  }

  /**
   * Builds a fresh SelectType on each call and replaces any earlier one, so getSelectType returns
   * the object made here.
   */
  public void setSelectType(String labelId, String labelName) {
    selectType = new SelectType(labelId, labelName);
    discrption.setText(selectType.getLabelName());
  }


  /**
   * Same rule as in initView: empty input hides the title with GONE, and a later non-empty call
   * makes it visible again.
   */
  public void setTitle (String textTitle) {
    if (!StringUtils.isEmpty(textTitle)) {
      title.setText(textTitle);
      title.setVisibility(VISIBLE);
    } else {
      title.setVisibility(GONE);
    }
  }

  public SelectType getSelectType() {
    return selectType;
  }
}
