/* Stand-in for the JPush (Jiguang) push SDK, not served by Maven Central: written from the app's calls only. */
package cn.jpush.android.api;

/** A push notification as handed to a receiver's callbacks. */
public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
