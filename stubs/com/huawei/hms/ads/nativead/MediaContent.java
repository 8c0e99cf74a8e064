/* Stand-in for Huawei HMS Ads' native media: the ad's image. */
package com.huawei.hms.ads.nativead;

import android.graphics.drawable.Drawable;

public class MediaContent {
    private final Drawable image;

    MediaContent(Drawable image) {
        this.image = image;
    }

    Drawable getImage() {
        return image;
    }
}
