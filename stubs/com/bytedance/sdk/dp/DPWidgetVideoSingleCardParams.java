// Stand-in for the short-video content SDK (not served by any reachable registry): no ads, no catalogue.
package com.bytedance.sdk.dp;

public class DPWidgetVideoSingleCardParams {
    public IDPVideoSingleCardListener mListener;
    public IDPAdListener mAdListener;
    public boolean mIsHidePlay, mIsHideTitle, mIsHideBottomInfo, mDisableLuckView;
    public String mScene, mVideoCardInnerAdCodeId, mVideoCardInnerNativeAdCodeId;
    public int mReportTopPadding, mComponentPosition;
}
