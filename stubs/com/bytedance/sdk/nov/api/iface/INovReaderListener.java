// Stand-in for the novel content SDK (not served by any reachable registry): no ads, no catalogue.
package com.bytedance.sdk.nov.api.iface;

import android.app.Activity;

import com.bytedance.sdk.nov.api.model.NovStory;

import java.util.Map;

import kotlin.Pair;

public interface INovReaderListener {
    void onEnter(Map<String, ?> map);

    void onExit(Map<String, ?> map);

    void onPageSelected(Map<String, ?> map);

    Pair<Boolean, String> onChapterSelected(Map<String, ?> map);

    void onBookEnd(Map<String, ?> map);

    boolean isDelegateBackPressed();

    void onBackPressed(Activity activity, NovStory story, INovBackCallback callback);

    interface INovBackCallback {
    }
}
