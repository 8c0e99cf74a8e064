package net.caldalor.maksapp.activity.filter.entitiy;

public class SelectorTabbarItemFilterValueHolder extends FilterValueHolder {

    /**
     * Value and oldValue start as an empty string rather than null, so getValue returns non-null
     * until null is set explicitly, and an untouched holder reports no change.
     */
    public SelectorTabbarItemFilterValueHolder() {
        super();
        this.value = "";
        this.oldValue = "";
    }


}
