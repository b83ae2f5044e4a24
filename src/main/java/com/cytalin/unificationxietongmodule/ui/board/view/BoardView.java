/*
 * A horizontally scrolling board that holds a row of columns and pages between them so the chosen
 * column sits centered. Each column view is wrapped in a vertical LinearLayout inside a horizontal
 * column container. Touches reach handleTouchEvent from both onInterceptTouchEvent and
 * onTouchEvent; in portrait with snapping on, flings and releases pick the next, previous or
 * current column, and scrollToColumn starts a Scroller that computeScroll plays out frame by
 * frame. During an outside drag, callers feed the touch x through scrollView, and a delayed
 * Handler runnable pages toward an edge while the finger rests in a hot zone. mLists and the
 * children of mColumnLayout share indices, so addColumn, moveColumn and clearBoard change both
 * together.
 */
package com.cytalin.unificationxietongmodule.ui.board.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.cytalin.instantmessage.base.utils.DisplayUtil;

import java.util.ArrayList;

public class BoardView extends HorizontalScrollView {

    /**
     * Length in milliseconds of the smooth Scroller animation that scrollToColumn starts.
     */
    private static final int SCROLL_ANIMATION_DURATION = 300;

    private Handler mHandler = new Handler();

    private int mColumnWidth;
    /**
     * Set at the end of the first onLayout, so the initial centering on the closest column happens
     * only once.
     */
    private boolean mHasLaidOut;
    private boolean mSnapToColumnWhenScrolling = true;

    private Scroller mScroller;
    private LinearLayout mRootLayout;
    private LinearLayout mColumnLayout;
    /**
     * Holds the caller's column views, not their wrappers; positions are always read from each
     * view's parent wrapper.
     */
    private ArrayList<View> mLists = new ArrayList<>();

    /**
     * Scroll x at touch down, compared with the scroll x at release or fling to tell whether the
     * content actually moved in the swipe direction.
     */
    private float mStartScrollX;
    private GestureDetector mGestureDetector;

    private boolean isDragging = false;
    private View currentDragView;
    private float mTouchX;

    /**
     * Index last passed to scrollToColumn, used as the base for choosing the next or previous
     * column.
     */
    private int currentColumn;

