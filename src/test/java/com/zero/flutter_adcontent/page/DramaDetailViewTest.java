/*
 * Drives the drama detail platform view under Robolectric. Each test creates the view through
 * DartSide with view id 7. It then checks two things: what reaches Dart on the view's channel, and
 * what the DJXWidget found in the activity was given. Dart calls go in through the same messenger
 * by method name. Listener callbacks are fired directly to test how their arguments are converted.
 * Order matters because the first resume of the widget's fragment reports onDJXVideoPlay before
 * checkLock starts any unlock flow.
 */
package com.zero.flutter_adcontent.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.bytedance.sdk.djx.DJXPlaySpeedScope;
import com.bytedance.sdk.djx.DJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.zero.flutter_adcontent.R;
import com.zero.flutter_adcontent.utils.FADSDramaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.platform.PlatformView;

@RunWith(RobolectricTestRunner.class)
public class DramaDetailViewTest {
    /**
     * The name joins the view type with the id 7 that create passes, so a test using another id
     * needs its own constant.
     */
    private static final String CHANNEL = "flutter_adcontent_view_drama/7";
    private DartSide dart;

    @Before
    public void start() {
        dart = new DartSide();
    }

    private PlatformView create(boolean hideRewardDialog, int unlockAdMode) {
        // Drama 1001 opens at index 3 with detailFree 2 and unlockCount 1; only the reward-dialog
        // flag and the ad mode vary between tests. A HashMap copy is needed because Map.of is
        // immutable and the loop below adds keys.
        Map<String, Object> args = new HashMap<>(Map.of("id", 1001, "index", 3, "groupId", "g1", "detailFree", 2,
                "unlockCount", 1, "unlockAdMode", unlockAdMode, "hideRewardDialog", hideRewardDialog, "bFav", false,
                "setTopOffset", 0, "setBottomOffset", 0));
        // Map.of takes at most ten key-value pairs and the map above already holds ten, so these
        // false flags go in here.
        for (String key : new String[]{"hideTopInfo", "hideBottomInfo", "hideMore", "hideCellularToast", "hideBack",
                "hideLikeButton", "hideFavorButton"}) {
            args.put(key, false);
        }
        return dart.create("flutter_adcontent_view_drama", 7, args);
    }

    /**
     * Sends a Dart method call into the view's channel and returns the reply's value; several
     * tests ignore it.
     */
    private Object call(String method, Object args) {
        return dart.messenger.call(CHANNEL, method, args).value;
    }

    /**
     * The arguments of the latest unlockFlowEnd sent to Dart, holding its code and msg.
     */
    private Map<String, Object> end() {
        return dart.last(CHANNEL, "unlockFlowEnd");
    }

    @Test
    public void showsTheEpisodeWithItsOverlayAndUnlocksItAtOnce() {
        PlatformView view = create(false, 0);
        DJXWidget widget = DartSide.widget(dart.activity);
        DJXWidgetDramaDetailParams params = (DJXWidgetDramaDetailParams) widget.params;
        assertEquals(1001, params.id);
        assertEquals(3, params.index);
        assertEquals("g1", params.fromGid);
        // Exactly one DramaInfoView overlay is expected, and its episode label reads 第3集 - 共1集 for
        // index 3.
        assertTrue(DartSide.find(view.getView(), DramaInfoView.class).size() == 1);
        DartSide.text(view.getView(), "第3集 - 共1集");

        // Index 3 lies above what is free, so checkLock starts the flow right after play. With the
        // dialog shown and ad mode 0, the test expects the flow to end during creation.
        assertEquals(List.of("onDJXVideoPlay", "unlockFlowStart", "unlockFlowEnd"), dart.sent(CHANNEL));
        // A Long is expected because the id comes from the widget's drama, whose id is set from a
        // long, not from the int argument.
        assertEquals(1001L, ((Map<?, ?>) dart.last(CHANNEL, "unlockFlowStart")).get("id"));
        assertEquals(Map.of("code", 200, "msg", "正常解锁"), end());
    }

