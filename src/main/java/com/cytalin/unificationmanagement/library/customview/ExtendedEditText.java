/*
 * Keeps its own list of every TextWatcher added through addTextChangedListener.
 * clearTextChangedListeners can therefore detach them all, even ones whose adders no longer hold a
 * reference.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText that remembers its TextWatchers so that all of them can be removed at once.
 */
public class ExtendedEditText extends EditText {

    private List<TextWatcher> mListeners;

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (mListeners == null) {
            // Lazy creation means a view that never gets a watcher never allocates the list.
            mListeners = new ArrayList<>();
        }
        mListeners.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (mListeners != null) {
            mListeners.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    public void clearTextChangedListeners() {
        if (mListeners != null) {
            for (TextWatcher watcher : mListeners) {
                // This calls super directly so the list is not changed while being iterated. The
                // list is cleared once afterwards.
                super.removeTextChangedListener(watcher);
            }
            mListeners.clear();
        }
    }
}
