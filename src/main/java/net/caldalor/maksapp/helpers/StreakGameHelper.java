/*
 * Keeps one shared set of weakly held streak-game listeners and sends two success callbacks to
 * them. It also has a static builder for the query parameters that streak-game requests share.
 * getInstance creates the instance on first call and creates the listener list before returning
 * it, so the add, remove and notify methods can rely on the list existing. Because listeners are
 * held weakly, a listener that nothing else references stops getting callbacks even if it was
 * never removed.
 */
package net.caldalor.maksapp.helpers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import net.caldalor.maksapp.interfaces.helper.StreakGameHelperListener;

@SuppressWarnings("unused")
public class StreakGameHelper {

    private static StreakGameHelper INSTANCE;

    /**
     * Public and static so other classes can share one pattern, with year, month and day separated
     * by underscores in the Turkish locale.
     */
    public static final SimpleDateFormat analyticsDateFormatter = new SimpleDateFormat("yyyy_MM_dd", new Locale("tr", "TR"));

    /**
     * Entries can point to listeners that have already been collected; loops skip them, but
     * nothing here prunes them.
     */
    private List<WeakReference<StreakGameHelperListener>> listeners;


    //constructor
    private StreakGameHelper(){

    }


    //public methods
    /**
     * Singleton instance object
     *
     * @return StreakGameHelper
     */
    public static StreakGameHelper getInstance(){

        if (INSTANCE == null){
            INSTANCE = new StreakGameHelper();
            INSTANCE.initialize();
        }

        return INSTANCE;
    }

    public static TreeMap<String, String> getStreakGameGenericQueryItems() {

        // TreeMap keeps the keys sorted, so the items come out in key order. UserHelper sets the
        // install id only after its asynchronous Firebase fetch succeeds, so before that, or after
        // a failure, the map comes back empty.
        TreeMap<String, String> query = new TreeMap<>();

        if(UserHelper.getInstance().getiId() != null && !UserHelper.getInstance().getiId().isEmpty()){
            query.put("iid", UserHelper.getInstance().getiId());
        }
        return query;

    }




    private void initialize(){
        initializeListeners();
    }

    //private methods

    private void initializeListeners() {

        if (this.listeners == null){
            this.listeners = new ArrayList<>();
        }

    }

    /**
     * Listener hinzufügen
     *
     * @param listener StreakGameHelperListener
     */
    public void addStreakGameListener(StreakGameHelperListener listener) {

        for (WeakReference<StreakGameHelperListener> item : this.listeners){
            StreakGameHelperListener object = item.get();
            if (object != null){
                // Matching uses the listener's equals, so adding the same listener twice leaves a
                // single entry.
                if (object.equals(listener)){
                    return;
                }
            }
        }

        this.listeners.add(new WeakReference<>(listener));
    }

    @SuppressWarnings("unused")
    public void notifyListenersOnStreakGameAppOpenEventSendSuccessfully() {

        for (WeakReference<StreakGameHelperListener> item : listeners){
            StreakGameHelperListener object = item.get();
            // A listener that was collected without being removed is skipped.
            if (object != null){
                object.onStreakGameAppOpenEventSendSuccessfully();
            }
        }

    }

    public void notifyListenersOnStreakGameTicketConvertSuccessfully() {

        for (WeakReference<StreakGameHelperListener> item : listeners){
            StreakGameHelperListener object = item.get();
            // A listener that was collected without being removed is skipped.
            if (object != null){
                object.onStreakGameTicketConvertSuccessfully();
            }
        }

    }

    /**
     * Parameterdaki listener i arayıp listening e çıkart
     *
     * @param listener StreakGameHelperListener
     */
    public void removeStreakGameListener(StreakGameHelperListener listener) {

        WeakReference<StreakGameHelperListener> weakRefFound = null;
        for (WeakReference<StreakGameHelperListener> item : this.listeners){
            StreakGameHelperListener object = item.get();
            if (object != null && object.equals(listener)){
                weakRefFound = item;
                // Stopping at the first match is enough, because adding rejects a listener that is
                // already present.
                break;
            }
        }

        if (weakRefFound != null){
            // WeakReference does not override equals, so this removes exactly the entry found
            // above.
            this.listeners.remove(weakRefFound);
        }
    }


}
