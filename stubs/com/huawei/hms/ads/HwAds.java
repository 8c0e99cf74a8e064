/*
 * Stand-in for Huawei HMS Ads' entry point: the request options every load uses. The stand-in
 * network answers each load with a plain ad; while {@link #standInLoadError} is set, every load
 * fails with that code and the identifier service is unavailable.
 */
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    /** Stand-in switch: a non-zero error code makes the network fail. */
    public static int standInLoadError;

    private static RequestOptions requestOptions = new RequestOptions.Builder().build();
    /** The stand-in network needs no set-up. */
    public static void init(Context context) {
    }

    public static RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public static void setRequestOptions(RequestOptions requestOptions) {
        HwAds.requestOptions = requestOptions;
    }
}
