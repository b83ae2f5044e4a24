/*
 * A row made of a text label and an icon, inflated from a layout. Styled XML attributes set its
 * colour, size, icon and text once, in the constructor. The public setters and getters change or
 * read the label and icon afterwards.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.library.R;

public class LeftTxtRightIconView extends LinearLayout {

	private TextView tv_txt;
	private ImageView iv_select_icon;

	public LeftTxtRightIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public LeftTxtRightIconView(Context context) {
		super(context);
		// Passing null attrs skips the styled attributes, so the label and icon keep the inflated
		// layout's defaults.
		initView(context, null);
	}

	private void initView(Context context, AttributeSet attrs) {
		inflate(context, R.layout.lefttxt_right_icon_view, this);
		tv_txt = (TextView) findViewById(R.id.tv_txt);

		iv_select_icon = (ImageView) findViewById(R.id.iv_select_icon);

		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.unification_uilibrary_module_LeftTxtRightIconView);
			// The default is black when the attribute is absent.
			int txtColor = typedArray
					.getColor(
							R.styleable.unification_uilibrary_module_LeftTxtRightIconView_unification_uilibrary_module_txt_color,
							Color.BLACK);
			tv_txt.setTextColor(txtColor);

			// The size is read as a plain integer, not a dimension, and applied as sp; the default
			// is 15 sp.
			int textSize = typedArray
					.getInt(R.styleable.unification_uilibrary_module_LeftTxtRightIconView_unification_uilibrary_module_txt_size,
							15 );
			tv_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

			// With the default 0, setImageResource leaves the icon with no drawable.
			int iconResource = typedArray
					.getResourceId(
							R.styleable.unification_uilibrary_module_LeftTxtRightIconView_unification_uilibrary_module_xiala_icon,
							0);
			iv_select_icon.setImageResource(iconResource);

			String textContent = typedArray
					.getString(R.styleable.unification_uilibrary_module_LeftTxtRightIconView_unification_uilibrary_module_txt);
			// getString gives null when the attribute is absent, and setText shows that as empty
			// text.
			tv_txt.setText(textContent);

			// Recycling comes after the last read; the array must not be used after this.
			typedArray.recycle();
		}

	}

	public void setTextData(String dataStr) {
		tv_txt.setText(dataStr);
	}

	public String getTextString() {
		return tv_txt.getText().toString();
	}

	/**
	 * Exposes the inner TextView so callers can change properties the setters do not cover.
	 */
	public TextView getTextView() {
		return tv_txt;
	}

	public void setTxtColor(int color)
    {
    	tv_txt.setTextColor(color);
    }
	public void setImgRes(int resource) {
		iv_select_icon.setImageResource(resource);
	}

}
