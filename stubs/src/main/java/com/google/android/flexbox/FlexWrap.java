/* Stand-in for Google flexbox-layout (com.google.android:flexbox; not served here, and the app calls a (Context, View) constructor no release has): written from the app's calls only. */
package com.google.android.flexbox;

public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
    int WRAP_REVERSE = 2;
}
