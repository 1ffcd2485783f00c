// Stand-in for the short-video content SDK (not served by any reachable registry): no ads, no catalogue.
package com.bytedance.sdk.dp;

import android.view.View;

/**
 * Chainable holder for draw-feed settings that DPSdk.createDraw reads: drawChannelType goes into
 * the widget's title and listener is handed to the widget.
 */
public class DPWidgetDrawParams {
    public int drawChannelType, drawContentType, bottomOffset, titleTopMargin;
    public boolean hideClose, hideChannelName, hideFollow, showGuide, enableRefresh;
    public IDPAdListener adListener;
    public IDPDrawListener listener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams drawChannelType(int type) {
        drawChannelType = type;
        return this;
    }

    public DPWidgetDrawParams drawContentType(int type) {
        drawContentType = type;
        return this;
    }

    /**
     * Only the flag is kept and onClose is dropped, so nothing here calls it on a close tap.
     */
    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener onClose) {
        hideClose = hide;
        return this;
    }

    public DPWidgetDrawParams hideChannelName(boolean hide) {
        hideChannelName = hide;
        return this;
    }

    public DPWidgetDrawParams hideFollow(boolean hide) {
        hideFollow = hide;
        return this;
    }

    public DPWidgetDrawParams bottomOffset(int offset) {
        bottomOffset = offset;
        return this;
    }

    public DPWidgetDrawParams titleTopMargin(int margin) {
        titleTopMargin = margin;
        return this;
    }

    public DPWidgetDrawParams showGuide(boolean show) {
        showGuide = show;
        return this;
    }

    public DPWidgetDrawParams enableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public DPWidgetDrawParams adListener(IDPAdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        this.listener = listener;
        return this;
    }
}
