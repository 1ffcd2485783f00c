// Stand-in for the novel content SDK (not served by any reachable registry): no ads, no catalogue.
// The reader config holds what the project sets for the SDK to read.
package com.bytedance.sdk.nov.api.params;

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.nov.api.iface.INovReaderListener;
import com.bytedance.sdk.nov.api.iface.INovUnlockListener;

public class NovReaderConfig {
    public NovRewardAdMode rewardAdMode = NovRewardAdMode.MODE_COMMON;
    public NovPageTurnMode pageTurnMode = NovPageTurnMode.SLIDE;
    public NovEndPageCardStyle endPageCardStyle = NovEndPageCardStyle.LIST;
    public int textSize, endPageRecSize;
    public String rewardCodeId;
    public IDJXAdListener adListener;
    public INovUnlockListener unlockListener;
    public INovReaderListener readerListener;

    public void setRewardAdMode(NovRewardAdMode mode) {
        rewardAdMode = mode;
    }

    public void setDefaultPageTurnMode(NovPageTurnMode mode) {
        pageTurnMode = mode;
    }

    public void setDefaultTextSize(int size) {
        textSize = size;
    }

    public void setEndPageCardStyle(NovEndPageCardStyle style) {
        endPageCardStyle = style;
    }

    public void setEndPageRecSize(int size) {
        endPageRecSize = size;
    }

    public void setRewardCodeId(String codeId) {
        rewardCodeId = codeId;
    }

    public void setAdListener(IDJXAdListener listener) {
        adListener = listener;
    }

    public void setUnlockListener(INovUnlockListener listener) {
        unlockListener = listener;
    }

    public void setReaderListener(INovReaderListener listener) {
        readerListener = listener;
    }

    public enum NovRewardAdMode {
        MODE_COMMON, MODE_SPECIFIC
    }

    public enum NovPageTurnMode {
        SLIDE, COVER, SCROLL
    }

    public enum NovEndPageCardStyle {
        LIST, GRID
    }
}