    @Test
    public void aHiddenRewardDialogLeavesTheUnlockToDart() {
        create(true, 0);
        // With the reward dialog hidden, the flow starts but stays open until Dart answers through
        // unlock.
        assertEquals(List.of("onDJXVideoPlay", "unlockFlowStart"), dart.sent(CHANNEL));

        // A cancel answer takes checkLock's info.cancel branch and ends the flow with USER_CANCEL,
        // expected as code 0.
        assertEquals(true, call("unlock", Map.of("id", 1001, "lockSet", 1, "cancel", true)));
        assertEquals(Map.of("code", 0, "msg", "USER_CANCEL"), end());

        // Nothing is unlocked yet, so setting index 3 again makes checkLock start a second flow.
        // The confirmed answer below then adds lockSet to unlocked.
        call("setCurrentIndex", 3);
        call("unlock", Map.of("id", 1001, "lockSet", 1, "cancel", false));
        assertEquals(Map.of("code", 200, "msg", "正常解锁"), end());
        // The unlocked count now covers episode 3, so this call starts no flow and exactly two
        // unlockFlowStart messages are counted.
        call("setCurrentIndex", 3);
        assertEquals(2, dart.sent(CHANNEL).stream().filter("unlockFlowStart"::equals).count());
    }

    @Test
    public void customAdsAskDartAndItsAnswersEndTheUnlock() {
        // With ad mode 1, the confirm branch calls showCustomAd instead of unlocking at once, and
        // the flow waits for Dart's ad answers.
        create(false, 1);
        assertEquals(1001L, ((Map<?, ?>) dart.last(CHANNEL, "showCustomAd")).get("id"));
        // Reaches CustomAdCallback.onShow, which records the unlock id on the widget.
        call("setCustomAdOnShow", "ad-1");
        assertEquals("ad-1", ((DJXWidget) DartSide.widget(dart.activity)).customAdShown);
        // An unverified reward adds nothing to unlocked and ends with REWARD_NOT_VERIFIED,
        // expected as code 1.
        call("setCustomAdOnReward", Map.of("verify", false));
        assertEquals(Map.of("code", 1, "msg", "REWARD_NOT_VERIFIED"), end());
    }

    @Test
    public void methodsReachTheWidgetAndPauseCapsTheFragment() {
        PlatformView view = create(false, 0);
        DJXWidget widget = DartSide.widget(dart.activity);
        call("setCurrentIndex", 1);
        // setCurrentDramaIndex reports the page change with drama_id as a Long and the new index.
        assertEquals(Map.of("drama_id", 1001L, "index", 1), dart.last(CHANNEL, "onDJXPageChange"));
        call("openDramaGallery", null);
        call("openMoreDialog", null);
        call("setSpeedPlay", Map.of("speed", 2.0, "scope", 1));
        assertTrue(widget.galleryOpened && widget.moreDialogOpened);
        assertEquals(2f, widget.speed, 0);
        // Scope 1 is expected to map to ALL_VIDEO, and speed 2.0 to the float 2.
        assertSame(DJXPlaySpeedScope.ALL_VIDEO, widget.speedScope);

        Fragment fragment = widget.getFragment();
        // Pause is expected to cap the fragment at STARTED and hide it. The state is read only
        // after DartSide.idle.
        call("pause", null);
        DartSide.idle();
        assertEquals(Lifecycle.State.STARTED, fragment.getLifecycle().getCurrentState());
        assertTrue(fragment.isHidden());
        call("resume", null);
        DartSide.idle();
        assertEquals(Lifecycle.State.RESUMED, fragment.getLifecycle().getCurrentState());
        List<String> sent = dart.sent(CHANNEL);
        // These come from WidgetFragment.onPause and onResume. A resume after the first one
        // reports continue, not play.
        assertEquals(List.of("onDJXVideoPause", "onDJXVideoContinue"), sent.subList(sent.size() - 2, sent.size()));

        // Disposing is expected to remove the fragment and call destroy on the widget.
        view.dispose();
        DartSide.idle();
        assertFalse(fragment.isAdded());
        assertTrue(widget.destroyed);
    }

