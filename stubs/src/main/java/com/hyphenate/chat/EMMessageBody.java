/* Stand-in for the Hyphenate (Easemob) chat SDK, not served by Maven Central: written from the app's calls only. */
package com.hyphenate.chat;

/** Common type of a message's content. */
public abstract class EMMessageBody {
}
