/* Stand-in for Huawei HMS Ads' request parameters; the project sets none. */
package com.huawei.hms.ads;

public class AdParam {

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
