/*
 * Loads one resource type T for an Android app and keeps it in three layers: an in-memory cache,
 * an encrypted JSON file in the app's cache directory, and a network GET sent through one Volley
 * RequestQueue shared by every service. get() goes to bundled mock assets when mocks mode applies.
 * Otherwise getFromCacheOrNetwork answers from memory, or merges concurrent callers into one
 * file-then-network load, or with force goes straight to the network. Network and mock results
 * pass through addCacheCaller into cache(), which stores the value, writes it to the file and
 * notifies registered observers when the value's JSON changed. Subclasses supply the two URL path
 * parts, and T is read from the subclass's generic superclass.
 */
package com.intuit.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.common.collect.Multimap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.intuit.service.api.EndPoint;
import com.intuit.service.crypto.Crypto;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.io.FileUtils;

public abstract class IntuitService<T>
{

    public static String AUTHORIZATION_FAILURE_INTENT_FILTER = "AuthFailureError";
    private static final String LOG_TAG = IntuitService.class.getSimpleName();
    /**
     * One queue for the whole process, shared by all service instances; it is built lazily by
     * getRequestQueue or injected with setRequestQueue.
     */
    static RequestQueue REQUEST_QUEUE;
    protected Context context;
    private String subPath;
    protected String servicePath;
    /**
     * java.util.Observable only delivers to observers when its changed flag is set, so this
     * override sets the flag on every call and every notification reaches the observers.
     */
    protected final Observable observable = new Observable()
    {
        @Override
        public void notifyObservers(Object data)
        {
            setChanged();
            super.notifyObservers(data);
        }
    };
    /**
     * In-memory copy of the resource; null means nothing has been loaded yet or the cache was
     * cleared.
     */
    private Cache<T> cache = new Cache<>();
    /**
     * True while a merged file-or-network load is running; it is set under the class lock in
     * getFromCacheOrNetwork and reset by the pending-callers handler when the load ends.
     */
    private MutableObject<Boolean> getting = new MutableObject<>(false);
    /**
     * Callers waiting for the running load. A concurrent queue is used because callers are added
     * outside the lock and drained from callback threads.
     */
    private Queue<ServiceCaller<T>> pendingCallers = new ConcurrentLinkedQueue<>();

    public Gson gson;
    /**
     * Set by clearCache and reset by clearFile; while it is true, getFromFile fails at once so an
     * old file is not read during deletion.
     */
    private boolean deletingCacheFile;
    /**
     * When false, the file is neither read nor written; only memory and network are used.
     */
    private boolean fileSystemCacheEnabled = true;
    /**
     * Per-instance opt-in to mock data; isMocksModeEnabled also requires a debug build or no
     * application context.
     */
    protected boolean mocksModeNeeded;

    /**
     * getServicePath and getSubPath are abstract and run here, before subclass field initializers,
     * so overrides must return constant values and not read subclass fields.
     */
    protected IntuitService(Context context)
    {
        this.context = context;
        gson = getGson();
        servicePath = getServicePath();
        subPath = getSubPath();
    }

    /**
     * Does a one-off get to load the data from file. When the data is loaded from the file,
     * it is pushed into an observable which updates whoever is listening.
     * Does not go to the network.
     */
    public void loadCache()
    {
        // Only loads when memory is empty; the loaded value reaches registered observers only,
        // since no caller is passed in.
        if (getCachedData() == null)
        {
            ServiceCaller<T> serviceCaller = new ServiceCaller<T>()
            {
                @Override
                public void success(T data)
                {
                    observable.notifyObservers(data);
                }

                @Override
                public void failure(Exception e)
                {
                    Log.e(LOG_TAG, e);
                }
            };
            if (isMocksModeEnabled())
            {
                getFromMock(serviceCaller);
            }
            else
            {
                getFromFile(serviceCaller);
            }
        }
    }

