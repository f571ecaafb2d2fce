/*
 * Buffers items in a Room-backed SQLite store and sends them in batches of at most 250,000 bytes
 * through a Dispatcher, keeping each sent batch as a stored NetworkRequest until the dispatcher
 * reports success. Inserts, drains and the bookkeeping after each dispatch result run on a thread
 * pool whose overflow is reported to the ItemQueueCallback as an error. The constructor registers
 * this object as the dispatcher's callback and starts a Timer running a DispatcherTimerTask at the
 * configured interval. Each drain first re-dispatches eligible stored requests, then, under the
 * ItemQueue lock, collects items, deletes them from the store, packs them into batches and
 * dispatches each batch. dispatchInitiated marks a request in progress, dispatchFailed clears that
 * mark and hands the request to the RetryStrategy, and dispatchSuccess deletes it.
 */
package com.intuit.utilities.components.reliabletransmission;

import android.app.Application;
import android.util.Log;

import androidx.room.Room;

import com.android.volley.VolleyError;
import com.intuit.utilities.components.reliabletransmission.Metrics.MetricsMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ItemQueue implements DispatcherCallback {
    private String url;
    private int method;
    private Map<String, String> headers;
    private Map<String, String> queryParams;
    private Transformer transformer;
    private Dispatcher dispatcher;
    private Collector collector;
    private RetryStrategy retryStrategy;
    private PurgeStrategy purgeStrategy;
    private ItemQueueCallback itemQueueCallback;
    private RTConfiguration configuration;
    private Timer timer;
    private DispatcherTimerTask timertask;
    private SQLiteItemStore itemStore;
    private ExecutorService executorService;
    private MetricsMonitor metricsMonitor;

    /**
     * Set by start and cleared by stop, so a second start call does not schedule a second Timer.
     */
    private Boolean isTimerStarted = false;

    public ItemQueue(Application application, RTConfiguration config, Dispatcher dispatcher,
                     Collector collector, Transformer transformer, RetryStrategy retryStrategy,
                     PurgeStrategy purgeStrategy) throws RTException {
        this.configuration = config;

        // The identifier is passed to Room.databaseBuilder as the database name, so it cannot be
        // null.
        if (this.configuration.getItemStoreIdentifier() == null)
            throw new RTException("Please give the item queue a unique identifier");

        // With fallbackToDestructiveMigration, a schema version change that has no migration makes
        // Room drop and recreate the tables, which discards any stored items and requests.
        this.itemStore = Room.databaseBuilder(application.getApplicationContext(), SQLiteItemStore.class, config.getItemStoreIdentifier())
            .fallbackToDestructiveMigration().build();
        this.collector = collector;
        this.transformer = transformer;
        this.dispatcher = dispatcher;

        this.url = config.getUrl();
        this.method = config.getMethod();
        this.headers = config.getHeaders();
        this.queryParams = config.getQueryParams();
        this.purgeStrategy = purgeStrategy;
        this.retryStrategy = retryStrategy;
        // Dispatch results reach dispatchInitiated, dispatchFailed and dispatchSuccess only
        // because this registration happens before the timer starts.
        this.dispatcher.setDispatcherCallback(this);
        this.executorService = createThreadPoolExecutor();

        this.metricsMonitor = new MetricsMonitor();
        this.metricsMonitor.setConfigurationValues(config);
        // Starting here means each new queue begins draining on the interval as soon as it is
        // constructed.
        start();
    }

    private ThreadPoolExecutor createThreadPoolExecutor() {
        // Ten core threads, growing to at most 20 only once the 10,000-slot task queue is full;
        // threads above the core count are ended after one idle second.
        return new ThreadPoolExecutor(10, 20, 1,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10000), signalRejectionHandler());
    }

    private RejectedExecutionHandler signalRejectionHandler() {

        RejectedExecutionHandler executionHandler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // The rejected task is dropped, and it is reported only when a callback is set,
                // with a null request.
                if (itemQueueCallback != null)
                    itemQueueCallback.onError(ItemQueue.this, null,
                            new RTException("Item cannot be transmitted because thread pool queue limit has been exceeded"));
            }
        };

        return executionHandler;

    }

    public ItemQueue(Application application, RTConfiguration config) throws RTException {
        this(application, config, new DefaultDispatcher(application, config), new DefaultCollector(),
                new BaseHTTPTransformer(), new DefaultRetryStrategy(config), new DefaultPurgeStrategy(config));

    }

    public NetworkRequest buildNetworkRequest(Transformer transformer, int method, String url, Map<String,
            String> queryParams, Map<String, String> headers, List<Object> items) {
        NetworkRequest networkRequest = new NetworkRequest();
        try {
            // Any exception here, including a ClassCastException when the transformer returns
            // another result type, is logged, and the request comes back with no payload, URL or
            // method set.
            HTTPTransformResult result = (HTTPTransformResult) transformer.transform(headers, queryParams, items);
            networkRequest.setPayload(result.getBody());
            networkRequest.setHeaders(result.getHeaders());
            networkRequest.setQueryParams(result.getQueryParams());

            networkRequest.setUrl(url);
            networkRequest.setMethod(method);

        } catch (Exception ex) {
            Log.d("ReliableTransmission", Log.getStackTraceString(ex));
        }

        return networkRequest;
    }

    // Inserts a new item if space is available in the store
    public void insert(final Item item) throws Exception {
        // Both checks run on the caller's thread, so they throw to the caller, while storing
        // happens later on the pool.
        if(item == null) {
            throw new RTException("Item cannot be null");
        }
        // The limit is 500 × 1024 = 512,000 bytes, so an item of 512,001 bytes is refused.
        if( item.getObjectSize() > 500 * 1024) {
            throw new RTException("Due to SQLite limitations, this item larger than 500KB will not be inserted");
        }
        // The count rises before the task is queued, so it also counts items that are later
        // dropped by a zero queue size or a rejected task.
        metricsMonitor.incrementInsertCount();

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Nothing is stored when the configured queue size is zero
                if(configuration.getMaxItemQueueSize() == 0) {
                    return;
                }

                itemStore.insert(item);
                // Once the stored items reach 536576 or more, drain ignores the item queue size.
                // Otherwise the purge strategy is invoked first when items plus network requests
                // exceed its byte limit. Either way drain queues a further task rather than
                // draining on this thread.
                if (getCurrentItemStoreSize() >= 536576) {
                    drain(true);
                } else {
                    if(getTotalStoreSize() > purgeStrategy.getMaxStorageInBytes()) {
                        purgeStrategy.onStorageLimitExceeded(ItemQueue.this);
                    }
                    drain(false);
                }
            }
        });
    }

    // Converts the any object(type) to item and inserts in the store
    public void insertObject(Object object) throws Exception {
        if(object == null) {
            throw new RTException("Object cannot be null");
        }
        insert(new Item(object));
    }

    // Drains the queue
    public void drain() {
        drain(true);
    }

    // Spawns a thread to drain the queue
    public void drain(final boolean ignoreItemQueueSize) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {

                // before transmission of a batch of items, retry the failed requests
                retryRequests();

                // The lock and the notifyAll below apply to the ItemQueue, so drains run one
                // at a time.
                synchronized (ItemQueue.this) {
                    List<Item> items = collector.collect(itemStore, configuration,
                            ignoreItemQueueSize);

                    // nothing to do if no items are returned
                    if (items.size() == 0) {
                        return;
                    }

                    // Items leave the store before dispatch, and after that their contents exist
                    // only in the NetworkRequest rows that dispatchNetworkRequest writes.
                    int deletedCount = itemStore.deleteItems(items);
                    // The flag is cleared and waiting threads are woken before the deleted count
                    // is checked, so this also happens when the batch is abandoned.
                    if(collector instanceof DefaultCollector) {
                        ((DefaultCollector)collector).setItemStoreGetAllItemsRunning(false);
                        ItemQueue.this.notifyAll();
                    }
                    if (deletedCount != items.size()) {
                        // Not every collected item was deleted, so nothing is dispatched
                        return;
                    }
                    long payloadSize = 0;
                    List<Object> batch = new ArrayList<Object>();
                    for(Item item : items) {
                        // Greedy packing against a 250,000-byte limit. For items of 100,000,
                        // 120,000 and 90,000 bytes, the first two fill 220,000, the third exceeds
                        // the 30,000 left, the pair is dispatched, and the third starts a new
                        // batch that the final flush sends.
                        long permittedSize = 250000L - payloadSize;

                        // An item over the limit could never fit in a batch, so it is skipped. It
                        // has already been deleted from the store, so it is lost.
                        if (item.getObjectSize() > 250000L) {
                            Log.w("ReliableTransmission", " item payload size is more than 250kb, Unable to dispatch this item");
                            continue;
                        }

                        if (item.getObjectSize() <= permittedSize) {
                            batch.add(item);
                            payloadSize += item.getObjectSize();
                        } else {
                            if (batch.size() > 0) {
                                dispatchNetworkRequest(buildNetworkRequest(transformer, method, url, queryParams, headers, batch),
                                        batch.size());
                                batch.clear();

                                if (item.getObjectSize() <= 250000L) {
                                    batch.add(item);
                                    payloadSize = item.getObjectSize();
                                } else {
                                    payloadSize = 0;
                                }
                            }

                        }
                    }

                    if (batch.size() > 0) { // Flush all the un-processed items
                        dispatchNetworkRequest(buildNetworkRequest(transformer, method, url, queryParams, headers, batch),
                                batch.size());
                        batch.clear();
                    }
                }
            }
        });
    }

    /**
     * The request row is written before dispatch, so a failed send can later be found and re-sent
     * by retryRequests.
     */
    private void dispatchNetworkRequest(NetworkRequest request, int itemCount) {
        itemStore.insertNetworkRequest(request);
        dispatcher.dispatch(request);
        metricsMonitor.setActualDispatchInterval(System.currentTimeMillis());
        metricsMonitor.setBatchSize(itemCount);
    }

    // Retries stored network requests that are not in progress
    private synchronized void retryRequests() {
        // Reads at most two requests not marked in progress, earliest retryTime first, so each
        // drain re-sends no more than two.
        List<NetworkRequest> pendingNetworkRequests = itemStore.getRequestsNotInProgress(2);

        for(NetworkRequest pendingRequest : pendingNetworkRequests) {
            // Requests past the retry limit go to the purge strategy and are reported with
            // RTRetryCountExceededVolleyError, and they are never re-dispatched.
            if(retryStrategy != null && retryStrategy.maxRetryCountExceeded(pendingRequest)) {
                purgeStrategy.onRetryCountExceeded(this, pendingRequest);
                metricsMonitor.incrementBatchDeletedDueToRetry();

                if(itemQueueCallback != null) {
                    itemQueueCallback.onError(ItemQueue.this, pendingRequest,
                            new RTRetryCountExceededVolleyError("Retry count exceeded"));
                }
                continue;
            }

            // A request whose retry time is still in the future is left for a later drain.
            if(System.currentTimeMillis() >= pendingRequest.getRetryTime()) {
                Log.d("ReliableTransmission", "Failed to Send, will retry request with id " + pendingRequest.getId());
                // The raised count is held only in memory until the row is next written, for
                // example by updateNetworkRequestDispatchStatus.
                pendingRequest.setRetryCount(pendingRequest.getRetryCount()+1);
                dispatcher.dispatch(pendingRequest);
                metricsMonitor.incrementRetrycount();
            }
        }
    }

    /**
     * The whole row is rewritten, so every in-memory change to the request, such as its retry
     * count, is saved along with the flag.
     */
    private void updateNetworkRequestDispatchStatus(NetworkRequest networkRequest, boolean status) {
        networkRequest.setDispatchInProgress(status);
        itemStore.updateNetworkRequest(networkRequest);
    }


    // Recurring timer to automatically drain the queue every configuration.getIntervalSeconds
    public void start() {
        if (isTimerStarted == false) {

            isTimerStarted = true;
            timertask = new DispatcherTimerTask(this);
            timer = new Timer();
            // Delay and period are both the interval in milliseconds, so the first drain comes one
            // interval after start. A zero interval makes Timer.schedule throw
            // IllegalArgumentException, because the period must be positive.
            timer.schedule(timertask, configuration.getIntervalSeconds() * 1000, configuration.getIntervalSeconds() * 1000);
        } else {
            Log.d("ReliableTransmission", "Dispatcher is already started");
        }
    }

    // Stops the dispatcher
    public void stop() {
        if (isTimerStarted) {
            isTimerStarted = false;
            // A cancelled Timer cannot be reused, which is why start creates a new Timer and task
            // each time.
            timer.cancel();
        } else {
            Log.d("ReliableTransmission", "Dispatcher has already been stopped");
        }
    }

    /**
     * onSuccess runs on the dispatcher's thread right away, so it may run before the row is
     * deleted on the pool.
     */
    @Override
    public void dispatchSuccess(Dispatcher dispatcher, final NetworkRequest request, String responseBody) {
        // Delete on a separate thread
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                itemStore.deleteNetworkRequests(request);
            }
        });

        if(itemQueueCallback != null) {
            itemQueueCallback.onSuccess(this, request);
        }
    }

    /**
     * Clearing the in-progress flag makes the request eligible for retryRequests again. The
     * callback is notified immediately, before the pool task runs.
     */
    @Override
    public void dispatchFailed(Dispatcher dispatcher, final NetworkRequest request, final VolleyError error) {

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                updateNetworkRequestDispatchStatus(request, false);
                if(retryStrategy != null) {
                    retryStrategy.onSendFailed(ItemQueue.this, request, error);
                }
            }
        });

        if(itemQueueCallback != null) {
            itemQueueCallback.onError(ItemQueue.this, request, error);
        }

    }

    /**
     * Marking the request in progress keeps retryRequests from re-sending it while this attempt is
     * outstanding. Unlike the other two results, this write happens on the caller's thread.
     */
    @Override
    public void dispatchInitiated(Dispatcher dispatcher, NetworkRequest request) {
        if(itemQueueCallback != null) {
            this.itemQueueCallback.onPrepareNetworkRequest(this, request);
        }
        updateNetworkRequestDispatchStatus(request, true);
    }

    public ItemQueueCallback getItemQueueCallback() {
        return this.itemQueueCallback;
    }

    public void setItemQueueCallback(ItemQueueCallback queueCallback) {
        this.itemQueueCallback = queueCallback;
    }

    protected Dispatcher getDispatcher() {
        return dispatcher;
    }

    protected int getCurrentItemStoreSize() {
        return itemStore.getCurrentItemStoreSize();
    }

    protected int getCurrentNetworkRequestStoreSize() {
        return itemStore.getCurrentNetworkRequestStoreSize();
    }

    /**
     * This sum is what insert compares with the purge strategy's byte limit.
     */
    protected int getTotalStoreSize() {
        return getCurrentItemStoreSize() + getCurrentNetworkRequestStoreSize();
    }

    protected int getItemCount() {
        return itemStore.getOverallItemCount();
    }

    public int getMethod() {
        return method;
    }

    /**
     * drain reads method, url, headers, queryParams and transformer when it builds each batch, so
     * these setters affect only batches built after the call.
     */
    public void setMethod(int method) {
        this.method = method;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }

    public void setTransformer(Transformer transformer) {
        this.transformer = transformer;
    }

    public Transformer getTransformer() {
        return transformer;
    }

    public ItemStore getItemStore() {
        return itemStore;
    }

    public MetricsMonitor getMetricsMonitor() {
        return metricsMonitor;
    }
}
