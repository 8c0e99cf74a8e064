package net.caldalor.maksapp.activity.filter.entitiy;

public class SelectorTabbarItemFilterValueHolder extends FilterValueHolder {

    /**
     * Value starts as an empty string rather than null, so getValue returns non-null until null is
     * set explicitly.
     */
    public SelectorTabbarItemFilterValueHolder() {
        super();
        this.value = "";
    }


}
