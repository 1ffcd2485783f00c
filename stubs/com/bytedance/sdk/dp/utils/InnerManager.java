// Stand-in for the short-video content SDK (not served by any reachable registry): no ads, no catalogue.
// The SDK's context: the application's.
package com.bytedance.sdk.dp.utils;

import android.app.ActivityThread;
import android.content.Context;

public class InnerManager {
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
