// Stand-in for the drama content SDK (not served by any reachable registry): no ads, no catalogue.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();

    void destroy();

    void setCurrentDramaIndex(int index);

    void openDramaGallery();

    void openMoreDialog();

    void setSpeedPlay(float speed, DJXPlaySpeedScope scope);
}
