// Stand-in for the short-video content SDK (not served by any reachable registry): no ads, no catalogue.
// An image request: bitmap format, crop or fit, then loaded into a view through Glide.
package com.bytedance.sdk.dp.proguard.bd;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class x {
    private final Context context;
    private final String url;
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;
    private boolean centerCrop;

    x(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /** Tags the request; the tag names it in the SDK's own logs, which Glide does not need. */
    public x a(String tag) {
        return this;
    }

    public x a(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    /** Ends the building of the request. */
    public x a() {
        return this;
    }

    /** Crops the image to fill the view. */
    public x c() {
        centerCrop = true;
        return this;
    }

    /** Fits the whole image in the view. */
    public x d() {
        centerCrop = false;
        return this;
    }

    public void a(ImageView view) {
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(url)
                .format(config == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        (centerCrop ? request.centerCrop() : request.centerInside()).into(view);
    }
}
