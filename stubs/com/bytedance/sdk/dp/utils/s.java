// Stand-in for the short-video content SDK (not served by any reachable registry): no ads, no catalogue.
// Formats a duration in seconds as mm:ss, or h:mm:ss from an hour on.
package com.bytedance.sdk.dp.utils;

import java.util.Locale;

public class s {
    public static String b(int seconds) {
        int h = seconds / 3600, m = seconds / 60 % 60, sec = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, sec) : String.format(Locale.US, "%02d:%02d", m, sec);
    }
}
