package com.selbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import io.flutter.embedding.engine.FlutterEngine;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startRegistersTheAppChannelAndThePluginViews() {
        FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
        assertTrue(engine.getDartExecutor().getBinaryMessenger().channels().containsAll(Set.of("com.selbefen/method", "flutter_adcontent")));
        assertEquals(Set.of("flutter_adcontent_view_drama", "flutter_adcontent_view_theater", "flutter_adcontent_view_video",
                "flutter_adcontent_view_novel"), engine.getPlatformViewsController().getRegistry().viewTypes());
    }
}
