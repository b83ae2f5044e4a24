/* Stand-in for the JPush (Jiguang) push SDK, not served by Maven Central: written from the app's calls only. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The push SDK's service base; nothing binds to it here. */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
