/*
 * Robolectric tests for SingleCardView, built through its static create with card params, an item,
 * a card type and a tag. Each test attaches the card as the content view of a fresh Activity and
 * reads its text views by id. It then clicks the card and checks which activity was started and
 * its "from" extra. Meanwhile the listener in params records show and click events in order. Card
 * type 1 selects the layout whose ids contain "news", and type 0 selects the cover layout.
 */
package com.bytedance.sdk.dp.proguard.singlecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPVideoSingleCardListener;
import com.bytedance.sdk.dp.core.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.dpsdk_lite.R;
import com.bytedance.sdk.dp.proguard.ay.h;
import com.bytedance.sdk.dp.proguard.ay.n;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SingleCardViewTest {
    /**
     * Collects listener events as "show {...}" and "click {...}" strings, so a test can assert
     * both their order and their maps.
     */
    private final List<String> events = new ArrayList<>();
    private final DPWidgetVideoSingleCardParams params = new DPWidgetVideoSingleCardParams();
    private final h item = new h();

    @Before
    public void setUp() {
        params.mScene = "scene";
        params.mListener = new IDPVideoSingleCardListener() {
            @Override
            public void onDPClientShow(Map<String, Object> map) {
                events.add("show " + map);
            }

            @Override
            public void onDPClick(Map<String, Object> map) {
                events.add("click " + map);
            }
        };
        // The expected texts below derive from these fields: groupId 88 appears in the event maps,
        // duration 75 seconds becomes "01:15", and the author name and comment count 12 form the
        // info line.
        item.groupId = 88;
        item.title = "T";
        item.duration = 75;
        item.images = List.of(new n("file:///none.png"));
        item.author = new h.Author();
        item.author.name = "abc";
        item.commentCount = 12;
    }

    private SingleCardView attach(h item, int cardType) {
        SingleCardView card = SingleCardView.create(params, item, cardType, "tag");
        // setup() takes the activity through resume, so the card is attached and laid out before
        // its views are read.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(card);
        return card;
    }

    private static String playerOpenedFrom() {
        // The card starts the player from the application context, so the intent is read from the
        // application's shadow rather than the activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DPDrawPlayActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("from");
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void newsCardShowsTheItemAndOpensThePlayer() {
        SingleCardView card = attach(item, 1);
        assertEquals("T", text(card, R.id.ttdp_video_single_card_news_title));
        // 75 seconds is 1 minute 15 seconds, shown as two-digit minutes and seconds.
        assertEquals("01:15", text(card, R.id.ttdp_video_single_card_news_duration));
        // The info line joins a label, the author name and the comment count, and ends with a
        // trailing space.
        assertEquals("小视频 abc 12评论 ", text(card, R.id.ttdp_video_single_card_news_other));
        assertTrue(card.findViewById(R.id.ttdp_video_single_card_news_cover).getClipToOutline());

        card.performClick();
        assertEquals("single_card", playerOpenedFrom());
        // Attaching reports the show event before the click event, and both carry only the group
        // id.
        assertEquals(List.of("show {group_id=88}", "click {group_id=88}"), events);
    }

    @Test
    public void videoCardShowsTheCoverAndHideFlagsHideTheirViews() {
        // All three hide flags are set before attaching, because the card applies them when it is
        // created.
        params.mIsHidePlay = params.mIsHideTitle = params.mIsHideBottomInfo = true;
        SingleCardView card = attach(item, 0);
        assertEquals("T", text(card, R.id.ttdp_video_single_card_tv));
        for (int id : new int[]{R.id.ttdp_video_single_card_play, R.id.ttdp_video_single_card_tv, R.id.ttdp_video_single_card_tv_bg}) {
            assertEquals(View.GONE, card.findViewById(id).getVisibility());
        }
        card.performClick();
        // The cover layout opens the player with "pop", while the news layout uses "single_card".
        assertEquals("pop", playerOpenedFrom());

        // The same flags hide the matching views in the news layout, so one params object serves
        // both card types.
        SingleCardView news = attach(item, 1);
        for (int id : new int[]{R.id.ttdp_video_single_card_news_play, R.id.ttdp_video_single_card_news_title,
                R.id.ttdp_video_single_card_news_other}) {
            assertEquals(View.GONE, news.findViewById(id).getVisibility());
        }
    }

    @Test
    public void withoutAnItemThePlaceholderShowsAndStillOpensThePlayer() {
        // With a null item, the card shows its placeholder instead of the content and sends no
        // show event.
        SingleCardView card = attach(null, 1);
        assertEquals(View.VISIBLE, card.findViewById(R.id.ttdp_video_single_card_empty_view).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ttdp_video_single_card_content_container).getVisibility());
        // The click goes to the placeholder itself, and it still opens the player with
        // "single_card" without reporting a click.
        card.findViewById(R.id.ttdp_video_single_card_empty_view).performClick();
        assertEquals("single_card", playerOpenedFrom());
        assertTrue(events.isEmpty());
    }
}
