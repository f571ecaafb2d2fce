/*
 * Keeps one process-wide object that wires bill-pay services together and stores derived flags in
 * UserPreferences. getInstance builds it once with the application context. The constructor
 * subscribes to bill, payer, bills view-model and receipt updates, hands a cache load to
 * BackgroundTasksRunner, and schedules a daily refresh job when calendar sync is on. Payer updates
 * write the profile, birth-date and owe flags that the getters read back, and bill updates trigger
 * a one-time automatic biller setup per bill. Getters fall back to fixed defaults when the
 * instance has no context, and cleanup wipes preferences, caches and the scheduled job.
 */
package com.intuit.bpFlow;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import androidx.annotation.Keep;

import com.google.firebase.FirebaseApp;
import com.intuit.bp.model.Payer.Payer;
import com.intuit.bp.model.billers.StandardBillerConfiguration;
import com.intuit.bp.model.bills.Bill;
import com.intuit.bp.model.bills.Bills;
import com.intuit.bp.model.paymentMethods.PaymentMethod;
import com.intuit.bp.model.paymentMethods.PaymentMethods;
import com.intuit.bp.model.payments.PaymentStatus;
import com.intuit.bp.model.receipts.Receipt;
import com.intuit.bp.model.receipts.Receipts;
import com.intuit.bp.services.BillerConfigurationsService;
import com.intuit.bp.services.BillsHistoryService;
import com.intuit.bp.services.BillsService;
import com.intuit.bp.services.PayerService;
import com.intuit.bp.services.ProfileService;
import com.intuit.bp.services.ReceiptsService;
import com.intuit.bpFlow.bills.ml.crawlingBills.CrawlingBillData;
import com.intuit.bpFlow.bills.ml.crawlingBills.CrawlingBillDetector;
import com.intuit.bpFlow.calenderIntegration.BillsCalendarHelper;
import com.intuit.bpFlow.shared.HandleDOBPayer;
import com.intuit.bpFlow.viewModel.billHistory.BillsHistoryViewModelService;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.bpFlow.viewModel.paymentHub.PaymentHubViewModelService;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModelService;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModelService;
import com.intuit.bpFlow.viewModel.suggestions.SuggestionsViewModelService;
import com.intuit.pfm.restServices.TransactionsService;
import com.intuit.service.Observer;
import com.intuit.service.ServiceCaller;
import com.intuit.service.ThreadPool;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.appServices.restServices.IUSUserService;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.appServices.restServices.PushNotificationService;
import com.lorlemex.appServices.restServices.SuggesstionService;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.nordeLio.infra.backgroundTasksExecution.BackgroundTasksRunner;
import com.nordeLio.infra.backgroundTasksExecution.Task;

import java.util.Calendar;

@Keep
public class BPFlow {

    public static final String PAYER_DOB_STATE = "PAYER_DOB_STATE";
    public final static String PROFILE_CONFIGURED = "PROFILE_CONFIGURED";
    public final static String BIRTH_DATE_CONFIGURED = "BIRTH_DATE_CONFIGURED";
    public final static String HAS_LINK_ACH = "HAS_LINK_ACH";
    public final static String HAS_LINK_CC = "HAS_LINK_CC";
    /**
     * Prefix for per-bill flags; the bill id is appended, so a bill with id 42 gets the key
     * TRIED_TO_CONFIGURE_BILL_42.
     */
    public static final String TRIED_TO_CONFIGURE_BILL = "TRIED_TO_CONFIGURE_BILL_";
    /**
     * The preference key actually stored is the string USER_OWN, which payer updates write and
     * isPayerOwe reads back.
     */
    public static final String USER_OWE = "USER_OWN";
    private final static String LOG_TAG = "BPFlow";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile BPFlow _instance;
    private Context context;
    private boolean debug;
    /**
     * Last result of crawling-bill detection from the bills view-model observer; it is null until
     * a detection succeeds and is reset to null on any failure.
     */
    private CrawlingBillData crawlingBillData;
    /**
     * JobScheduler id shared by the schedule and cancel methods; both must use the same value or
     * cancel will not reach the scheduled job.
     */
    private int refreshBillsViewModelJobId = 868;

