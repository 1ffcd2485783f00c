/*
 * Makes listeners for the two content SDKs' ad interfaces. Their request, show and click callbacks
 * only write a debug log line with the given tag and the event map, and nothing reaches Dart. Each
 * call returns a new anonymous listener that captures the tag.
 */
package com.zero.flutter_adcontent.utils;

import android.util.Log;

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.dp.IDPAdListener;

import java.util.Map;

/**
 * Ad listeners for the content SDKs that log each ad event under the caller's tag.
 */
public class AdEventUtils {
    /**
     * Listener for the drama SDK interface; the map is appended through string concatenation, so a
     * null map logs as "null" instead of failing.
     */
    public static IDJXAdListener getIDJXAdListener(String tag) {
        return new IDJXAdListener() {
            @Override
            public void onDJXAdRequest(Map<String, Object> map) {
                Log.d(tag, "onDJXAdRequest " + map);
            }

            @Override
            public void onDJXAdShow(Map<String, Object> map) {
                Log.d(tag, "onDJXAdShow " + map);
            }

            @Override
            public void onDJXAdClicked(Map<String, Object> map) {
                Log.d(tag, "onDJXAdClicked " + map);
            }
        };
    }

    /**
     * Same three events for the other SDK's interface, logged under the same tag rule.
     */
    public static IDPAdListener getIDPAdListener(String tag) {
        return new IDPAdListener() {
            @Override
            public void onDPAdRequest(Map<String, Object> map) {
                Log.d(tag, "onDPAdRequest " + map);
            }

            @Override
            public void onDPAdShow(Map<String, Object> map) {
                Log.d(tag, "onDPAdShow " + map);
            }

            @Override
            public void onDPAdClicked(Map<String, Object> map) {
                Log.d(tag, "onDPAdClicked " + map);
            }
        };
    }
}
