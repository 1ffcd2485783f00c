// Stand-in for the Flutter engine's platform view registry (not served by any reachable registry):
// it keeps each factory by view type, and lets a run or a test play the Dart side by creating a
// view, which it places in the activity's content as the engine would.
package io.flutter.plugin.platform;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new LinkedHashMap<>();
    private final Context context;

    public PlatformViewRegistry(Context context) {
        this.context = context;
    }

    public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewType, factory) == null;
    }

    public Set<String> viewTypes() {
        return factories.keySet();
    }

    /** Plays the Dart side: creates a view by type, id and creation arguments and shows it. */
    public PlatformView create(String viewType, int viewId, Object args) {
        PlatformView view = factories.get(viewType).create(context, viewId, args);
        if (context instanceof Activity) {
            ((Activity) context).addContentView(view.getView(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }
}