    BPFlow(Context context) {
        super();

        // With no context the constructor registers nothing and leaves context null, so the
        // getters return their fallback defaults and the job scheduling methods, which call
        // context directly, throw NullPointerException.
        if (context == null) {
            return;
        }
        this.context = context;

        // A single HandleDOBPayer is shared by every payer update for the lifetime of the
        // singleton.
        final HandleDOBPayer handleDOBPayer = new HandleDOBPayer(context);


        // Every Bills update, not only the first, re-runs preConfigureBills; the per-bill flags
        // keep a bill from being configured twice.
        BillsService.Companion.getInstance(context).register(new Observer<Bills>() {
            @Override
            public void update(Bills data) {
                preConfigureBills(data, context);
            }
        });

        PayerService.Companion.getInstance(context).register(new Observer<Payer>() {
            @Override
            public void update(Payer data) {

                // A payer counts as configured only when it has a profile; a null payer sets both
                // the profile and birth-date flags to false.
                boolean isConfigured = (data != null && data.getProfile() != null);
                getInstance(context).setProfileConfigured(isConfigured);

                boolean birthDateConfigured = data != null
                        && data.getProfile() != null
                        && data.getProfile().getBirthDate() != null;
                getInstance(context).setBirthDateConfigured(birthDateConfigured);

                // When the payer has no profile, the IUS user service is asked for its data ahead
                // of time.
                if (!isConfigured) {
                    preFetchIUSUserService();
                }

                // A null payer leaves the stored owe flag and DOB state unchanged, unlike the two
                // configured flags above, which are overwritten with false.
                if (data != null) {
                    UserPreferences.getInstance(context)
                            .put(BPFlow.USER_OWE, data.isOwe());
                }

                if (data != null) {
                    handleDOBPayer.setDOBPayerState(data.getState());
                }

            }
        });

        BillsViewModelService.getInstance(context).register(new Observer<BillsViewModel>() {
            @Override
            public void update(BillsViewModel data) {
                BillsCalendarHelper billsCalendarHelper = new BillsCalendarHelper(context);
                // Calendar sync runs on each view-model update, but only while the calendar option
                // is enabled.
                if (context != null && billsCalendarHelper.isCalendarEnable()) {
                    billsCalendarHelper.performSync();
                }

                // The detection result arrives through callbacks, and only the newest outcome is
                // kept in crawlingBillData.
                CrawlingBillDetector.Companion.handleCrawlingBills(context, data, new ServiceCaller<CrawlingBillData>() {
                    @Override
                    public void success(CrawlingBillData data) {
                        crawlingBillData = data;
                    }

                    @Override
                    public void failure(Exception error) {
                        crawlingBillData = null;

                    }
                });
            }
        });

        ReceiptsService.Companion.getInstance(context).register(new Observer<Receipts>() {
            @Override
            public void update(Receipts data) {
                // Reports one event per receipts update, carrying the count from
                // countSuccessfulRealPayments.
                Event event = new Event("bill pay/receipt")
                        .addProp("number of payments", countSuccessfulRealPayments(data));

                Reporter.getInstance(context).reportEvent(event);
            }
        });

        // The caches are loaded inside one Task handed to BackgroundTasksRunner.
        loadServicesInMemoryCache(context);
        BillsCalendarHelper billsCalendarHelper = new BillsCalendarHelper(context);
        // The daily refresh job is scheduled only when calendar sync is enabled;
        // setScheduledRefreshBillsViewModel itself skips the call when the job already exists.
        if (billsCalendarHelper.isCalendarEnable()) {
            setScheduledRefreshBillsViewModel();
        }
    }

    /**
     * Counts receipts whose type is SYSTEM_GENERATED and whose status type is SUCCESS; a receipt
     * with a null status or any other type is skipped. Example: a system-generated success, a
     * system-generated failure and a success of another type give 1. Null data or a null list
     * gives 0.
     */
    int countSuccessfulRealPayments(Receipts data) {
        if (data == null || data.getReceipts() == null) {
            return 0;
        }

        int count = 0;

        for (Receipt receipt : data.getReceipts()) {
            boolean isRealOrSystemGenerated = Receipt.Type.SYSTEM_GENERATED.equals(receipt.getType());
            boolean isSuccess = receipt.getStatus() != null && PaymentStatus.Type.SUCCESS.equals(receipt.getStatus().getType());

            if (isRealOrSystemGenerated && isSuccess) {
                ++count;
            }
        }

        return count;
    }

