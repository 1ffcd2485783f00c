// Stand-in for the short-video content SDK (not served by any reachable registry): no ads, no catalogue.
// The SDK's settings, at their defaults: covers are cropped, with an 8 px corner radius.
package com.bytedance.sdk.dp.proguard.aq;

public class b {
    private static final b INSTANCE = new b();
    public boolean coverFitWhole;
    public float coverRadius = 8;

    public static b a() {
        return INSTANCE;
    }

    public boolean aJ() {
        return coverFitWhole;
    }

    public float aR() {
        return coverRadius;
    }
}
