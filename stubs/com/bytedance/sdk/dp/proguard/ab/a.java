// Stand-in for the short-video content SDK (not served by any reachable registry): no ads, no catalogue.
// The open reporter: logs each open of the player.
package com.bytedance.sdk.dp.proguard.ab;

import com.bytedance.sdk.dp.proguard.ay.h;
import com.bytedance.sdk.dp.utils.LG;

import java.util.Map;

public class a {
    public static void a(String category, int position, String scene, h item, Map<String, Object> extra) {
        LG.d("open " + category + " " + position + " " + scene + " " + (item == null ? null : item.J()));
    }
}