    /**
     * @param paymentMethods The list of supported payment methods
     * @param type           type of the method you want to check for
     * @return true if there is a linked payment method of the given type, false otherwise
     */
    public boolean hasLinkPM(PaymentMethods paymentMethods, PaymentMethod.Type type) {

        // Returns at the first linked method of the requested type. paymentMethods and its list
        // must be non-null, and because the comparison is type.equals, a method with a null type
        // never matches.
        for (PaymentMethod pM : paymentMethods.getPaymentMethods()) {
            if (pM.isLinked() && type.equals(pM.getType())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Scheduling is skipped when a pending job already uses the id, so repeated calls never
     * replace the job or restart its daily period.
     */
    public void setScheduledRefreshBillsViewModel() {
        ComponentName componentName;
        int mjobId = refreshBillsViewModelJobId;
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo jobInfo : scheduler.getAllPendingJobs()) {
            if (mjobId == jobInfo.getId()) {
                return;
            }
        }

        JobInfo.Builder builder;
        componentName = new ComponentName(context, RefreshBillsViewModelJob.class);
        builder = new JobInfo.Builder(mjobId, componentName);

        // The daily job waits for a network connection that is not roaming before it runs.
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NOT_ROAMING);

        builder.setPeriodic(AlarmManager.INTERVAL_DAY);
        scheduler.schedule(builder.build());
    }

    /**
     * Returns today or the next date that falls on the target weekday, at hour 9, keeping the
     * current minutes, seconds and milliseconds. Days use Calendar numbering, Sunday 1 to Saturday
     * 7. Example: on Thursday (5) with target Monday (2), 4 days are added. When the target is
     * today, the result is today at 9, which can already be in the past.
     */
    long getCreditUtilizationNotificationAlarmTime(int notificationTargetDay) {
        Calendar c = Calendar.getInstance();
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        int daysToAdd = getDaysToAdd(notificationTargetDay,dayOfWeek);
        c.add(Calendar.DAY_OF_WEEK, daysToAdd);

        c.set(Calendar.HOUR_OF_DAY, 9);
        return c.getTimeInMillis();
    }

    /**
     * Forward distance in days from dayOfWeek to the target, between 0 and 6 for inputs from 1 to
     * 7. Example: target 2 on day 5 gives -3, which wraps to 4; target 7 on day 1 gives 6.
     */
    int getDaysToAdd(int notificationTargetDay, int dayOfWeek) {
        int daysToAdd = notificationTargetDay - dayOfWeek;
        if(daysToAdd < 0) {
            daysToAdd = daysToAdd + 7;
        }
        return daysToAdd;
    }

    /**
     * Uses the same id as scheduling; cleanup also calls this.
     */
    public void cancelScheduledRefreshBillsViewModel() {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancel(refreshBillsViewModelJobId);
    }

    /**
     * The eight services load their caches one after another inside this single Task, in the order
     * listed.
     */
    private void loadServicesInMemoryCache(final Context context) {
        BackgroundTasksRunner
                .getInstance(context)
                .run(new Task() {
                    @Override
                    public void run() {
                        BillerConfigurationsService.Companion.getInstance(context).loadCache();
                        BillsService.Companion.getInstance(context).loadCache();
                        IUSUserService.getInstance(context).loadCache();
                        PayerService.Companion.getInstance(context).loadCache();
                        ProvidersService.getInstance(context).loadCache();
                        PushNotificationService.getInstance(context).loadCache();
                        ReceiptsService.Companion.getInstance(context).loadCache();
                        SuggesstionService.getInstance(context).loadCache();
                    }
                });
    }

    private void preFetchIUSUserService() {
        IUSUserService.getInstance(context).get(null);
    }

    /**
     * The loop runs as a ThreadPool background job; data and its bill list must be non-null.
     */
    private void preConfigureBills(final Bills data, final Context context) {
        ThreadPool
                .getInstance()
                .handleBackgroundJob(new Runnable() {
                    @Override
                    public void run() {
                        for (Bill bill : data.getBills()) {
                            final String accountNumber = bill.getAccountNumber();
                            String key = BPFlow.TRIED_TO_CONFIGURE_BILL + bill.getId();

                            // Bills already attempted are skipped. Bills that fail the checks
                            // below are not flagged, so they are checked again on the next update.
                            if (UserPreferences.getInstance(context).getBoolean(key)) {
                                continue;
                            }

                            // Only payable, non-credit-card bills that have an account number and
                            // no biller configuration reference get a configuration created
                            // automatically.
                            if (bill.isPayable()
                                    && bill.getBillerConfigurationRef() == null
                                    && accountNumber != null
                                    && !Bill.Model.CREDIT_CARD.equals(bill.getModel())) {
                                // The flag is written before create is called, so a bill is
                                // attempted at most once, even if creation fails.
                                UserPreferences.getInstance(context).put(key, true);

                                StandardBillerConfiguration billerConfiguration = new StandardBillerConfiguration();
                                billerConfiguration.setContentAccountRef(bill.getContentAccountRef());
                                billerConfiguration.setAccountNumber(accountNumber);

                                // The new configuration carries only the bill's content account
                                // reference and account number, and null is passed as create's
                                // second argument.
                                BillerConfigurationsService.Companion.getInstance(context).create(billerConfiguration, null);
                            }
                        }
                    }
                });
    }

    /**
     * Double-checked locking builds the instance once. Later calls ignore their context, so the
     * instance made by the first call, even one made with a null context, is kept for the life of
     * the process. The application context is stored so the singleton does not hold on to an
     * activity.
     */
    public static BPFlow getInstance(Context context) {
        if (_instance == null) {
            synchronized (BPFlow.class) {
                if (_instance == null) {
                    _instance = new BPFlow(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return _instance;
    }

    /**
     * With no context this reports true, treating the profile as configured; isBirthDateConfigured
     * uses the same fallback.
     */
    public boolean isProfileConfigured() {

        if (context == null) {
            return true;
        }

        return UserPreferences.getInstance(context).getBoolean(PROFILE_CONFIGURED);
    }

    public boolean isBirthDateConfigured() {
        if (context == null) {
            return true;
        }

        return UserPreferences.getInstance(context).getBoolean(BIRTH_DATE_CONFIGURED);
    }

    /**
     * Both linked-method getters fall back to false when there is no context.
     */
    public boolean hasLinkedACH() {
        if (context == null) {
            return false;
        }

        return UserPreferences.getInstance(context).getBoolean(HAS_LINK_ACH);
    }

    public boolean hasLinkedCC() {
        if (context == null) {
            return false;
        }

        return UserPreferences.getInstance(context).getBoolean(HAS_LINK_CC);
    }

    /**
     * The setters have no null-context check, unlike the getters.
     */
    public void setProfileConfigured(boolean value) {

        UserPreferences.getInstance(context).put(PROFILE_CONFIGURED, value);
    }

    public void setBirthDateConfigured(boolean value) {

        UserPreferences.getInstance(context).put(BIRTH_DATE_CONFIGURED, value);
    }

    /**
     * Firebase is initialized only when init is called, not during construction.
     */
    public void init() {
        FirebaseApp.initializeApp(context);
    }

    public boolean isDebug() {
        return this.debug;
    }

    /**
     * Clearing UserPreferences also removes every TRIED_TO_CONFIGURE_BILL_ flag along with the
     * profile, birth-date and owe flags, so bills become eligible for automatic configuration
     * again. The observers registered in the constructor stay registered, and the singleton is not
     * replaced.
     */
    public void cleanup() {
        Reporter.getInstance(context).flush();
        UserPreferences.getInstance(context).clear();

        clearServices();

        clearViewModels();

        // The calendar account is removed and the daily job cancelled only after every cache has
        // been cleared.
        new BillsCalendarHelper(context).removeAccount();
        cancelScheduledRefreshBillsViewModel();
    }

    private void clearServices() {
        BillsService.Companion.getInstance(context).clearCache();
        BillerConfigurationsService.Companion.getInstance(context).clearCache();
        ReceiptsService.Companion.getInstance(context).clearCache();
        ProfileService.Companion.getInstance(context).clearCache();
        PayerService.Companion.getInstance(context).clearCache();
        BillsHistoryService.Companion.getInstance(context).clearCache();
        SuggesstionService.getInstance(context).clearCache();
        TransactionsService.getInstance(context).clearCache();
    }

    private void clearViewModels() {
        BillsViewModelService.getInstance(context).clearCache();
        PaymentMethodsViewModelService.getInstance(context).clearCache();
        ReceiptsViewModelService.getInstance(context).clearCache();
        BillsHistoryViewModelService.getInstance(context).clearCache();
        SuggestionsViewModelService.getInstance(context).clearCache();
        PaymentHubViewModelService.getInstance(context, null).clearCache();
    }

    /**
     * Reads the USER_OWN key written by payer updates; the fallback is false when there is no
     * context.
     */
    public boolean isPayerOwe() {
        if (context == null) return false;
        return UserPreferences.getInstance(context).getBoolean(USER_OWE);
    }

    public CrawlingBillData getCrawlingBillData() {
        return crawlingBillData;
    }
}
