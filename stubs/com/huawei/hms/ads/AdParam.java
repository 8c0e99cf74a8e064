package com.huawei.hms.ads;

/** Stand-in for Huawei HMS Ads' request parameters; the project sets none. */
public class AdParam {

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
