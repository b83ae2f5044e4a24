/*
 * Wraps a child view so that pulling past its top or end reveals a label and can start a refresh.
 * onInterceptTouchEvent decides when a vertical drag belongs to the pull, and onTouchEvent turns
 * finger travel into a scroll of this layout through pullEvent. On release, the pull either calls
 * the refresh listener via setRefreshingInternal or scrolls back via reset. mState goes from reset
 * to pull to release to refreshing. It returns to reset only through reset, which
 * onRefreshComplete, setMode or a short pull trigger. Subclasses supply the child and say when it
 * is at its start or end.
 */
package com.cytalin.unificationmanagement.library.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.library.R;

/**
 * Vertical container holding a header, the refreshable view T and a footer. Pulling down when T
 * is at its top (or up when it is at its end, in PULL_FROM_END/BOTH) past the header height and
 * releasing enters the refreshing state and calls the listener; onRefreshComplete hides the
 * header/footer again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which pulls are allowed. The default is PULL_FROM_START.
     */
    public static enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * showHeader gates downward pulls and showFooter gates upward ones. DISABLED allows
         * neither and makes both touch methods pass every event on.
         */
        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger travel is halved into scroll distance, so the content moves at half the finger's
     * speed.
     */
    private static final float FRICTION = 2.0f;
    /**
     * RELEASE means that letting go now would start a refresh.
     */
    private static final int STATE_RESET = 0, STATE_PULL = 1, STATE_RELEASE = 2, STATE_REFRESHING = 3;

    protected T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private TextView mHeader, mFooter;
    /**
     * Height of both header and footer, 60 dp; for example, 120 px at density 2.
     */
    private int mLoadingHeight;
    /**
     * Set at the end of the constructor; until then, addView keeps children in this layout.
     */
    private boolean mInitDone;

    private Mode mMode = Mode.PULL_FROM_START;
    private int mState = STATE_RESET;
    private boolean mIsBeingDragged, mPullFromStart;
    /**
     * mInitialY is where the touch went down and stays fixed through a drag. mLastY tracks the
     * latest y once dragging.
     */
    private float mInitialY, mLastY, mInitialX;
    private final int mTouchSlop;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);

        mHeader = createLoadingView(context);
        mFooter = createLoadingView(context);
        mRefreshableView = createRefreshableView(context, attrs);
        // the view shares this view's XML attributes; it must not hide itself or take the id
        mRefreshableView.setVisibility(View.VISIBLE);
        if (mRefreshableView.getId() == getId()) {
            mRefreshableView.setId(View.NO_ID);
        }
        // The wrapper lets subclasses layer an empty view over the refreshable view.
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
        // Zero height with weight 1 gives the wrapper all the space left by the header and footer.
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
        // header and footer sit outside the visible area until pulled into it
        setPadding(0, -mLoadingHeight, 0, -mLoadingHeight);
        mInitDone = true;
        updateLabels();
    }

    private TextView createLoadingView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(14);
        return tv;
    }

    /**
     * Creates the view this container refreshes, given this view's XML attributes.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * XML children of this view go into the refreshable view (when it can hold them).
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // AdapterView's addView throws UnsupportedOperationException, so lists and grids keep such
        // children in this layout instead.
        if (mInitDone && mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        if (mode != null && mode != mMode) {
            mMode = mode;
            // An ongoing refresh keeps its header or footer visible; otherwise the layout scrolls
            // back and the state clears.
            if (mState != STATE_REFRESHING) {
                reset();
            }
            updateLabels();
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Only one listener kind is kept; setting one clears the other.
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    /**
     * Ends the refreshing state; does nothing when not refreshing.
     */
    public void onRefreshComplete() {
        if (mState == STATE_REFRESHING) {
            reset();
        }
    }

    private void reset() {
        mState = STATE_RESET;
        mIsBeingDragged = false;
        // Scroll 0, together with the negative padding, hides the header and footer again.
        scrollTo(0, 0);
        updateLabels();
    }

    private void updateLabels() {
        Context c = getContext();
        if (mState == STATE_REFRESHING) {
            (mPullFromStart ? mHeader : mFooter).setText(c.getString(R.string.unification_uilibrary_module_ptr_refreshing));
            return;
        }
        // The header reads "release" only for a downward pull past the threshold, and the footer
        // only for an upward one. Otherwise each shows its pull prompt.
        mHeader.setText(c.getString(mState == STATE_RELEASE && mPullFromStart
                ? R.string.unification_uilibrary_module_ptr_release : R.string.unification_uilibrary_module_ptr_pull_down));
        mFooter.setText(c.getString(mState == STATE_RELEASE && !mPullFromStart
                ? R.string.unification_uilibrary_module_ptr_release : R.string.unification_uilibrary_module_ptr_pull_up));
    }

    private boolean isReadyForPull() {
        // True when either allowed pull could start now.
        return (mMode.showHeader() && isReadyForPullStart()) || (mMode.showFooter() && isReadyForPullEnd());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        int action = event.getActionMasked();
        // At the end of a gesture, nothing is intercepted and the drag flag is cleared.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once dragging, all further events go to onTouchEvent. Returning true also sends the
        // child a cancel.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mLastY = mInitialY = event.getY();
            mInitialX = event.getX();
            mIsBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // While refreshing, moves are taken from the child and onTouchEvent swallows them, so
            // the content does not scroll during a refresh.
            if (mState == STATE_REFRESHING) {
                return true;
            }
            float dy = event.getY() - mLastY;
            float dx = event.getX() - mInitialX;
            // A pull starts only after the touch slop and only when the move is mostly vertical,
            // so sideways swipes stay with the child. Until startDrag, mLastY still holds the down
            // y.
            if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                if (mMode.showHeader() && dy > 0 && isReadyForPullStart()) {
                    startDrag(event.getY(), true);
                } else if (mMode.showFooter() && dy < 0 && isReadyForPullEnd()) {
                    startDrag(event.getY(), false);
                }
            }
        }
        return mIsBeingDragged;
    }

    private void startDrag(float y, boolean fromStart) {
        mLastY = y;
        mIsBeingDragged = true;
        mPullFromStart = fromStart;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        if (mState == STATE_REFRESHING) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Accepting the down is needed to receive the following moves. It reaches here
                // only when no child consumed it.
                if (isReadyForPull()) {
                    mLastY = mInitialY = event.getY();
                    mInitialX = event.getX();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    // Here the slop is measured from the down point.
                    float dy = event.getY() - mInitialY;
                    if (Math.abs(dy) > mTouchSlop) {
                        if (mMode.showHeader() && dy > 0 && isReadyForPullStart()) {
                            startDrag(event.getY(), true);
                        } else if (mMode.showFooter() && dy < 0 && isReadyForPullEnd()) {
                            startDrag(event.getY(), false);
                        }
                    }
                }
                if (mIsBeingDragged) {
                    mLastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == STATE_RELEASE) {
                        // Letting go past the threshold starts the refresh; a shorter pull, or a
                        // cancel below it, snaps back.
                        setRefreshingInternal();
                    } else {
                        reset();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void pullEvent() {
        // Negative scroll reveals the header and positive scroll the footer. Pulling the other way
        // than the pull started is clamped to 0. For example, a downward pull of 150 px gives -75.
        int scroll = mPullFromStart ? Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION)
                : Math.round(Math.max(mInitialY - mLastY, 0) / FRICTION);
        // Limits the reveal to twice the label height, for example ±240 px when that height is 120
        // px.
        scroll = Math.max(-mLoadingHeight * 2, Math.min(mLoadingHeight * 2, scroll));
        scrollTo(0, scroll);
        // Release is reached once a full label height shows, which needs finger travel of twice
        // that height.
        int newState = Math.abs(scroll) >= mLoadingHeight ? STATE_RELEASE : STATE_PULL;
        // Labels are rewritten only when the state changes, not on every move.
        if (newState != mState) {
            mState = newState;
            updateLabels();
        }
    }

    private void setRefreshingInternal() {
        mState = STATE_REFRESHING;
        // Leaves exactly the pulled label visible while refreshing.
        scrollTo(0, mPullFromStart ? -mLoadingHeight : mLoadingHeight);
        updateLabels();
        // OnRefreshListener is used if set; OnRefreshListener2 is told the direction instead.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mPullFromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
