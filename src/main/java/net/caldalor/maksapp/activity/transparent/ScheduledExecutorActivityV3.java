/*
 * Runs an activity's timed tasks on one shared single-thread executor, starting and cancelling
 * them through the runnables themselves. The task list is read in onCreate. onResume starts
 * LIFECYCLE_ON_RESUME runnables and onPause cancels them. A network response or error starts the
 * request runnables whose tag matches the responding request. onDestroy cancels every runnable and
 * then shuts the executor down, so cancellation happens while the executor is still running.
 */
package net.caldalor.maksapp.activity.transparent;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;

import net.caldalor.maksapp.models.ScheduledRunnable;
import listener.ScheduledRunnableListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ScheduledExecutorActivityV3 extends JsonRequestActivity implements ScheduledRunnableListener {

    private List<ScheduledRunnable> scheduledRunnableList;
    /**
     * Created on first scheduling and shared by all runnables. It has one thread, so a long tick
     * delays every other runnable's next run.
     */
    private ScheduledExecutorService scheduledExecutorService;

    @Override
    public void runnableScheduled(String from, String runnableId, ScheduledRunnable scheduledRunnable) {

    }

    @Override
    public void scheduledRunnableTick(String from, String runnableId, ScheduledRunnable scheduledRunnable) {

    }

    /**
     * Calls cancel(true) on each runnable of the type. A null or empty list does nothing.
     */
    private void cancelRunnablesForType(List<ScheduledRunnable> list, ScheduledRunnable.ScheduleType type){
        if (list != null && !list.isEmpty()){
            for (ScheduledRunnable scheduledRunnable : list){
                if (scheduledRunnable.getScheduleType() == type){
                    scheduledRunnable.cancel(true);
                }
            }
        }
    }

    private void fetchScheduledRunnableList(){
        scheduledRunnableList = getScheduledRunnableList();
    }

    /**
     * params are read only for the two request types. Without params, request runnables are never
     * scheduled.
     */
    private void scheduleRunnable(@NonNull ScheduledRunnable runnable, boolean force, Object... params){
        initializeScheduledExecutorService();
        switch (runnable.getScheduleType()){
            case MANUAL:
            case LIFECYCLE_ON_RESUME:{
                runnable.scheduleV2(scheduledExecutorService, force);
            } break;

            case REQUEST_ON_RESPONSE:
            case REQUEST_ON_ERROR_RESPONSE:{
                // params[0] holds the tag of the request that responded
                String tag = runnable.getRequestTag();
                if (tag != null && !tag.isEmpty() && params.length > 0){
                    // params[0] must be a String; any other type throws ClassCastException.
                    // Matching ignores case.
                    String requestTag = (String)params[0];
                    if (requestTag != null && tag.equalsIgnoreCase(requestTag)){
                        runnable.scheduleV2(scheduledExecutorService, force);
                    }
                }
            } break;
        }
    }

    private void scheduleRunnablesForType(List<ScheduledRunnable> list, ScheduledRunnable.ScheduleType type, boolean force, Object... params){
        if (list != null && !list.isEmpty()){
            for (ScheduledRunnable scheduledRunnable : list){
                if (scheduledRunnable.getScheduleType() == type){
                    scheduleRunnable(scheduledRunnable, force, params);
                }
            }
        }
    }

    private void shutdownScheduledExecutorService(){
        if (scheduledExecutorService != null){
            scheduledExecutorService.shutdownNow();
        }
    }

    public void cancelAllLifeCycleOnResumeRunnables(List<ScheduledRunnable> list){
        cancelRunnablesForType(list, ScheduledRunnable.ScheduleType.LIFECYCLE_ON_RESUME);
    }

    public void cancelAllRunnables(List<ScheduledRunnable> list){
        // Goes through every enum value, so each runnable is cancelled once, whatever its type.
        for (ScheduledRunnable.ScheduleType currentType : ScheduledRunnable.ScheduleType.values()){
            cancelRunnablesForType(list, currentType);
        }
    }

    public List<ScheduledRunnable> getScheduledRunnableList(){
        return null;
    }

    public void initializeScheduledExecutorService() {
        if (scheduledExecutorService == null){
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fetchScheduledRunnableList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAllRunnables(scheduledRunnableList);
        shutdownScheduledExecutorService();
    }

    @Override
    public void onErrorResponse(VolleyError error, Object tag, Map<String, String> requestHeaders, Map<String, String> requestBody) {
        super.onErrorResponse(error, tag, requestHeaders, requestBody);
        // A tag that is not a String throws ClassCastException here. A null or empty tag schedules
        // nothing.
        String requestTag = (String)tag;
        if (requestTag != null && !requestTag.isEmpty()){
            scheduleAllRequestOnErrorResponseRunnables(scheduledRunnableList, requestTag, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only lifecycle runnables stop on pause. Runnables started by a request keep running
        // until onDestroy.
        cancelAllLifeCycleOnResumeRunnables(scheduledRunnableList);
    }

    @Override
    public void onResponse(Object response, Object tag, Map<String, String> requestHeaders, Map<String, String> requestBody) {
        super.onResponse(response, tag, requestHeaders, requestBody);
        String requestTag = (String)tag;
        if (requestTag != null && !requestTag.isEmpty()){
            scheduleAllRequestOnResponseRunnables(scheduledRunnableList, requestTag, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // force is true, so each resume reschedules lifecycle runnables even if they were already
        // scheduled.
        scheduleAllLifeCycleOnResumeRunnables(scheduledRunnableList, true);
    }

    public void scheduleAllLifeCycleOnResumeRunnables(List<ScheduledRunnable> list, boolean force){
        scheduleRunnablesForType(list, ScheduledRunnable.ScheduleType.LIFECYCLE_ON_RESUME, force);
    }

    public void scheduleAllRequestOnErrorResponseRunnables(List<ScheduledRunnable> list, String requestTag, boolean force){
        scheduleRunnablesForType(list, ScheduledRunnable.ScheduleType.REQUEST_ON_ERROR_RESPONSE, force, requestTag);
    }

    public void scheduleAllRequestOnResponseRunnables(List<ScheduledRunnable> list, String requestTag, boolean force){
        scheduleRunnablesForType(list, ScheduledRunnable.ScheduleType.REQUEST_ON_RESPONSE, force, requestTag);
    }
}
