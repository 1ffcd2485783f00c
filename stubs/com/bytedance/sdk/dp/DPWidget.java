// Stand-in for the short-video content SDK's widget (not served by any reachable registry): no
// ads, no catalogue. It holds what the project hands it and calls the project's listeners at the
// plain points: in the draw feed play, continue and pause follow its fragment and a tap turns the
// page; in a grid the first show is reported and a tap clicks the item.
package com.bytedance.sdk.dp;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.WidgetFragment;

import java.util.HashMap;
import java.util.Map;

public class DPWidget implements IDPWidget, WidgetFragment.Host {
    public final String title;
    public final Object params;
    public boolean destroyed;
    private final IDPDrawListener drawListener;
    private final IDPGridListener gridListener;
    private final WidgetFragment fragment = WidgetFragment.of(this);
    private int position;
    private boolean shown;

    DPWidget(String title, Object params, IDPDrawListener drawListener, IDPGridListener gridListener) {
        this.title = title;
        this.params = params;
        this.drawListener = drawListener;
        this.gridListener = gridListener;
    }

    private Map<String, Object> item() {
        Map<String, Object> map = new HashMap<>();
        map.put("position", position);
        return map;
    }

    @Override
    public String text() {
        return title;
    }

    @Override
    public void onClick(Context context) {
        if (drawListener != null) {
            drawListener.onDPPageChange(++position, item());
        } else if (gridListener != null) {
            gridListener.onDPGridItemClick(item());
        }
    }

    @Override
    public void onResumed() {
        if (drawListener != null) {
            if (shown) {
                drawListener.onDPVideoContinue(item());
            } else {
                drawListener.onDPVideoPlay(item());
            }
        } else if (gridListener != null && !shown) {
            gridListener.onDPClientShow(item());
        }
        shown = true;
    }

    @Override
    public void onPaused() {
        if (drawListener != null) {
            drawListener.onDPVideoPause(item());
        }
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
