// Stand-in for the drama content SDK's widget (not served by any reachable registry): no ads, no
// catalogue. It holds what the project hands it and calls the project's listeners at the plain
// points: play, continue and pause follow its fragment; a page change follows
// setCurrentDramaIndex; an episode past the free ones starts the unlock flow, which the unlock
// and custom-ad answers end; a tap on its view enters the drama through the enter delegate, or, on
// the drama home without one, opens the drama's detail in its place with the home's config.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;

import java.util.HashMap;
import java.util.Map;

public class DJXWidget implements IDJXWidget, WidgetFragment.Host {
    public final String title;
    public final Object params;
    public final DJXDrama drama = new DJXDrama();
    public boolean galleryOpened, moreDialogOpened, destroyed;
    public float speed = 1;
    public DJXPlaySpeedScope speedScope;
    public String customAdShown;
    private final DJXDramaDetailConfig config;
    private final IDJXListener listener;
    private final IDJXDramaDetailDelegate enterDelegate;
    private final WidgetFragment fragment = WidgetFragment.of(this);
    private int unlocked;
    private boolean played;

    DJXWidget(String title, Object params, DJXDramaDetailConfig config, IDJXListener listener,
              IDJXDramaDetailDelegate enterDelegate, long dramaId, int index) {
        this.title = title;
        this.params = params;
        this.config = config;
        this.listener = listener;
        this.enterDelegate = enterDelegate;
        drama.id = dramaId;
        drama.index = index;
    }

    /** What the widget knows of its item, as the SDK hands it to listeners. */
    public Map<String, Object> item() {
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", drama.id);
        map.put("index", drama.index);
        return map;
    }

    @Override
    public String text() {
        return title + " " + drama.id + " 第" + drama.index + "集";
    }

    @Override
    public View overlay(ViewGroup parent) {
        return listener == null ? null : listener.createCustomView(parent, item());
    }

    @Override
    public void onClick(Context context) {
        if (enterDelegate != null) {
            enterDelegate.onEnter(context, drama, drama.index);
        } else if (params instanceof DJXWidgetDramaHomeParams) {
            IDJXWidget detail = DJXSdk.factory().createDramaDetail(DJXWidgetDramaDetailParams.obtain(drama.id,
                    drama.index, ((DJXWidgetDramaHomeParams) params).config));
            fragment.getParentFragmentManager().beginTransaction().replace(fragment.getId(), detail.getFragment())
                    .addToBackStack(null).commit();
        }
    }

    @Override
    public void onResumed() {
        if (listener != null) {
            if (played) {
                listener.onDJXVideoContinue(item());
            } else {
                listener.onDJXVideoPlay(item());
            }
        }
        if (!played) {
            played = true;
            checkLock();
        }
    }

    @Override
    public void onPaused() {
        if (listener != null) {
            listener.onDJXVideoPause(item());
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

    @Override
    public void setCurrentDramaIndex(int index) {
        drama.index = index;
        if (listener != null) {
            listener.onDJXPageChange(index, item());
        }
        checkLock();
    }

    @Override
    public void openDramaGallery() {
        galleryOpened = true;
    }

    @Override
    public void openMoreDialog() {
        moreDialogOpened = true;
    }

    @Override
    public void setSpeedPlay(float speed, DJXPlaySpeedScope scope) {
        this.speed = speed;
        speedScope = scope;
    }

    private void checkLock() {
        if (config == null || config.unlockListener == null || config.freeSet < 0
                || drama.index <= config.freeSet + unlocked) {
            return;
        }
        config.unlockListener.unlockFlowStart(drama, info -> {
            if (info.cancel) {
                endUnlock(IDJXDramaUnlockListener.UnlockErrorStatus.USER_CANCEL);
            } else if (config.adMode == DJXDramaUnlockAdMode.MODE_SPECIFIC) {
                config.unlockListener.showCustomAd(drama, new IDJXDramaUnlockListener.CustomAdCallback() {
                    @Override
                    public void onShow(String unlockId) {
                        customAdShown = unlockId;
                    }

                    @Override
                    public void onRewardVerify(DJXRewardAdResult result) {
                        if (result.verify) {
                            unlocked += info.lockSet;
                        }
                        endUnlock(result.verify ? null : IDJXDramaUnlockListener.UnlockErrorStatus.REWARD_NOT_VERIFIED);
                    }
                });
            } else {
                unlocked += info.lockSet;
                endUnlock(null);
            }
        }, item());
    }

    private void endUnlock(IDJXDramaUnlockListener.UnlockErrorStatus status) {
        config.unlockListener.unlockFlowEnd(drama, status, item());
    }
}
