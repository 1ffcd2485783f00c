// Stand-in for the drama content SDK (not served by any reachable registry): no ads, no catalogue.
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.IDJXDramaDetailDelegate;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

/**
 * Wraps a detail config for the drama home; setTopOffset and setEnterDelegate only store their
 * argument.
 */
public class DJXWidgetDramaHomeParams {
    public final DJXDramaDetailConfig config;
    public boolean mShowBackBtn, mShowPageTitle, mShowChangeBtn;
    public int topOffset;
    public IDJXDramaDetailDelegate enterDelegate;

    private DJXWidgetDramaHomeParams(DJXDramaDetailConfig config) {
        this.config = config;
    }

    public static DJXWidgetDramaHomeParams obtain(DJXDramaDetailConfig config) {
        return new DJXWidgetDramaHomeParams(config);
    }

    public void setTopOffset(int offset) {
        topOffset = offset;
    }

    public void setEnterDelegate(IDJXDramaDetailDelegate delegate) {
        enterDelegate = delegate;
    }
}
