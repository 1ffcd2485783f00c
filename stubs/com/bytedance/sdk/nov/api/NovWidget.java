// Stand-in for the novel content SDK's reader (not served by any reachable registry): no ads, no
// catalogue, so the story it opens is blank and has three pages, the first free. It calls the
// project's listeners at the plain points: the story is entered when its fragment first resumes;
// a tap selects the next page, and past the last one the book ends; a locked page starts the
// unlock, which ends at once or, with custom ads, when the custom ad's reward is answered;
// destroying the reader exits the story.
package com.bytedance.sdk.nov.api;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.WidgetFragment;
import com.bytedance.sdk.nov.api.iface.INovUnlockListener;
import com.bytedance.sdk.nov.api.iface.INovWidget;
import com.bytedance.sdk.nov.api.model.NovPage;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.bytedance.sdk.nov.api.params.NovReaderConfig;

import java.util.HashMap;
import java.util.Map;

public class NovWidget implements INovWidget, WidgetFragment.Host {
    private static final int PAGES = 3;
    private static final int FREE_PAGES = 1;
    public final NovReaderConfig config;
    public final NovStory story = new NovStory();
    public String customAdShown;
    private final WidgetFragment fragment = WidgetFragment.of(this);
    private int page;
    private boolean entered, unlocked;

    NovWidget(NovReaderConfig config) {
        this.config = config;
    }

    private Map<String, Object> item() {
        Map<String, Object> map = new HashMap<>();
        map.put("storyInfo", story);
        map.put("page", page);
        return map;
    }

    @Override
    public String text() {
        return "小说阅读器";
    }

    @Override
    public void onClick(Context context) {
        if (page + 1 >= PAGES) {
            config.readerListener.onBookEnd(item());
            return;
        }
        page++;
        config.readerListener.onPageSelected(item());
        if (page >= FREE_PAGES && !unlocked) {
            NovPage novPage = new NovPage(page);
            config.unlockListener.onUnlockStart(story, novPage);
            if (config.rewardAdMode == NovReaderConfig.NovRewardAdMode.MODE_SPECIFIC) {
                config.unlockListener.onShowCustomAd(new INovUnlockListener.CustomAdCallback() {
                    @Override
                    public void onShow(String unlockId) {
                        customAdShown = unlockId;
                    }

                    @Override
                    public void onRewardVerify(NovRewardAdResult result) {
                        endUnlock(result.verify, novPage);
                    }
                });
            } else {
                endUnlock(true, novPage);
            }
        }
    }

    private void endUnlock(boolean success, NovPage novPage) {
        unlocked = success;
        config.unlockListener.onUnlockEnd(success, success ? null : INovUnlockListener.UnlockErrorStatus.REWARD_NOT_VERIFIED, story, novPage);
    }

    @Override
    public void onResumed() {
        if (!entered) {
            entered = true;
            config.readerListener.onEnter(item());
        }
    }

    @Override
    public void onPaused() {
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void destroy() {
        config.readerListener.onExit(item());
    }
}
