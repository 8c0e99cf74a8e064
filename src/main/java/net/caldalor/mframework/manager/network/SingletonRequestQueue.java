/*
 * Holds one started Volley RequestQueue per QueueTypes value, each with its own disk cache size.
 * init creates and starts every queue once; addToReuqestQueue then puts a request on the chosen
 * queue. If the request implements SingletonRequestQueueListener, it is told which queue took it.
 */
package net.caldalor.mframework.manager.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class SingletonRequestQueue {
    /**
     * Filled by initQueueType; getRequestQueue reads it without a null check, so init must run
     * first.
     */
    private ConcurrentHashMap<QueueTypes, RequestQueue> queueMap;

    private Context context;

    private static SingletonRequestQueue INSTANCE;


    private SingletonRequestQueue() {

    }

    /**
     * Null until init has run with a context.
     */
    public static SingletonRequestQueue getInstance() {


        if (INSTANCE == null)
            return null;

        if (INSTANCE.context == null)
            return null;

        return INSTANCE;
    }

    /**
     * Creates a queue that is not in the map yet, as a fallback to the queues init builds.
     */
    private RequestQueue getRequestQueue(QueueTypes queueType) {
        RequestQueue queue = queueMap.get(queueType);
        if (queue == null) {
            queue = initQueueType(queueType);
        }
        return queue;
    }

    /**
     * Only the first call builds the queues; the application context is kept so no Activity is
     * retained.
     */
    public static void init(Context context) {
        if (INSTANCE == null) {

            INSTANCE = new SingletonRequestQueue();
            INSTANCE.setContext(context.getApplicationContext());
            INSTANCE.initAllQueueTypes();
        }
    }

    private void initAllQueueTypes() {
        for (QueueTypes queueType : QueueTypes.values()) {
            initQueueType(queueType);
        }

    }

    private RequestQueue initQueueType(QueueTypes queueType) {
        if (queueMap == null) {
            queueMap = new ConcurrentHashMap<>();
        }
        RequestQueue queue = queueMap.get(queueType);
        if (queue == null) {
            // Each queue type has a folder of its own in the app cache directory, so neither cache
            // loads or prunes the other's files under its own size limit.
            DiskBasedCache cache = new DiskBasedCache(new File(getContext().getCacheDir(), queueType.name()), queueType.getCacheSize());

            // HurlStack sends requests through HttpURLConnection.
            BasicNetwork network = new BasicNetwork(new HurlStack());
            queue = new RequestQueue(cache, network);
            // The queue must be started before its requests are dispatched.
            queue.start();
            queueMap.put(queueType, queue);
        }

        return queue;
    }

    /**
     * Returns whether the request took the callback; callers here ignore the result.
     */
    private boolean notifySingletonRequestQueueListener(RequestQueue queue, Request<?> request) {
        if (request instanceof SingletonRequestQueueListener) {
            SingletonRequestQueueListener listener = (SingletonRequestQueueListener) request;
            listener.requestAdedToQueue(queue, request);
            return true;
        }

        return false;
    }


    public void addToReuqestQueue(Request<?> request) {
        addToReuqestQueue(request, QueueTypes.JsonRequestQueue);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void addToReuqestQueue(Request<?> request, QueueTypes queueType) {

        RequestQueue queue = getRequestQueue(queueType);
        // The request is added before the callback, so a request reacting to it, such as one that
        // fires a follow-up request, is already queued.
        queue.add(request);
        notifySingletonRequestQueueListener(queue, request);
    }

    public enum QueueTypes {
        /**
         * 5 × 1024 × 1024 = 5,242,880 bytes of cache for this queue, and 10,485,760 for the schema
         * queue below.
         */
        JsonRequestQueue(5 * 1024 * 1024),//every json request response cache will be here.

        JsonSchemeValidationQueue(10 * 1024 * 1024);//scheme requests will be cached here.

        private int cacheSize;

        QueueTypes(int cacheSize) {
            this.cacheSize = cacheSize;
        }

        public int getCacheSize() {
            return cacheSize;
        }
    }

    public interface SingletonRequestQueueListener {
        void requestAdedToQueue(RequestQueue queue, Request<?> request);
    }
}
