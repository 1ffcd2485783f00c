// Stand-in for the novel content SDK (not served by any reachable registry): no ads, no catalogue.
// Its factory builds NovWidget stand-ins that hold the reader config the project hands them.
package com.bytedance.sdk.nov.api;

import com.bytedance.sdk.nov.api.iface.INovWidget;
import com.bytedance.sdk.nov.api.params.NovReaderConfig;

public class NovSdk {
    private static final NovSdk FACTORY = new NovSdk();

    public static NovSdk factory() {
        return FACTORY;
    }

    public INovWidget createReader(NovReaderConfig config) {
        return new NovWidget(config);
    }
}
