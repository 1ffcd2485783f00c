// Stand-in for Flutter's platform view interface (not served by any reachable registry).
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
