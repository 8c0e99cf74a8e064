/*
 * Supplies three strings for Netmera setup: API key, GCM sender id and Huawei app id.
 */
package net.caldalor.maksapp.application.interfaces;

public interface NetmeraInitializationListener {
    String netmeraApiKey();

    String netmeraGCMSenderId();

    String netmeraHuaweiAppId();
}
