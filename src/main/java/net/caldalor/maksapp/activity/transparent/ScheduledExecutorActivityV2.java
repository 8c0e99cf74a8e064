/*
 * Runs a set of timed tasks for an activity, each on its own executor, and starts or stops them in
 * response to lifecycle and network callbacks. The task list is read once in onCreate. The
 * callbacks then pass it, with a schedule type, to scheduleExecutorServices, which picks the
 * matching entries and hands each one to scheduleExecutorService. That method replaces the
 * runnable's executor and gives it to the runnable, either to repeat at a fixed rate or to run
 * once after a delay. Shutdown goes the other way: the executor is removed from the map by
 * complete tag and then stopped.
 */
package net.caldalor.maksapp.activity.transparent;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;

import net.caldalor.maksapp.models.DelayedScheduledRunnable;
import net.caldalor.maksapp.models.PeriodicScheduledRunnable;
import net.caldalor.maksapp.models.ScheduledRunnable;
import listener.ScheduledRunnableListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Each ScheduledRunnable gets its own single-thread executor, kept in executorServices under the
 * runnable's complete tag. Lifecycle runnables start when temporary listeners are added and stop
 * when they are removed. Response, error-response and manual runnables stop when persistent
 * listeners are removed.
 */
public class ScheduledExecutorActivityV2 extends JsonRequestActivity implements ScheduledRunnableListener{

    /**
     * Filled once in onCreate. If getScheduledRunnableList returns null, every schedule and
     * shutdown loop below does nothing.
     */
    private List<ScheduledRunnable> scheduledRunnableList;
    /**
     * Created lazily by createExecutorService. Keys are exact HashMap keys, so they are
     * case-sensitive, unlike the case-insensitive tag search in getScheduledRunnable.
     */
    private HashMap<String, ScheduledExecutorService> executorServices;

    /**
     * True only while the executor still accepts new tasks.
     */
    public boolean isExecutorServiceAlive(@NonNull ScheduledExecutorService executorService){
        if (!executorService.isShutdown() && !executorService.isTerminated()){
            return true;
        }
        return false;
    }

    public void scheduleExecutorServices(List<ScheduledRunnable> list, ScheduledRunnable.ScheduleType scheduleType){
        // With data null, the instanceof String check fails, so only LIFECYCLE_ON_RESUME and
        // MANUAL runnables can be started through this overload.
        scheduleExecutorServices(list, scheduleType, null);
    }

    public void shutdownExecutorService(@NonNull ScheduledRunnable scheduledRunnable){
        shutdownExecutorService(scheduledRunnable.getCompleteTag());
    }

    /**
     * Returns false both when no executor was ever made for the tag and when it has already been
     * shut down and removed.
     */
    public boolean isExecutorServiceAlive(@NonNull String completeTag){
        ScheduledExecutorService executorService = getExecutorService(completeTag);
        if (executorService != null){
            return isExecutorServiceAlive(executorService);
        }
        return false;
    }

    /**
     * Every match is scheduled with forceCreate true, so a runnable that is already running is
     * stopped and started again on a new executor. Example: onResponse with tag "login" starts
     * REQUEST_ON_RESPONSE runnables whose request tag is "LOGIN" or "login", but skips those with
     * an empty or null request tag.
     */
    public void scheduleExecutorServices(List<ScheduledRunnable> list, ScheduledRunnable.ScheduleType scheduleType, @Nullable Object data){
        if (list != null){
            for (ScheduledRunnable scheduledRunnable : list){
                if (scheduledRunnable.getScheduleType() == scheduleType){
                    switch (scheduleType){
                        case LIFECYCLE_ON_RESUME:
                        case MANUAL:{
                            scheduleExecutorService(scheduledRunnable, true);
                        }break;

                        case REQUEST_ON_RESPONSE:
                        case REQUEST_ON_ERROR_RESPONSE:{
                            // Only runnables bound to the responding request's tag are scheduled
                            if (data instanceof String){
                                String requestTag = scheduledRunnable.getRequestTag();
                                if (requestTag != null && !requestTag.isEmpty() && ((String)data).equalsIgnoreCase(requestTag)){
                                    scheduleExecutorService(scheduledRunnable, true);
                                }
                            }
                        }break;
                    }
                }
            }
        }
    }

    public void shutdownExecutorService(@NonNull String completeTag){
        if (executorServices != null){
            // The entry is removed before shutdownNow, so the next lookup returns null and a later
            // schedule makes a new executor. shutdownNow interrupts the running task and drops any
            // waiting ones.
            ScheduledExecutorService executorService = executorServices.remove(completeTag);
            if (executorService != null)
                executorService.shutdownNow();
        }
    }

    private void fetchScheduledRunnableList(){
        scheduledRunnableList = getScheduledRunnableList();
    }

    @Override
    public void addActivityTemporaryListeners() {
        super.addActivityTemporaryListeners();
        scheduleExecutorServices(scheduledRunnableList, ScheduledRunnable.ScheduleType.LIFECYCLE_ON_RESUME);
    }

    /**
     * Without forceCreate, a live executor is reused. Otherwise put replaces the map entry without
     * stopping the old executor, so callers that force creation shut the old one down first, as
     * scheduleExecutorService does.
     */
    public ScheduledExecutorService createExecutorService(@NonNull String completeTag, boolean forceCreate){
        ScheduledExecutorService executorService = getExecutorService(completeTag);
        if (executorService == null || executorService.isShutdown() || executorService.isTerminated() || forceCreate){
            if (executorServices == null)
                executorServices = new HashMap<>();

            executorService = Executors.newSingleThreadScheduledExecutor();
            executorServices.put(completeTag, executorService);
        }
        return executorService;
    }

