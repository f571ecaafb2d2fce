package com.lorlemex.app;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import com.android.volley.RequestQueue;
import com.facebook.soloader.SoLoader;
import com.intuit.bp.services.BillerConfigurationsService;
import com.intuit.bp.services.BillsService;
import com.intuit.bp.services.ReceiptsService;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.datalayer.DataLayer;
import com.intuit.datalayer.datastore.DataStore;
import com.intuit.datarepository.persistenceprovider.v1.PersistenceDatabase;
import com.intuit.service.ConcurrencyUtil;
import com.intuit.service.IntuitService;
import com.intuit.service.ThreadPool;
import com.launchdarkly.sdk.android.LDClient;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.appServices.restServices.PushNotificationService;
import com.lorlemex.appServices.restServices.ReportsServices;
import com.lorlemex.core.base.IUSIntegrationHelper;
import com.lorlemex.data.service.creditReports.CreditUtilizationHistoryService;
import com.lorlemex.data.service.creditReports.InquiryService;
import com.lorlemex.data.service.creditReports.TradelineService;
import com.lorlemex.data.service.creditReports.viewModel.CreditReportViewModelService;
import com.lorlemex.data.sse.ServerSentEventObserver;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.insights.InsightsFeature;
import com.lorlemex.insights.data.db.InsightsDatabase;
import com.lorlemex.reports.Reporter;
import com.lorlemex.shared.cache.MintUserPreference;
import com.lorlemex.util.DataUtils;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric as the app's host: before Robolectric creates MintApp for a test, the device's
 * keystore (AndroidKeyStoreStandIn) is registered in the test's sandbox, and the native-library
 * loader is put in its test mode (the host has no native libraries, nor an app library folder),
 * no authorization client is kept from an earlier test, and the device's networks carry their type
 * names ("MOBILE", "WIFI") as a device's do (Robolectric's default ones, mobile data connected and
 * Wi-Fi not, have none).
 * When a test ends, so does its process: the delayed tasks left on the app's timer, the server-sent
 * events streams (a retry after the test made the next test's reporter, one without an application),
 * the reporter and the user preferences (MintUserPreference) that hold the test's application, the
 * providers and bills services with a load still in flight or a failure just past (which makes the next
 * load fail at once), and the data layer's cache of what it loaded go with it.
 * As on a device, an uncaught exception has a default handler that ends the run (here: the test).
 * SQLCipher's Java classes are instrumented so that loading its native library (which exists only
 * for devices) is skipped, as Robolectric does for the framework's own; its engine is SqlCipherStandIn,
 * which does the database work on the framework's SQLite.
 * The LaunchDarkly stand-in reads the app's flag file, stubs/com/launchdarkly/flags.json, unless the
 * setting launchdarkly.flagsFile already names one.
 * View switchers (ImageSwitcher, ViewFlipper) run their own code, as on a device (DeviceViewAnimator).
 */
public class MintTestRunner extends RobolectricTestRunner {

    public MintTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // the app's LaunchDarkly flags (tests run from build/app), unless the run names its own flag file
        if (System.getProperty(LDClient.FLAGS_FILE_SETTING) == null) {
            System.setProperty(LDClient.FLAGS_FILE_SETTING, new File("../../stubs/com/launchdarkly/flags.json").getAbsolutePath());
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // tests of parts that run without MintApp keep a sandbox of their own: no app state is shared
        if (((RobolectricFrameworkMethod) method).getConfiguration().get(Config.class).application() == Application.class) {
            return super.createClassLoaderConfig(method);
        }
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("net.sqlcipher")
                .build();
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        Class<?>[] shadows = super.getExtraShadows(method);
        Class<?>[] all = Arrays.copyOf(shadows, shadows.length + SqlCipherStandIn.SHADOWS.length + 1);
        System.arraycopy(SqlCipherStandIn.SHADOWS, 0, all, shadows.length, SqlCipherStandIn.SHADOWS.length);
        all[all.length - 1] = DeviceViewAnimator.class;
        return all;
    }

