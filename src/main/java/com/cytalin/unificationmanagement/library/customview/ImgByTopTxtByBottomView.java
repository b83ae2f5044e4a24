/*
 * A compound view that inflates a layout with a top label, a bottom label and a middle image, all
 * hidden at first. Each setter shows its child when given a non-empty value. Given null or an
 * empty value, it clears the child and makes it INVISIBLE, so the space stays reserved.
 * hideTopText instead uses GONE, which removes the top label's space.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.library.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImgByTopTxtByBottomView extends LinearLayout {
	private TextView topText;
	private TextView bottomText;
	private ImageView middleImg;

	public ImgByTopTxtByBottomView(Context context) {
		super(context);
		initView();
	}

	public ImgByTopTxtByBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ImgByTopTxtByBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.img_bytop_txt_bybottom_layout, this);
		topText = (TextView) findViewById(R.id.topText);
		bottomText = (TextView) findViewById(R.id.bottomText);
		middleImg = (ImageView) findViewById(R.id.middleImg);
		// INVISIBLE keeps each child's space in the layout, so positions do not shift when content
		// arrives later.
		topText.setVisibility(View.INVISIBLE);
		bottomText.setVisibility(View.INVISIBLE);
		middleImg.setVisibility(View.INVISIBLE);
	}

	public void setBottomText(String str) {
		if (!TextUtils.isEmpty(str)) {
			bottomText.setText(str);
			bottomText.setVisibility(View.VISIBLE);
		}else {
			// TextUtils.isEmpty sends both null and "" here, and the old text is wiped.
			bottomText.setText("");
			bottomText.setVisibility(View.INVISIBLE);
		}
	}

	public void setTopText(String str) {
		if (!TextUtils.isEmpty(str)) {
			topText.setText(str);
			topText.setVisibility(View.VISIBLE);
		}else {
			topText.setText("");
			topText.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setMiddleImg(String url, DisplayImageOptions options){
		if (!TextUtils.isEmpty(url)) {
			// ImageLoader loads the image in the background, and the view is made visible right
			// away rather than when the load ends.
			ImageLoader.getInstance().displayImage(url, middleImg, options);
			middleImg.setVisibility(View.VISIBLE);
		}else {
			// The bitmap is cleared so the view does not keep an earlier image after an empty url.
			middleImg.setImageBitmap(null);
			middleImg.setVisibility(View.INVISIBLE);
		}
	}
	
	public void hideTopText(){
		// This collapses the label; a later setTopText makes it VISIBLE for non-empty text or
		// INVISIBLE for empty text.
		topText.setVisibility(View.GONE);
	}

}
