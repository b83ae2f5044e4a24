/* Stand-in for the Hyphenate (Easemob) chat SDK, not served by Maven Central: written from the app's calls only. */
package com.hyphenate.exceptions;

/** A call asked for before the client is signed in, or while another call is going on. */
public class EMServiceNotReadyException extends HyphenateException {
    public EMServiceNotReadyException(String message) {
        super(message);
    }
}