    public ScheduledExecutorService getExecutorService(@NonNull String completeTag){
        if (executorServices != null && executorServices.containsKey(completeTag)){
            return executorServices.get(completeTag);
        }
        return null;
    }

    /**
     * Linear search that returns the first runnable whose complete tag matches, ignoring case.
     * Returns null when the list is null or nothing matches.
     */
    public ScheduledRunnable getScheduledRunnable(@NonNull String completeTag){
        if (scheduledRunnableList != null){
            for (ScheduledRunnable scheduledRunnable : scheduledRunnableList){
                if (scheduledRunnable.getCompleteTag().equalsIgnoreCase(completeTag)){
                    return scheduledRunnable;
                }
            }
        }
        return null;
    }

    /**
     * Returns null here, so nothing is ever scheduled unless a subclass returns a list.
     */
    public List<ScheduledRunnable> getScheduledRunnableList(){
        return null;
    }

    public boolean isExecutorServiceCreated(@NonNull String completeTag){
        return getExecutorService(completeTag) != null;
    }

    /**
     * Only MANUAL runnables can be started this way; other types, and unknown tags, are ignored.
     */
    public void manualScheduleExecutorService(@NonNull String completeTag){
        ScheduledRunnable scheduledRunnable = getScheduledRunnable(completeTag);
        if (scheduledRunnable != null && scheduledRunnable.getScheduleType() == ScheduledRunnable.ScheduleType.MANUAL){
            scheduleExecutorService(scheduledRunnable, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fetchScheduledRunnableList();
    }

    @Override
    public void onResponse(Object response, Object tag, Map<String, String> requestHeaders, Map<String, String> requestBody) {
        super.onResponse(response, tag, requestHeaders, requestBody);
        // The request tag is passed as data and only takes effect if it is a String.
        scheduleExecutorServices(scheduledRunnableList, ScheduledRunnable.ScheduleType.REQUEST_ON_RESPONSE, tag);
    }

    @Override
    public void onErrorResponse(VolleyError error, Object tag, Map<String, String> requestHeaders, Map<String, String> requestBody) {
        super.onErrorResponse(error, tag, requestHeaders, requestBody);
        scheduleExecutorServices(scheduledRunnableList, ScheduledRunnable.ScheduleType.REQUEST_ON_ERROR_RESPONSE, tag);
    }

    @Override
    public void removeActivityPersistantListeners() {
        super.removeActivityPersistantListeners();
        // Each type is a separate pass over the list. Runnables that were never scheduled have no
        // map entry, so shutting them down does nothing.
        shutdownExecutorServices(scheduledRunnableList, ScheduledRunnable.ScheduleType.REQUEST_ON_RESPONSE);
        shutdownExecutorServices(scheduledRunnableList, ScheduledRunnable.ScheduleType.REQUEST_ON_ERROR_RESPONSE);
        shutdownExecutorServices(scheduledRunnableList, ScheduledRunnable.ScheduleType.MANUAL);
    }

    @Override
    public void removeActivityTemporaryListeners() {
        super.removeActivityTemporaryListeners();
        shutdownExecutorServices(scheduledRunnableList, ScheduledRunnable.ScheduleType.LIFECYCLE_ON_RESUME);
    }

    @Override
    public void runnableScheduled(String from, String runnableTag, ScheduledRunnable scheduledRunnable) {

    }

    @Override
    public void scheduledRunnableTick(String from, String runnableTag, ScheduledRunnable scheduledRunnable) {

    }

    /**
     * With forceCreate true, or when no executor exists, any old executor is stopped and replaced,
     * so pending ticks from an earlier run cannot overlap the new one. With forceCreate false, an
     * existing executor is reused as is; if it is already shut down, the alive check skips
     * scheduling. A runnable that is neither periodic nor delayed still gets an executor, but
     * nothing is submitted to it.
     */
    public void scheduleExecutorService(@NonNull ScheduledRunnable scheduledRunnable, boolean forceCreate){
        String completeTag = scheduledRunnable.getCompleteTag();
        ScheduledExecutorService executorService = getExecutorService(completeTag);

        if (executorService == null || forceCreate){
            shutdownExecutorService(completeTag);
            executorService = createExecutorService(completeTag, true);
        }

        if (executorService != null && isExecutorServiceAlive(executorService)){
            if (scheduledRunnable instanceof PeriodicScheduledRunnable){
                ((PeriodicScheduledRunnable) scheduledRunnable).scheduleAtFixedRate(executorService);
            }else if (scheduledRunnable instanceof DelayedScheduledRunnable){
                ((DelayedScheduledRunnable)scheduledRunnable).schedule(executorService);
            }
        }
    }

    /**
     * Matches by schedule type and stops each match by its complete tag.
     */
    public void shutdownExecutorServices(List<ScheduledRunnable> list, ScheduledRunnable.ScheduleType scheduleType){
        if (list != null){
            for (ScheduledRunnable scheduledRunnable : list){
                if (scheduledRunnable.getScheduleType() == scheduleType){
                    shutdownExecutorService(scheduledRunnable);
                }
            }
        }
    }
}
