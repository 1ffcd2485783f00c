// Stand-in for the drama content SDK (not served by any reachable registry): no ads, no catalogue.
// The stand-in shows no ads, so it calls none of these.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXAdListener {
    public void onDJXAdRequest(Map<String, Object> map) {
    }

    public void onDJXAdShow(Map<String, Object> map) {
    }

    public void onDJXAdClicked(Map<String, Object> map) {
    }
}
