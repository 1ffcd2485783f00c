/*
 * Helps the tests act as Dart against a MainActivity that Robolectric builds with its engine.
 * create goes through the engine's platform-view registry and then drains the main looper so that
 * committed fragments exist. widget reaches the SDK object behind the activity's widget fragment.
 * sent and last read the calls the messenger recorded as sent to Dart on a channel. find and text
 * walk the view tree to locate views to click.
 */
package com.zero.flutter_adcontent.page;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.djx.WidgetFragment;
import com.selbefen.MainActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;

/** Test helper: plays the Dart side against the running MainActivity. */
class DartSide {
    /**
     * Each instance builds its own activity and engine, so channels, views and recorded calls are
     * not shared between instances.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();

    PlatformView create(String viewType, int viewId, Map<String, Object> args) {
        // Creation goes through the factories the plug-in registered, so the views are built
        // exactly as they would be for Dart.
        PlatformView view = activity.getFlutterEngine().getPlatformViewsController().getRegistry().create(viewType, viewId, args);
        // ContentView adds its fragment with commit(), which runs later on the main looper;
        // without this idle the widget fragment would not exist yet.
        idle();
        return view;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content SDK stand-in behind the activity's widget fragment. */
    @SuppressWarnings("unchecked")
    static <T> T widget(FragmentActivity activity) {
        // The first widget fragment found wins, so an activity hosting two widget views always
        // yields the earlier one.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WidgetFragment) {
                return (T) ((WidgetFragment) fragment).host;
            }
        }
        return null;
    }

    List<String> sent(String channel) {
        // Only method names are kept, in the order they were sent, which lets tests compare whole
        // event sequences.
        return messenger.sent(channel).stream().map(call -> call.method).collect(Collectors.toList());
    }

    /** The arguments of the last call of that name sent to Dart on the channel. */
    @SuppressWarnings("unchecked")
    <T> T last(String channel, String method) {
        List<MethodCall> calls = messenger.sent(channel);
        // The list is walked backwards, so a method sent several times yields its most recent
        // arguments.
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).method.equals(method)) {
                return (T) calls.get(i).arguments;
            }
        }
        // The failure message lists everything sent on the channel, to show what arrived instead.
        throw new AssertionError(method + " not sent on " + channel + ": " + sent(channel));
    }

    /**
     * Depth-first and including the root itself, so matches come in layout order.
     */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    static TextView text(View root, String text) {
        // contentEquals compares the CharSequence content, so spanned text still matches, and the
        // first match in layout order is returned.
        return find(root, TextView.class).stream().filter(v -> text.contentEquals(v.getText())).findFirst()
                .orElseThrow(() -> new AssertionError("no text " + text));
    }
}
