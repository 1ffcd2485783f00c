// Stand-in for the novel content SDK (not served by any reachable registry): no ads, no catalogue.
package com.bytedance.sdk.nov.api.model;

public class NovPage {
    public final int index;

    public NovPage(int index) {
        this.index = index;
    }
}
