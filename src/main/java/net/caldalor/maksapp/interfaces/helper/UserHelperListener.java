package net.caldalor.maksapp.interfaces.helper;

/**
 * Told when UserHelper has a new Firebase app-instance id or installation id.
 */
public interface UserHelperListener {

    void onFirebaseAppInstanceIdChanged();

    void onFirebaseInstallIdChanged();
}
