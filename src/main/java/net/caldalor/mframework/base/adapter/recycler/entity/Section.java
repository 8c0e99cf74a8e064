/*
 * Holds the settings of one recycler-adapter section: its index, an optional list of sub-sections,
 * three touch-event switches, a compare key, and event and screen names for Google and Firebase
 * analytics. A Section is made only through Builder: setters fill the builder, then build() passes
 * it to the private constructor, which copies each value through Builder's static accessors. After
 * build, lateScreenViewProcessed is the only value a public setter can change.
 */
package net.caldalor.mframework.base.adapter.recycler.entity;

import java.util.List;

public class Section {
    /**
     * Boxed and taken unchecked from the Builder constructor, so it can be null.
     */
    private final Integer index;

    private boolean hasOrderedSections;
    private List<SubSection> orderedSubSections;

    /**
     * These three switches default to true in Builder and stay fixed after build.
     */
    private final boolean singleTapUpEventsEnabled;
    private final boolean doubleTapUpEventsEnabled;
    private final boolean longPressEventsEnabled;

    /**
     * Null unless Builder.setCompareKey was called; no default is applied.
     */
    private final String compareKey;

    private final String googleAnalyticsEvent;
    private final String firebaseAnalyticsEvent;

    /**
     * Starts with the builder's value (false unless set) and can later be flipped through
     * setLateScreenViewProcessed.
     */
    private boolean lateScreenViewProcessed;
    private final String googleAnalyticsScreenName;
    private final String firebaseAnalyticScreenName;

    public String getCompareKey() {
        return compareKey;
    }

    public String getFirebaseAnalyticScreenName() {
        return firebaseAnalyticScreenName;
    }

    public String getFirebaseAnalyticsEvent() {
        return firebaseAnalyticsEvent;
    }

    public String getGoogleAnalyticsEvent() {
        return googleAnalyticsEvent;
    }

    public String getGoogleAnalyticsScreenName() {
        return googleAnalyticsScreenName;
    }

    /**
     * The builder's values are read once, at this moment, so setter calls made on the builder
     * after build() do not reach this Section.
     */
    private Section(Builder builder) {
        this.index = Builder.indexOf(builder);

        this.hasOrderedSections = Builder.hasOrderedSectionsOf(builder);
        // The builder's list reference is stored as-is, so later changes to that list's contents
        // also show through getOrderedSubSections.
        this.orderedSubSections = Builder.orderedSubSectionsOf(builder);

        this.singleTapUpEventsEnabled = Builder.singleTapUpEventsEnabledOf(builder);
        this.doubleTapUpEventsEnabled = Builder.doubleTapUpEventsEnabledOf(builder);
        this.longPressEventsEnabled = Builder.longPressEventsEnabledOf(builder);

        this.compareKey = Builder.compareKeyOf(builder);

        this.googleAnalyticsEvent = Builder.googleAnalyticsEventOf(builder);
        this.firebaseAnalyticsEvent = Builder.firebaseAnalyticsEventOf(builder);

        this.lateScreenViewProcessed = Builder.lateScreenViewProcessedOf(builder);
        this.googleAnalyticsScreenName = Builder.googleAnalyticsScreenNameOf(builder);
        this.firebaseAnalyticScreenName = Builder.firebaseAnalyticScreenNameOf(builder);
    }

    public Integer getIndex() { return this.index; }

    public List<SubSection> getOrderedSubSections() { return this.orderedSubSections; }

    /**
     * Derived from the list itself: null gives false, an empty list gives false, and a list with
     * one sub-section gives true.
     */
    public boolean hasOrderedSubSections() {
        return this.orderedSubSections != null && !this.orderedSubSections.isEmpty();
    }

    public boolean isDoubleTapUpEventsEnabled() {
        return this.doubleTapUpEventsEnabled;
    }

    public boolean isLateScreenViewProcessed() { return this.lateScreenViewProcessed; }

    public boolean isLongPressEventsEnabled() {
        return this.longPressEventsEnabled;
    }

    public boolean isSingleTapUpEventsEnabled() {
        return this.singleTapUpEventsEnabled;
    }

    /**
     * Changes only this Section; the builder and any other Section built from it keep their own
     * value.
     */
    public void setLateScreenViewProcessed(boolean lateScreenViewProcessed) {
        this.lateScreenViewProcessed = lateScreenViewProcessed;
    }

    /**
     * Starts from defaults: index from the constructor, all three event switches true, both
     * booleans false, and the strings and list null.
     */
    public static class Builder {
        private String compareKey;

        private String googleAnalyticsEvent;
        private String firebaseAnalyticsEvent;

        private String googleAnalyticsScreenName;
        private String firebaseAnalyticScreenName;

