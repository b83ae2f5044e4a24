/* Stand-in for the Hyphenate (Easemob) chat SDK, not served by Maven Central: written from the app's calls only. */
package com.hyphenate.chat;

/** One chat message; a run makes it with its body and hands it to {@link EMChatManager#deliverReceivedMessages}. */
public class EMMessage {
    private final EMMessageBody body;

    public EMMessage(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
