// Stand-in for the novel content SDK (not served by any reachable registry): no ads, no catalogue.
package com.bytedance.sdk.nov.api;

import java.util.Map;

public class NovRewardAdResult {
    public final boolean verify;
    public final Map<String, Object> extraData;

    public NovRewardAdResult(boolean verify, Map<String, Object> extraData) {
        this.verify = verify;
        this.extraData = extraData;
    }
}
