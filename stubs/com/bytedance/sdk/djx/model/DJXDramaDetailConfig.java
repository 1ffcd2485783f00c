// Stand-in for the drama content SDK (not served by any reachable registry): no ads, no catalogue.
// The detail config holds what the project sets for the SDK to read.
package com.bytedance.sdk.djx.model;

import android.view.View;

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

/**
 * Holds drama-detail settings as plain fields: obtain fixes the unlock mode, free episode count
 * and unlock listener, and the chained setters fill in the rest for the getters to read back.
 */
public class DJXDramaDetailConfig {
    public final DJXDramaUnlockAdMode adMode;
    public final int freeSet;
    public final IDJXDramaUnlockListener unlockListener;
    public IDJXDramaListener listener;
    public IDJXAdListener adListener;
    public boolean hideTopInfo, hideBottomInfo, hideRewardDialog, hideMore, hideCellularToast, hideBack,
            hideLikeButton, hideFavorButton, hideLongClickSpeed;
    public int topOffset, bottomOffset;

    private DJXDramaDetailConfig(DJXDramaUnlockAdMode adMode, int freeSet, IDJXDramaUnlockListener unlockListener) {
        this.adMode = adMode;
        this.freeSet = freeSet;
        this.unlockListener = unlockListener;
    }

    public static DJXDramaDetailConfig obtain(DJXDramaUnlockAdMode adMode, int freeSet, IDJXDramaUnlockListener unlockListener) {
        return new DJXDramaDetailConfig(adMode, freeSet, unlockListener);
    }

    public DJXDramaDetailConfig listener(IDJXDramaListener listener) {
        this.listener = listener;
        return this;
    }

    public DJXDramaDetailConfig adListener(IDJXAdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public DJXDramaDetailConfig hideTopInfo(boolean hide) {
        hideTopInfo = hide;
        return this;
    }

    public DJXDramaDetailConfig setTopOffset(int offset) {
        topOffset = offset;
        return this;
    }

    public DJXDramaDetailConfig hideBottomInfo(boolean hide) {
        hideBottomInfo = hide;
        return this;
    }

    public DJXDramaDetailConfig setBottomOffset(int offset) {
        bottomOffset = offset;
        return this;
    }

    public DJXDramaDetailConfig hideRewardDialog(boolean hide) {
        hideRewardDialog = hide;
        return this;
    }

    public DJXDramaDetailConfig hideMore(boolean hide) {
        hideMore = hide;
        return this;
    }

    public DJXDramaDetailConfig hideCellularToast(boolean hide) {
        hideCellularToast = hide;
        return this;
    }

    /**
     * Only the flag is kept and onBack is dropped, so nothing here ever calls it, unlike the SDK,
     * whose back button runs this listener.
     */
    public DJXDramaDetailConfig hideBack(boolean hide, View.OnClickListener onBack) {
        hideBack = hide;
        return this;
    }

    public DJXDramaDetailConfig hideLikeButton(boolean hide) {
        hideLikeButton = hide;
        return this;
    }

    public DJXDramaDetailConfig hideFavorButton(boolean hide) {
        hideFavorButton = hide;
        return this;
    }

    public DJXDramaDetailConfig hideLongClickSpeed(boolean hide) {
        hideLongClickSpeed = hide;
        return this;
    }

    public boolean isHideTopInfo() {
        return hideTopInfo;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public boolean isHideBottomInfo() {
        return hideBottomInfo;
    }

    public int getBottomOffset() {
        return bottomOffset;
    }

    public boolean isHideBack() {
        return hideBack;
    }

    public boolean isHideLikeButton() {
        return hideLikeButton;
    }

    public boolean isHideFavorButton() {
        return hideFavorButton;
    }

    public int getFreeSet() {
        return freeSet;
    }
}
