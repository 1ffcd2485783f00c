// Stand-in for the drama content SDK (not served by any reachable registry): no ads, no catalogue.
package com.bytedance.sdk.djx.params;

import android.view.View;

import com.bytedance.sdk.djx.IDJXDramaDetailDelegate;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

/**
 * Holds draw-feed settings whose setters store their value and return nothing, so calls can't be
 * chained; topDramaId starts at -1.
 */
public class DJXWidgetDrawParams {
    public DJXDramaDetailConfig detailConfig;
    public int drawChannelType, drawContentType, titleTopMargin, bottomOffset, dramaFree;
    public boolean hideChannelName, hideDramaInfo, hideDramaEnter, hideClose, hideLikeButton, hideFavorButton;
    public long topDramaId = -1;
    public IDJXDramaDetailDelegate enterDelegate;
    public IDJXDrawListener listener;

    public static DJXWidgetDrawParams obtain() {
        return new DJXWidgetDrawParams();
    }

    public void detailConfig(DJXDramaDetailConfig config) {
        detailConfig = config;
    }

    public void drawChannelType(int type) {
        drawChannelType = type;
    }

    public void drawContentType(int type) {
        drawContentType = type;
    }

    public void hideChannelName(boolean hide) {
        hideChannelName = hide;
    }

    public void hideDramaInfo(boolean hide) {
        hideDramaInfo = hide;
    }

    public void hideDramaEnter(boolean hide) {
        hideDramaEnter = hide;
    }

    /**
     * Only the flag is kept and onClose is dropped, unlike the SDK, whose close button calls it.
     */
    public void hideClose(boolean hide, View.OnClickListener onClose) {
        hideClose = hide;
    }

    public void titleTopMargin(int margin) {
        titleTopMargin = margin;
    }

    public void bottomOffset(int offset) {
        bottomOffset = offset;
    }

    public void dramaFree(int free) {
        dramaFree = free;
    }

    public void hideLikeButton(boolean hide) {
        hideLikeButton = hide;
    }

    public void hideFavorButton(boolean hide) {
        hideFavorButton = hide;
    }

    public void topDramaId(long id) {
        topDramaId = id;
    }

    public void setEnterDelegate(IDJXDramaDetailDelegate delegate) {
        enterDelegate = delegate;
    }

    public void listener(IDJXDrawListener listener) {
        this.listener = listener;
    }
}
