/*
 * Centres a vertical box of a spinner above a text inside a full-size FrameLayout. postLoadState
 * is the one place where the state, the visibility and the message change together, and the
 * constructor calls it so the view starts in LOADING. A tap anywhere on the overlay is acted on
 * only in LOADING_FALIED.
 */
package com.cytalin.unificationmanagement.library.customview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytalin.instantmessage.library.R;

/**
 * Overlay over a form: a spinner while LOADING, a "tap to retry" panel in LOADING_FALIED (a tap
 * calls ReloadListner.reload), a no-data text in LOADING_EMPTY, and hidden in GONE.
 */
public class UniversalLoadingView extends FrameLayout {

    public enum State {
        GONE, LOADING, LOADING_FALIED, LOADING_EMPTY
    }

    public interface ReloadListner {
        void reload();
    }

    private final ProgressBar mProgress;
    private final TextView mText;
    private State mState = State.LOADING;
    private ReloadListner mReloadListner;

    public UniversalLoadingView(Context context) {
        this(context, null);
    }

    public UniversalLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable, the overlay consumes the touches that reach it, so the views it covers
        // do not react while it is shown.
        setClickable(true);
        // A white background is set only when none came from XML or a style, so a supplied
        // background is kept.
        if (getBackground() == null) {
            setBackgroundColor(0xffffffff);
        }
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        mProgress = new ProgressBar(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        box.addView(mProgress);
        box.addView(mText);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in other states are ignored. The state is switched to LOADING before reload
                // runs, so a result posted synchronously by reload overrides LOADING instead of
                // being overwritten by it.
                if (mState == State.LOADING_FALIED && mReloadListner != null) {
                    postLoadState(State.LOADING);
                    mReloadListner.reload();
                }
            }
        });
        postLoadState(State.LOADING);
    }

    public void setOnReloadListener(ReloadListner listener) {
        mReloadListner = listener;
    }

    public State getLoadState() {
        return mState;
    }

    /**
     * Despite its name, this changes the views immediately rather than posting, so it belongs on
     * the UI thread.
     */
    public void postLoadState(State state) {
        mState = state;
        switch (state) {
            case GONE:
                // GONE hides only the whole overlay and leaves the spinner and text as they were.
                // The next visible state sets both again, and LOADING re-shows a spinner hidden by
                // a failed or empty state.
                setVisibility(View.GONE);
                break;
            case LOADING:
                setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                mText.setText(R.string.unification_uilibrary_module_loading);
                break;
            case LOADING_FALIED:
                setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                mText.setText(R.string.unification_uilibrary_module_loading_failed);
                break;
            case LOADING_EMPTY:
                setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                mText.setText(R.string.unification_uilibrary_module_loading_empty);
                break;
        }
    }
}
