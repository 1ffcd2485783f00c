// Stand-in for the short-video content SDK (not served by any reachable registry): no ads, no catalogue.
// The image loader: starts a request for a URL; loading hands on to Glide.
package com.bytedance.sdk.dp.proguard.bd;

import android.content.Context;

public class t {
    private final Context context;

    private t(Context context) {
        this.context = context;
    }

    public static t a(Context context) {
        return new t(context);
    }

    public x a(String url) {
        return new x(context, url);
    }
}
