// Stand-in for the drama content SDK (not served by any reachable registry): no ads, no catalogue.
package com.bytedance.sdk.djx;

public enum DJXPlaySpeedScope {
    CURRENT_VIDEO, ALL_VIDEO
}
