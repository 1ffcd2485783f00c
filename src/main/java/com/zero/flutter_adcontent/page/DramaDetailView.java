/*
 * Embeds the SDK's drama detail widget as a Flutter platform view. The constructor opens a
 * per-view method channel, creates a full-size FrameLayout with a generated id, and calls loadView
 * right away; loadView finds the hosting FragmentActivity and places the widget's fragment into
 * that layout. Incoming channel calls either forward to ConfigUtils or drive the widget directly:
 * episode index, dialogs, speed, pause and resume. The current call and channel are published
 * through static ConfigUtils fields, so the most recently loaded view owns them. dispose removes
 * the fragment, destroys the widget, and clears those fields only if this view still owns them.
 */
package com.zero.flutter_adcontent.page;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.bytedance.sdk.djx.DJXPlaySpeedScope;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.zero.flutter_adcontent.PluginDelegate;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class DramaDetailView implements PlatformView {
    private final String TAG = "DramaDetailView";
    private final int id;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    private final FrameLayout frameLayout;
    private IDJXWidget mWidget;
    private MethodChannel methodChannel;
    private final PluginDelegate pluginDelegate;

    DramaDetailView(Context context, int id, Map<String, Object> creationParams, PluginDelegate pluginDelegate) {
        Log.d(TAG, "init id:" + id);
        this.id = id;
        this.pluginDelegate = pluginDelegate;
        // The channel name carries the platform-view id, so each embedded view talks to Flutter on
        // its own channel and calls meant for one view never reach another.
        this.methodChannel = new MethodChannel(pluginDelegate.bind.getBinaryMessenger(), "flutter_adcontent_view_drama/" + id);
        methodChannel.setMethodCallHandler(this::onMethodCall);

        frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The generated id gives each instance its own container id for the fragment replace in
        // loadView.
        int frameId = View.generateViewId();
        frameLayout.setId(frameId);
        // Creation params are wrapped in a synthetic MethodCall so loadView can read them with the
        // same argument() accessors that channel calls use.
        MethodCall methodCall = new MethodCall("drama_view", creationParams);
        loadView(context, methodCall, frameId);
    }

    @Override
    public View getView() {
        return frameLayout;
    }


    public void loadView(Context context, MethodCall call, int frameId) {
        Log.d(TAG, "loadView: ");
        // Returns null when the context chain holds no FragmentActivity; the instanceof check then
        // fails, only an error is logged, and the layout stays empty.
        FragmentActivity fragmentActivity = getActivity(context);
        if (fragmentActivity instanceof FlutterFragmentActivity) {
            this.fragmentManager = fragmentActivity.getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            // These reads unbox into int, so the creation params must supply id and index as
            // integers.
            int id = call.argument("id");
            int index = call.argument("index");
            String groupId = call.argument("groupId");
            // Both static fields are assigned before getDetailConfig is called. A later view
            // overwrites them, which is why dispose checks ownership before clearing them.
            ConfigUtils.detailCall = call;
            ConfigUtils.detailChannel = methodChannel;
            DJXDramaDetailConfig detailConfig = ConfigUtils.getDetailConfig();
            if (detailConfig == null) {
                Log.e(TAG, "getDetailConfig is null");
                return;
            }
            DJXWidgetDramaDetailParams detailParams = DJXWidgetDramaDetailParams.obtain(id, index, detailConfig)
                    .currentDuration(0)
                    .fromGid(groupId)
                    .from(DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT);
            mWidget = DJXSdk.factory().createDramaDetail(detailParams);
            fragmentTransaction.replace(frameId, mWidget.getFragment()).commit();
        } else {
            Log.e(TAG, "当前 Activity 不是 FlutterFragmentActivity 无法加载 View");
        }
    }

    /**
     * Follows the ContextWrapper chain through getBaseContext until it meets a FragmentActivity. A
     * context that is not a wrapper, or a chain with no activity, yields null.
     */
    private FragmentActivity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void dispose() {
        if (mWidget != null) {
            Fragment fragment = mWidget.getFragment();
            if (fragmentManager != null && fragment != null) {
                // Removal is skipped when the fragment was never added or is already gone.
                // commitAllowingStateLoss avoids an exception if the activity state has already
                // been saved.
                if (fragment.isAdded()) {
                    fragmentManager.beginTransaction()
                            .remove(fragment)
                            .commitAllowingStateLoss();
                }
            }
            mWidget.destroy();
        }
        frameLayout.removeAllViews();
        methodChannel.setMethodCallHandler(null);
        // Clears the shared fields only if they still point at this view's channel, so disposing
        // an older view does not wipe state that a newer view relies on.
        if (ConfigUtils.detailChannel == methodChannel) {
            ConfigUtils.detailCall = null;
            ConfigUtils.detailChannel = null;
        }
    }


    /**
     * 由外部控制显示/隐藏
     */
    private void setUserVisibleHint(boolean visible) {
        if (mWidget == null) {
            return;
        }

        // fragmentManager is set in the same branch that creates mWidget, so it is non-null
        // whenever the guard above passes.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Caps the fragment at RESUMED when visible and at STARTED when hidden, so a hidden widget
        // leaves the resumed state but stays started. Flutter's pause and resume calls map to
        // false and true here.
        transaction.setMaxLifecycle(mWidget.getFragment(), visible ? Lifecycle.State.RESUMED : Lifecycle.State.STARTED);

        if (visible) {
            transaction.show(mWidget.getFragment());
        } else {
            transaction.hide(mWidget.getFragment());
        }

        transaction.commitAllowingStateLoss();
    }

    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String method = methodCall.method;
        Log.d(TAG, "onMethodCall method:" + method + " arguments:" + methodCall.arguments);
        if ("unlock".equals(method)) {
            ConfigUtils.setUnlock(methodCall);
        } else if ("setCustomAdOnShow".equals(method)) {
            ConfigUtils.setCustomAdOnShow(methodCall);
        } else if ("setCustomAdOnReward".equals(method)) {
            ConfigUtils.setCustomAdOnReward(methodCall);
        } else if ("setCurrentIndex".equals(method)) {
            // Expects the raw arguments to be a bare integer, not a map.
            int index = (int) methodCall.arguments;
            if (mWidget != null) {
                mWidget.setCurrentDramaIndex(index);
            }
        } else if ("openDramaGallery".equals(method)) {
            if (mWidget != null) mWidget.openDramaGallery();
        } else if ("openMoreDialog".equals(method)) {
            if (mWidget != null) mWidget.openMoreDialog();
        } else if ("pause".equals(method)) {
            setUserVisibleHint(false);
        } else if ("resume".equals(method)) {
            setUserVisibleHint(true);
        }else if ("dramaFavNative".equals(method)) {
            boolean isFav = Boolean.TRUE.equals(methodCall.argument("isFav"));
            int viewId = methodCall.argument("viewId");
            ConfigUtils.setDramaFavStatus(isFav, viewId);
        }else if ("setSpeedPlay".equals(method)) {
            double speed = methodCall.argument("speed");
            int scope = methodCall.argument("scope");
            // scope is an ordinal into DJXPlaySpeedScope.values(), so 0 picks the first constant.
            // The speed double is narrowed to float.
            if (mWidget != null) mWidget.setSpeedPlay((float)speed, DJXPlaySpeedScope.values()[scope]);
        }
        // Every branch, including method names that match nothing, ends here with true, so this
        // handler never reports notImplemented to Flutter.
        result.success(true);
    }
}
