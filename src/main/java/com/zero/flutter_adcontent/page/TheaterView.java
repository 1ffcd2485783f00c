/*
 * Hosts a short-drama SDK widget as a Flutter platform view inside an inflated FrameLayout. The
 * constructor opens a method channel unique to this view id and then calls loadView. loadView
 * finds the hosting FragmentActivity, stores the creation arguments and channel in ConfigUtils'
 * static fields, builds a drama-home widget or a draw feed widget from the detail config plus
 * arguments, and commits the widget's fragment into the container. Widget callbacks and
 * detail-entry taps go back to Dart through sendEvent on the same channel, while incoming pause,
 * resume and setSpeedPlay calls change the fragment's lifecycle or the playback speed. dispose
 * detaches all of this and clears the shared static fields only if this view still owns them.
 */
package com.zero.flutter_adcontent.page;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.bytedance.sdk.djx.DJXPlaySpeedScope;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXDramaDetailDelegate;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import com.zero.flutter_adcontent.PluginDelegate;
import com.zero.flutter_adcontent.R;
import com.zero.flutter_adcontent.utils.FADSDramaUtils;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.List;
import java.util.Map;

public class TheaterView implements PlatformView {

    private final String TAG = "TheaterView";

    /**
     * Named with the view id, so two theater views never share a channel. It carries both incoming
     * calls from Dart and outgoing widget events, and it is never reassigned after the
     * constructor.
     */
    private MethodChannel methodChannel;
    private final int id;
    private final PluginDelegate pluginDelegate;
    private final FrameLayout frameLayout;
    FragmentTransaction fragmentTransaction;
    /**
     * Both fragment fields are set only once loadView finds a FlutterFragmentActivity. mWidget is
     * assigned after that point, so code that checks mWidget for null can use fragmentManager
     * safely.
     */
    FragmentManager fragmentManager;
    /**
     * Stays null if the activity check fails or the detail config is null; dispose and
     * setUserVisibleHint rely on that null to skip fragment work.
     */
    private IDJXWidget mWidget;

