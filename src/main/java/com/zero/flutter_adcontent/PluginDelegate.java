package com.zero.flutter_adcontent;

import android.content.Context;
import android.content.Intent;

import com.zero.flutter_adcontent.page.ConfigUtils;
import com.zero.flutter_adcontent.page.DrawActivity;
import com.zero.flutter_adcontent.page.TheaterActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Holds the plug-in binding that the platform views read, and answers the plug-in's channel
 * "flutter_adcontent", which opens the full-screen drama home and draw feed.
 */
public class PluginDelegate implements MethodChannel.MethodCallHandler {
    public final FlutterPlugin.FlutterPluginBinding bind;
    private final MethodChannel methodChannel;

    public PluginDelegate(FlutterPlugin.FlutterPluginBinding bind) {
        this.bind = bind;
        methodChannel = new MethodChannel(bind.getBinaryMessenger(), "flutter_adcontent");
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Each activity's config builder reads the call it was started with, and its events go to
        // this channel.
        switch (call.method) {
            case "showTheater":
                ConfigUtils.detailCallTheater = call;
                ConfigUtils.detailChannelTheater = methodChannel;
                startActivity(TheaterActivity.class, call, "showBackBtn", "showPageTitle", "showChangeBtn");
                break;
            case "showDraw":
                ConfigUtils.detailCall = call;
                ConfigUtils.detailChannel = methodChannel;
                startActivity(DrawActivity.class, call, "hideInfo", "hideEnter", "topDramaId");
                break;
            default:
                result.notImplemented();
                return;
        }
        result.success(true);
    }

    /**
     * Puts each boolean argument as a boolean extra and each number as an int extra; a missing one
     * is left out, so the activity's default applies.
     */
    private void startActivity(Class<?> activity, MethodCall call, String... keys) {
        Context context = bind.getApplicationContext();
        Intent intent = new Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (String key : keys) {
            Object value = call.argument(key);
            if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) value);
            } else if (value instanceof Number) {
                intent.putExtra(key, ((Number) value).intValue());
            }
        }
        context.startActivity(intent);
    }
}
