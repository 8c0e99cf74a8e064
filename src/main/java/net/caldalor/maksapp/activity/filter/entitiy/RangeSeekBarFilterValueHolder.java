/*
 * Tracks a range seek bar's bounds and each thumb's current and previous value, so callers can
 * tell which thumb moved since its last set.
 */
package net.caldalor.maksapp.activity.filter.entitiy;

public class RangeSeekBarFilterValueHolder {

    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one, so the default
     * lower bound sits just above zero.
     */
    float minValue = Float.MIN_VALUE;
    float maxValue = Float.MAX_VALUE;
    float leftSeekBarOldValue = Float.MIN_VALUE;
    /**
     * Current thumb values start at 0 while the old values start at the extremes, so before any
     * set both thumbs report a change.
     */
    float leftSeekBarValue;
    float rightSeekBarOldValue = Float.MAX_VALUE;
    float rightSeekBarValue;


    public void setRange(float minValue, float maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getLeftSeekBarValue() {
        return leftSeekBarValue;
    }

    public void setLeftSeekBarValue(float leftSeekBarValue) {
        this.leftSeekBarOldValue = this.leftSeekBarValue;
        this.leftSeekBarValue = leftSeekBarValue;
    }

    public float getRightSeekBarValue() {
        return rightSeekBarValue;
    }

    public void setRightSeekBarValue(float rightSeekBarValue) {
        this.rightSeekBarOldValue = this.rightSeekBarValue;
        this.rightSeekBarValue = rightSeekBarValue;
    }

    public boolean isLeftSeekBarValueChanged() {
        return this.leftSeekBarValue != this.leftSeekBarOldValue;
    }

    public boolean isRightSeekBarValueChanged() {
        return this.rightSeekBarValue != this.rightSeekBarOldValue;
    }
}
