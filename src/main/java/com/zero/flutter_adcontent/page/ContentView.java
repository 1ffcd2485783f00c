package com.zero.flutter_adcontent.page;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.flutter.plugin.platform.PlatformView;

/**
 * Flutter platform view that places a content widget's fragment in its layout's container. Like
 * the other views, it needs a FragmentActivity in the context chain, else it stays empty.
 */
class ContentView implements PlatformView {
    private final View view;
    private final Fragment fragment;
    private final Runnable destroyWidget;
    private final FragmentActivity activity;

    ContentView(Context context, int layout, int containerId, Fragment fragment, Runnable destroyWidget) {
        view = LayoutInflater.from(context).inflate(layout, null);
        this.fragment = fragment;
        this.destroyWidget = destroyWidget;
        activity = ConfigUtils.getActivity(context);
        if (activity == null) {
            Log.e("ContentView", "no FragmentActivity, the view stays empty");
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void dispose() {
        if (activity != null && fragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        destroyWidget.run();
    }
}
