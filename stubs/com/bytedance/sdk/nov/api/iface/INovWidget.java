// Stand-in for the novel content SDK (not served by any reachable registry): no ads, no catalogue.
package com.bytedance.sdk.nov.api.iface;

import androidx.fragment.app.Fragment;

public interface INovWidget {
    Fragment getFragment();

    void destroy();
}
