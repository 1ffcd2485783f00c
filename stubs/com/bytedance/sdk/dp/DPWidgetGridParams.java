// Stand-in for the short-video content SDK (not served by any reachable registry): no ads, no catalogue.
package com.bytedance.sdk.dp;

/**
 * Chainable holder for grid and double-feed settings; DPSdk hands its listener to the widget it
 * builds.
 */
public class DPWidgetGridParams {
    public int cardStyle;
    public boolean enableRefresh;
    public IDPAdListener adListener;
    public IDPGridListener listener;

    public static DPWidgetGridParams obtain() {
        return new DPWidgetGridParams();
    }

    public DPWidgetGridParams cardStyle(int style) {
        cardStyle = style;
        return this;
    }

    public DPWidgetGridParams enableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public DPWidgetGridParams adListener(IDPAdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public DPWidgetGridParams listener(IDPGridListener listener) {
        this.listener = listener;
        return this;
    }
}
