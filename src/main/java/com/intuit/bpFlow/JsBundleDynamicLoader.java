/*
 * Downloads a JavaScript bundle file and its companion ".meta" file into a private app directory,
 * checks each against an RSA signature fetched from the same base URL, and records per-file
 * readiness and failure counts in StickyPreferences. getInstance builds one shared loader, which
 * reads the version from the application's getLDClient().intVariation lookup and names both files
 * after it. downloadIfNeeded filters on version, retry counts and connectivity, then starts a
 * background task that streams the file, calls verify and either marks it ready and removes other
 * files, or records the failure. Callers queued for that file are then told the outcome. The
 * static context is set only by the constructor, so getInstance must run before any helper that
 * uses it.
 */
package com.intuit.bpFlow;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;

import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.StickyPreferences;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentSkipListSet;

import org.apache.commons.io.IOUtils;

public class JsBundleDynamicLoader {
    private static final String LOG_TAG = JsBundleDynamicLoader.class.getSimpleName();
    /**
     * Any version at or below this value makes downloadIfNeeded skip the download entirely.
     */
    public static final int DEFAULT_VERSION = 117;
    /**
     * Assigned by the constructor from the version; downloadBundleIfNeeded, isReady() and the
     * post-download cleanup all refer to these two files.
     */
    public static File bundle;
    public static File bundleMeta;
    private static   String DEV_JS_BUNDLE_VERSION_KEY = "bills-jsbundle-version";
    public static final String DEV_S3 = "https://dev-bundles.example/react-native-bills/0.0.0/android/bundle/";
    public static final String PRD_S3 = "https://bundles.example/react-native-bills/0.0.0/android/bundle/";
    /**
     * Set.add returns false while a file is already listed, so only one background task downloads
     * a given file at a time; later tasks for it just queue their caller.
     */
    private Set<File> onNetwork = new ConcurrentSkipListSet<>(); // currently downloading
    /**
     * Callers waiting on each file, drained once the download task for that file finishes.
     */
    private Map<File, Queue<ServiceCaller<?>>> pendingActions = new ConcurrentHashMap();
    /**
     * Remembers failures only for the life of this instance, unlike the failure count kept in
     * StickyPreferences.
     */
    private Set<File> failed = new ConcurrentSkipListSet<>();
    private int version = DEFAULT_VERSION;
    public static Context context;

    public static void init(Context context) {
    }

    private static JsBundleDynamicLoader instance;

    /**
     * MessageFormat formats the number with US grouping, so version 120 gives "bills-120.jsbundle"
     * and "bills-120.jsbundle.meta", while 1234 would give "bills-1,234.jsbundle".
     */
    private JsBundleDynamicLoader(Context appContext) {
        context = appContext;
        File deviceStorageDir = getDir();

        version = ((ApplicationContext) context.getApplicationContext()).getLDClient().intVariation(DEV_JS_BUNDLE_VERSION_KEY, DEFAULT_VERSION);
        Log.d(LOG_TAG, "version: " + version);

        String localName = new MessageFormat("bills-{0}.jsbundle", Locale.US).format(new Object[]{version});
        bundle = new File(deviceStorageDir, localName);
        bundleMeta = new File(deviceStorageDir, localName + ".meta");
    }

