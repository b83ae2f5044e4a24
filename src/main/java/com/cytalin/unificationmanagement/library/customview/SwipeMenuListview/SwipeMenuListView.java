/*
 * Adds swipe-to-reveal menus to a ListView by wrapping the adapter so every row becomes a
 * SwipeMenuLayout. That ViewGroup holds the adapter's view plus a strip of buttons and slides both
 * left by an offset. onDown records the start point and touched row and closes any other open row.
 * checkSwipeStart then decides from the first move past the touch slop whether the gesture is a
 * horizontal row swipe or vertical list scrolling. On release the row settles open or closed, and
 * mOpenView remembers the single open row so the next touch elsewhere closes it.
 */
package com.cytalin.unificationmanagement.library.customview.SwipeMenuListview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows reveal a menu of buttons when swiped left. Each row's menu is built by the
 * SwipeMenuCreator (create, then getView for the row); a button tap calls the
 * OnMenuItemClickListener with the row's position in the adapter that was set (header rows not
 * counted) and the button index, then closes the menu.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Gesture state: TOUCH_NONE until the first move past the slop decides, then TOUCH_X for a row
     * swipe or TOUCH_Y for list scrolling. It is reset on every down and after release.
     */
    private static final int TOUCH_NONE = 0, TOUCH_X = 1, TOUCH_Y = 2;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    /**
     * This holds the down time of the gesture onDown already handled, so an ACTION_DOWN seen by
     * both the intercept and touch handlers is processed once.
     */
    private long mDownTime = -1;
    private int mTouchState = TOUCH_NONE;
    /**
     * mTouchView is the row under the current gesture's down point. mOpenView is the row whose
     * menu was left open, and there is at most one.
     */
    private SwipeMenuLayout mTouchView, mOpenView;
    /**
     * A snapshot taken at down of whether a menu was open. It lasts for the whole gesture so
     * getBool stays true for the tap that closes it, and is cleared after a menu button is
     * handled.
     */
    private boolean mMenuInPlay;

    public SwipeMenuListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /**
     * True while a row's menu is open or being swiped, or was open when the current touch began
     * (so the tap that closes a menu is not taken as a row click).
     */
    public boolean getBool() {
        return mMenuInPlay || mTouchState == TOUCH_X || (mOpenView != null && mOpenView.isOpen());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter is wrapped so rows come back as SwipeMenuLayouts. A null adapter is passed
        // through unwrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private void onDown(MotionEvent ev) {
        // ACTION_DOWN can reach onInterceptTouchEvent and then onTouchEvent. Matching the down
        // time skips the second call, so the state recorded by the first is kept.
        if (ev.getDownTime() == mDownTime) {
            return;
        }
        mDownTime = ev.getDownTime();
        mDownX = ev.getX();
        mDownY = ev.getY();
        mTouchState = TOUCH_NONE;
        // The snapshot is taken before the close below, so it reflects what the user saw when
        // touching.
        mMenuInPlay = mOpenView != null && mOpenView.isOpen();
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        // Header and footer views are not SwipeMenuLayouts, so touching them leaves touched null
        // and no swipe can start.
        View view = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        SwipeMenuLayout touched = view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
        // Touching any other row, or empty space, closes the open row at once. Touching the open
        // row itself keeps it open so it can be swiped back.
        if (mOpenView != null && mOpenView != touched) {
            mOpenView.close();
            mOpenView = null;
        }
        mTouchView = touched;
        if (touched != null) {
            // Whether this row started open is stored so swipe measures the finger's travel from
            // the open offset rather than from zero.
            touched.mDownOpen = touched.isOpen();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (action == MotionEvent.ACTION_MOVE && checkSwipeStart(ev)) {
            // Returning true takes the rest of the gesture away from the row's child views once a
            // horizontal swipe is recognised.
            return true;
        }
        // This keeps intercepting for the rest of a swipe. Otherwise ListView decides as usual.
        return mTouchState == TOUCH_X || super.onInterceptTouchEvent(ev);
    }

    private boolean checkSwipeStart(MotionEvent ev) {
        if (mTouchState != TOUCH_NONE) {
            // Once decided, the direction holds for the rest of the gesture.
            return mTouchState == TOUCH_X;
        }
        float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
        // Vertical wins ties: with a slop of 16, a move of dx 20 and dy 20 becomes TOUCH_Y. A
        // horizontal swipe, left or right, needs a touched row with at least one button.
        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) >= Math.abs(dx)) {
            mTouchState = TOUCH_Y;
        } else if (Math.abs(dx) > mTouchSlop && mTouchView != null && mTouchView.hasMenu()) {
            mTouchState = TOUCH_X;
            if (getParent() != null) {
                // Ancestors are asked not to intercept, so the horizontal move stays with this
                // list.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return mTouchState == TOUCH_X;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (action == MotionEvent.ACTION_MOVE) {
            boolean wasSwiping = mTouchState == TOUCH_X;
            if (checkSwipeStart(ev)) {
                if (!wasSwiping) {
                    // On the first swiping move the ListView's own gesture is cancelled, so it
                    // cannot end as a row click or long press.
                    cancelSuper(ev);
                }
                // mTouchView is non-null here because TOUCH_X is only set for a touched row with a
                // menu. Positive distance means the finger moved left: down at x 300 and now at
                // 240 swipes 60 px.
                mTouchView.swipe(mDownX - ev.getX());
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mTouchState == TOUCH_X) {
                mTouchState = TOUCH_NONE;
                // The result of settle decides whether this row becomes the remembered open row.
                if (mTouchView.settle()) {
                    mOpenView = mTouchView;
                }
                // The list receives a cancel instead of the up, so the swipe never ends as a row
                // click.
                cancelSuper(ev);
                return true;
            }
            // A vertical or undecided gesture falls through to ordinary ListView handling.
            mTouchState = TOUCH_NONE;
            if (action == MotionEvent.ACTION_UP && mOpenView != null) {
                // a tap beside an open menu closes it (getBool() stays true for that tap's click)
                boolean handled = super.onTouchEvent(ev);
                mOpenView.close();
                mOpenView = null;
                return handled;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void cancelSuper(MotionEvent ev) {
        // This copies the event with its action changed to ACTION_CANCEL, leaving the caller's
        // event untouched, and recycles the copy after use.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void onMenuItemClick(SwipeMenuLayout layout, int index) {
        if (mOnMenuItemClickListener != null) {
            // position is the row's index in the wrapped adapter, stored in MenuAdapter.getView.
            mOnMenuItemClickListener.onMenuItemClick(layout.position, layout.menu, index);
        }
        // The callback runs while the row is still open. Afterwards the menu closes and the row
        // stops counting as in play.
        layout.close();
        if (mOpenView == layout) {
            mOpenView = null;
        }
        mMenuInPlay = false;
    }

    /**
     * Wraps each row of the given adapter in a SwipeMenuLayout; everything else is delegated.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            // A recycled layout hands its inner content view back to the wrapped adapter, so that
            // adapter's own view recycling keeps working.
            View content = mAdapter.getView(position, layout == null ? null : layout.content, parent);
            if (layout == null) {
                layout = new SwipeMenuLayout(getContext());
            }
            // A recycled layout may still be open from its previous row, so it is closed before
            // reuse.
            layout.close();
            layout.setContent(content);
            // A fresh menu is built on every getView, so the creator can vary the buttons by
            // position. The view type is set before create so create can use it.
            SwipeMenu menu = new SwipeMenu(getContext());
            menu.setViewType(mAdapter.getItemViewType(position));
            if (mMenuCreator != null) {
                mMenuCreator.create(menu);
                mMenuCreator.getView(position, menu);
            }
            // Stored so onMenuItemClick can report which row's button was tapped.
            layout.position = position;
            layout.setMenu(menu);
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers register on the wrapped adapter directly, so its data-change notifications
            // reach the list.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * A row: the adapter's view, with the menu buttons laid out just right of it; swiping moves
     * both left by up to the menu width.
     */
    class SwipeMenuLayout extends ViewGroup {
        /**
         * content is the adapter's view at child index 0. menuView is the button strip, which
         * moves to index 1 when content is inserted at 0.
         */
        View content;
        final LinearLayout menuView;
        SwipeMenu menu;
        int position;
        /**
         * Pixels slid to the left, kept within 0..menuWidth() by setOffset.
         */
        private int offset;

        SwipeMenuLayout(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            addView(menuView);
            // A view returned from an adapter to a ListView needs AbsListView.LayoutParams.
            setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void setContent(View view) {
            // When the adapter returned the same recycled content view, it stays in place.
            if (view == content) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            content = view;
            // A view can have only one parent, so a view the adapter took from elsewhere is
            // detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LayoutParams lp = view.getLayoutParams();
            // Inserting at index 0 keeps content before the menu strip in child order.
            addView(view, 0, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void setMenu(SwipeMenu m) {
            menu = m;
            menuView.removeAllViews();
            for (int i = 0; i < m.getMenuItems().size(); i++) {
                SwipeMenuItem item = m.getMenuItem(i);
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setText(item.getTitle());
                tv.setTextColor(item.getTitleColor());
                tv.setTextSize(item.getTitleSize());
                if (item.getBackground() != null) {
                    tv.setBackground(item.getBackground());
                }
                // The index is copied into a final local so each click listener reports its own
                // button.
                final int index = i;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(SwipeMenuLayout.this, index);
                    }
                });
                // Each button gets its item's pixel width and the full row height.
                menuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            requestLayout();
        }

        boolean hasMenu() {
            return menu != null && !menu.getMenuItems().isEmpty();
        }

        int menuWidth() {
            int w = 0;
            if (menu != null) {
                for (SwipeMenuItem item : menu.getMenuItems()) {
                    w += item.getWidth();
                }
            }
            return w;
        }

        boolean isOpen() {
            // A row counts as open only when slid by the whole menu width. A row with no buttons
            // (width 0) never counts as open.
            return offset > 0 && offset >= menuWidth();
        }

        /**
         * Moves the row by dx (positive = left), starting from its state at touch down.
         */
        void swipe(float dx) {
            // For example, with a 140 px menu, a row that was open and a finger moved 50 px right
            // (dx -50), the offset is 90. From closed, the same move clamps to 0.
            setOffset((int) ((mDownOpen ? menuWidth() : 0) + dx));
        }

        boolean mDownOpen;

        /**
         * Opens the menu if swiped over half of its width, else closes; returns whether open.
         */
        boolean settle() {
            // Integer halving applies: with a 140 px menu, offset 71 opens and 70 closes.
            boolean open = offset > menuWidth() / 2;
            setOffset(open ? menuWidth() : 0);
            return open;
        }

        void close() {
            setOffset(0);
        }

        private void setOffset(int value) {
            // Clamping stops an over-swipe past the menu, or a swipe to the right, at the ends.
            offset = Math.max(0, Math.min(menuWidth(), value));
            requestLayout();
            // Besides requesting a layout, children are repositioned at once so the row follows
            // the finger without waiting for a layout pass. This is skipped before the row has
            // been laid out.
            if (getWidth() > 0) {
                layoutChildren();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (content != null) {
                LayoutParams lp = content.getLayoutParams();
                // Content with a fixed positive height is measured at exactly that height.
                // Otherwise it takes as much height as it needs.
                int hSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), hSpec);
                height = content.getMeasuredHeight();
            }
            // The menu strip is exactly as wide as its buttons and exactly as tall as the content.
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            layoutChildren();
        }

        private void layoutChildren() {
            int w = getMeasuredWidth(), h = getMeasuredHeight();
            if (content != null) {
                // Both children move left by offset, and at offset 0 the menu sits just past the
                // right edge. For example, a row 400 wide with a 140 px menu at offset 140 puts
                // content at -140..260 and the menu at 260..400.
                content.layout(-offset, 0, w - offset, h);
            }
            menuView.layout(w - offset, 0, w - offset + menuWidth(), h);
        }
    }
}
