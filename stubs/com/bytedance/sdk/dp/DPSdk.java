// Stand-in for the short-video content SDK (not served by any reachable registry): no ads, no catalogue.
// Its factory builds DPWidget stand-ins that hold what the project hands them.
package com.bytedance.sdk.dp;

public class DPSdk {
    private static final DPSdk FACTORY = new DPSdk();

    public static DPSdk factory() {
        return FACTORY;
    }

    public IDPWidget createDraw(DPWidgetDrawParams params) {
        return new DPWidget("短视频沉浸流 " + params.drawChannelType, params, params.listener, null);
    }

    public IDPWidget createGrid(DPWidgetGridParams params) {
        return new DPWidget("短视频宫格", params, null, params.listener);
    }

    public IDPWidget createDoubleFeed(DPWidgetGridParams params) {
        return new DPWidget("短视频双列流", params, null, params.listener);
    }
}
