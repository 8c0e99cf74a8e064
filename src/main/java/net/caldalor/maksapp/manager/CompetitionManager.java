package net.caldalor.maksapp.manager;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.caldalor.maksapp.manager.interfaces.CompetitionNotificationListener;

/**
 * The competition's state holder: tells its notification listeners when a posted event earned the
 * user points, and shows the competition's messages. getInstance returns null until init has run.
 */
public class CompetitionManager {

    private static CompetitionManager INSTANCE;

    private Context context;
    private final List<WeakReference<CompetitionNotificationListener>> listeners = new ArrayList<>();

    private CompetitionManager() {
    }

    /**
     * Only the first call has effect. The application context is kept.
     */
    public static void init(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new CompetitionManager();
            INSTANCE.context = context.getApplicationContext();
        }
    }

    @Nullable
    public static CompetitionManager getInstance() {
        return INSTANCE;
    }

    public void addCompetitionNotificationListener(CompetitionNotificationListener listener) {
        for (WeakReference<CompetitionNotificationListener> item : listeners) {
            if (listener.equals(item.get())) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    public void removeCompetitionNotificationListener(CompetitionNotificationListener listener) {
        for (WeakReference<CompetitionNotificationListener> item : listeners) {
            if (listener.equals(item.get())) {
                listeners.remove(item);
                return;
            }
        }
    }

    /**
     * A posted competition event changes the user's points; the competition is not named, so the
     * listeners get a null id.
     */
    public void onEventPosted(String eventName) {
        for (WeakReference<CompetitionNotificationListener> item : new ArrayList<>(listeners)) {
            CompetitionNotificationListener listener = item.get();
            if (listener != null) {
                listener.onCompetitionUserPointsChanged(null);
            }
        }
    }

    /**
     * Shows the message on the given activity, else on the application.
     */
    public void showMessage(@Nullable FragmentActivity activity, String message) {
        Toast.makeText(activity != null ? activity : context, message, Toast.LENGTH_LONG).show();
    }
}
