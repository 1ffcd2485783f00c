/*
 * Adds the content plug-in to the engine when the engine starts. Any exception thrown while
 * constructing or attaching the plug-in is logged and swallowed, so the engine still starts
 * without it.
 */
package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the plug-ins that the app bundles with the engine.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            // Adding the plug-in runs its onAttachedToEngine, which registers the channel and the
            // four view factories.
            flutterEngine.getPlugins().add(new com.zero.flutter_adcontent.FlutterAdcontentPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_adcontent", e);
        }
    }
}
