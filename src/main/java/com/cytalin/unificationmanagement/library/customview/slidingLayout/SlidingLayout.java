/*
 * A FrameLayout that lets the user drag its first child sideways. On release, the child either
 * springs back or, if dragged right by at least `middleWidth`, slides further right and the
 * listener is notified. On the first move past the touch slop, the gesture is locked as vertical,
 * which is handed to the enclosing ScrollView, or horizontal, which is kept here by blocking the
 * parent's interception. The release starts a Scroller animation that `computeScroll` applies to
 * the child each frame. `setParent` must be called before any touch arrives.
 */
package com.cytalin.unificationmanagement.library.customview.slidingLayout;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.cytalin.instantmessage.base.utils.DisplayUtil;

public class SlidingLayout extends FrameLayout{
	
	/**
	 * Notified only when a release crosses the `middleWidth` threshold to the right.
	 */
	public SildingListener sildingListener;
	private View childView;
	// 分别记录上一次触摸事件的X、Y坐标
	private int moveX=0;// 上一次的X坐标
	private int startX;// 按下时的X坐标
	private int startY;// 按下时的Y坐标
	private Scroller mScroller;
	/**
	 * Drag distance that triggers the listener, set in `onMeasure`.
	 */
	private int middleWidth=0;
	private ScrollView parent;
	/**
	 * True once the current gesture's direction has been decided; cleared on each down and on up.
	 */
	public boolean intercept=false;
	/**
	 * Scroller动画持续时间,单位为ms
	 */
	private static final int SCROLL_ANIMATION_DURATION = 200;

	public SlidingLayout(Context context) {
		super(context);
	}

	public SlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 滑动的最小距离
	 */
	private int mTouchSlop;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		setFocusable(true);
		mTouchSlop = ViewConfigurationCompat
				.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));

		// 初始化一个滚动特效器，并给它附加一个减速差值器
		// 使动画看起来很自然
		mScroller = new Scroller(getContext(), new DecelerateInterpolator(1.3f));
		// Only the first child is dragged, and it is captured once here.
		childView=this.getChildAt(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// For example, a 720px-wide layout at density 2 gives 360 - 10 = 350px.
		middleWidth=(this.getMeasuredWidth()/2)-DisplayUtil.dip2px(getContext(), 5);
	}
	 @Override 
	 public boolean dispatchTouchEvent(MotionEvent ev) { 
		 // Reset before dispatch so each new gesture decides its direction afresh.
		 if(ev.getAction() == MotionEvent.ACTION_DOWN){
			 intercept=false;
		 }
		 return super.dispatchTouchEvent(ev); 
		 }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 获取触摸事件的坐标
		int x = (int) event.getX();

		int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:// 手指点下
			// 记录坐标位置
			moveX = (int) event.getX();
			startX=(int) event.getX();
			startY=(int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:// 手指移动
			int lefttempS=(int) (event.getX() - startX);
			int topX=(int) (event.getY() - startY);
			// Only rightward or downward movement past the slop starts a drag, so leftward or
			// upward movement is ignored.
			if(lefttempS > this.mTouchSlop||topX>this.mTouchSlop){
				if(Math.abs(lefttempS)<=Math.abs(topX)&&!intercept){
					parent.requestDisallowInterceptTouchEvent(false);
					this.intercept=true;
					// A vertical gesture is given up, so the ScrollView can scroll instead.
					return false;
				}else if(Math.abs(lefttempS)>Math.abs(topX)&&!intercept){
					parent.requestDisallowInterceptTouchEvent(true);
					this.intercept=true;
				}
				// 当前移动的距离
				int lefttemp = moveX - x;
				childView.scrollBy(lefttemp, 0);
				moveX = x;
			}
			break;
		case MotionEvent.ACTION_UP:// 手指停止
			intercept=false;
			parent.requestDisallowInterceptTouchEvent(true);
			int scroll = childView.getScrollX();
			// A negative scrollX means the child has been dragged to the right.
			if(scroll<=0){
				if(Math.abs(scroll)>=middleWidth){
					// This animates from `scroll` to `scroll - middleWidth`; with `middleWidth`
					// 350 and `scroll` -400, the child ends at -750.
					mScroller.startScroll(scroll, 0, -middleWidth, 0,
							SCROLL_ANIMATION_DURATION);
					invalidate();
						if(sildingListener!=null){
							sildingListener.delete();
						}
				}else{
					mScroller.startScroll(scroll, 0, -scroll, 0,
							SCROLL_ANIMATION_DURATION);
					invalidate();
				}
			}else{
				// A leftward offset always snaps back to 0.
				mScroller.startScroll(scroll, 0, -scroll, 0,
						SCROLL_ANIMATION_DURATION);
				invalidate();
			}
			break;
		default:
			break;
		}
		return true;
	}
	/**
	 * 初始化scroll 位置
	 */
	public void initScroll(){
		if(mScroller!=null){
			// Stops any running animation so the new one starts from the child's current offset.
			mScroller.forceFinished(true);
			int tempScroll=childView.getScrollX();
			mScroller.startScroll(tempScroll, 0, -tempScroll, 0, 200);
			postInvalidate();
		}
		
	}
	@Override
	public void computeScroll() {
		// 调用startScroll的时候scroller.computeScrollOffset()返回true，
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            // 调用startScroll的时候scrollerX，scrollerY保存的是开始滚动时的坐标
            // 调用computeScrollOffset中使用了Scroller的timePassed()（当前已经过了多少时间），
            // 通过当前的时间和持续时间算出百分比，再通过startX，dX算出x
            int x = mScroller.getCurrX();

            // The scroller's position is applied to the child, not to this layout.
            childView.scrollTo(x,0);

            // 刷新View，否则不一定能看到滚动效果
            postInvalidate();
        } else {
            super.computeScroll();
        }

	}
	public void setsildingListener(SildingListener sildingListener){
		this.sildingListener=sildingListener;
	}
	public interface  SildingListener{
		public void delete();
	}
	/**
	 * Must be set before touch events arrive, since every move and up calls into it.
	 */
	public void setParent(ScrollView parent) {
		this.parent = parent;
	}
}
