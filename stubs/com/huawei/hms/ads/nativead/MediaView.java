/* Stand-in for Huawei HMS Ads' media view: shows a native ad's media. */
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.widget.ImageView;

public class MediaView extends ImageView {

    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(MediaContent mediaContent) {
        setImageDrawable(mediaContent.getImage());
    }
}
