/*
 * Connects a Flutter plugin's method channels to the drama (djx), content (dp) and novel (nov)
 * SDKs. It turns stored MethodCall arguments into SDK config objects or widgets, and it forwards
 * SDK callbacks back to Dart as channel events. All state is static: the drama immersive player,
 * the drama feed, video and novel each have their own MethodCall and MethodChannel. Callers must
 * assign these before asking for a config or widget. Callbacks that need an answer are parked in
 * static fields and finished later when Dart calls setUnlock, setCustomAdOnShow,
 * setCustomAdOnReward or the novel versions.
 */
package com.zero.flutter_adcontent.page;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.model.DJXUnlockModeType;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.nov.api.NovRewardAdResult;
import com.bytedance.sdk.nov.api.iface.INovReaderListener;
import com.bytedance.sdk.nov.api.iface.INovUnlockListener;
import com.bytedance.sdk.nov.api.model.NovPage;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.bytedance.sdk.nov.api.params.NovReaderConfig;
import com.zero.flutter_adcontent.utils.AdEventUtils;
import com.zero.flutter_adcontent.utils.FADSDramaUtils;
import com.zero.flutter_adcontent.utils.FADSNovelStoryUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public class ConfigUtils {
    private static final String TAG = "ConfigUtils";

    /**
     * Favourite flag for the immersive drama player. createDramaDetailConfig resets it from the
     * bFav argument and setDramaFavStatus changes it; each new DramaInfoView reads it as its
     * starting state.
     */
    public static boolean bCollectDrama;
    /**
     * Favourite flag for the drama feed. It is read from the feed call's bFav argument and given
     * to each feed DramaInfoView; no method in this class changes it after that.
     */
    public static boolean bCollectTheater;
    /**
     * Immersive-player info views keyed by their generated view id, so a favourite change can
     * repaint every visible one. createDramaDetailConfig clears it, which means it holds only
     * views created since the last config was built.
     */
    public static Map<Integer, DramaInfoView> viewCache = new HashMap<>();

    /**
     * Returns null when the immersive call was never stored. Otherwise it builds the base config,
     * which also resets bCollectDrama and viewCache, and then applies the display options from the
     * same call.
     */
    public static DJXDramaDetailConfig getDetailConfig() {
        if (null == detailCall) {
            return null;
        }
        // Each option is passed straight from the call's arguments with no default, so the Dart
        // side must send every key here with the type the builder method takes.
        return createDramaDetailConfig().hideTopInfo(detailCall.argument("hideTopInfo"))
                .setTopOffset(detailCall.argument("setTopOffset"))
                .hideBottomInfo(detailCall.argument("hideBottomInfo"))
                .setBottomOffset(detailCall.argument("setBottomOffset"))
                .hideRewardDialog(detailCall.argument("hideRewardDialog"))
                .hideMore(detailCall.argument("hideMore"))
                .hideCellularToast(detailCall.argument("hideCellularToast"))
                .hideBack(detailCall.argument("hideBack"), null)
                .hideLikeButton(detailCall.argument("hideLikeButton"))
                .hideFavorButton(detailCall.argument("hideFavorButton"));
    }
    /**
     * Feed version of getDetailConfig. It reads detailCallTheater, returns null when that is
     * unset, and applies a slightly different set of display options, including
     * hideLongClickSpeed.
     */
    public static DJXDramaDetailConfig getDetailFeedConfig() {
        if (null == detailCallTheater) {
            return null;
        }
        // As with the immersive config, no defaults are applied, so each listed key must arrive
        // with a matching type.
        return createDramaFlowDetailConfig().hideTopInfo(detailCallTheater.argument("hideTopInfo"))
                .setTopOffset(detailCallTheater.argument("setTopOffset"))
                .hideBottomInfo(detailCallTheater.argument("hideBottomInfo"))
                .setBottomOffset(detailCallTheater.argument("setBottomOffset"))
                .hideRewardDialog(detailCallTheater.argument("hideRewardDialog"))
                .hideBack(detailCallTheater.argument("hideBack"), null)
                .hideLikeButton(detailCallTheater.argument("hideLikeButton"))
                .hideFavorButton(detailCallTheater.argument("hideFavorButton"))
                .hideLongClickSpeed(detailCallTheater.argument("hideLongClickSpeed"));
    }

    /**
     * Stores the new flag so views created later start with it, then repaints every cached view
     * with the same state.
     */
    public static void setDramaFavStatus(boolean bFav, int viewId){
        ConfigUtils.bCollectDrama = bFav;
        // The loop does not filter by view, so all cached immersive views show the same favourite
        // state after this call.
        for (Map.Entry<Integer, DramaInfoView> entry : viewCache.entrySet()) {
            DramaInfoView view = entry.getValue();
            if(view != null){
                view.applyFavoriteDrawable(bFav);
            }
        }
    }

    /**
     * Reads a value from a loosely typed argument map and coerces it toward the type of
     * defaultValue. defaultValue must not be null, because its runtime class picks the conversion.
     */
    public static <T> T getValue(Map<String, Object> args, String key, T defaultValue) {
        if (args != null && args.containsKey(key)) {
            Object value = args.get(key);
            // A key that is present but mapped to null counts as missing.
            if (null == value) return defaultValue;
            // 先检查类型是否匹配
            Class<?> defaultType = defaultValue.getClass();
            if (defaultType.isInstance(value)) {
                // 类型完全匹配，直接转换
                return (T) value;
            }
            // 处理常见类型转换
            if (value instanceof Number) {
                // Numbers from Dart may arrive as a different boxed type. For example, with value
                // 3.0 (Double) and default 0, the Integer branch returns 3; with value 7L and a
                // Double default, it returns 7.0.
                Number num = (Number) value;
                if (defaultType == Integer.class) {
                    return (T) Integer.valueOf(num.intValue());
                } else if (defaultType == Long.class) {
                    return (T) Long.valueOf(num.longValue());
                } else if (defaultType == Double.class) {
                    return (T) Double.valueOf(num.doubleValue());
                } else if (defaultType == Float.class) {
                    return (T) Float.valueOf(num.floatValue());
                } else if (defaultType == Short.class) {
                    return (T) Short.valueOf(num.shortValue());
                } else if (defaultType == Byte.class) {
                    return (T) Byte.valueOf(num.byteValue());
                } else if (defaultType == Boolean.class) {
                    // A numeric value becomes a Boolean by testing for non-zero, so 1 gives true
                    // and 0 gives false.
                    return (T) Boolean.valueOf(num.intValue() != 0);
                }
            }
            // Any value can become a String through toString, so with value 5 and default "", the
            // result is "5".
            if (defaultType == String.class) {
                return (T) value.toString();
            } else if (defaultType == Boolean.class) {
                if(value instanceof String){
                    // Boolean.valueOf accepts only "true" in any letter case; "yes" or "1" give
                    // false.
                    return (T) Boolean.valueOf((String) value);
                }else if (value instanceof Number){
                    return (T) Boolean.valueOf(((Number) value).intValue() != 0);
                }
            }
            // Any other mix falls through to an unchecked cast, so a mismatch only shows up where
            // the caller uses the result.
            return (T) value;
        }
        return defaultValue;
    }

    // 辅助方法：从 Map 中安全地获取 int 值
    public static int getIntFromMap(Map<String, Object> map, String key, int defaultValue) {
        // Numbers are truncated by intValue (7.9 gives 7), numeric strings are parsed ("12" gives
        // 12), and anything else gives defaultValue ("abc", null, or a missing key).
        if (map != null && map.containsKey(key)) {
            Object value = map.get(key);
            if (value instanceof Number) {
                return ((Number) value).intValue();
            } else if (value instanceof String) {
                try {
                    return Integer.parseInt((String) value);
                } catch (NumberFormatException e) {
                    // 忽略解析错误，返回默认值
                }
            }
        }
        return defaultValue;
    }

    /**
     * Builds the immersive drama detail config. It needs detailCall to be set, because it reads it
     * without a null check. As side effects, it resets bCollectDrama and empties viewCache before
     * returning.
     */
    public static DJXDramaDetailConfig createDramaDetailConfig() {
        int detailFree = -1;
        int unlockCount = 1;
        // Unboxing a missing argument throws, and the catch keeps the defaults of -1 and 1.
        // detailFree is read first, so if it fails, unlockCount is never read and stays 1 even
        // when it was sent.
        try {
            detailFree = detailCall.argument("detailFree");
            unlockCount = detailCall.argument("unlockCount");
        }catch (Exception e){
            Log.w("FlutterAdcontentPlugin", "createDramaDetailConfig detailFree is null");
        }

        // The anonymous listener below can only capture effectively final locals, and unlockCount
        // is reassigned inside the try, so it is copied here.
        final int finalUnlockCount = unlockCount;
        // Boolean.TRUE.equals makes a missing or null argument count as false.
        boolean hideRewardDialog = Boolean.TRUE.equals(detailCall.argument("hideRewardDialog"));
        // The cast unboxes directly, so unlockAdMode must be sent. A value of 0 picks the common
        // mode and any other number picks the specific mode.
        DJXDramaUnlockAdMode unlockAdMode = (int)detailCall.argument("unlockAdMode") == 0 ? DJXDramaUnlockAdMode.MODE_COMMON : DJXDramaUnlockAdMode.MODE_SPECIFIC;

        IDJXAdListener adListener = AdEventUtils.getIDJXAdListener(ConfigUtils.class.getSimpleName());

        // bCollectDrama is set before viewCache is cleared and the config is built, so views the
        // new config creates start with the new flag.
        bCollectDrama = Boolean.TRUE.equals(detailCall.argument("bFav"));
        viewCache.clear();

        // detailFree and the unlock listener are passed to the SDK together with the ad mode. With
        // the defaults, detailFree is -1 and finalUnlockCount is 1.
        return DJXDramaDetailConfig.obtain(unlockAdMode, detailFree,new IDJXDramaUnlockListener() {
                    @Override
                    public void unlockFlowStart(DJXDrama djxDrama, UnlockCallback unlockCallback, Map<String, ?> map) {
                        // The callback is kept so that a later setUnlock call from Dart can finish
                        // this unlock. The feed config writes the same field, so setUnlock answers
                        // whichever flow started most recently.
                        ConfigUtils.unlockCallback = unlockCallback;
                        ConfigUtils.sendEvent("unlockFlowStart", FADSDramaUtils.toMap(djxDrama));
                        // When the reward dialog is not hidden, the unlock is confirmed at once
                        // for finalUnlockCount episodes. When it is hidden, the flow waits until
                        // Dart calls setUnlock.
                        if (!hideRewardDialog) {
                            unlockCallback.onConfirm(genUnlockInfo(djxDrama.id, finalUnlockCount, false));
                        }
                    }
                    @Override
                    public void unlockFlowEnd(DJXDrama djxDrama, UnlockErrorStatus unlockErrorStatus, Map<String, ?> map) {
                        // A null status is reported as code 200; otherwise the code is the status
                        // enum's ordinal and the message is its name.
                        ConfigUtils.sendEvent("unlockFlowEnd", unlockErrorStatus == null ? FADSDramaUtils.toErrMap(200, "正常解锁") : FADSDramaUtils.toErrMap(unlockErrorStatus.ordinal(),unlockErrorStatus.name()));
                    }

                    @Override
                    public void showCustomAd(DJXDrama djxDrama, CustomAdCallback customAdCallback) {
                        // Kept for setCustomAdOnShow and setCustomAdOnReward, which report the
                        // custom ad's outcome back to the SDK.
                        ConfigUtils.customAdCallback = customAdCallback;
                        ConfigUtils.sendEvent("showCustomAd", FADSDramaUtils.toMap(djxDrama));
                    }
        }).listener(new IDJXDramaListener(){
                    @Override
                    public void onDJXSeekTo(int seekPosition, long obj) {
                        super.onDJXSeekTo(seekPosition, obj);
                        // Only the second argument, a long, is forwarded; the position is not
                        // sent.
                        ConfigUtils.sendEvent("onSeekTo", obj);
                    }

                    @Override
                    public void onDJXPageChange(int pos, Map<String, Object> map) {
                        super.onDJXPageChange(pos, map);
                        // Playback events pass the SDK's map through sendDramaEvent, which
                        // converts it with FADSDramaUtils before it goes to Dart.
                        ConfigUtils.sendDramaEvent("onDJXPageChange", map);
                    }

                    @Override
                    public void onDJXVideoPlay(Map<String, Object> map) {
                        super.onDJXVideoPlay(map);
                        ConfigUtils.sendDramaEvent("onDJXVideoPlay", map);
                    }

                    @Override
                    public void onDJXVideoPause(Map<String, Object> map) {
                        super.onDJXVideoPause(map);
                        ConfigUtils.sendDramaEvent("onDJXVideoPause", map);
                    }

                    @Override
                    public void onDJXVideoContinue(Map<String, Object> map) {
                        super.onDJXVideoContinue(map);
                        ConfigUtils.sendDramaEvent("onDJXVideoContinue", map);
                    }

                    @Override
                    public void onDJXVideoCompletion(Map<String, Object> map) {
                        super.onDJXVideoCompletion(map);
                        ConfigUtils.sendDramaEvent("onDJXVideoCompletion", map);
                    }

                    @Override
                    public void onDJXVideoOver(Map<String, Object> map) {
                        super.onDJXVideoOver(map);
                        ConfigUtils.sendDramaEvent("onDJXVideoOver", map);
                    }

                    @Override
                    public void onDJXClose() {
                        super.onDJXClose();
                        // Sent with a null payload on the immersive channel.
                        ConfigUtils.sendEvent("onVideoClose", null);
                    }

                    @Override
                    public void onDJXRequestStart(Map<String, Object> map) {
                        super.onDJXRequestStart(map);
                    }

                    @Override
                    public void onDJXRequestFail(int code, String msg, Map<String, Object> obj) {
                        super.onDJXRequestFail(code, msg, obj);
                        Log.w(TAG, "onDJXRequestFail code:" + code + " msg:" + msg);
                        // Request failures reach Dart as an onError event with the SDK's code and
                        // message.
                        ConfigUtils.sendEvent("onError", FADSDramaUtils.toErrMap(code,msg));
                    }

                    @Override
                    public void onDJXRequestSuccess(List<Map<String, Object>> list) {
                        super.onDJXRequestSuccess(list);
                    }

                    @Override
                    public void onDramaSwitch(Map<String, Object> map) {
                        super.onDramaSwitch(map);
                    }

                    @Override
                    public void onDramaGalleryShow(Map<String, Object> map) {
                        super.onDramaGalleryShow(map);
                    }

                    @Override
                    public void onDramaGalleryClick(Map<String, Object> map) {
                        super.onDramaGalleryClick(map);
                    }

                    @Override
                    public void onRewardDialogShow(Map<String, Object> map) {
                        super.onRewardDialogShow(map);
                    }

                    @Override
                    public void onUnlockDialogAction(String s, Map<String, Object> map) {
                        super.onUnlockDialogAction(s, map);
                    }

                    @Override
                    public void onDurationChange(long l) {
                        super.onDurationChange(l);
                        // The new duration is sent as a raw long.
                        ConfigUtils.sendEvent("onDurationChange", l);
                    }

                    @Override
                    public View createCustomView(ViewGroup parent, Map<String, Object> params) {
                        Context context = parent.getContext();
                        // The view starts in the current bCollectDrama state, so a change made
                        // through setDramaFavStatus carries over to views created later.
                        DramaInfoView view = new DramaInfoView(context, 62, false, bCollectDrama);
                        // A generated id makes each view unique in viewCache and is sent back with
                        // dramaFav events, so Dart can tell which view was tapped.
                        int viewId = View.generateViewId();
                        view.setId(viewId);
                        viewCache.put(viewId, view);
                        // Each text field falls back to a placeholder when params is null or the
                        // key is absent; the cover falls back to an empty string.
                        String coverImageUrl = (params != null && params.containsKey("cover_image")) ? params.get("cover_image").toString() : "";
                        String title = (params != null && params.containsKey("title")) ? params.get("title").toString() : "默认标题";
                        String summary = (params != null && params.containsKey("desc")) ? params.get("desc").toString() : "默认简介";
                        // The tag list comes from the single "type" value, or holds one empty
                        // string when it is absent.
                        String[] tags = params != null && params.containsKey("type") ? new String[]{params.get("type").toString()} : new String[]{""};
                        // The episode line is built from index and total, both defaulting to 1.
                        // For example, index 3 and total 20 give "第3集 - 共20集".
                        String episodeText = String.format("第%d集 - 共%d集", getIntFromMap(params, "index", 1), getIntFromMap(params, "total", 1));
                        view.setData(coverImageUrl, title, tags, summary, episodeText);
                        view.setOnPosterClickListener((v -> {
                            ConfigUtils.sendDramaEvent("onOpenSelfDetail", params);
                        }));
                        view.setOnTitleClickListener((v -> {
                            ConfigUtils.sendDramaEvent("onOpenSelfDetail", params);
                        }));
                        view.setOnEpisodeClickListener((v -> {
                            ConfigUtils.sendDramaEvent("onOpenDetail", params);
                        }));
                        view.setOnCollectClickListener(v -> {
                            // The toggled value is sent to Dart, but the view itself is not
                            // changed here; its icon only changes when setDramaFavStatus is
                            // called.
                            boolean curFav = !view.isFavorite();
                            Map<String, Object> map = new HashMap<>();
                            map.put("isFav", curFav);
                            map.put("viewId", view.getId());
                            ConfigUtils.sendEvent("dramaFav", map);
                        });
                        return view;
                    }
                }).
                adListener(adListener);
    }
    /**
     * Feed version of createDramaDetailConfig, built from detailCallTheater and reporting through
     * the feed channel. Unlike the immersive version, it does not touch viewCache.
     */
    public static DJXDramaDetailConfig createDramaFlowDetailConfig() {
        int detailFree = -1;
        int unlockCount = 1;
        try {
            detailFree = detailCallTheater.argument("detailFree");
            unlockCount = detailCallTheater.argument("unlockCount");
        }catch (Exception e){
            Log.w("FlutterAdcontentPlugin", "createDramaDetailConfig detailFree is null");
        }

        // Copied for the same reason as in the immersive config: unlockCount is reassigned and
        // cannot be captured directly.
        final int finalUnlockCount = unlockCount;
        // hideRewardDialog must be present here, since it is unboxed directly.
        boolean hideRewardDialog = detailCallTheater.argument("hideRewardDialog");
        DJXDramaUnlockAdMode unlockAdMode = (int)detailCallTheater.argument("unlockAdMode") == 0 ? DJXDramaUnlockAdMode.MODE_COMMON : DJXDramaUnlockAdMode.MODE_SPECIFIC;

        IDJXAdListener adListener = AdEventUtils.getIDJXAdListener(ConfigUtils.class.getSimpleName());

        // Only bCollectTheater is reset here; bCollectDrama and viewCache keep their state.
        bCollectTheater = Boolean.TRUE.equals(detailCallTheater.argument("bFav"));

        return DJXDramaDetailConfig.obtain(unlockAdMode, detailFree,new IDJXDramaUnlockListener() {
                    @Override
                    public void unlockFlowStart(DJXDrama djxDrama, UnlockCallback unlockCallback, Map<String, ?> map) {
                        ConfigUtils.unlockCallback = unlockCallback;
                        // Same unlock flow as the immersive config, but events go to the feed
                        // channel. It writes the same static callback fields.
                        ConfigUtils.sendFeedEvent("unlockFlowStart", FADSDramaUtils.toMap(djxDrama));
                        if (!hideRewardDialog) {
                            unlockCallback.onConfirm(genUnlockInfo(djxDrama.id, finalUnlockCount, false));
                        }
                    }
                    @Override
                    public void unlockFlowEnd(DJXDrama djxDrama, UnlockErrorStatus unlockErrorStatus, Map<String, ?> map) {
                        ConfigUtils.sendFeedEvent("unlockFlowEnd", unlockErrorStatus == null ? FADSDramaUtils.toErrMap(200, "正常解锁") : FADSDramaUtils.toErrMap(unlockErrorStatus.ordinal(),unlockErrorStatus.name()));
                    }

                    @Override
                    public void showCustomAd(DJXDrama djxDrama, CustomAdCallback customAdCallback) {
                        ConfigUtils.customAdCallback = customAdCallback;
                        ConfigUtils.sendFeedEvent("showCustomAd", FADSDramaUtils.toMap(djxDrama));
                    }
                }).
                listener(new IDJXDramaListener(){
                    // This listener overrides only createCustomView, so the feed channel receives
                    // no playback events from this config.
                    @Override
                    public View createCustomView(ViewGroup parent, Map<String, Object> params) {
                        Context context = parent.getContext();
                        // Feed views are not registered in viewCache, so setDramaFavStatus does
                        // not repaint them.
                        DramaInfoView view = new DramaInfoView(context, 52, true, bCollectTheater);
                        String coverImageUrl = (params != null && params.containsKey("cover_image")) ? params.get("cover_image").toString() : "";
                        String title = (params != null && params.containsKey("title")) ? params.get("title").toString() : "默认标题";
                        String summary = (params != null && params.containsKey("desc")) ? params.get("desc").toString() : "默认简介";
                        // Tags come from a "tags" list, with each element converted by toString.
                        // If the value is not a List, two placeholder labels are used.
                        String[] tags = (params != null && params.containsKey("tags") && params.get("tags") instanceof List<?>) ? ((List<?>)params.get("tags")).stream().map(Object::toString).toArray(String[]::new) : new String[]{"标签1","标签2"};
                        String episodeText = String.format("第%d集 - 共%d集", getIntFromMap(params, "index", 1), getIntFromMap(params, "total", 1));
                        view.setData(coverImageUrl, title, tags, summary, episodeText);
                        view.setOnPosterClickListener((v -> {
                            ConfigUtils.sendDramaFeedEvent("onOpenSelfDetail", params);
                        }));
                        view.setOnTitleClickListener((v -> {
                            ConfigUtils.sendDramaFeedEvent("onOpenSelfDetail", params);
                        }));
                        view.setOnEpisodeClickListener((v -> {
                            ConfigUtils.sendDramaFeedEvent("onOpenDetail", params);
                        }));
                        view.setOnCollectClickListener(v -> {
                            Map<String, Object> map = new HashMap<>();
                            // The feed collect button always reports isFav as true and sends no
                            // view id.
                            map.put("isFav", true);
                            ConfigUtils.sendFeedEvent("dramaFav", map);
                        });
                        return view;
                    }
        }).
                adListener(adListener);
    }

    /**
     * The unlock callback from the latest unlockFlowStart of either drama config. It is null until
     * an unlock flow begins.
     */
    public static IDJXDramaUnlockListener.UnlockCallback  unlockCallback;
    /**
     * Builds an ad-method unlock for lockSet episodes of dramaId. isCancel marks the unlock as
     * abandoned instead of granted.
     */
    public static DJXDramaUnlockInfo genUnlockInfo(long dramaId, int lockSet, boolean isCancel) {
        return new DJXDramaUnlockInfo(dramaId, lockSet, DJXDramaUnlockMethod.METHOD_AD, false, "unlockId", isCancel, DJXUnlockModeType.UNLOCKTYPE_DEFAULT);
    }

    /**
     * Finishes a pending drama unlock from Dart. id, lockSet and cancel must all be present,
     * because each is unboxed directly.
     */
    public static boolean setUnlock(MethodCall call) {
        // The int id is widened to the long drama id that genUnlockInfo expects.
        int id = call.argument("id");
        int lockSet = call.argument("lockSet");
        boolean isCancel = call.argument("cancel");

        if (unlockCallback != null) {
            // If no unlock flow has started, nothing is sent to the SDK, but the cancel flag is
            // still returned.
            unlockCallback.onConfirm(ConfigUtils.genUnlockInfo(id, lockSet, isCancel));
        }
        return isCancel;
    }


    /**
     * The call's arguments are the unlock id string itself, not a map; a null id is ignored.
     */
    public static void setCustomAdOnShow(MethodCall call) {
        String unlockId = (String) call.arguments;
        if(customAdCallback != null){
            if(unlockId != null){
                customAdCallback.onShow(unlockId);
            }
        }
    }
    /**
     * Reports the reward result of a custom drama ad. verify must be present; extraData may be
     * absent.
     */
    public static void setCustomAdOnReward(MethodCall call) {
        boolean isVerify = call.argument("verify");
        Map<String, Object> extraData = call.argument("extraData");
        if(customAdCallback != null) {
            customAdCallback.onRewardVerify(new DJXRewardAdResult(isVerify, extraData));
        }
    }

    /**
     * Set before getDetailConfig or createDramaDetailConfig is called; both read their options
     * from it.
     */
    public static MethodCall detailCall = null;
    /**
     * Target of sendEvent. While it is null, immersive events are dropped.
     */
    public static MethodChannel detailChannel = null;   // 短剧沉浸流事件
    /**
     * Set before getDetailFeedConfig or createDramaFlowDetailConfig is called.
     */
    public static MethodCall detailCallTheater = null;
    /**
     * Target of sendFeedEvent. While it is null, feed events are dropped.
     */
    public static MethodChannel detailChannelTheater = null; // 短剧信息流事件
    /**
     * Sends an event to the immersive drama channel, or does nothing if that channel is not set.
     */
    public static void sendEvent(String event, Object value) {
        if (null != ConfigUtils.detailChannel) {
            ConfigUtils.detailChannel.invokeMethod(event, value);
        }
    }
    /**
     * Converts the SDK map with FADSDramaUtils.toMap before sending it on the immersive channel.
     */
    public static void sendDramaEvent(String event, Map<String, Object> mapObj) {
        sendEvent(event, FADSDramaUtils.toMap(mapObj));
    }
    /**
     * Same as sendEvent, but for the feed channel.
     */
    public static void sendFeedEvent(String event, Object value) {
        if (null != ConfigUtils.detailChannelTheater) {
            ConfigUtils.detailChannelTheater.invokeMethod(event, value);
        }
    }
    public static void sendDramaFeedEvent(String event, Map<String, Object> mapObj) {
        sendFeedEvent(event, FADSDramaUtils.toMap(mapObj));
    }
    /**
     * The custom-ad callback from the latest showCustomAd of either drama config.
     */
    public static IDJXDramaUnlockListener.CustomAdCallback customAdCallback;

    // 视频相关
    public static MethodCall videoCall = null;
    /**
     * Target of sendVideoEvent. While it is null, video events are dropped.
     */
    public static MethodChannel videoChannel = null;    // 短视频沉浸流事件
    public static void sendVideoEvent(String event, Object value){
        if(null != ConfigUtils.videoChannel){
            ConfigUtils.videoChannel.invokeMethod(event, value);
        }
    }
    /**
     * Builds a content widget from videoCall, or returns null when videoCall is unset.
     */
    public static IDPWidget getVideoWidget(){
        if(null == videoCall){
            return null;
        }

        // Every listed argument is unboxed directly, so each one must be sent.
        int nChannelType = videoCall.argument("channelType");
        int nContentType = videoCall.argument("contentType");
        int nStyle = videoCall.argument("style");
        int nBottomOffset = videoCall.argument("bottomOffset");
        int nTitleTopMargin = videoCall.argument("titleTopMargin");
        boolean bHideChannelName = videoCall.argument("hideChannelName");
        boolean bHideClose = videoCall.argument("hideClose");
        boolean bHideFollow = videoCall.argument("hideFollow");
        boolean bShowGuide = videoCall.argument("showGuide");
        boolean bEnableRefresh = videoCall.argument("enableRefresh");

        IDPAdListener dpAdListener = AdEventUtils.getIDPAdListener(ConfigUtils.class.getSimpleName());
        IDPDrawListener dpDrawListener = getDPDrawListener();
        // style 3 builds a grid and style 4 builds a double feed. Every other style builds a draw
        // widget, which is the only kind that uses the channel, content, offset and hide options.
        return (nStyle != 3 && nStyle != 4) ? DPSdk.factory().createDraw(DPWidgetDrawParams.obtain()
                .drawChannelType(nChannelType)
                .drawContentType(nContentType)
                .hideClose(bHideClose, null)
                .hideChannelName(bHideChannelName)
                .hideFollow(bHideFollow)
                .bottomOffset(nBottomOffset)
                .titleTopMargin(nTitleTopMargin)
                .showGuide(bShowGuide)
                .enableRefresh(bEnableRefresh)
                .adListener(dpAdListener)
                .listener(dpDrawListener)) :
                (nStyle == 3 ? DPSdk.factory().createGrid(DPWidgetGridParams.obtain()
                        .cardStyle(2)
                        .enableRefresh(bEnableRefresh)
                        .adListener(dpAdListener).listener(new IDPGridListener() {

                            // Grid and double-feed clicks are only logged; no event reaches Dart.
                            @Override
                            public void onDPRefreshFinish() {
                                super.onDPRefreshFinish();
                            }

                            @Override
                            public void onDPGridItemClick(Map<String, Object> map) {
                                super.onDPGridItemClick(map);
                                Log.d(TAG, "onDPGridItemClick msg:" + map.toString());
                            }

                            @Override
                            public void onDPClientShow(Map<String, Object> obj) {
                                super.onDPClientShow(obj);
                            }
                        })) : DPSdk.factory().createDoubleFeed( DPWidgetGridParams.obtain()
                        .cardStyle(2)
                        .enableRefresh(bEnableRefresh)
                        .adListener(dpAdListener)
                        .listener(new IDPGridListener() {
                            @Override
                            public void onDPRefreshFinish() {
                                super.onDPRefreshFinish();
                            }

                            @Override
                            public void onDPGridItemClick(Map<String, Object> map) {
                                super.onDPGridItemClick(map);
                                Log.d(TAG, "onDPGridItemClick msg:" + map.toString());
                            }

                            @Override
                            public void onDPClientShow(Map<String, Object> obj) {
                                super.onDPClientShow(obj);
                            }
                        })));
    }
    /**
     * The draw-widget listener sends a small payload for each event. Seek sends the duration, page
     * change sends the position, and play-state events send null.
     */
    private static IDPDrawListener getDPDrawListener(){
        return  new IDPDrawListener(){
            @Override
            public void onDPRefreshFinish() {
                super.onDPRefreshFinish();
            }

            @Override
            public void onDPSeekTo(int position, long duration) {
                super.onDPSeekTo(position, duration);
                // Only the duration is forwarded; the position is dropped.
                ConfigUtils.sendVideoEvent("onSeekTo", duration);
            }

            @Override
            public void onDPPageChange(int position, Map<String, Object> extraMap) {
                super.onDPPageChange(position, extraMap);
                ConfigUtils.sendVideoEvent("onDPPageChange", position);
            }

            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                super.onDPVideoPlay(map);
                ConfigUtils.sendVideoEvent("onDPVideoPlay", null);
            }

            @Override
            public void onDPVideoPause(Map<String, Object> map) {
                super.onDPVideoPause(map);
                ConfigUtils.sendVideoEvent("onDPVideoPause", null);
            }

            @Override
            public void onDPVideoContinue(Map<String, Object> map) {
                super.onDPVideoContinue(map);
                ConfigUtils.sendVideoEvent("onDPVideoContinue", null);
            }

            @Override
            public void onDPVideoCompletion(Map<String, Object> map) {
                super.onDPVideoCompletion(map);
                ConfigUtils.sendVideoEvent("onDPVideoCompletion", null);
            }

            @Override
            public void onDPVideoOver(Map<String, Object> map) {
                super.onDPVideoOver(map);
                ConfigUtils.sendVideoEvent("onDPVideoOver", null);
            }
            @Override
            public void onDPClose() {
                super.onDPClose();
                ConfigUtils.sendVideoEvent("onVideoClose", null);
            }
            @Override
            public void onDurationChange(long duration) {
                super.onDurationChange(duration);
                ConfigUtils.sendVideoEvent("onDurationChange", duration);
            }
        };
    }

    // 小说相关
    public static MethodChannel novelChannel = null;
    /**
     * Set before getNovReaderConfig is called, which returns null while it is unset.
     */
    public static MethodCall novelCall = null;
    // 小说章节相关
    public static INovUnlockListener.CustomAdCallback novelCustomAdCallback;
    /**
     * Sends an event on the novel channel, or does nothing if that channel is not set.
     */
    public static void sendNovelEvent(String event, Object value) {
        if (null != ConfigUtils.novelChannel) {
            ConfigUtils.novelChannel.invokeMethod(event, value);
        }
    }
    /**
     * Does nothing for a null map. Otherwise it sends the "storyInfo" entry, which must be a
     * NovStory, converted by FADSNovelStoryUtils.
     */
    public static void sendNovelEventMap(String event, Map<String, ?> value){
        if(null != ConfigUtils.novelChannel &&  value != null){
            ConfigUtils.sendNovelEvent(event, FADSNovelStoryUtils.toMap((NovStory) value.get("storyInfo")));
        }
    }
    /**
     * Builds the novel reader config from novelCall and connects unlock and reader events to the
     * novel channel.
     */
    public static NovReaderConfig getNovReaderConfig(){
        if(null == ConfigUtils.novelCall) {
            Log.e(TAG, "getNovReaderConfig: novelCall is null");
            return null;
        }
        // All integer arguments are unboxed directly, so each one must be sent. rewardCodeId may
        // be absent.
        int rewardAdMode = ConfigUtils.novelCall.argument("rewardAdMode");
        String rewardCodeId = ConfigUtils.novelCall.argument("rewardCodeId");
        int pageTurnMode = ConfigUtils.novelCall.argument("pageTurnMode");
        int textSize = ConfigUtils.novelCall.argument("defaultTextSize");
        int cardStyle = ConfigUtils.novelCall.argument("endPageCardStyle");
        int endPageRecSize = ConfigUtils.novelCall.argument("endPageRecSize");

        // 广告监听
        IDJXAdListener adListener = AdEventUtils.getIDJXAdListener(ConfigUtils.class.getSimpleName());

        NovReaderConfig config = new NovReaderConfig();
        // The integers are positions in each enum's values() array, so pageTurnMode 1 picks the
        // second constant. A value outside that range throws ArrayIndexOutOfBoundsException.
        config.setRewardAdMode(NovReaderConfig.NovRewardAdMode.values()[rewardAdMode]);
        config.setDefaultPageTurnMode(NovReaderConfig.NovPageTurnMode.values()[pageTurnMode]);
        config.setDefaultTextSize(textSize);
        config.setEndPageCardStyle(NovReaderConfig.NovEndPageCardStyle.values()[cardStyle]);
        config.setEndPageRecSize(endPageRecSize);
        // An empty or missing code id leaves the config's reward code id untouched.
        if(!TextUtils.isEmpty(rewardCodeId)) {
            config.setRewardCodeId(rewardCodeId);
        }
        config.setAdListener(adListener);
        // Mirrors the drama unlock flow, but the custom-ad callback is kept in
        // novelCustomAdCallback, separate from the drama one.
        config.setUnlockListener(new INovUnlockListener() {
            @Override
            public void onUnlockStart(NovStory novStory, NovPage novPage) {
                ConfigUtils.sendNovelEvent("unlockFlowStart",FADSNovelStoryUtils.toMap(novStory));
            }
            @Override
            public void onUnlockEnd(boolean b, UnlockErrorStatus unlockErrorStatus, NovStory novStory, NovPage novPage) {
                // Uses the same code scheme as the drama flows: 200 when there is no error status,
                // otherwise the status ordinal and name.
                ConfigUtils.sendNovelEvent("unlockFlowEnd", unlockErrorStatus == null ? FADSDramaUtils.toErrMap(200, "正常解锁") : FADSDramaUtils.toErrMap(unlockErrorStatus.ordinal(),unlockErrorStatus.name()));
            }
            @Override
            public void onShowCustomAd(CustomAdCallback customAdCallback) {
                // Kept so that setNovelCustomAdOnShow and setNovelCustomAdOnReward can finish the
                // custom ad later.
                ConfigUtils.novelCustomAdCallback = customAdCallback;
                ConfigUtils.sendNovelEvent("showCustomAd", null);
            }
        });
        // Enter, exit, page-selected and book-end events are forwarded through sendNovelEventMap.
        // The other three callbacks only log.
        config.setReaderListener(new INovReaderListener() {
            @Override
            public void onEnter(Map<String, ?> map) {
                Log.d(TAG, "getNovReaderConfig: onEnter ");
                ConfigUtils.sendNovelEventMap("NovOnEnter", map);
            }

            @Override
            public void onExit(Map<String, ?> map) {
                Log.d(TAG, "getNovReaderConfig: onExit");
                ConfigUtils.sendNovelEventMap("NovOnExit", map);
            }

            @Override
            public void onPageSelected(Map<String, ?> map) {
                Log.d(TAG, "getNovReaderConfig: onPageSelected");
                ConfigUtils.sendNovelEventMap("NovOnPageSelected", map);
            }
            @Override
            public Pair<Boolean, String> onChapterSelected(Map<String, ?> map) {
                Log.d(TAG, "getNovReaderConfig: onChapterSelected");
                // Returns null and sends nothing to Dart when a chapter is selected.
                return null;
            }

            @Override
            public void onBookEnd(Map<String, ?> map) {
                Log.d(TAG, "getNovReaderConfig: onBookEnd");
                ConfigUtils.sendNovelEventMap("NovOnBookEnd", map);
            }

            @Override
            public boolean isDelegateBackPressed() {
                Log.d(TAG, "getNovReaderConfig: isDelegateBackPressed");
                // Returning false keeps back handling with the SDK.
                return false;
            }

            @Override
            public void onBackPressed(Activity activity, NovStory novStory, INovBackCallback iNovBackCallback) {
                // Only logs; the back callback is not invoked here.
                Log.d(TAG, "getNovReaderConfig: onBackPressed");
            }
        });
        return config;
    }
    /**
     * Dispatches novel custom-ad replies from Dart. Every call succeeds with true, even a method
     * name that is not recognised.
     */
    public static void novelMethodCall(MethodCall call, MethodChannel.Result result){
        final String method = call.method;
        Log.d(TAG, "onMethodCall method:" + method + " arguments:" + call.arguments);
        if ("setCustomAdOnShow".equals(method)) {
            ConfigUtils.setNovelCustomAdOnShow(call);
        } else if ("setCustomAdOnReward".equals(method)) {
            ConfigUtils.setNovelCustomAdOnReward(call);
        }
        result.success(true);
    }

    /**
     * Novel version of setCustomAdOnShow. The arguments are the unlock id string, and a null id is
     * ignored.
     */
    public static void setNovelCustomAdOnShow(MethodCall call){
        String unlockId = (String) call.arguments;
        if(novelCustomAdCallback != null){
            if(unlockId != null){
                novelCustomAdCallback.onShow(unlockId);
            }
        }
    }
    /**
     * Novel version of setCustomAdOnReward. verify must be present, and the result is wrapped in a
     * NovRewardAdResult.
     */
    public static void setNovelCustomAdOnReward(MethodCall call){
        boolean isVerify = call.argument("verify");
        Map<String, Object> extraData = call.argument("extraData");
        if(novelCustomAdCallback != null) {
            novelCustomAdCallback.onRewardVerify(new NovRewardAdResult(isVerify, extraData));
        }
    }

    /**
     * Walks down the ContextWrapper chain to the first FragmentActivity. Returns null when the
     * chain ends without one, including for an Activity that is not a FragmentActivity.
     */
    public static FragmentActivity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