    TheaterView(Context context, int id, Map<String, Object> args, PluginDelegate pluginDelegate) {
        Log.d(TAG, "init id:" + id);
        this.id = id;
        this.pluginDelegate = pluginDelegate;
        // The channel must exist before loadView runs, because loadView stores it in ConfigUtils
        // and the widget listeners send events on it.
        methodChannel = new MethodChannel(pluginDelegate.bind.getBinaryMessenger(), "flutter_adcontent_view_theater/" + id);
        methodChannel.setMethodCallHandler(this::onMethodCall);
        // Inflated with a null root, so the layout's root params are not applied and Flutter sizes
        // the returned view.
        frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.activity_teater, null);
        // Wraps the creation arguments in a MethodCall so loadView reads them through
        // call.argument, the same way it would read a channel call.
        MethodCall call = new MethodCall("theater_view", args);
        loadView(context, call);
    }

    @Override
    public View getView() {
        return frameLayout;
    }

    public void loadView(Context context, MethodCall call) {
        Log.d(TAG, "loadView: ");
        FragmentActivity activity = getActivity(context);
        // Any other activity, or a null returned by getActivity, only logs and leaves the
        // container empty.
        if (activity instanceof FlutterFragmentActivity) {
            fragmentManager = activity.getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            // Static and shared, so a later TheaterView overwrites these values; dispose clears
            // them only when the channel still matches its own.
            ConfigUtils.detailCallTheater = call;
            ConfigUtils.detailChannelTheater = methodChannel;
            Log.d("thread view", "here" + call.arguments);
            DJXDramaDetailConfig djxDramaDetailConfig = ConfigUtils.getDetailFeedConfig();
            // Returning here leaves mWidget null and the begun transaction uncommitted, so nothing
            // is attached.
            if (djxDramaDetailConfig == null) {
                Log.e(TAG, "getDetailConfig is null");
                return;
            } else {
                Log.d("feedMap", "----" + djxDramaDetailConfig.toString());
            }
            // Unboxed: a missing "channelType", "hideEnter" or "showChangeBtn" argument
            // throws NullPointerException from the constructor.
            int channelType = call.argument("channelType");
            boolean hideBackButton = djxDramaDetailConfig.isHideBack();
            boolean hideDrawChannelName = djxDramaDetailConfig.isHideTopInfo();
            int titleTopMargin = djxDramaDetailConfig.getTopOffset();
            boolean hideDrawWatch = djxDramaDetailConfig.isHideBottomInfo();
            int bottomOffset = djxDramaDetailConfig.getBottomOffset();
            boolean hideLikeButton = djxDramaDetailConfig.isHideLikeButton();
            boolean hideFavorButton = djxDramaDetailConfig.isHideFavorButton();
            boolean hideDrawEnter = call.argument("hideEnter");
            boolean showChangeBtn = call.argument("showChangeBtn");
            // Only 2 selects the drama-home widget. Any other value builds a draw widget and is
            // passed through as its channel type; for example, channelType 1 yields
            // drawChannelType(1).
            if (channelType == 2) {
                DJXWidgetDramaHomeParams djxWidgetDramaHomeParams = DJXWidgetDramaHomeParams.obtain(djxDramaDetailConfig);
                // Home params take "show" flags, so the config's hide flags are negated. The
                // bottom offset, drama-info, like, favor and hideEnter settings are not applied on
                // this path.
                djxWidgetDramaHomeParams.mShowBackBtn = !hideBackButton;
                djxWidgetDramaHomeParams.mShowPageTitle = !hideDrawChannelName;
                djxWidgetDramaHomeParams.mShowChangeBtn = showChangeBtn;
                djxWidgetDramaHomeParams.setTopOffset(titleTopMargin);
                djxWidgetDramaHomeParams.setEnterDelegate(getDramaDetailDelegate());
                mWidget = DJXSdk.factory().createDramaHome(djxWidgetDramaHomeParams);
            } else {
                DJXWidgetDrawParams djxWidgetDrawParams = DJXWidgetDrawParams.obtain();
                djxWidgetDrawParams.detailConfig(djxDramaDetailConfig);
                djxWidgetDrawParams.drawChannelType(channelType);
                djxWidgetDrawParams.drawContentType(1);
                djxWidgetDrawParams.hideChannelName(hideDrawChannelName);
                djxWidgetDrawParams.hideDramaInfo(hideDrawWatch);
                djxWidgetDrawParams.hideDramaEnter(hideDrawEnter);
                djxWidgetDrawParams.hideClose(hideBackButton, null);
                djxWidgetDrawParams.titleTopMargin(titleTopMargin);
                djxWidgetDrawParams.bottomOffset(bottomOffset);
                djxWidgetDrawParams.dramaFree(djxDramaDetailConfig.getFreeSet());
                djxWidgetDrawParams.hideLikeButton(hideLikeButton);
                djxWidgetDrawParams.hideFavorButton(hideFavorButton);
                djxWidgetDrawParams.setEnterDelegate(getDramaDetailDelegate());
                // Forwards page, playback, close and request-failure callbacks to Dart; the other
                // overrides only call the SDK defaults.
                djxWidgetDrawParams.listener(new IDJXDrawListener() {
                            @Override
                            public void onDJXRefreshFinish() {
                                super.onDJXRefreshFinish();
                            }

                            @Override
                            public void onDJXSeekTo(int position, long currentPosition) {
                                super.onDJXSeekTo(position, currentPosition);
                            }

                            @Override
                            public void onDJXPageChange(int position, Map<String, Object> extraInfo) {
                                super.onDJXPageChange(position, extraInfo);
                                // The page position is not sent; Dart receives only the converted
                                // extraInfo map.
                                sendDramaEvent("onDJXPageChange", extraInfo);
                            }

                            @Override
                            public void onDJXVideoPlay(Map<String, Object> extraInfo) {
                                super.onDJXVideoPlay(extraInfo);
                                sendDramaEvent("onDJXVideoPlay", extraInfo);
                            }

                            @Override
                            public void onDJXVideoPause(Map<String, Object> extraInfo) {
                                super.onDJXVideoPause(extraInfo);
                                sendDramaEvent("onDJXVideoPause", extraInfo);
                            }

                            @Override
                            public void onDJXVideoContinue(Map<String, Object> extraInfo) {
                                super.onDJXVideoContinue(extraInfo);
                                sendDramaEvent("onDJXVideoContinue", extraInfo);
                            }

                            @Override
                            public void onDJXVideoCompletion(Map<String, Object> extraInfo) {
                                super.onDJXVideoCompletion(extraInfo);
                                sendDramaEvent("onDJXVideoCompletion", extraInfo);
                            }

                            @Override
                            public void onDJXVideoOver(Map<String, Object> extraInfo) {
                                super.onDJXVideoOver(extraInfo);
                                sendDramaEvent("onDJXVideoOver", extraInfo);
                            }

                            @Override
                            public void onDJXClose() {
                                super.onDJXClose();
                                // The close event reaches Dart as "onVideoClose" with null
                                // arguments.
                                sendEvent("onVideoClose", null);
                            }

                            @Override
                            public void onDJXReportResult(boolean isSuccess, Map<String, Object> extraInfo) {
                                super.onDJXReportResult(isSuccess, extraInfo);
                            }

                            @Override
                            public void onDJXRequestStart(Map<String, Object> extraInfo) {
                                super.onDJXRequestStart(extraInfo);
                            }

                            @Override
                            public void onDJXRequestFail(int code, String msg, Map<String, Object> extraInfo) {
                                super.onDJXRequestFail(code, msg, extraInfo);
                                // Only the code and message are sent; the failure's extraInfo is
                                // dropped.
                                sendEvent("onError", FADSDramaUtils.toErrMap(code, msg));
                            }

                            @Override
                            public void onDJXRequestSuccess(List<Map<String, Object>> extraInfoList) {
                                super.onDJXRequestSuccess(extraInfoList);
                            }

                            @Override
                            public void onChannelTabChange(int tabIndex) {
                                super.onChannelTabChange(tabIndex);
                            }

                            @Override
                            public void onDurationChange(long duration) {
                                super.onDurationChange(duration);
                            }

                            @Override
                            public View createCustomView(ViewGroup parent, Map<String, Object> extraInfo) {
                                Context context = parent.getContext();
                                DramaInfoView dramaInfo = new DramaInfoView(context, 40, true, false);
                                String posterUrl = extraInfo != null && extraInfo.containsKey("cover_image") ? extraInfo.get("cover_image").toString() : "";
                                String dramaTitle = extraInfo != null && extraInfo.containsKey("title") ? extraInfo.get("title").toString() : "默认标题";
                                String dramaDesc = extraInfo != null && extraInfo.containsKey("desc") ? extraInfo.get("desc").toString() : "默认简介";
                                int total = ConfigUtils.getIntFromMap(extraInfo, "total", 1);
                                int index = ConfigUtils.getIntFromMap(extraInfo, "index", 1);
                                String episodeText = String.format("第%d集 - 共%d集", index, total);
                                // The tag array always has exactly one entry, which is an empty
                                // string when "type" is absent.
                                String[] tagsArray = {extraInfo != null && extraInfo.containsKey("type") ? extraInfo.get("type").toString() : ""};
                                dramaInfo.setData(posterUrl, dramaTitle, tagsArray, dramaDesc, episodeText);
                                // Taps go through ConfigUtils.sendDramaFeedEvent rather than this
                                // view's channel. Poster and title taps send "onOpenSelfDetail",
                                // and episode taps send "onOpenDetail", each with the extraInfo
                                // captured when the view was created.
                                dramaInfo.setOnPosterClickListener(v -> {
                                    ConfigUtils.sendDramaFeedEvent("onOpenSelfDetail", extraInfo);
                                });
                                dramaInfo.setOnTitleClickListener(v -> {
                                    ConfigUtils.sendDramaFeedEvent("onOpenSelfDetail", extraInfo);
                                });
                                dramaInfo.setOnEpisodeClickListener(v -> {
                                    ConfigUtils.sendDramaFeedEvent("onOpenDetail", extraInfo);
                                });

                                return dramaInfo;
                            }
                        });
                mWidget = DJXSdk.factory().createDraw(djxWidgetDrawParams);
            }
            // commit() only schedules the replace, so the widget fragment is attached later. The
            // fragment lives in the activity's fragment manager, so dispose() removes it and
            // destroys the widget.
            fragmentTransaction.replace(R.id.fl_theater_container, mWidget.getFragment()).commit();
        } else {
            Log.e(TAG, "当前 Activity 不是 FlutterFragmentActivity 无法加载 View");
        }
    }

    /**
     * Walks the base-context chain until it reaches a FragmentActivity. It returns null when the
     * chain ends at a context that is not a ContextWrapper.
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
        // mWidget is null when loading failed, so only the layout, the channel handler and the
        // config references that this view set are released then.
        frameLayout.removeAllViews();
        methodChannel.setMethodCallHandler(null);
        if (ConfigUtils.detailChannelTheater == methodChannel) {
            ConfigUtils.detailCallTheater = null;
            ConfigUtils.detailChannelTheater = null;
        }
        if (mWidget != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state, where commit() would throw; the widget is destroyed once its
            // fragment is removed.
            fragmentManager.beginTransaction().remove(mWidget.getFragment()).commitAllowingStateLoss();
            mWidget.destroy();
        }
    }

    /**
     * Pausing caps the fragment at STARTED and hides it; resuming lets it reach RESUMED and shows
     * it again. The local transaction shadows the field so that a fresh one is used on every call.
     */
    private void setUserVisibleHint(boolean isVisibleToUser) {
        if (mWidget == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setMaxLifecycle(mWidget.getFragment(),
                isVisibleToUser ? Lifecycle.State.RESUMED : Lifecycle.State.STARTED);
        if (isVisibleToUser) {
            fragmentTransaction.show(mWidget.getFragment());
        } else {
            fragmentTransaction.hide(mWidget.getFragment());
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Answers success(true) for every method, including unknown names and calls made before a
     * widget exists.
     */
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        Log.d(TAG, "onMethodCall method:" + method + " arguments:" + call.arguments);
        if ("pause".equals(method)) {
            setUserVisibleHint(false);
        } else if ("resume".equals(method)) {
            setUserVisibleHint(true);
        } else if ("setSpeedPlay".equals(method)) {
            // Both are unboxed even when mWidget is null. A missing argument throws, and a scope
            // outside the DJXPlaySpeedScope range throws ArrayIndexOutOfBoundsException.
            double speed = call.argument("speed");
            int scope = call.argument("scope");
            if (mWidget != null) {
                // The speed is narrowed to float, and scope is used as an ordinal into
                // DJXPlaySpeedScope.values().
                mWidget.setSpeedPlay((float) speed, DJXPlaySpeedScope.values()[scope]);
            }
        }
        result.success(true);
    }

    public void sendEvent(String name, Object arguments) {
        // Always true for the shown code, because the constructor assigns the channel and nothing
        // clears it. Events can still be sent after dispose.
        if (methodChannel != null) {
            methodChannel.invokeMethod(name, arguments);
        }
    }

    public void sendDramaEvent(String name, Map<String, Object> map) {
        // Converts the SDK's extras map with FADSDramaUtils.toMap before sending.
        sendEvent(name, FADSDramaUtils.toMap(map));
    }

    /**
     * Returns a new delegate on each call, so the home and draw paths each get their own. onEnter
     * ignores the context and index and sends the converted drama as "onOpenDetail"; a null
     * djxDrama would throw in the log line.
     */
    private IDJXDramaDetailDelegate getDramaDetailDelegate() {
        return new IDJXDramaDetailDelegate() {
            @Override
            public void onEnter(Context context, DJXDrama djxDrama, int index) {
                Log.d(
                        TAG, "DJXWidgetDrawParams onEnter onOpenDetail: " + djxDrama.id
                );
                sendEvent("onOpenDetail", FADSDramaUtils.toMap(djxDrama));
            }
        };
    }
}
