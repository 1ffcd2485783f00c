// Stand-in for the short-video content SDK (not served by any reachable registry): no ads, no catalogue.
// The SDK's log.
package com.bytedance.sdk.dp.utils;

import android.util.Log;

public class LG {
    public static void d(String msg) {
        Log.d("DPSdk", msg);
    }
}