    @Test
    public void listenerEventsReachDartConverted() {
        create(false, 0);
        // The listener handed over in the detail config is taken out so its callbacks can be fired
        // directly.
        IDJXDramaListener listener = ((DJXWidgetDramaDetailParams) ((DJXWidget) DartSide.widget(dart.activity)).params).config.listener;
        listener.onDJXSeekTo(2, 5000L);
        listener.onDurationChange(60000L);
        listener.onDJXClose();
        listener.onDJXRequestFail(-1, "timeout", null);
        // The StringBuilder checks that values of other types reach Dart as their string form.
        listener.onDJXVideoOver(Map.of("extra", new StringBuilder("x")));
        assertEquals(5000L, (Object) dart.last(CHANNEL, "onSeekTo"));
        assertEquals(60000L, (Object) dart.last(CHANNEL, "onDurationChange"));
        assertNull(dart.last(CHANNEL, "onVideoClose"));
        assertEquals(Map.of("code", -1, "msg", "timeout"), dart.last(CHANNEL, "onError"));
        assertEquals(Map.of("extra", "x"), dart.last(CHANNEL, "onDJXVideoOver"));
    }

    @Test
    public void overlayTapsReachDartAndFavouritesSwitchEveryCachedOverlay() {
        PlatformView view = create(false, 0);
        DramaInfoView overlay = DartSide.find(view.getView(), DramaInfoView.class).get(0);
        ((CardView) DartSide.find(overlay, CardView.class).get(0)).getChildAt(0).performClick();
        assertEquals(1001L, ((Map<?, ?>) dart.last(CHANNEL, "onOpenSelfDetail")).get("drama_id"));
        ((View) DartSide.text(overlay, "默认标题").getParent()).performClick();
        DartSide.text(overlay, "第3集 - 共1集").performClick();
        // The sub-list from 3 to 6 skips the play and unlock messages sent during creation.
        assertEquals(List.of("onOpenSelfDetail", "onOpenSelfDetail", "onOpenDetail"),
                dart.sent(CHANNEL).subList(3, 6));

        overlay.favoriteButton.performClick();
        // A favourite tap sends dramaFav with isFav true and the overlay's view id.
        assertEquals(Map.of("isFav", true, "viewId", overlay.getId()), dart.last(CHANNEL, "dramaFav"));

        DramaInfoView other = new DramaInfoView(dart.activity, 0, false, false);
        // A second overlay under key -1 shows that dramaFavNative switches every cached overlay,
        // not only the one its viewId names.
        ConfigUtils.viewCache.put(-1, other);
        call("dramaFavNative", Map.of("isFav", true, "viewId", overlay.getId()));
        for (DramaInfoView each : new DramaInfoView[]{overlay, other}) {
            assertTrue(each.isFavorite());
            // The check reads the resource the icon was created from, so renaming that drawable
            // breaks this test.
            assertEquals(R.drawable.ic_favorite_selected, shadowOf(each.favoriteButton.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void configAndConversionRules() {
        ConfigUtils.detailCall = null;
        // With no detail call recorded, getDetailConfig is expected to give null.
        assertNull(ConfigUtils.getDetailConfig());

        DJXDrama drama = new DJXDrama();
        drama.id = 5;
        drama.title = "t";
        // toMap is expected to turn a DJXDrama into a map with a Long id, list items of other
        // types into strings, and non-string map keys into strings.
        Map<String, Object> converted = FADSDramaUtils.toMap(Map.of("drama", drama, "list", List.of(1, new StringBuilder("s")),
                "nested", Map.of(2, true)));
        assertEquals(5L, ((Map<?, ?>) converted.get("drama")).get("id"));
        assertEquals("t", ((Map<?, ?>) converted.get("drama")).get("title"));
        assertEquals(List.of(1, "s"), converted.get("list"));
        assertEquals(Map.of("2", true), converted.get("nested"));
    }
}
