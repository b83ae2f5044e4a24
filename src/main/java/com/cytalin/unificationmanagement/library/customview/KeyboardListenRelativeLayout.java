/*
 * A RelativeLayout that infers whether the soft keyboard is showing on each layout pass. It
 * compares the root view's height with the height of the window's visible display frame. It treats
 * a gap larger than a third of the root height as the keyboard being shown. The listener is called
 * only when that state flips, with KEYBOARD_STATE_SHOW or KEYBOARD_STATE_HIDE and the measured
 * gap. The view's context must be an Activity, because it is cast to one.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cytalin.instantmessage.base.utils.LogUtils;

/**
 * 自定义监听输入法伸缩的RelativeLayout; 可以通过此Layout判断输入法的伸缩状态.
 * 
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

	public KeyboardListenRelativeLayout(Context context) {
		super(context);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private IOnKeyboardStateChangedListener onKeyboardStateChangedListener;
	/**
	 * Starts as hidden, so a first layout with no keyboard fires no callback.
	 */
	private boolean lastStatus = false;
	/**
	 * 输入法伸缩状态变更事件接口
	 */
	public interface IOnKeyboardStateChangedListener {
		/**
		 * 当输入法状态更该时
		 * 
		 * @param height
		 * @param state
		 */
		public void onKeyboardStateChanged(int height, int state);
	}

	public void setOnKeyboardStateChangedListener(
			IOnKeyboardStateChangedListener listener) {
		this.onKeyboardStateChangedListener = listener;
	}
	/**
	 * 输入法收起
	 */
	public static final byte KEYBOARD_STATE_HIDE = -2;
	/**
	 * 输入法伸出
	 */
	public static final byte KEYBOARD_STATE_SHOW = -3;

	
	public int getmHeight() {
		
		// The cast throws ClassCastException when the view was created with a context that is not
		// an Activity.
		return ((Activity)getContext()).getWindow().getDecorView().getRootView().getHeight();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Rect r = new Rect();
		// 获取当前界面可视部分
		((Activity) getContext()).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(r);
		// 获取根视图的高度
		int screenHeight = getmHeight();
		// 此处用来获取键盘的高度
		int keyboardHeight = screenHeight - (r.bottom - r.top);
		// This logs on every layout pass.
		LogUtils.paintE("keyboardHeight: " + keyboardHeight, this);
		
		// 如果键盘状态变化 将高度回调
		boolean keyboradStatus=Math.abs(keyboardHeight) > screenHeight/3;
		// For example, with a root height of 1920 and a visible frame from 0 to 1000, the gap is
		// 920, which is more than 640, so the keyboard counts as shown. A frame from 0 to 1800
		// gives 120, which counts as hidden.
		if (lastStatus != keyboradStatus) {
			// The state is updated even when no listener is set, so a listener added later hears
			// only the changes after that.
			lastStatus = keyboradStatus;
			if (!keyboradStatus && onKeyboardStateChangedListener != null) {
				onKeyboardStateChangedListener.onKeyboardStateChanged(keyboardHeight, KEYBOARD_STATE_HIDE);
			}
			if (keyboradStatus && onKeyboardStateChangedListener != null) {
				onKeyboardStateChangedListener.onKeyboardStateChanged(keyboardHeight, KEYBOARD_STATE_SHOW);
			}
		}
	}
}
