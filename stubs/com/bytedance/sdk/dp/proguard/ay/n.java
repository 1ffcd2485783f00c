// Stand-in for the short-video content SDK (not served by any reachable registry): no ads, no catalogue.
// An image of a feed item.
package com.bytedance.sdk.dp.proguard.ay;

public class n {
    private final String url;

    public n(String url) {
        this.url = url;
    }

    public String a() {
        return url;
    }
}
