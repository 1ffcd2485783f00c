// Stand-in for the short-video content SDK (not served by any reachable registry): no ads, no catalogue.
// A card's reporter: logs the clicks it reports.
package com.bytedance.sdk.dp.proguard.h;

import com.bytedance.sdk.dp.utils.LG;

import java.util.Map;

public class a {
    private final String sourceTag;
    private final String refer;

    public a(String category, String sourceTag, String refer, Map<String, Object> extra) {
        this.sourceTag = sourceTag;
        this.refer = refer;
    }

    /** Reports a click in the scene. */
    public void d(String scene) {
        LG.d("click " + refer + " " + sourceTag + " " + scene);
    }
}
