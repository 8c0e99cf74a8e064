/*
 * Wheel segment built through its nested builder, which collects a tag, an optional value, an
 * angular length and a weight. build hands the builder to the item constructor, and the
 * constructor copies each field through the builder's static accessors. The item has no setters.
 * Equality and hash use the tag alone and ignore case, so items tagged "Gold" and "gold" count as
 * the same entry in a set or map, whatever their value, length or weight.
 */
package net.caldalor.maksapp.widgets.custom;

import androidx.annotation.Nullable;

import java.util.Locale;

public class LuckyWheelItem {

    private double lengthInDegree = 0;
    private double   weight       = 0;
    private String   tag          = "";
    private Object   value        = null;

    /**
     * Reads every field from the builder, so any builder default that was never set carries over
     * unchanged.
     */
    public LuckyWheelItem(LuckyWheelItemBuilder luckyWheelItemBuilder) {
        this.tag             = LuckyWheelItemBuilder.getTag(luckyWheelItemBuilder);
        this.value           = LuckyWheelItemBuilder.getValue(luckyWheelItemBuilder);
        this.lengthInDegree  = LuckyWheelItemBuilder.getLengthInDegree(luckyWheelItemBuilder);
        this.weight          = LuckyWheelItemBuilder.getWeight(luckyWheelItemBuilder);
    }

    public double getLengthInDegree() {
        return lengthInDegree;
    }

    public Object getValue() {
        return value;
    }

    public String getTag() {
        return tag;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * The identity check comes first. After that, any LuckyWheelItem whose tag matches ignoring
     * case is equal, while null and other types give false.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if ((obj != null) && (obj == this)) {
            return true;
        }
        if ((obj != null) && (obj instanceof LuckyWheelItem) &&
                (tag.equalsIgnoreCase(((LuckyWheelItem) obj).getTag()))) {
            return true;
        }
        return false;
    }

    /**
     * Follows equals: items whose tags differ only in case get the same hash.
     */
    @Override
    public int hashCode() {
        return tag.toLowerCase(Locale.ROOT).hashCode();
    }

    /**
     * Only the tag is required up front. Each setter returns the same builder so calls chain, and
     * an unset length, weight and value stay 0, 0 and null.
     */
    public static class LuckyWheelItemBuilder {

        private double lengthInDegree = 0;
        private double   weight       = 0;
        private String   tag          = "";
        private Object   value        = null;

        public LuckyWheelItemBuilder(String tag) {
            this.tag = tag;
        }

        public LuckyWheelItemBuilder setLengthInDegree(double lengthInDegree) {
            this.lengthInDegree = lengthInDegree;
            return this;
        }

        public LuckyWheelItemBuilder setValue(Object value) {
            this.value = value;
            return this;
        }

        public LuckyWheelItemBuilder setWeight(double weight) {
            this.weight = weight;
            return this;
        }

        public LuckyWheelItem build() {
            return new LuckyWheelItem(this);
        }

        /**
         * Static accessors used by the LuckyWheelItem constructor to read a builder's fields.
         */
        public static double getLengthInDegree(LuckyWheelItemBuilder luckyWheelItemBuilder) {
            return luckyWheelItemBuilder.lengthInDegree;
        }

        public static Object getValue(LuckyWheelItemBuilder luckyWheelItemBuilder) {
            return luckyWheelItemBuilder.value;
        }

        public static String getTag(LuckyWheelItemBuilder luckyWheelItemBuilder) {
            return luckyWheelItemBuilder.tag;
        }

        public static double getWeight(LuckyWheelItemBuilder luckyWheelItemBuilder) {
            return luckyWheelItemBuilder.weight;
        }
    }
}
