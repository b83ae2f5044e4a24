package com.cytalin;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Runs the paused main looper until a condition holds (answers arrive on other threads). */
public final class Idle {
    private Idle() {
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        // After 10 s the AssertionError is thrown; AppStart reads it as no next screen.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs whatever the final change posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
