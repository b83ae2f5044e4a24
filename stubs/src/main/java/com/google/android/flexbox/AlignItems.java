/* Stand-in for Google flexbox-layout (com.google.android:flexbox; not served here, and the app calls a (Context, View) constructor no release has): written from the app's calls only. */
package com.google.android.flexbox;

public interface AlignItems {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int BASELINE = 3;
    int STRETCH = 4;
}