    public BoardView(Context context) {
        super(context);
    }

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Get scaled paging touch slop for the default configuration
        final Resources res = getResources();
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // handleTouchEvent doubles this slop as the least travel a release needs to count as a
        // swipe.
        slop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);

        //Parent setup
        final boolean isPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Portrait columns take 87% of the screen width, e.g. 1080 px gives 939 after truncation;
        // landscape uses 320 dp, e.g. 960 px at density 3.
        if (isPortrait) {
            mColumnWidth = (int) (res.getDisplayMetrics().widthPixels * 0.87);
        } else {
            final DisplayMetrics dm = res.getDisplayMetrics();
            mColumnWidth = (int) (320 * dm.density);
        }

        //Register the default gesture detector.
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());

        final DecelerateInterpolator interpolator = new DecelerateInterpolator(1.3f);
        mScroller = new Scroller(getContext(), interpolator);

        // Root Container setup
        mRootLayout = new LinearLayout(getContext());
        mRootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //Column Container setup.
        mColumnLayout = new LinearLayout(getContext());
        mColumnLayout.setOrientation(LinearLayout.HORIZONTAL);
        mColumnLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Keeps a multi-finger gesture from being split across column wrappers, so all pointers go
        // to the child that got the first one.
        mColumnLayout.setMotionEventSplittingEnabled(false);

        //Adds animation to any valid layout changes (including add, remove, etc)
        final LayoutTransition transitioner = new LayoutTransition();
        transitioner.getDuration(15);
        transitioner.setAnimator(LayoutTransition.DISAPPEARING, transitioner.getAnimator(LayoutTransition.DISAPPEARING));
        // Animates column wrappers as they are added, removed or moved by addColumn, moveColumn
        // and clearBoard.
        mColumnLayout.setLayoutTransition(transitioner);

        //Adds Layouts
        mRootLayout.addView(mColumnLayout);
        // HorizontalScrollView takes a single child, so both containers hang under mRootLayout.
        addView(mRootLayout);
    }

    /**
     * On the first layout, scrolls to the column closest to the center of the view.
     *
     * @see android.view.View#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(true, l, t, r, b);
        // Centers the column nearest the middle only on the first layout and only when snapping
        // applies; later layouts keep the current scroll.
        if (!mHasLaidOut && snapToColumnWhenScrolling()) {
            scrollToColumn(getClosestColumn(), false);
        }

        mHasLaidOut = true;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Drops a pending edge paging step when the finger lifts or the gesture is cancelled, so
        // auto-paging stops with the touch.
        if (action == MotionEvent.ACTION_UP || (action != MotionEvent.ACTION_MOVE && action == MotionEvent.ACTION_CANCEL)) {
            // Clean up any pending scrolls
            mHandler.removeCallbacks(edgeViewPagerRunnable);
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * This receives all touch events and determines if we need to intercept it (take over the scrolling view) or if we should let the touch
     * go though.
     *
     * @see android.view.View#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // If the scroller is doing its thing and the user touches it, then we want to intercept this
        // event.
        if (!mScroller.isFinished()) {
            // Takes the gesture from the children while an animation runs, so the following events
            // go to onTouchEvent, where onDown stops the scroller.
            return true;
        }

        if (handleTouchEvent(ev)) {
            return true;
        }

        // By Default, assume we did not intercept this touch
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Handles the touch with the column snapping logic first and falls back to the HorizontalScrollView.
     *
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (handleTouchEvent(ev)) {
            return true;
        }

        // By Default, assume we did not intercept this touch
        return super.onTouchEvent(ev);
    }

    public int downScrollX;
    public int downX, downY;
    public int slop;//最小识别距离
    public VelocityTracker vTracker;

    /**
     * Returns false for an empty board so HorizontalScrollView scrolls normally. While isDragging
     * is set, every event is swallowed so the board does not scroll under a dragged item. In
     * snapping mode the GestureDetector goes first, and because onFling returns true, a detected
     * fling ends handling there.
     */
    private boolean handleTouchEvent(MotionEvent event) {

        if (mLists.size() == 0) {
            return false;
        }
        if (isDragging) {
            switch (event.getAction()) {

            }
            return true;
        }
        if (snapToColumnWhenScrolling()) {
            // If flinging and we didn't just intercept this touch
            if (mGestureDetector.onTouchEvent(event)) {
                return true;
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://0

                downScrollX = getScrollX();
                downX = (int) event.getX();
                downY = (int) event.getY();
                // releaseVelocityTracker leaves vTracker null, so a fresh tracker is always
                // obtained just below.
                releaseVelocityTracker();
                mStartScrollX = getScrollX();
                if (vTracker == null) {
                    vTracker = VelocityTracker.obtain();
                } else {
                    vTracker.clear();
                }
                vTracker.addMovement(event);
                break;

            case MotionEvent.ACTION_UP://1
            case MotionEvent.ACTION_CANCEL://3
//用户离开屏幕需要做的事情
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                // Counts as a swipe only past twice the slop, e.g. a slop of 16 needs at least 32
                // px of horizontal travel; shorter releases fall to the re-snap branch.
                if (Math.abs(upX - downX) >= slop * 2 && Math.abs(upY - getY()) >= slop * 2) {

                    float xVelocity = 0;
                    if (vTracker != null) {
                        // Reads the velocity last computed in ACTION_MOVE, in pixels per second;
                        // negative means the finger moved left, toward the next column.
                        xVelocity = vTracker.getXVelocity();
                    }
                    releaseVelocityTracker();
                    int currentPage;
                    // Example: currentColumn 2, velocity -800, scroll went from 1000 to 1100, so
                    // page 3 is chosen; had the scroll fallen below 1000, column 2 would stay.
                    if (xVelocity < 0) {
                        if (getScrollX() >= mStartScrollX) {
                            currentPage = currentColumn + 1;
                        } else {
                            currentPage = currentColumn;
                        }

                    } else if (xVelocity > 0) {
                        if (getScrollX() <= mStartScrollX) {
                            currentPage = currentColumn - 1;
                        } else {
                            currentPage = currentColumn;
                        }
                    } else {
                        // With no velocity, the release snaps to whichever column is nearest the
                        // center instead of paging.
                        if (snapToColumnWhenScrolling()) {
                            scrollToColumn(getClosestColumn(), true);
                        }
                        return false;
                    }

                    // Clamps into range, e.g. with 4 columns a page of 4 becomes 3 and -1 becomes
                    // 0.
                    if (currentPage < 0 || currentPage > mLists.size() - 1) {
                        if (currentPage < 0) {
                            currentPage = 0;
                        } else {
                            currentPage = mLists.size() - 1;
                        }
                    }
                    scrollToColumn(currentPage, true);
                } else {
                    releaseVelocityTracker();
                    // Re-centers the current column when the scroll moved without a swipe or when
                    // onDown cut off a running animation, then clears that flag.
                    if (isScrollingEnd || getScrollX() != downScrollX) {
                        scrollToColumn(currentColumn, true);
                        isScrollingEnd = false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE://2
                if (vTracker != null) {
                    vTracker.addMovement(event);
                    // Computing on every move keeps the velocity read at release current.
                    vTracker.computeCurrentVelocity(1000);//速度单位：像素/秒
                }
                break;
        }
        return false;
    }

    /**
     * Returns the tracker to the pool and nulls the field, so the next ACTION_DOWN obtains a new
     * one.
     */
    public void releaseVelocityTracker() {
        if (vTracker != null) {
            vTracker.clear();
            vTracker.recycle();
            vTracker = null;
        }
    }


    /**
     * Pages one column toward the hot-zone side, clamped to the board, with left taking precedence
     * if both flags are set. Clearing isOpenViewPagerSwap lets the next updateScrollPosition call
     * post again, so a finger held at an edge keeps paging as updates arrive.
     */
    private Runnable edgeViewPagerRunnable = new Runnable() {
        @Override
        public void run() {
            int pageIndex = 0;

            if (isViewPagerLeftSwap) {
                pageIndex = currentColumn - 1;
            } else if (isViewPagerRightSwap) {
                pageIndex = currentColumn + 1;
            }

            if (pageIndex < 0 || pageIndex > mLists.size() - 1) {
                pageIndex = pageIndex < 0 ? 0 : mLists.size() - 1;
            }

            scrollToColumn(pageIndex, true);
            isOpenViewPagerSwap = false;
        }
    };

    /**
     * Left and right flags come from updateScrollPosition; isOpenViewPagerSwap marks a posted
     * runnable so at most one is pending.
     */
    protected boolean isViewPagerLeftSwap, isViewPagerRightSwap, isOpenViewPagerSwap;

    private void updateScrollPosition() {

        //View is still scrolling, nothing to do yet
        if (!mScroller.isFinished()) {
            // No edge paging is queued while a column animation is still running.
            return;
        }

        //We need to determine what column we are on based on where the view is at...
        final View view = getCurrentRecyclerView((mTouchX + getScrollX()));

        if (currentDragView != view && view != null) {
            currentDragView = view;
        }

        //We set a "hot zone" on the left and right of the screen so switching to the right or left can be automated
        final float hotZone = DisplayUtil.widthPixels * 0.07f;

        //Right Hotzone
        isViewPagerRightSwap = mTouchX > DisplayUtil.widthPixels - hotZone && getScrollX() < mColumnLayout.getWidth() && currentColumn < mLists.size() - 2;
        //Left Hotzone
        isViewPagerLeftSwap = mTouchX < hotZone;

        //Start or Kill the runnable.
        if (isViewPagerLeftSwap || isViewPagerRightSwap) {
            if (!isOpenViewPagerSwap) {
                // Posted only once per stay in the zone; it fires after SWITCH_TIME ms unless the
                // finger leaves the zone or lifts first.
                mHandler.postDelayed(edgeViewPagerRunnable, SWITCH_TIME);
                isOpenViewPagerSwap = true;
            }
        } else {
            isOpenViewPagerSwap = false;
            mHandler.removeCallbacks(edgeViewPagerRunnable);
        }
    }

    @Override
    public void computeScroll() {

        //We need to wait for the scroller to finish...
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {

            final int newX = mScroller.getCurrX();
            final int newY = mScroller.getCurrY();

            if (getScrollX() != newX || getScrollY() != newY) {
                scrollTo(newX, newY);
            }

            // Keep on drawing until the animation has finished.
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            //Let the super handle anything else...
            super.computeScroll();
        }
    }

    /**
     * Matches wrapper bounds with left inclusive and right exclusive; for an x in a margin or past
     * the last column it falls back to currentDragView.
     */
    private View getCurrentRecyclerView(float x) {
        for (View item : mLists) {
            final View v = (View) item.getParent();
            if (v.getLeft() <= x && v.getRight() > x) {
                return item;
            }
        }

        return currentDragView;
    }

    /**
     * Compares the viewport center with each wrapper's left plus half mColumnWidth; ties keep the
     * earlier column and an empty list gives 0. Example: scroll 0 and width 1080 give center 540;
     * wrappers at 10 and 969 with width 939 have centers 479 and 1438, so column 0 wins.
     */
    private int getClosestColumn() {
        int screenCenter = getScrollX() + getMeasuredWidth() / 2;
        int minDiff = Integer.MAX_VALUE;
        int minDiffPosition = 0;
        int position = 0;
        for (View item : mLists) {
            View parent = (View) item.getParent();
            int center = parent.getLeft() + mColumnWidth / 2;
            int diff = Math.abs(center - screenCenter);
            if (diff < minDiff) {
                minDiff = diff;
                minDiffPosition = position;
            }
            position++;
        }
        return minDiffPosition;
    }

    /**
     * Snapping applies only in portrait and only while enabled through
     * setSnapToColumnsWhenScrolling.
     */
    private boolean snapToColumnWhenScrolling() {
        final boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        return mSnapToColumnWhenScrolling && isPortrait;
    }

    /**
     * Receives the target index on every scrollToColumn call, even when no scroll was needed.
     */
    public interface PageChangeListener {
        public void pageChange(int index);
    }

    /**
     * Used to scroll to the appropriate column
     *
     * @param index
     * @param smoothScrolling
     */
    public void scrollToColumn(int index, boolean smoothScrolling) {

        // Indexes at or past the end are ignored without notifying the listener.
        if (mLists.size() <= index) {
            return;
        }

        mScroller.forceFinished(true);

        currentColumn = index;
        final View view = (View) mLists.get(index).getParent();
        // Centers the wrapper, e.g. left 969 and width 939 in a 1080 px view give 969 - 70 = 899,
        // then the result is clamped to 0 through maxScrollX.
        int startX = view.getLeft() - (getMeasuredWidth() - view.getMeasuredWidth()) / 2;

        final int maxScrollX = mRootLayout.getMeasuredWidth() - getMeasuredWidth();
        if (startX < 0) {
            startX = 0;
        }
        if (startX > maxScrollX) {
            startX = maxScrollX;
        }

        if (getScrollX() != startX) {
            final int delta = startX - getScrollX();
            mScroller.forceFinished(true);
            // forceFinished just ran, so the scroller is finished here and smoothScrolling alone
            // picks animation or a direct jump.
            if (smoothScrolling && mScroller.isFinished()) {
                mScroller.startScroll(getScrollX(), getScrollY(), delta, 0, SCROLL_ANIMATION_DURATION);
                ViewCompat.postInvalidateOnAnimation(this); // Keep on drawing until the animation has finished.
            } else {
                scrollTo(startX, getScrollY());
            }
        }

        if (pageChangeListener != null) {
            pageChangeListener.pageChange(index);
        }
    }


    /**
     * Snaps to the next or previous column after a fling.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Stopping a running animation sets isScrollingEnd so the release re-centers, and resets
         * the start scroll x for the next comparison.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            if (!mScroller.isFinished()) {
                isScrollingEnd = true;
            }
            mScroller.forceFinished(true);
            mStartScrollX = getScrollX();
            return super.onDown(e);
        }

        /**
         * Uses the same next/previous rules as the release branch, except a zero velocity counts
         * as rightward and moves to the previous column; returning true ends handleTouchEvent for
         * this event.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            int pageIndex;
            //Handle the fling (left or right for now);
            if (velocityX < 0) //向左滑动，下一个
            {
                if (getScrollX() >= mStartScrollX) {
                    pageIndex = currentColumn + 1;
                } else {
                    pageIndex = currentColumn;
                }
            } else {
                if (getScrollX() <= mStartScrollX) {
                    pageIndex = currentColumn - 1;
                } else {
                    pageIndex = currentColumn;
                }
            }
            if (pageIndex < 0 || pageIndex > mLists.size() - 1) {
                pageIndex = pageIndex < 0 ? 0 : mLists.size() - 1;
            }

            scrollToColumn(pageIndex, true);
            return true;
        }
    }


    /**
     * Only wrappers created later by addColumn take the new width, while getClosestColumn uses it
     * for every column at once.
     */
    public void setColumnWidth(int columnWidth) {
        this.mColumnWidth = columnWidth;
    }

    /**
     * Automatically snap the view to the nearest column (based on center) as a result of scrolling.
     *
     * @param shouldSnap Should we auto snap columns when scrolling is complete
     */
    public void setSnapToColumnsWhenScrolling(boolean shouldSnap) {
        mSnapToColumnWhenScrolling = shouldSnap;
    }

    private PageChangeListener pageChangeListener;

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * The wrapper gets mColumnWidth with 10 px side margins; index must be valid for both mLists
     * and mColumnLayout, since both insert at it.
     */
    public void addColumn(int index, View view) {
        LinearLayout parent = new LinearLayout(getContext());
        parent.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mColumnWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 10;
        layoutParams.rightMargin = 10;


        parent.setLayoutParams(layoutParams);
        parent.addView(view);
        mLists.add(index, view);

        mColumnLayout.addView(parent, index);
    }

    /**
     * While true, handleTouchEvent consumes all touches, leaving edge paging to scrollView.
     */
    public void setDragging(boolean dragging) {
        this.isDragging = dragging;
    }

    /**
     * Delay in milliseconds before a hot-zone stay pages the board.
     */
    public int SWITCH_TIME = 500;

    /**
     * Stores the touch position and, if requested, checks the edge hot zones for automatic column switching.
     *
     * @param x1
     * @param isDown
     */
    public void scrollView(int x1, boolean isDown) {
        // Only an isDown call checks the hot zones; other calls just store the x for the next
        // check.
        mTouchX = x1;

        if (isDown) {
            updateScrollPosition();
        }
    }

    /**
     * Reorders the column view and its wrapper by the same indices, so mLists stays in step with
     * mColumnLayout; newPosition counts after the removal.
     */
    public void moveColumn(int oldPosition, int newPosition) {

        View itemOrcol = mLists.get(oldPosition);
        mLists.remove(oldPosition);
        mLists.add(newPosition, itemOrcol);

        View col = mColumnLayout.getChildAt(oldPosition);
        mColumnLayout.removeViewAt(oldPosition);
        mColumnLayout.addView(col, newPosition);

        this.invalidate();
    }

    /**
     * Emptying mLists makes handleTouchEvent return false, so plain scrolling resumes until
     * columns are added again.
     */
    public void clearBoard() {
        mLists.clear();
        mColumnLayout.removeAllViews();
    }

    /**
     * 滚到完成标识
     */
    public boolean isScrollingEnd = false;
}
