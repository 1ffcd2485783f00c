// Stand-in for the drama content SDK (not served by any reachable registry): no ads, no catalogue.
package com.bytedance.sdk.djx;

import java.util.Map;

public class DJXRewardAdResult {
    public final boolean verify;
    public final Map<String, Object> extraData;

    public DJXRewardAdResult(boolean verify, Map<String, Object> extraData) {
        this.verify = verify;
        this.extraData = extraData;
    }
}
