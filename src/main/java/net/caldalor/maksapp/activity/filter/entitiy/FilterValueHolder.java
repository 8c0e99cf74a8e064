/*
 * Keeps a string value together with the value it replaced, so callers can test whether the last
 * set changed it.
 */
package net.caldalor.maksapp.activity.filter.entitiy;

public class FilterValueHolder {

    protected String value;
    protected String oldValue;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.oldValue = this.value;
        this.value = value;
    }

    public String getOldValue() {
        return oldValue;
    }

    public boolean isValueChanged() {


        // Comparison ignores case, so A followed by a counts as unchanged; null to x, or x back to
        // null, counts as changed, and null to null does not.
        if ((this.value != null && !this.value.equalsIgnoreCase(this.oldValue)) || this.oldValue != null && !this.oldValue.equalsIgnoreCase(this.value)) {
            return true;
        }

        return false;
    }
}
