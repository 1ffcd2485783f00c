package com.zero.flutter_adcontent;

import com.zero.flutter_adcontent.page.NativeViewFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * The content plug-in: its delegate answers the plug-in's channel, and one factory per view type
 * creates the platform views.
 */
public class FlutterAdcontentPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        PluginDelegate pluginDelegate = new PluginDelegate(binding);
        for (String viewType : NativeViewFactory.VIEW_TYPES) {
            binding.getPlatformViewRegistry().registerViewFactory(viewType, new NativeViewFactory(viewType, pluginDelegate));
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
