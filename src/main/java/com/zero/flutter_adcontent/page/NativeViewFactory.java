/*
 * Builds the plug-in's four kinds of platform view from Dart's creation arguments. The drama and
 * theater types go to their own view classes with the shared delegate. The video and novel types
 * both become a ContentView hosting an SDK widget's fragment. For those two, the arguments are
 * wrapped in a MethodCall and stored, with a new per-view channel, in ConfigUtils' static fields
 * before the widget is built. As a result, the widget is built from the values stored most
 * recently, and a later view of the same type overwrites them.
 */
package com.zero.flutter_adcontent.page;

import android.content.Context;

import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.nov.api.NovSdk;
import com.bytedance.sdk.nov.api.iface.INovWidget;
import com.zero.flutter_adcontent.PluginDelegate;
import com.zero.flutter_adcontent.R;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * Creates the plug-in's platform views for one view type. Each view talks to Dart over the channel
 * "<view type>/<view id>".
 */
public class NativeViewFactory extends PlatformViewFactory {
    /**
     * create picks the view class by index: 0 is drama, 1 is theater, 2 is video, and any other
     * type falls through to the novel reader; the plug-in registers one factory per entry.
     */
    public static final String[] VIEW_TYPES = {"flutter_adcontent_view_drama", "flutter_adcontent_view_theater",
            "flutter_adcontent_view_video", "flutter_adcontent_view_novel"};
    private final String viewType;
    private final PluginDelegate pluginDelegate;

    public NativeViewFactory(String viewType, PluginDelegate pluginDelegate) {
        // The standard codec decodes Dart's creation arguments, which is why create can cast them
        // to a Map.
        super(StandardMessageCodec.INSTANCE);
        this.viewType = viewType;
        this.pluginDelegate = pluginDelegate;
    }

    @Override
    @SuppressWarnings("unchecked")
    public PlatformView create(Context context, int viewId, Object args) {
        // A view created without arguments gives null here; the unchecked cast of null still
        // succeeds, so the views receive null params.
        Map<String, Object> params = (Map<String, Object>) args;
        if (viewType.equals(VIEW_TYPES[0])) {
            return new DramaDetailView(context, viewId, params, pluginDelegate);
        } else if (viewType.equals(VIEW_TYPES[1])) {
            return new TheaterView(context, viewId, params, pluginDelegate);
        }
        // The short-video widget and the novel reader are built by ConfigUtils from the call and
        // send their events on the view's channel.
        MethodChannel channel = new MethodChannel(pluginDelegate.bind.getBinaryMessenger(), viewType + "/" + viewId);
        // The call and channel are stored before getVideoWidget runs; destroying the platform view
        // later runs widget::destroy through ContentView.dispose.
        if (viewType.equals(VIEW_TYPES[2])) {
            ConfigUtils.videoCall = new MethodCall("video_view", params);
            ConfigUtils.videoChannel = channel;
            IDPWidget widget = ConfigUtils.getVideoWidget();
            return new ContentView(context, R.layout.view_video, R.id.fl_view_video_container, widget.getFragment(), widget::destroy);
        }
        ConfigUtils.novelCall = new MethodCall("novel_view", params);
        ConfigUtils.novelChannel = channel;
        // Unlike the video channel, the novel channel also takes calls from Dart, such as the
        // custom-ad answers, and ConfigUtils.novelMethodCall handles them.
        channel.setMethodCallHandler(ConfigUtils::novelMethodCall);
        INovWidget widget = NovSdk.factory().createReader(ConfigUtils.getNovReaderConfig());
        return new ContentView(context, R.layout.view_novel_story, R.id.fl_view_novel_story_container, widget.getFragment(), widget::destroy);
    }
}
