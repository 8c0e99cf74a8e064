/*
 * Stand-in for Google Analytics' hit builders: each builds the map of one hit's fields.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /**
     * These keys are plain names, unlike Google Analytics, whose hit maps use Measurement Protocol
     * keys such as &t, &ec and &ea.
     */
    public static final String HIT_TYPE = "hitType";
    public static final String CATEGORY = "category";
    public static final String ACTION = "action";
    public static final String SCREEN_NAME = "screenName";
    public static final String TRACKING_ID = "trackingId";

    public static class EventBuilder {
        private final Map<String, String> fields = new HashMap<>();

        public EventBuilder() {
            fields.put(HIT_TYPE, "event");
        }

        public EventBuilder setCategory(String category) {
            fields.put(CATEGORY, category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put(ACTION, action);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> fields = new HashMap<>();
            fields.put(HIT_TYPE, "screenview");
            return fields;
        }
    }
}
