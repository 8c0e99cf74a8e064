/*
 * Stand-in for Huawei HMS Ads' request options: personalization (0 personalized, 1 not) and the
 * child-protection tag; null where unset.
 */
package com.huawei.hms.ads;

/**
 * Only two options are kept, while HMS Ads' request options also hold others, such as the
 * under-age tag and the content classification.
 */
public class RequestOptions {
    private final Integer nonPersonalizedAd;
    private final Integer tagForChildProtection;

    private RequestOptions(Integer nonPersonalizedAd, Integer tagForChildProtection) {
        this.nonPersonalizedAd = nonPersonalizedAd;
        this.tagForChildProtection = tagForChildProtection;
    }

    public Integer getNonPersonalizedAd() {
        return nonPersonalizedAd;
    }

    public Integer getTagForChildProtection() {
        return tagForChildProtection;
    }

    public Builder toBuilder() {
        return new Builder().setNonPersonalizedAd(nonPersonalizedAd).setTagForChildProtection(tagForChildProtection);
    }

    public static class Builder {
        private Integer nonPersonalizedAd;
        private Integer tagForChildProtection;

        public Builder setNonPersonalizedAd(Integer nonPersonalizedAd) {
            this.nonPersonalizedAd = nonPersonalizedAd;
            return this;
        }

        public Builder setTagForChildProtection(Integer tagForChildProtection) {
            this.tagForChildProtection = tagForChildProtection;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(nonPersonalizedAd, tagForChildProtection);
        }
    }
}
