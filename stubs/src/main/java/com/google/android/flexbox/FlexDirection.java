/* Stand-in for Google flexbox-layout (com.google.android:flexbox; not served here, and the app calls a (Context, View) constructor no release has): written from the app's calls only. */
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
    int ROW_REVERSE = 1;
    int COLUMN = 2;
    int COLUMN_REVERSE = 3;
}
