/*
 * Stand-in for Tencent Bugly's crash-report service, which can't be had here: a Robolectric
 * shadow of Bugly.init that only keeps the app id, so the SDK starts no upload threads and the
 * app's other Bugly calls run through the real SDK without leaving the machine.
 */
package stubs;

import android.content.Context;

import com.tencent.bugly.Bugly;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Bugly.class)
public class ShadowBugly {
    /** The app id the last init was given. */
    public static String appId;

    @Implementation
    protected static void init(Context context, String appId, boolean isDebug) {
        ShadowBugly.appId = appId;
    }
}
