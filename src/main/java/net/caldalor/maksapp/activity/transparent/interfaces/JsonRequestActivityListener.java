package net.caldalor.maksapp.activity.transparent.interfaces;

/**
 * isStaticContent is reported separately from the fetch itself.
 */
public interface JsonRequestActivityListener {

    void fetchActivityData();

    boolean isStaticContent();

}
