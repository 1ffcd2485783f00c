/*
 * Robolectric tests that create the video and novel platform views through the running app's
 * registry, as the engine would for Dart. They drive the SDK widget found behind each view's
 * fragment, and then check the method calls sent on the per-view channel "<view type>/<view id>".
 * The novel test also answers the reader's requests from Dart on that channel.
 */
package com.zero.flutter_adcontent.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.dp.DPWidget;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.nov.api.NovWidget;
import com.bytedance.sdk.nov.api.params.NovReaderConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.platform.PlatformView;

@RunWith(RobolectricTestRunner.class)
public class ContentViewTest {
    private DartSide dart;

    @Before
    public void start() {
        // A new DartSide builds a new MainActivity, so each test starts with an empty fragment
        // manager and channel log.
        dart = new DartSide();
    }

    private DPWidget video(int style) {
        // Map.of accepts at most ten pairs, so the eleventh argument is added after copying.
        Map<String, Object> args = new HashMap<>(Map.of("channelType", 1, "contentType", 2, "style", style, "bottomOffset", 10,
                "titleTopMargin", 0, "hideChannelName", false, "hideClose", true, "hideFollow", false, "showGuide", false));
        args.put("enableRefresh", true);
        dart.create("flutter_adcontent_view_video", 11, args);
        // The widget is read only after create has idled the main looper, because the fragment is
        // committed asynchronously.
        return DartSide.widget(dart.activity);
    }

    @Test
    public void videoDrawFeedSendsItsEventsOnTheVideoChannel() {
        DPWidget widget = video(1);
        DPWidgetDrawParams params = (DPWidgetDrawParams) widget.params;
        // The Dart contentType 2 becomes the draw feed's drawContentType.
        assertEquals(2, params.drawContentType);
        assertTrue(params.hideClose);
        // Clicking the title text and then removing the fragment make the widget report play, page
        // change and pause; the direct listener call then adds the duration event.
        DartSide.text(dart.activity.getWindow().getDecorView(), widget.title).performClick();
        dart.activity.getSupportFragmentManager().beginTransaction().remove(widget.getFragment()).commitNow();
        params.listener.onDurationChange(3000);
        assertEquals(List.of("onDPVideoPlay", "onDPPageChange", "onDPVideoPause", "onDurationChange"), dart.sent("flutter_adcontent_view_video/11"));
        // The page change carries 1 as its argument.
        assertEquals(1, (int) dart.last("flutter_adcontent_view_video/11", "onDPPageChange"));
    }

    @Test
    public void videoStylesThreeAndFourBuildGrids() {
        DPWidget grid = video(3);
        assertEquals("短视频宫格", grid.title);
        assertEquals(2, ((DPWidgetGridParams) grid.params).cardStyle);
        // widget() returns the first widget fragment in the activity, so the second grid needs a
        // new activity; otherwise the style-3 widget would be found again.
        dart = new DartSide();
        // Style 4 builds a double-column feed under a title distinct from style 3's grid.
        assertEquals("短视频双列流", video(4).title);
    }

    @Test
    public void novelReaderSendsItsEventsAndTakesDartsAnswers() {
        String channel = "flutter_adcontent_view_novel/12";
        PlatformView view = dart.create("flutter_adcontent_view_novel", 12, Map.of("rewardAdMode", 1, "rewardCodeId", "",
                "pageTurnMode", 2, "defaultTextSize", 18, "endPageCardStyle", 1, "endPageRecSize", 4));
        NovWidget reader = DartSide.widget(dart.activity);
        // Dart's numbers map to enum values: rewardAdMode 1 is MODE_SPECIFIC, pageTurnMode 2 is
        // SCROLL, and endPageCardStyle 1 is GRID.
        assertEquals(NovReaderConfig.NovRewardAdMode.MODE_SPECIFIC, reader.config.rewardAdMode);
        assertEquals(NovReaderConfig.NovPageTurnMode.SCROLL, reader.config.pageTurnMode);
        assertEquals(NovReaderConfig.NovEndPageCardStyle.GRID, reader.config.endPageCardStyle);
        assertNull(reader.config.rewardCodeId);
        // Opening the reader sends NovOnEnter at once; its story id is 0 here, a long.
        assertEquals(0L, ((Map<?, ?>) dart.last(channel, "NovOnEnter")).get("id"));

        DartSide.text(view.getView(), reader.text()).performClick();
        // The first tap selects a page, starts an unlock flow and asks Dart to show a custom ad.
        assertEquals(List.of("NovOnEnter", "NovOnPageSelected", "unlockFlowStart", "showCustomAd"), dart.sent(channel));
        // Dart's answers arrive as calls on the same channel and are passed on to the reader.
        dart.messenger.call(channel, "setCustomAdOnShow", "ad-2");
        assertEquals("ad-2", reader.customAdShown);
        // A verified reward answers true and ends the unlock flow with code 200.
        assertEquals(true, dart.messenger.call(channel, "setCustomAdOnReward", Map.of("verify", true)).value);
        assertEquals(Map.of("code", 200, "msg", "正常解锁"), dart.last(channel, "unlockFlowEnd"));

        DartSide.text(view.getView(), reader.text()).performClick();
        DartSide.text(view.getView(), reader.text()).performClick();
        view.dispose();
        // Indices 0 to 4 are NovOnEnter, NovOnPageSelected, unlockFlowStart, showCustomAd and
        // unlockFlowEnd. The second tap adds index 5, the third tap adds NovOnBookEnd, and dispose
        // adds NovOnExit.
        assertEquals(List.of("NovOnPageSelected", "NovOnBookEnd", "NovOnExit"), dart.sent(channel).subList(5, 8));
    }
}
