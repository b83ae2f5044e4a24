/* Stand-in for the Hyphenate (Easemob) chat SDK, not served by Maven Central: written from the app's calls only. */
package com.hyphenate.exceptions;

/** The SDK's checked failure. */
public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