        private boolean singleTapUpEventsEnabled;
        private boolean doubleTapUpEventsEnabled;
        private boolean longPressEventsEnabled;

        private boolean lateScreenViewProcessed;

        private boolean hasOrderedSections;
        private List<SubSection> orderedSubSections;

        private Integer index;

        /**
         * The index is required at construction, while every other value is optional and falls
         * back to the defaults set here.
         */
        public Builder(Integer index) {
            this.index = index;
            this.hasOrderedSections = false;

            this.singleTapUpEventsEnabled = true;
            this.doubleTapUpEventsEnabled = true;
            this.longPressEventsEnabled = true;

            this.lateScreenViewProcessed = false;
        }

        /**
         * Public static readers that the Section constructor uses to copy each builder field, one
         * accessor per field.
         */
        public static String compareKeyOf(Builder builder) { return builder.compareKey; }

        public static boolean doubleTapUpEventsEnabledOf(Builder builder) { return builder.doubleTapUpEventsEnabled; }

        public static String firebaseAnalyticScreenNameOf(Builder builder) {
            return builder.firebaseAnalyticScreenName;
        }

        public static String firebaseAnalyticsEventOf(Builder builder) {
            return builder.firebaseAnalyticsEvent;
        }

        public static String googleAnalyticsEventOf(Builder builder) { return builder.googleAnalyticsEvent; }

        public static String googleAnalyticsScreenNameOf(Builder builder) {
            return builder.googleAnalyticsScreenName;
        }

        public static boolean hasOrderedSectionsOf(Builder builder) { return builder.hasOrderedSections; }

        public static Integer indexOf(Builder builder) { return builder.index; }

        public static boolean lateScreenViewProcessedOf(Builder builder) { return builder.lateScreenViewProcessed; }

        public static boolean longPressEventsEnabledOf(Builder builder) { return builder.longPressEventsEnabled; }

        /**
         * Returns the same list reference that setOrderedSubSections stored, or null if it was
         * never called.
         */
        public static List orderedSubSectionsOf(Builder builder) { return builder.orderedSubSections; }

        public static boolean singleTapUpEventsEnabledOf(Builder builder) { return builder.singleTapUpEventsEnabled; }

        /**
         * Can be called more than once; each call gives a new Section with the builder's current
         * values, and all of them share one sub-section list reference.
         */
        public Section build() { return new Section(this); }

        /**
         * Each setter stores its argument without checks and returns this for chaining; calling
         * one again overwrites the earlier value.
         */
        public Builder setCompareKey(String compareKey) {
            this.compareKey = compareKey;
            return this;
        }

        public Builder setDoubleTapUpEventsEnabled(boolean doubleTapUpEventsEnabled) {
            this.doubleTapUpEventsEnabled = doubleTapUpEventsEnabled;
            return this;
        }

        public Builder setFirebaseAnalyticScreenName(String firebaseAnalyticScreenName) {
            this.firebaseAnalyticScreenName = firebaseAnalyticScreenName;
            return this;
        }

        public Builder setFirebaseAnalyticsEvent(String firebaseAnalyticsEvent) {
            this.firebaseAnalyticsEvent = firebaseAnalyticsEvent;
            return this;
        }

        public Builder setGoogleAnalyticsEvent(String googleAnalyticsEvent) {
            this.googleAnalyticsEvent = googleAnalyticsEvent;
            return this;
        }

        public Builder setGoogleAnalyticsScreenName(String googleAnalyticsScreenName) {
            this.googleAnalyticsScreenName = googleAnalyticsScreenName;
            return this;
        }

        /**
         * Only fills the hasOrderedSections field; hasOrderedSubSections() on the built Section
         * looks at the list instead.
         */
        public Builder setHasOrderedSections(boolean hasOrderedSections) {
            this.hasOrderedSections = hasOrderedSections;
            return this;
        }

        public Builder setLateScreenViewProcessed(boolean lateScreenViewProcessed) {
            this.lateScreenViewProcessed = lateScreenViewProcessed;
            return this;
        }

        public Builder setLongPressEventsEnabled(boolean longPressEventsEnabled) {
            this.longPressEventsEnabled = longPressEventsEnabled;
            return this;
        }

        /**
         * A null or empty list leaves hasOrderedSubSections() false on the built Section.
         */
        public Builder setOrderedSubSections(List<SubSection> orderedSubSections) {
            this.orderedSubSections = orderedSubSections;
            return this;
        }

        public Builder setSingleTapUpEventsEnabled(boolean singleTapUpEventsEnabled) {
            this.singleTapUpEventsEnabled = singleTapUpEventsEnabled;
            return this;
        }
    }
}
