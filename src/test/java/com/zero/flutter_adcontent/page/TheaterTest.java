/*
 * Covers the theater platform view and the two activities started through the plugin channel
 * flutter_adcontent. The view, created with id 9, shows a drama home for channelType 2 and a draw
 * feed for other values. The view sends its events on its own channel, while TheaterActivity and
 * DrawActivity report on the plugin channel. Each activity test first calls the plugin method and
 * takes the Intent Robolectric recorded. It then builds the activity from that Intent, because the
 * call only asks for the start.
 */
package com.zero.flutter_adcontent.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;

import com.bytedance.sdk.djx.DJXWidget;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.platform.PlatformView;

@RunWith(RobolectricTestRunner.class)
public class TheaterTest {
    /**
     * Joins the view type with the id 9 passed to every create call here.
     */
    private static final String CHANNEL = "flutter_adcontent_view_theater/9";
    private DartSide dart;

    @Before
    public void start() {
        dart = new DartSide();
    }

    /** The feed config's arguments, as the theater view and TheaterActivity read them. */
    private static Map<String, Object> args(Object... extra) {
        // Map.of holds at most ten pairs, so the other flags go in through the loop. extra is
        // applied last and overrides the defaults, with keys at even positions and values at odd
        // ones. For example, args("channelType", 2, "hideBack", true) sets both keys. An
        // odd-length extra throws at the final i + 1.
        Map<String, Object> args = new HashMap<>(Map.of("hideEnter", false, "showChangeBtn", true, "detailFree", 2,
                "unlockCount", 1, "unlockAdMode", 0, "hideRewardDialog", false, "bFav", false, "setTopOffset", 20,
                "setBottomOffset", 0, "hideTopInfo", false));
        for (String key : new String[]{"hideBottomInfo", "hideBack", "hideLikeButton", "hideFavorButton", "hideLongClickSpeed"}) {
            args.put(key, false);
        }
        for (int i = 0; i < extra.length; i += 2) {
            args.put((String) extra[i], extra[i + 1]);
        }
        return args;
    }

    @Test
    public void channelType2ShowsTheDramaHomeAndEnteringSendsTheDrama() {
        // hideBack true is expected to turn off the home's back button, and setTopOffset 20 to
        // become topOffset.
        PlatformView view = dart.create("flutter_adcontent_view_theater", 9, args("channelType", 2, "hideBack", true));
        DJXWidget widget = DartSide.widget(dart.activity);
        DJXWidgetDramaHomeParams params = (DJXWidgetDramaHomeParams) widget.params;
        assertEquals("短剧剧场", widget.title);
        assertFalse(params.mShowBackBtn);
        assertTrue(params.mShowPageTitle && params.mShowChangeBtn);
        assertEquals(20, params.topOffset);

        // The label tap calls DJXWidget.onClick, which goes through the home's enter delegate.
        // createDramaHome gives the home drama id 0, so onOpenDetail carries 0 as a Long.
        DartSide.text(view.getView(), widget.text()).performClick();
        assertEquals(0L, ((Map<?, ?>) dart.last(CHANNEL, "onOpenDetail")).get("id"));

        // Disposing is expected to remove the widget's fragment, unregister the channel and clear
        // ConfigUtils.detailChannelTheater.
        view.dispose();
        DartSide.idle();
        assertNull(DartSide.widget(dart.activity));
        assertFalse(dart.messenger.channels().contains(CHANNEL));
        assertNull(ConfigUtils.detailChannelTheater);
    }

    @Test
    public void otherChannelTypesShowTheDrawFeedWithOverlaysAndEvents() {
        PlatformView view = dart.create("flutter_adcontent_view_theater", 9, args("channelType", 3));
        DJXWidget widget = DartSide.widget(dart.activity);
        DJXWidgetDrawParams params = (DJXWidgetDrawParams) widget.params;
        // channelType 3 becomes drawChannelType, and detailFree 2 becomes dramaFree.
        assertEquals(3, params.drawChannelType);
        assertEquals(2, params.dramaFree);

        DramaInfoView overlay = DartSide.find(view.getView(), DramaInfoView.class).get(0);
        ((CardView) DartSide.find(overlay, CardView.class).get(0)).getChildAt(0).performClick();
        // The overlay's card child sends onOpenSelfDetail. The episode label and the widget's own
        // label each send onOpenDetail.
        DartSide.text(overlay, "第1集 - 共1集").performClick();
        DartSide.text(view.getView(), widget.text()).performClick();
        params.listener.onDJXRequestFail(500, "server", null);
        // The whole list is compared, so any extra message on this channel fails it; the play
        // comes from the fragment's first resume.
        assertEquals(List.of("onDJXVideoPlay", "onOpenSelfDetail", "onOpenDetail", "onOpenDetail", "onError"), dart.sent(CHANNEL));
        assertEquals(Map.of("code", 500, "msg", "server"), dart.last(CHANNEL, "onError"));

        dart.messenger.call(CHANNEL, "pause", null);
        DartSide.idle();
        assertEquals(Lifecycle.State.STARTED, widget.getFragment().getLifecycle().getCurrentState());
        dart.messenger.call(CHANNEL, "resume", null);
        dart.messenger.call(CHANNEL, "setSpeedPlay", Map.of("speed", 1.5, "scope", 0));
        DartSide.idle();
        assertEquals(Lifecycle.State.RESUMED, widget.getFragment().getLifecycle().getCurrentState());
        assertEquals(1.5f, widget.speed, 0);
        // Positions 5 and 6 follow the five messages checked above.
        assertEquals(List.of("onDJXVideoPause", "onDJXVideoContinue"), dart.sent(CHANNEL).subList(5, 7));
    }

