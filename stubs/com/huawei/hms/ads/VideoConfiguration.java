/* Stand-in for Huawei HMS Ads' video settings: whether a video ad starts muted. */
package com.huawei.hms.ads;

public class VideoConfiguration {
    private final boolean startMuted;

    private VideoConfiguration(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration(startMuted);
        }
    }
}
