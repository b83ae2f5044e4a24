/* Stand-in for the Hyphenate (Easemob) chat SDK, not served by Maven Central: written from the app's calls only. */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

/**
 * The chat client without a chat server: init keeps the options, login and logout succeed at once
 * and remember the user, messages come from the run through {@link EMChatManager}, calls through
 * {@link EMCallManager}.
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMCallManager callManager = new EMCallManager();
    private Context context;
    private EMOptions options;
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.context = context;
        this.options = options;
        callManager.setContext(context.getApplicationContext());
    }

    public void login(String userName, String password, EMCallBack callBack) {
        // The password is ignored here; the SDK checks it with the server and reports a failure
        // through onError.
        currentUser = userName;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        currentUser = null;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }
}