    private Intent startedBy(String method, Map<String, Object> args) {
        // Expects true as the reply, then returns the next Intent recorded by the application
        // shadow, or null if nothing was started.
        assertEquals(true, dart.messenger.call("flutter_adcontent", method, args).value);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theaterActivityStartsFromThePluginChannelWithItsFlags() {
        // showPageTitle is not passed, so the intent lacks it and the activity is expected to show
        // the title anyway.
        Intent intent = startedBy("showTheater", args("showBackBtn", false));
        assertFalse(intent.hasExtra("showPageTitle"));
        TheaterActivity activity = Robolectric.buildActivity(TheaterActivity.class, intent).setup().get();
        DJXWidgetDramaHomeParams params = (DJXWidgetDramaHomeParams) ((DJXWidget) DartSide.widget(activity)).params;
        assertFalse(params.mShowBackBtn);
        assertTrue(params.mShowPageTitle && params.mShowChangeBtn);
        // The activity is expected to give the home config an ad listener, and an unknown plugin
        // method answers notImplemented.
        assertNotNull(params.config.adListener);
        assertEquals("notImplemented", dart.messenger.call("flutter_adcontent", "unknown", null).status);
    }

    @Test
    public void aTapOnTheaterActivitysHomeOpensTheDramaWithTheFlowOverlayAndItsUnlock() {
        // With detailFree 0, the test expects the opened detail's episode 1 to start an unlock
        // flow.
        Intent intent = startedBy("showTheater", args("detailFree", 0));
        TheaterActivity activity = Robolectric.buildActivity(TheaterActivity.class, intent).setup().get();
        View window = activity.getWindow().getDecorView();
        // The home here has no enter delegate, so DJXWidget.onClick replaces its fragment with a
        // detail built from the home's config. Idle lets that transaction run before the title is
        // read.
        DartSide.text(window, ((DJXWidget) DartSide.widget(activity)).text()).performClick();
        DartSide.idle();
        assertEquals("短剧详情", ((DJXWidget) DartSide.widget(activity)).title);
        DramaInfoView overlay = DartSide.find(window, DramaInfoView.class).get(0);
        DartSide.text(overlay, "标签2");
        // The favourite button is expected to be left out of the overlay's layout here.
        assertNull(overlay.favoriteButton.getParent());
        DartSide.text(overlay, "第1集 - 共1集").performClick();
        // The unlock messages go to the plugin channel and end before the label tap's
        // onOpenDetail.
        assertEquals(List.of("unlockFlowStart", "unlockFlowEnd", "onOpenDetail"), dart.sent("flutter_adcontent"));
        assertEquals(200, ((Map<?, ?>) dart.last("flutter_adcontent", "unlockFlowEnd")).get("code"));
    }

    @Test
    public void drawActivityStartsFromThePluginChannelWithOverlaysFromItsItems() {
        // A null hideEnter is expected to count as hidden, and topDramaId 42L to be read back as
        // 42.
        Intent intent = startedBy("showDraw", args("hideInfo", false, "topDramaId", 42L, "hideEnter", null, "detailFree", 0));
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class, intent).setup().get();
        DJXWidget widget = DartSide.widget(activity);
        DJXWidgetDrawParams params = (DJXWidgetDrawParams) widget.params;
        assertFalse(params.hideDramaInfo);
        // With hideDramaEnter true, createDraw gives the widget no enter delegate.
        assertTrue(params.hideDramaEnter);
        assertEquals(42, params.topDramaId);
        DartSide.text(DartSide.find(activity.getWindow().getDecorView(), DramaInfoView.class).get(0), "第1集 - 共1集");
        assertEquals(List.of("unlockFlowStart", "unlockFlowEnd"), dart.sent("flutter_adcontent"));

        FrameLayout parent = new FrameLayout(activity);
        // The episode label is expected to be built from index and total, with tags of any type
        // shown as text.
        DramaInfoView full = (DramaInfoView) params.listener.createCustomView(parent, Map.of("cover_image", "c", "title", "T",
                "desc", "D", "index", "2", "total", 10, "tags", List.of("a", 7)));
        for (String text : new String[]{"T", "D", "第2集 - 共10集", "a", "7"}) {
            DartSide.text(full, text);
        }
        // Bad or missing values fall back to the defaults. An index of "x" gives episode 1 of 1,
        // and a tags value that is not a list gives the two default tags.
        DramaInfoView fallback = (DramaInfoView) params.listener.createCustomView(parent, Map.of("index", "x", "tags", "a"));
        for (String text : new String[]{"默认标题", "默认简介", "第1集 - 共1集", "标签1", "标签2"}) {
            DartSide.text(fallback, text);
        }
    }
}
