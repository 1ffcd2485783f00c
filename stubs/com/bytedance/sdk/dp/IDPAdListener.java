// Stand-in for the short-video content SDK (not served by any reachable registry): no ads, no catalogue.
// The stand-in shows no ads, so it calls none of these.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPAdListener {
    public void onDPAdRequest(Map<String, Object> map) {
    }

    public void onDPAdShow(Map<String, Object> map) {
    }

    public void onDPAdClicked(Map<String, Object> map) {
    }
}