    /**
     * Only the first call's context is used to build the instance; contexts passed on later calls
     * are ignored.
     */
    public static JsBundleDynamicLoader getInstance(Context context) {

        if (instance == null) {
            synchronized (JsBundleDynamicLoader.class) {
                if (instance == null) {
                    instance = new JsBundleDynamicLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public int getVersion() {
        return version;
    }

    File getDir() {
        return context.getDir("com.intuit.jsbundle", Context.MODE_PRIVATE);
    }

    /**
     * Checks run in order: version, then retries without WiFi (3 persisted failures), then retries
     * overall (30), then this session's failures. With a count of 5, mobile data skips but WiFi
     * proceeds. If a check skips, the file already exists or no network is active, the caller is
     * never notified.
     */
    public void downloadIfNeeded(final File lib, final ServiceCaller<Object> caller) {
        final String name = lib.getName();
        if (version <= DEFAULT_VERSION) {
            Log.d(LOG_TAG, "Skipping: " + name + " version == DEFAULT_VERSION");
            Reporter.getInstance(context).reportEvent(new Event("JsBundleDynamicLoader/versionAlreadyInAPK"));
            return;
        }
        if (!isWifiConnected() && getFailedCount(name) >= 3) {
            Log.d(LOG_TAG, "Skipping: " + name + " reached max retries no WiFi");
            Reporter.getInstance(context).reportEvent(new Event("JsBundleDynamicLoader/noWifiMaxTries"));
            return;
        }
        if (getFailedCount(name) >= 30) {
            Log.d(LOG_TAG, "Skipping: " + name + " reached max retries on WiFi");
            Reporter.getInstance(context).reportEvent(new Event("JsBundleDynamicLoader/maxTries"));
            return;
        }
        if (failed.contains(lib)) {
            Log.d(LOG_TAG, "Skipping: " + name + " failed in this session");
            Reporter.getInstance(context).reportEvent(new Event("JsBundleDynamicLoader/failedInThisSession"));
            return;
        }
        if (!lib.exists() && isNetworkConnected()) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // Queuing happens before the onNetwork check, so a task that finds the file
                    // already downloading still has its caller notified when the first task
                    // finishes.
                    addPendingAction(lib, caller);
                    if (onNetwork.add(lib)) {
                        InputStream input = null;
                        OutputStream output = null;
                        HttpURLConnection connection = null;
                        URL url = null;
                        try {
                            url = new URL(getS3Path() + name);
                            Log.d(LOG_TAG, "downloading: " + url.toString());
                            connection = (HttpURLConnection) url.openConnection();
                            connection.connect();

                            // expect HTTP 200 OK, so we don't mistakenly save error report
                            // instead of the file
                            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                                // Nothing is written for a non-200 response, so the verify call in
                                // the finally block then fails to open the file and takes the
                                // failure path.
                                Log.e(LOG_TAG, "Error! " + "(connection.getResponseCode() != HttpURLConnection.HTTP_OK)");
                                Reporter.getInstance(context).reportEvent(new Event("JsBundleDynamicLoader/badResponse"));

                            } else {

                                // download the file
                                input = connection.getInputStream();
                                output = new FileOutputStream(lib);

                                // Copies the response in 4096-byte chunks until read returns -1 at
                                // end of stream.
                                byte data[] = new byte[4096];
                                int count;
                                while ((count = input.read(data)) != -1) {
                                    output.write(data, 0, count);
                                }
                                Log.d(LOG_TAG, "downloaded: " + url.toString());


                            }
                        } catch (Exception e) {
                            Log.e(LOG_TAG, "Error!", e);
                            Reporter.getInstance(context).reportEvent(new Event("JsBundleDynamicLoader/downloadException").addProp("message", e.getMessage()));
                        } finally {
                            try {
                                if (output != null)
                                    output.close();
                                if (input != null)
                                    input.close();
                            } catch (IOException ignored) { }

                            if (connection != null)
                                connection.disconnect();

                            // Runs after every attempt, including bad responses and exceptions;
                            // verify deletes the file when it fails, so a rejected download does
                            // not survive to make lib.exists() true on the next call.
                            boolean success = verify(lib);
                            if (success) {
                                // Observers registered on the file's Uri learn that new content is
                                // available.
                                context.getContentResolver().notifyChange(getUri(lib), null);
                                setReady(lib, true);

                                // delete previous files after verifying
                                File folder = getDir();
                                for(File file: folder.listFiles()) {
                                    if (file.isDirectory()) {
                                        continue;
                                    }
                                    if (file.equals(bundle) || file.equals(bundleMeta)) {
                                        continue;
                                    }
                                    setReady(file, false);
                                    file.delete();
                                }
                            } else {
                                // The file is blocked for the rest of the session, and its
                                // persisted count moves toward the 3 and 30 limits.
                                failed.add(lib);
                                incrementFailedCount(name);
                                setReady(lib, false);
                            }
                            // Cleared before callers are notified, so a caller reacting to the
                            // outcome sees the download as no longer running.
                            onNetwork.remove(lib);

                            // Each queued caller receives exactly one success or failure call with
                            // a null argument, and the queue is left empty.
                            Queue<ServiceCaller<?>> actions = pendingActions.get(lib);
                            if (actions != null) {
                                while(true) {
                                    ServiceCaller action = actions.poll();
                                    if (action == null) {
                                        break;
                                    }
                                    if (success)
                                        action.success(null);
                                    else
                                        action.failure(null);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The base URL for both files and their ".sig" signatures depends on the application's
     * isDebugBuild flag.
     */
    private String getS3Path() {
        boolean isDebug = ((com.intuit.service.ApplicationContext)JsBundleDynamicLoader.context.getApplicationContext()).isDebugBuild();
        return isDebug ? DEV_S3 :  PRD_S3;
    }

    /**
     * Checks an RSA signature over a SHA-256 digest of the data; the signature text is
     * Base64-decoded with flag 0, the same as Base64.DEFAULT.
     */
    public boolean verify(byte[] data, String signature, PublicKey publicKey) throws Exception {
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initVerify(publicKey);
        sig.update(data);
        return sig.verify(Base64.decode(signature, 0));
    }

    /**
     * Reads the whole file into memory, then fetches the signature from the base URL plus the file
     * name plus ".sig", such as "bills-120.jsbundle.sig". Any exception, including a missing file
     * or a null key, returns false.
     */
    private boolean verify(File file) {
        try {
            InputStream fileInput = new FileInputStream(file);
            byte[] data;
            try {
                data = IOUtils.toByteArray(fileInput);
            } finally {
                IOUtils.closeQuietly(fileInput);
            }
            String signature = getSignature(file);
            Log.d(LOG_TAG, "signature for " + file.getName() + " : " + signature);
            boolean success = verify(data, signature, getPublicKey());
            Log.d(LOG_TAG, "verify " + file.getName() + " success? " + success);
            if (!success) {
                safeDelete(file);
                Reporter.getInstance(context).reportEvent(new Event("JsBundleDynamicLoader/verificationFailure").addProp("version", version));
            }
            return success;
        } catch (Exception e) {
            Log.e(LOG_TAG, e);
            safeDelete(file);
            Reporter.getInstance(context).reportEvent(new Event("JsBundleDynamicLoader/verificationException").addProp("version", version).addProp("message", e.getMessage()));
            return false;
        }
    }

    private void safeDelete(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns the full response body as a string, which is passed on to be Base64-decoded.
     */
    private String getSignature(File file) throws Exception {
        InputStream is = new URL(getS3Path() + file.getName() + ".sig").openStream();
        try {
            return IOUtils.toString(is);
        } finally {
            IOUtils.closeQuietly(is);
        }

    }

    /**
     * Returns null on an IOException. The buffer is sized by available() and filled by a single
     * read, and the bytes are decoded with the platform default charset.
     */
    public String getJsonFromAssets(String filename) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(filename);
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            json = new String(buffer);
        } catch (IOException e) {
            Log.e(LOG_TAG, e);
            e.printStackTrace();
            return null;
        }

        return json;
    }

    /**
     * Strips the PEM header and footer, each only when followed by a newline, and decodes the rest
     * as an X.509 key. If the asset cannot be read, encoded is null, the replace throws, and null
     * is returned; verify then fails at initVerify.
     */
    public PublicKey getPublicKey() {
        try {
            String encoded = getJsonFromAssets("public.pem");
            encoded = encoded.replace("-----BEGIN PUBLIC KEY-----\n", "");
            encoded = encoded.replace("-----END PUBLIC KEY-----\n", "");
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(encoded, Base64.DEFAULT)));
        } catch (Exception e) {
            Log.e(LOG_TAG, e);
            Reporter.getInstance(context).reportEvent(new Event("JsBundleDynamicLoader/getPublicKeyException").addProp("message", e.getMessage()));
            return null;
        }

    }

    /**
     * Looks only at the WiFi network's state, not the active network, so it is used solely to
     * choose which retry limit applies.
     */
    private boolean isWifiConnected() {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi.isConnected();
    }

    public Uri getUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * A null caller is ignored, as with the two calls from downloadBundleIfNeeded; otherwise the
     * caller joins the file's queue, which is created on first use.
     */
    private void addPendingAction(File file, ServiceCaller<?> action) {
        if (action == null) {
            return;
        }
        Queue<ServiceCaller<?>> actions = pendingActions.get(file);
        if (actions == null) {
            actions = new ConcurrentLinkedQueue<>();
        }
        actions.add(action);
        pendingActions.put(file, actions);
    }

    /**
     * Defaults to 0 when nothing is stored; the key depends only on the file name, so each
     * version's files keep separate counts.
     */
    private int getFailedCount(final String name) {
        return StickyPreferences.getInstance(context).getInt(getFailedCountKey(name), 0);
    }

    private void incrementFailedCount(String name) {
        StickyPreferences.getInstance(context).put(getFailedCountKey(name), getFailedCount(name) + 1);
    }

    private String getFailedCountKey(String name) {
        return "FailedCount-" + name;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // no active network at all (e.g. airplane mode) means not connected
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Defaults to false, so a file never downloaded and verified reports not ready.
     */
    public boolean isReady(File file) {
        return StickyPreferences.getInstance(context).getBoolean(getReadyKey(file), false);
    }

    public void setReady(File file, boolean ready) {
        StickyPreferences.getInstance(context).put(getReadyKey(file), ready);
    }

    /**
     * Keyed by name only, for example "bills-120.jsbundle-Ready".
     */
    public String getReadyKey(File file) {
        return file.getName() + "-Ready";
    }

    /**
     * Starts independent attempts for the bundle and its meta file without any caller to notify.
     */
    public void downloadBundleIfNeeded() {
        downloadIfNeeded(bundle, null);
        downloadIfNeeded(bundleMeta, null);
    }

    /**
     * True only when both the bundle and its meta file have been downloaded and verified.
     */
    public boolean isReady() {
        return isReady(bundle) && isReady(bundleMeta);
    }
}
