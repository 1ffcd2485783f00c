// Stand-in for the drama content SDK (not served by any reachable registry): no ads, no catalogue.
// Its factory builds DJXWidget stand-ins that hold what the project hands them; the drama home
// has no episode to lock itself: the detail that a tap opens locks with the home's config.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

public class DJXSdk {
    private static final DJXSdk FACTORY = new DJXSdk();

    public static DJXSdk factory() {
        return FACTORY;
    }

    public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
        return new DJXWidget("短剧详情", params, params.config, params.config.listener, null, params.id, params.index);
    }

    public IDJXWidget createDramaHome(DJXWidgetDramaHomeParams params) {
        return new DJXWidget("短剧剧场", params, null, null, params.enterDelegate, 0, 1);
    }

    public IDJXWidget createDraw(DJXWidgetDrawParams params) {
        return new DJXWidget("短剧推荐流 " + params.drawChannelType, params, params.detailConfig, params.listener,
                params.hideDramaEnter ? null : params.enterDelegate, Math.max(0, params.topDramaId), 1);
    }
}
