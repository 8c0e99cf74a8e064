/*
 * Base Prinerel banner callback that records creation, last request, last success and last failure
 * timestamps, plus a TTL given at construction. Subclasses call updateMetadata on SDK events to
 * stamp the matching field with the current time in milliseconds, and the getters expose the
 * stored values.
 */
package net.caldalor.maksapp.ad.listerners;

import prinerel.sdk.listener.PrineRelBannerCallBack;

public abstract class BasePrineRelListener extends PrineRelBannerCallBack {

    private long TTL;
    private long creationTime;
    private long lastSuccessResponseTime;
    private long lastFailResponseTime;
    private long lastRequestTime;

    public BasePrineRelListener(long TTL) {
        this.TTL = TTL;
        // Stamps the creation time during construction, so getCreationTime is set from the start,
        // while the other timestamps stay 0 until their event is recorded.
        updateMetadata(Metadata.CREATION);
    }

    private void setTTL(long TTL) {
        this.TTL = TTL;
    }

    public long getTTL() {
        return TTL;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public long getLastFailResponseTime() {
        return lastFailResponseTime;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public long getLastSuccessResponseTime() {
        return lastSuccessResponseTime;
    }

    public enum Metadata {CREATION, LAST_SUCCESS_RESPONSE, LAST_FAIL_RESPONSE, LAST_REQUEST, TTL}

    public void updateMetadata(Metadata type) {
        switch (type) {
            case CREATION:
                creationTime = System.currentTimeMillis();
                break;
            case LAST_SUCCESS_RESPONSE:
                lastSuccessResponseTime = System.currentTimeMillis();
                break;
            case LAST_FAIL_RESPONSE:
                lastFailResponseTime = System.currentTimeMillis();
                break;
            case LAST_REQUEST:
                lastRequestTime = System.currentTimeMillis();
                break;
            // This case stores the current time in milliseconds into TTL and replaces the value
            // passed to the constructor.
            case TTL:
                TTL = System.currentTimeMillis();
                break;
        }
    }
}
