// Stand-in for the drama content SDK (not served by any reachable registry): no ads, no catalogue.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXDrawListener extends IDJXListener {
    public void onDJXRefreshFinish() {
    }

    public void onDJXReportResult(boolean isSuccess, Map<String, Object> map) {
    }

    public void onChannelTabChange(int tabIndex) {
    }
}
