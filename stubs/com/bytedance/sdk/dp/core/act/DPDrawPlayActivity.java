// Stand-in for the short-video content SDK (not served by any reachable registry): no ads, no catalogue.
// The player: a plain activity that shows the item it opens (no video is played).
package com.bytedance.sdk.dp.core.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPVideoSingleCardListener;
import com.bytedance.sdk.dp.proguard.ay.h;
import com.bytedance.sdk.dp.utils.InnerManager;

public class DPDrawPlayActivity extends Activity {
    private static h sItem;

    /** Opens the player from a pop card. */
    public static void d(h item, String adCodeId, String nativeAdCodeId, String scene, IDPVideoSingleCardListener listener,
                         IDPAdListener adListener, int reportTopPadding, boolean disableLuckView) {
        open(item, "pop");
    }

    /** Opens the player from a single card. */
    public static void c(h item, String adCodeId, String nativeAdCodeId, String scene, IDPVideoSingleCardListener listener,
                         IDPAdListener adListener, int reportTopPadding, boolean disableLuckView) {
        open(item, "single_card");
    }

    private static void open(h item, String from) {
        sItem = item;
        Context context = InnerManager.getContext();
        context.startActivity(new Intent(context, DPDrawPlayActivity.class)
                .putExtra("from", from).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(sItem == null ? "" : sItem.O());
        setContentView(view);
    }
}
