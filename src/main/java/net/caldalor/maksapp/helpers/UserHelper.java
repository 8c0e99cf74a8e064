package net.caldalor.maksapp.helpers;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.caldalor.maksapp.interfaces.helper.UserHelperListener;

/**
 * Singleton holding Firebase ids that are fetched asynchronously; both stay null until their task
 * succeeds.
 */
public class UserHelper {

    private static UserHelper INSTANCE;

    private String appInstanceId = null;
    private String iId;

    private List<WeakReference<UserHelperListener>> listeners;


    //constructor
    private UserHelper(){

    }


    //private methods
    private void fetchFirebaseAppInstanceId(Context context) {
        FirebaseAnalytics.getInstance(context).getAppInstanceId().addOnCompleteListener((task) -> {
            if (task.isSuccessful()){
                this.appInstanceId = task.getResult();
                // Listeners are told only on success; on failure appInstanceId keeps its previous
                // value.
                notifyOnFirebaseAppInstanceIdChanged();
            }
        });
    }

    private void fetchFirebaseInstallId() {

        FirebaseInstallations.getInstance()
                .getId()
                .addOnCompleteListener((task) -> {
                    if (task.isSuccessful()) {
                        this.iId = task.getResult();
                        notifyOnFirebaseInstallIdChanged();
                    } else {
                        // On failure iId goes back to null and no listener is notified, so
                        // StreakGameHelper then sends no "iid".
                        this.iId = null;
                    }
                });

    }

    /**
     * Singleton object for getting instances
     *
     * @return UserHelper
     */
    public static UserHelper getInstance() {

        // Unlike the other helpers, this does not initialize. initialize(Context) must run before
        // listeners are added, removed or notified, because the list is created there.
        if(INSTANCE == null){
            INSTANCE = new UserHelper();
        }
        return INSTANCE;
    }


    private void initializeListeners() {

        if (this.listeners == null){
            this.listeners = new ArrayList<>();
        }

    }

    /**
     * Listener hinzufügen
     *
     * @param listener objekt listener
     */
    public void addUserHelperListener(UserHelperListener listener) {

        for (WeakReference<UserHelperListener> item : this.listeners){
            UserHelperListener object = item.get();

            if (object != null && object.equals(listener)){ // We do not want duplicating already listened objects
                return;
            }
        }

        this.listeners.add(new WeakReference<>(listener));
    }

    /**
     * Returning instance for ApplicationInstanceId variable
     *
     * @return String
     */
    @SuppressWarnings("unused")
    public String getAppInstanceId() {
        return appInstanceId;
    }

    /**
     * Returning instance for iId variable
     *
     * @return String
     */
    public String getiId() {
        return iId;
    }

    /**
     * Initialize method for Firebase Registration
     *
     * @param context application context
     */
    public void initialize(Context context) {
        // The list is created before the fetches start, so their completion callbacks can iterate
        // it.
        this.initializeListeners();
        this.fetchFirebaseInstallId();
        this.fetchFirebaseAppInstanceId(context);

    }

    /**
     * Notify when app instance id changes
     *
     */
    public void notifyOnFirebaseAppInstanceIdChanged(){
        for (WeakReference<UserHelperListener> item : this.listeners){
            UserHelperListener object = item.get();
            // A listener that was collected without being removed is skipped.
            if (object != null){
                object.onFirebaseAppInstanceIdChanged();
            }
        }
    }

    /**
     * Notify when install id changes
     *
     */
    public void notifyOnFirebaseInstallIdChanged() {
        for (WeakReference<UserHelperListener> item : this.listeners){
            UserHelperListener object = item.get();
            // A listener that was collected without being removed is skipped.
            if (object != null){
                object.onFirebaseInstallIdChanged();
            }
        }
    }

    /**
     * Parameterdaki listener i arayıp listening e çıkart
     *
     * @param listener UserHelperListener
     */
    public void removeUserHelperListener(UserHelperListener listener) {

        // Only the first matching entry is removed.
        WeakReference<UserHelperListener> weakRefFound = null;
        for (WeakReference<UserHelperListener> item : this.listeners){
            UserHelperListener object = item.get();
            if (object != null && object.equals(listener)){
                weakRefFound = item;
                break;
            }
        }

        if (weakRefFound != null){
            this.listeners.remove(weakRefFound);
        }

    }

}