    /**
     * Takes the place of Robolectric's ShadowViewAnimator, which keeps a shown-child index of its own for
     * showNext and setDisplayedChild while ViewSwitcher.getNextView reads the view's own index, which then
     * never moves: each second ImageSwitcher.setImageResource put the image on the shown view and showed the
     * other, empty one. This shadow shadows nothing, so the switchers run their own code.
     */
    @Implements(ViewAnimator.class)
    public static class DeviceViewAnimator extends ShadowViewGroup {
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(MintTestRunner.class).getMethod("prepareDevice").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        super.afterTest(method, bootstrappedMethod);
        try {
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(MintTestRunner.class.getName())
                    .getMethod("endProcess").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs in the sandbox, after a test. */
    public static void endProcess() throws ReflectiveOperationException, InterruptedException {
        Field timer = ConcurrencyUtil.class.getDeclaredField("timer");
        timer.setAccessible(true);
        ((Timer) timer.get(null)).cancel();
        timer.set(null, new Timer());
        // the services' shared request queue: its threads end with the process, the next builds its own
        Field queue = IntuitService.class.getDeclaredField("REQUEST_QUEUE");
        queue.setAccessible(true);
        if (queue.get(null) != null) ((RequestQueue) queue.get(null)).stop();
        IntuitService.setRequestQueue(null);
        // the server-sent events streams a signed-in test opened (the observer's, and any it lost track of, each
        // on a thread of the stand-in's, "OkSse"): none retries into the next test, whose reporter it would make
        Field sse = ServerSentEventObserver.class.getDeclaredField("sseObserver");
        sse.setAccessible(true);
        ServerSentEventObserver stream = (ServerSentEventObserver) sse.get(null);
        sse.set(null, null);
        if (stream != null) stream.destroy("endProcess");
        for (Thread open : Thread.getAllStackTraces().keySet()) if (open.getName().equals("OkSse")) open.interrupt();
        for (Class<?> kept : new Class<?>[] {Reporter.class, ReportsServices.class, ProvidersService.class,
                BillsViewModelService.class, BillsService.class, BillerConfigurationsService.class, ReceiptsService.class,
                InsightsFeature.class, MintUserPreference.class, CreditReportViewModelService.class, TradelineService.class,
                InquiryService.class, CreditUtilizationHistoryService.class, PushNotificationService.class}) {
            Field instance = kept.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // the background jobs a test started end with it: their answers reach no later test's screens
        Field pool = ThreadPool.class.getDeclaredField("instance");
        pool.setAccessible(true);
        if (pool.get(null) != null) {
            Field executor = ThreadPool.class.getDeclaredField("executor");
            executor.setAccessible(true);
            ExecutorService jobs = (ExecutorService) executor.get(pool.get(null));
            jobs.shutdown();
            jobs.awaitTermination(5, TimeUnit.SECONDS);
            pool.set(null, null);
        }
        DataUtils.dataHandler.removeCallbacksAndMessages(null);
        // the process's local broadcasts: the next app registers its own receivers, heard with its own context
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // the process's global receiver for authorization failures, registered with that test's application
        ReflectionHelpers.setStaticField(IUSIntegrationHelper.class, "authorizationFailureReceiver", null);
        // the listeners of a test's screens: an action that ends after the test reaches none of them
        Field listeners = AsyncAction.class.getDeclaredField("listenerMap");
        listeners.setAccessible(true);
        for (List<?> heard : ((Map<?, List<?>>) listeners.get(null)).values()) {
            heard.removeIf(listener -> listener instanceof Activity || listener instanceof Fragment);
        }
        // the Room databases a process opens once, in the files of the test that opened them
        for (Class<?> kept : new Class<?>[] {InsightsDatabase.class, PersistenceDatabase.class,
                com.intuit.beyond.library.caching.OffersDatabase.class, com.intuit.beyond.library.caching.repositories.OffersDatabase.class}) {
            Field instance = kept.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // the data layer's cache of what it loaded (tax returns, mortgage pages, ...): the next process starts with none
        Field store = DataLayer.class.getDeclaredField("dataStore");
        store.setAccessible(true);
        store.set(null, new DataStore());
    }

    /** Runs in the sandbox, before the application is created. */
    public static void prepareDevice() {
        AndroidKeyStoreStandIn.install();
        // a new process: the sign-in state is the new app's, not a client kept from an earlier test
        com.lorlemex.data.service.OauthService.mClient = null;
        SoLoader.setInTestMode();
        Map<Integer, NetworkInfo> networks = ReflectionHelpers.getStaticField(ShadowConnectivityManager.class, "networkTypeToNetworkInfo");
        networks.forEach((type, network) -> ReflectionHelpers.setField(network, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE"));
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof Error) throw (Error) e;
            throw new IllegalStateException(e);
        });
    }
}
