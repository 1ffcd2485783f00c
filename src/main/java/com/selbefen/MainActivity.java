/*
 * Hosts the Flutter UI, registers the generated plugins and answers Dart calls on the
 * "com.selbefen/method" channel. Dart can ask for the reward dialog, send the task to the
 * background or start ForegroundService. setEarpiece and setSpeaker only reply with 1. Activity
 * results go to GlobalDialogHelper so that the reward window can be shown after the overlay
 * permission is granted.
 */
package com.selbefen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends FlutterFragmentActivity {
    private static final String CHANNEL = "com.selbefen/method";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // 注册插件
        GeneratedPluginRegistrant.registerWith(flutterEngine);

        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL).setMethodCallHandler((call, result) -> {
            switch (call.method) {
                case "show_ad_reward_dialog":
                    // Dart may send amount as an int or a double; either is shown as a double.
                    GlobalDialogHelper.ensureOverlayPermissionThenShowDialog(this, ((Number) call.argument("amount")).doubleValue());
                    result.success(null);
                    break;
                case "backDesktop":
                    // Passing false moves the task back only when this activity is the root of its
                    // task.
                    moveTaskToBack(false);
                    result.success(null);
                    break;
                case "startService":
                    // The token is passed to the service as the "token" extra.
                    String token = call.argument("token");
                    toStartService(token);
                    // Replies 1 even when the service was already live and no start was made.
                    result.success(1);
                    break;
                case "setEarpiece":
                    // Replies 1 without changing any audio route.
                    result.success(1);
                    break;
                case "setSpeaker":
                    result.success(1);
                    break;
                default:
                    // Any method name not listed gets notImplemented on the Dart side.
                    result.notImplemented();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the overlay-permission settings screen, the reward dialog shows if granted.
        GlobalDialogHelper.onActivityResult(this, requestCode);
    }

    private void toStartService(String token) {
        // Skips the start while the service flag is set, which happens only once onStartCommand
        // has run.
        if (!ForegroundService.serviceIsLive) {
            Intent intent = new Intent(this, ForegroundService.class);
            intent.putExtra("token", token);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and later a foreground start is required, and the service must call
                // startForeground soon after; ForegroundService does so in onStartCommand.
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

}