    /**
     * checks whether mocks mode is both enabled for the application context (if any)
     * and enabled for this service instance
     */
    protected boolean isMocksModeEnabled()
    {
        ApplicationContext applicationContext = getApplicationContext();
        // For example, mocksModeNeeded true with a null application context gives true; a
        // non-debug build gives false whatever the flag.
        return ((applicationContext == null || applicationContext.isDebugBuild()) && mocksModeNeeded);
    }

    public static void setRequestQueue(RequestQueue requestQueue)
    {
        REQUEST_QUEUE = requestQueue;
    }

    protected ApplicationContext getApplicationContext()
    {
        // The application object must be an ApplicationContext, or this cast throws
        // ClassCastException.
        return context == null ? null : (ApplicationContext) context.getApplicationContext();
    }

    public void register(final Observer<T> observer)
    {
        // Adapts the untyped java.util.Observer callback to the typed Observer and moves delivery
        // onto the UI thread; data is cast to T unchecked.
        java.util.Observer observerWrapper = new java.util.Observer()
        {
            @Override
            public void update(final Observable observable, final Object data)
            {
                ConcurrencyUtil.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        observer.update((T) data);
                    }
                });
            }
        };

        // The wrapper is kept on the observer so unregister can remove the same instance;
        // registering one Observer twice replaces the stored wrapper, so only the later one can be
        // removed.
        observer.setWrappingObserver(observerWrapper);
        observable.addObserver(observerWrapper);
    }

    public void unregister(Observer observer)
    {
        java.util.Observer wrappingObserver = observer.getWrappingObserver();
        // Null when the observer was never registered; then nothing is removed.
        if (wrappingObserver != null)
        {
            observable.deleteObserver(wrappingObserver);
        }
    }

    /**
     * Serializes the body with this service's Gson (a null body stays null) and lets Request parse
     * the response into responseClass before calling serviceCaller.
     */
    protected <F> void sendRequest(Uri url, int method, F messageBody, final Class<F> responseClass, ServiceCaller<F> serviceCaller)
    {
        com.intuit.service.Request<F> request;

        RequestQueue requestQueue = getRequestQueue(context);

        request = new com.intuit.service.Request<>(
                getContext(),
                method,
                url.toString(),
                (messageBody == null ? null : gson.toJson(messageBody)),
                serviceCaller,
                responseClass,
                gson);

        requestQueue.add(request);
    }

    /**
     * Use to send anonymous requests
     *
     * @param url
     * @param method
     * @param serviceCaller
     */
    protected <F> void sendNoAuthRequest(Uri url, int method, F messageBody, final Class<F> responseClass, ServiceCaller<F> serviceCaller)
    {

        // Same as sendRequest, but NoAuthRequest sends an empty header map.
        com.intuit.service.NoAuthRequest<F> request;

        RequestQueue requestQueue = getRequestQueue(context);

        request = new com.intuit.service.NoAuthRequest<>(
                getContext(),
                method,
                url.toString(),
                (messageBody == null ? null : gson.toJson(messageBody)),
                serviceCaller,
                responseClass,
                gson);

        requestQueue.add(request);
    }

    protected String getHost()
    {
        // Picks the host for the environment reported by the application object, which must be an
        // ApplicationContext.
        return EndPoint.INSTANCE.get(((ApplicationContext) getContext().getApplicationContext()).getEnvironment());
    }

    protected Gson getGson()
    {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
        // Dates are written as year-month-day only, in US locale and the device's default time
        // zone, so the time of day is dropped; a new SimpleDateFormat per call avoids sharing one,
        // which is not thread-safe.
        gsonBuilder.registerTypeAdapter(Date.class, new JsonSerializer<Date>()
        {
            @Override
            public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context)
            {
                return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(src));
            }
        });
        return gsonBuilder.create();
    }

    protected abstract String getServicePath();

    protected abstract String getSubPath();

    /**
     * Milliseconds between polls in pollIfNeeded: one second.
     */
    public static final int POLLING_DELAY = 1 * 1000;

    /**
     * Used both as the number of Volley dispatcher threads and as the floor for the
     * http.maxConnections system property.
     */
    public static final int THREAD_POOL_SIZE = 4;

    protected Context getContext()
    {
        return context;
    }

    public static com.android.volley.RequestQueue getRequestQueue(Context context)
    {
        if (REQUEST_QUEUE == null)
        {
            String maxConnections = System.getProperty("http.maxConnections");
            // For example, an unset property or "2" is raised to "4", while "8" is left alone; a
            // non-numeric value makes Long.valueOf throw NumberFormatException.
            if (TextUtils.isEmpty(maxConnections) || Long.valueOf(maxConnections) < THREAD_POOL_SIZE)
            {
                System.setProperty("http.maxConnections", String.valueOf(THREAD_POOL_SIZE));
            }

            // Volley's own response cache is turned off; this class keeps its own memory and file
            // cache instead.
            NoCache diskBasedCache = new NoCache();

            IntuitNetwork network;
            // API 21 and up uses HttpURLConnection through HurlStack; older devices use OkHttp
            // with a custom TLS socket factory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                network = new IntuitNetwork(new HurlStack());
            }
            else
            {
                OkHttpClient httpClient = new OkHttpClient();

                SSLContext sslContext;
                try
                {
                    sslContext = SSLContext.getInstance("TLS");
                    // Null arguments select the default key managers, trust managers and random
                    // source.
                    sslContext.init(null, null, null);

                    // API 19 and below wrap the factory in TLSSocketFactory; API 20, the only
                    // other level reaching this branch, uses the plain factory.
                    SSLSocketFactory sslSocketFactory = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) ? new TLSSocketFactory(sslContext.getSocketFactory()) : sslContext.getSocketFactory();

                    httpClient.setSslSocketFactory(sslSocketFactory);
                }
                catch (Exception e)
                {
                }

                OKHttpStack httpStack = new OKHttpStack(httpClient);
                network = new IntuitNetwork(httpStack);
            }

            // start() launches the queue's dispatcher threads; after that the same queue is
            // returned on every call.
            REQUEST_QUEUE = new RequestQueue(diskBasedCache, network, THREAD_POOL_SIZE);
            REQUEST_QUEUE.start();
        }

        return REQUEST_QUEUE;
    }

    protected Uri getUrl(Multimap<String, Object> params)
    {
        // Host, servicePath and subPath are joined with no separator, so each part must carry its
        // own slashes; for example "H/" + "a/" + "b" gives "H/a/b".
        Uri.Builder builder = Uri.parse(getHost() + servicePath + subPath).buildUpon();

        if (params != null)
        {
            for (Map.Entry<String, Object> entry : params.entries())
            {
                Object value = entry.getValue();
                // Null values and values whose toString is empty are skipped; a key with several
                // values becomes repeated parameters, for example id→[1,2] gives ?id=1&id=2.
                if (value != null && !TextUtils.isEmpty(value.toString()))
                {
                    builder.appendQueryParameter(entry.getKey(), value.toString());
                }
            }
        }
        return builder.build();
    }

    public Uri getUrl()
    {
        return getUrl(null);
    }

    /**
     * Success stores the data in memory and writes it to the file before forwarding; failure
     * forwards only and leaves the cache untouched. A null inner caller is allowed.
     */
    protected ServiceCaller<T> addCacheCaller(final ServiceCaller<T> serviceCaller)
    {
        return new ServiceCaller<T>()
        {
            @Override
            public void success(T data)
            {
                cache(data, true);

                if (serviceCaller != null)
                {
                    serviceCaller.success(data);
                }
            }

            @Override
            public void failure(Exception e)
            {
                if (serviceCaller != null)
                {
                    serviceCaller.failure(e);
                }
            }
        };
    }

    /**
     * Three paths: not forced with data in memory answers synchronously; not forced with empty
     * memory queues the caller and starts one shared load unless one is already running; forced
     * skips memory, file and the pending queue and sends its own GET, whose result is still
     * cached.
     */
    protected void getFromCacheOrNetwork(boolean force, ServiceCaller<T> serviceCaller)
    {
        T cacheValue = getCachedData();
        if (!force && cacheValue != null)
        {
            callSuccess(serviceCaller, cacheValue);
        }
        else if (!force)
        {
            if (serviceCaller != null)
            {
                // The caller is queued before the flag is checked, so a load already in progress
                // also delivers to it when it drains the queue.
                pendingCallers.add(serviceCaller);
            }
            // synchronized so that only one load runs at a time;
            // other callers wait in pendingCallers for its result
            synchronized (IntuitService.class)
            {
                boolean getting = this.getting.getValue();
                if (!getting)
                {
                    this.getting.setValue(true);
                    getFromFileOrNetwork(getPendingCallersHandler());
                }
            }
        }
        else
        {
            RequestQueue requestQueue = getRequestQueue(context);
            requestQueue.add(getRefreshRequest(serviceCaller));
        }
    }

    // Tries the file cache first, then falls back to the network
    private void getFromFileOrNetwork(final ServiceCaller<T> serviceCaller)
    {
        // A file hit is stored without writing back, since it came from that file; a miss or read
        // failure falls back to a GET whose result is cached and written through.
        getFromFile(new ServiceCaller<T>()
        {
            @Override
            public void success(T data)
            {
                // From cache
                cache(data, false);

                callSuccess(serviceCaller, data);
            }

            @Override
            public void failure(Exception e)
            {
                // pull from server instead, original request
                RequestQueue requestQueue = getRequestQueue(context);
                requestQueue.add(getRefreshRequest(serviceCaller));
            }
        });
    }

    @NonNull
    private ServiceCaller<T> getPendingCallersHandler()
    {
        // Both branches clear the flag before draining, so a later get can start a new load; every
        // queued caller receives the same data or exception, including callers added while
        // draining.
        return new ServiceCaller<T>()
        {
            @Override
            public void success(T data)
            {
                getting.setValue(false);
                while (true)
                {
                    ServiceCaller<T> caller = pendingCallers.poll();
                    if (caller == null)
                    {
                        break;
                    }
                    else
                    {
                        callSuccess(caller, data);
                    }
                }
            }

            @Override
            public void failure(Exception e)
            {
                getting.setValue(false);
                while (true)
                {
                    ServiceCaller<T> caller = pendingCallers.poll();
                    if (caller == null)
                    {
                        break;
                    }
                    else
                    {
                        callFailure(caller, e);
                    }
                }
            }
        };
    }

    /**
     * The two early failures are reported synchronously on the calling thread; otherwise the file
     * is read and decrypted in the background and the result is delivered on the UI thread.
     */
    private void getFromFile(final ServiceCaller<T> serviceCaller)
    {
        if (deletingCacheFile)
        {
            serviceCaller.failure(new RuntimeException("File system cache invalid"));
        }
        else if (!fileSystemCacheEnabled)
        {
            serviceCaller.failure(new RuntimeException("File system cache disabled"));
        }
        else
        {
            ConcurrencyUtil.runOnBackground(new Runnable()
            {
                @Override
                public void run()
                {
                    final T data;
                    try
                    {
                        String fileData = readFile();
                        data = fromJson(fileData);

                        // callback has to happen on the UI thread
                        ConcurrencyUtil.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Null means the file was missing, unreadable or held JSON null;
                                // failure is then reported with a null exception, so failure
                                // handlers must accept null.
                                if (data != null)
                                {
                                    // update my cache!
                                    cache.setValue(data);
                                    // callback
                                    callSuccess(serviceCaller, data);
                                }
                                else
                                {
                                    callFailure(serviceCaller, null);
                                }
                            }
                        });
                    }
                    catch (Exception ex)
                    {
                        callFailure(serviceCaller, ex);

                        Log.e(LOG_TAG, ex);
                    }
                }
            });
        }
    }

    /**
     * Null input gives null; otherwise the JSON is parsed into the class from getResourceClass.
     */
    public T fromJson(String fileData)
    {
        T result;
        if (fileData == null)
        {
            result = null;
        }
        else
        {
            result = gson.fromJson(fileData, getResourceClass());
        }
        return result;
    }

    /**
     * Synchronized on the instance, the same lock saveToFile and clearFile use, so a read does not
     * overlap a write or a delete. Any failure, such as a missing file or a decryption error,
     * returns null and deletes the file through clearFile, which also empties memory.
     */
    public synchronized String readFile()
    {
        String result;

        try
        {
            String fileData = FileUtils.readFileToString(getCacheFile());
            result = decryptData(fileData);
        }
        catch (Exception ex)
        {
            result = null;

            clearFile();

            Log.w(LOG_TAG, ex);
        }

        return result;
    }

    /**
     * The file name is the full URL without query parameters, with every "/" replaced by "-"; for
     * example "H/a/b" becomes "H-a-b", so there is one file per service path.
     */
    public String getFileName()
    {
        String result;

        Uri uri = getUrl(null);

        result = uri.toString();

        result = result.replace("/", "-");

        return result;
    }

    /**
     * Changes are detected by comparing the old and new values' JSON, which works even when T does
     * not override equals. Observers are notified only when the old value was null or the JSON
     * differs, and only while a context is set.
     */
    protected void cache(T data, boolean writeThrough)
    {
        T oldData = cache.getValue();
        cache.setValue(data);

        if (writeThrough)
        {
            saveToFile(data);
        }
        if (oldData == null || !toJson(oldData).equals(toJson(data)))
        {
            Context context = getContext();
            if (context != null)
            {
                observable.notifyObservers(data);
            }
        }
    }

    /**
     * Does nothing when the file cache is off; the write runs in the background under the instance
     * lock, and errors are only logged, so callers are not told about failed writes.
     */
    protected void saveToFile(final T data)
    {
        if (fileSystemCacheEnabled)
        {
            ConcurrencyUtil.runOnBackground(new Runnable()
            {
                public void run()
                {
                    synchronized (IntuitService.this)
                    {
                        try
                        {
                            writeToFile(data);
                        }
                        catch (Exception ex)
                        {
                            Log.e(LOG_TAG, ex);
                        }
                    }
                }
            });
        }
    }

    protected String toJson(T data)
    {
        String result;

        result = gson.toJson(data, getResourceClass());

        return result;
    }

    /**
     * Serializes, encrypts with Crypto and overwrites the whole file; exceptions propagate to
     * saveToFile, which logs them.
     */
    void writeToFile(T data) throws Exception
    {
        String jsonData = toJson(data);

        // encrypt
        jsonData = encryptData(jsonData);

        FileUtils.writeStringToFile(getCacheFile(), jsonData);
    }

    public String encryptData(String data) throws Exception
    {
        return Crypto.getInstance(context).encrypt(data);
    }

    public String decryptData(String data) throws Exception
    {
        return Crypto.getInstance(context).decrypt(data);
    }

    /**
     * Uses the app's cache directory, which Android may empty on its own, so a missing file is an
     * expected case in readFile.
     */
    File getCacheFile()
    {
        File folder = context.getCacheDir();
        return new File(folder, getFileName());
    }

    /**
     * The flag is set at once so file reads fail until clearFile finishes. With the file cache on,
     * memory is emptied in the background together with the delete; with it off, memory is emptied
     * synchronously and the file is still deleted in the background.
     */
    public void clearCache()
    {
        deletingCacheFile = true;
        if (fileSystemCacheEnabled)
        {
            ConcurrencyUtil.runOnBackground(new Runnable()
            {
                @Override
                public void run()
                {
                    clearFile();
                    cache.setValue(null);
                }
            });
        }
        else
        {
            cache.setValue(null);
            ConcurrencyUtil.runOnBackground(new Runnable()
            {
                @Override
                public void run()
                {
                    clearFile();
                }
            });
        }
    }

    /**
     * delete() returns false when no file exists, which is only logged. The method also empties
     * memory and resets deletingCacheFile, and readFile calls it after a failed read as well.
     */
    private synchronized void clearFile()
    {
        File cacheFile = getCacheFile();

        boolean deleted = cacheFile.delete();

        cache.setValue(null);

        deletingCacheFile = false;

        Log.d(LOG_TAG, "file: " + cacheFile + " deleted? " + deleted);
    }

    /**
     * Forces a network load unless mocks mode applies.
     */
    public void refresh(ServiceCaller<T> serviceCaller)
    {
        get(true, serviceCaller);
    }

    public void get(ServiceCaller<T> serviceCaller)
    {
        get(false, serviceCaller);
    }

    /**
     * Mocks mode wins over forceRefresh; otherwise memory, file and network are tried as described
     * in getFromCacheOrNetwork.
     */
    public void get(boolean forceRefresh, ServiceCaller<T> serviceCaller)
    {
        if (isMocksModeEnabled())
        {
            getFromMock(serviceCaller);
        }
        else
        {
            getFromCacheOrNetwork(forceRefresh, serviceCaller);
        }
    }

    /**
     * For example, a resource class Foo gives "FooMock.json" in the assets folder.
     */
    protected String getMockFileName()
    {
        String result;
        Class clazz = getResourceClass();
        if(clazz == null)
        {
            result = null;
        }
        else
        {
            result = clazz.getSimpleName() + "Mock.json";
        }
        return result;
    }

    /**
     * Creates a GET request for the resource that caches the response and retries.
     *
     * @param serviceCaller
     */
    protected Request<T> getRefreshRequest(ServiceCaller<T> serviceCaller)
    {
        // A GET to getUrl() with no query parameters and no body; the response goes through
        // addCacheCaller, so it is cached and written to the file before the caller sees it.
        Request<T> result = new com.intuit.service.Request<>(getContext(), Request.Method.GET, getUrl().toString(), null, addCacheCaller(serviceCaller), getResourceClass(), gson);
        result.setRetry(true);
        return result;
    }

    /**
     * Calls success on the passed in caller.
     *
     * @param serviceCaller
     * @param data
     * @param <S>
     */
    protected <S> void callSuccess(ServiceCaller<S> serviceCaller, S data)
    {
        // A null caller is allowed and ignored.
        if (serviceCaller != null)
        {
            serviceCaller.success(data);
        }
    }

    /**
     * Calls failure on the passed in caller.
     *
     * @param serviceCaller
     * @param ex
     */
    protected void callFailure(ServiceCaller serviceCaller, Exception ex)
    {
        if (serviceCaller != null)
        {
            serviceCaller.failure(ex);
        }
    }

    /**
     * Adds the updateAffected call to the service caller.
     *
     * @param serviceCaller
     * @param <S>
     * @return
     */
    @NonNull
    protected <S> ServiceCaller<S> addUpdateAffectedCaller(ServiceCaller<S> serviceCaller)
    {
        // Uses T's class as the affected resource type.
        return addUpdateAffectedCaller(getResourceClass(), serviceCaller);
    }

    @NonNull
    protected <Q, S> ServiceCaller<S> addUpdateAffectedCaller(final Class<Q> resourceClass, final ServiceCaller<S> serviceCaller)
    {
        // On success the original caller is not called here; the data and caller are passed to
        // ApplicationContext.updateAffected. The context must be set, or getApplicationContext
        // returns null and the call throws NullPointerException.
        return new ServiceCaller<S>()
        {
            @Override
            public void success(S data)
            {
                ApplicationContext applicationContext = getApplicationContext();
                applicationContext.updateAffected(resourceClass, serviceCaller, data);
            }

            @Override
            public void failure(Exception ex)
            {
                callFailure(serviceCaller, ex);
            }
        };
    }

    /**
     * Wrapper method to use with polling. This should only be called from within the success
     * callback of the operation that is doing the polling. For polling an operation, a PollingHelper
     * is implemented. It will be called back with the result from the initial operation.
     * @param result
     * @param startTime
     * @param pollingHelper
     * @param serviceCaller
     * @param <P>
     */
    public <P> void pollIfNeeded(final P result, final long startTime, final PollingHelper<P> pollingHelper, final ServiceCaller<P> serviceCaller)
    {
        // The checks run in order: timeout, isSuccess, isFailure, isStillRunning. When none holds,
        // neither callback on serviceCaller fires.
        if (pollingHelper.isTimeout(startTime))
        {
            Log.d("POLLING", "isTimeout");
            boolean timeoutFailure = pollingHelper.timeoutIsFailure();

            if(timeoutFailure)
            {
                Log.d("POLLING", "timeoutIsFailure");
                // A failed timeout reports the last result with a list holding one empty Error.
                serviceCaller.failure(new IntuitServiceException(result, Arrays.asList(new com.intuit.service.model.Error[]{new com.intuit.service.model.Error()})));
            }
            else
            {
                Log.d("POLLING", "timeoutIsSuccess");
                serviceCaller.success(result);
            }
        }
        else if (pollingHelper.isSuccess(result))
        {
            Log.d("POLLING", "isSuccess");
            serviceCaller.success(result);
        }
        else if (pollingHelper.isFailure(result))
        {
            Log.d("POLLING", "isFailure");
            serviceCaller.failure(new IntuitServiceException(result, pollingHelper.getErrors(result)));
        }
        else if (pollingHelper.isStillRunning(result))
        {
            Log.d("POLLING", "isStillRunning");
            // startTime is passed along unchanged, so the timeout counts from the first call; with
            // the default 30-second isTimeout, a running job is fetched again about once a second
            // until 30 seconds have passed.
            ConcurrencyUtil.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // get new item
                    pollingHelper.getById(result, new ServiceCaller<P>()
                    {
                        @Override
                        public void success(P data)
                        {
                            // call pollIfNeeded again!
                            pollIfNeeded(data, startTime, pollingHelper, serviceCaller);
                        }

                        @Override
                        public void failure(Exception ex)
                        {
                            // propagate new exception up the chain
                            serviceCaller.failure(ex);
                        }
                    });
                }
            }, POLLING_DELAY);
        }
    }

    protected Class<T> getResourceClass()
    {
        // Works only when the runtime class's direct superclass is IntuitService with a concrete
        // type argument; for example FooService extends IntuitService<Foo> gives Foo, while a raw
        // or indirect generic superclass throws ClassCastException.
        return ((Class) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0]);
    }

    public T getCachedData()
    {
        return cache.getValue();
    }

    /**
     * A memory hit answers synchronously; a miss reads the file only, never the network.
     * serviceCaller must not be null.
     */
    public void getCachedData(ServiceCaller<T> serviceCaller)
    {
        if (cache.getValue() != null)
        {
            serviceCaller.success(cache.getValue());
        }
        else
        {
            getFromFile(serviceCaller);
        }
    }

    /**
     * Determines whether this service should pull from mock.
     * @param mocksModeNeeded
     */
    public void setMocksModeNeeded(boolean mocksModeNeeded)
    {
        this.mocksModeNeeded = mocksModeNeeded;
    }

    /**
     * Reads the whole asset in one read into a buffer sized by available(), and returns null after
     * logging if the asset cannot be opened or read.
     */
    public String getJsonFromAssets(String file)
    {
        String json = null;
        try
        {
            InputStream is = getContext().getAssets().open(file);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer);
        }
        catch (IOException e)
        {
            Log.e(LOG_TAG, e);
            e.printStackTrace();
        }
        return json;
    }

    public static boolean hasNetworkConnectivity(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network; true while connected or still connecting.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

        return isConnected;
    }

    /**
     * Mock data goes through addCacheCaller, so it is stored in memory, written to the file and
     * sent to observers just like network data.
     */
    protected void getFromMock(ServiceCaller<T> serviceCaller)
    {
        String jsonFromAssets = getJsonFromAssets(getMockFileName());
        T result = gson.fromJson(jsonFromAssets, getResourceClass());
        addCacheCaller(serviceCaller).success(result);
    }

    /**
     * Turns file reads and writes on or off; an existing file is left in place.
     */
    public void setFileSystemCacheEnabled(boolean fileSystemCacheEnabled)
    {
        this.fileSystemCacheEnabled = fileSystemCacheEnabled;
    }

}
