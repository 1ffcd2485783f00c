package com.selbefen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's start, not a test: launches MainActivity under Robolectric with the Flutter stand-in
 * and prints what the Dart side then sees registered. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() {
        FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
        System.out.println("channels: " + engine.getDartExecutor().getBinaryMessenger().channels());
        System.out.println("view types: " + engine.getPlatformViewsController().getRegistry().viewTypes());
    }
}
