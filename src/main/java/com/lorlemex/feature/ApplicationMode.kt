/*
 * Maps feature keys to fully qualified activity class names for the app to launch. The choice
 * depends on whether the device is a tablet, automation flags, a budgets experiment and feature
 * checks on ApplicationContext. One process-wide instance from getInstance holds the chosen
 * overview class. That class is computed at construction and recomputed by computeOnNewSession.
 * getOverviewVersion turns that string into a version number, which drives getByFeature's
 * analytics event and the feedback screen choice. clear blanks the cached overview and drops the
 * shared instance, so the next getInstance builds a new one.
 */
package com.lorlemex.feature

import android.content.Context

import com.lorlemex.beaconing.CoreConfiguration
import com.lorlemex.ixp.budgets.BudgetsRevampExperimentManager
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.nordeLio.ApplicationContext
import com.nordeLio.Util.AutomationUtils

/**
 * Every lookup casts context.applicationContext to ApplicationContext, so the application object
 * must be of that type.
 */
class ApplicationMode(private val context: Context) {

    /**
     * Set only by the fallback branch of prepareOverviewActivity. It must stay declared above
     * overview: the initializer of overview can assign it, and a later initializer would reset it
     * to null.
     */
    private var ixpOverviewClass: String? = null
    private val OVERVIEW_V0_CLASS = "com.lorlemex.core.overview.TabletOverviewActivity"
    private val OVERVIEW_V4_CLASS = "com.lorlemex.core.overview.v4.PhoneOverviewActivity"
    private val OVERVIEW_MERCURY_CLASS = "com.lorlemex.core.overview.mercury.PhoneOverviewActivity"
    /**
     * Runs during construction, so the overview class strings it returns must stay declared above
     * this line. If they were declared below, they would still be null here.
     */
    private var overview = prepareOverviewActivity()
    private val CASHFLOW_MERCURY_CLASS = "com.lorlemex.core.cashflow.mercury.CashFlowActivity"

    private val BUDGET_V1_CLASS = "com.lorlemex.budgets.ui.BudgetViewerActivity"
    private val BUDGET_REVAMP_CLASS = "com.lorlemex.budgets.v2.presentation.ui.activity.BudgetsActivity"
    private val BUDGET_MERCURY_CLASS = "com.lorlemex.budgets.ui.mercury.BudgetViewerActivityMercury"
    private val SPENDING_MERCURY_CLASS =
        "com.lorlemex.core.trends.mercury.SpendingActivityMercury"
    private val FEEDBACK_V4_CLASS = "com.lorlemex.core.overview.v4.FeedbackActivity"
    private val FEEDBACK_MERCURY_CLASS = "com.lorlemex.core.overview.mercury.FeedbackActivity"
    private val TRANSACTION_TABLET_CLASS = "com.lorlemex.core.txn.TxnListActivity"
    private val TRANSACTION_MERCURY_CLASS =
        "com.lorlemex.core.txn.mercury.MercuryTransactionListActivity"
    /**
     * Same value as TRANSACTION_TABLET_CLASS, so on a tablet both transaction keys open the same
     * activity.
     */
    private val TRANSACTION_DETAIL_TABLET_CLASS = "com.lorlemex.core.txn.TxnListActivity"
    private val TRANSACTION_DETAIL_MERCURY_CLASS =
        "com.lorlemex.core.txn.mercury.ui.activities.TxnDetailPhoneActivityMercury"
    private val TRANSACTION_DETAIL_V2_CLASS =
        "com.lorlemex.core.txn.mercury.ui.activities.TxnDetailActivityV2"
    private val ACCOUNT_LIST_CLASS = "com.lorlemex.core.account.AccountListActivity"
    private val BILLS_MERCURY_CLASS = "com.lorlemex.bills.mercury.MercuryBillsActivity"
    private val CREDIT_SCORE_L2_MERCURY_CLASS =
        "com.lorlemex.core.creditmonitor.mercury.ui.activity.CreditScoreActivityMercury"
    private val CREDIT_ATTACH_SCORE_L2_MERCURY_CLASS =
        "com.lorlemex.core.creditmonitor.mercury.ui.activity.AttachCSActivityMercury"
    private val IDX_NATIVE_ADD_WIDGET_ACTIVITY: String =
        "com.lorlemex.core.idx.presentation.view.IDXAddProviderActivity"
    private val FDP_REACT_NATIVE_ADD_WIDGET_ACTIVITY: String =
        "com.lorlemex.core.fdp.FDPAddProviderActivity"
    private val GPC_PREFRENCE =
        "com.lorlemex.core.settings.presentation.activity.GpcEmailPrefSettingsActivity"
    private val NOTIFICATION_PREF = "com.lorlemex.core.settings.MintPrefsActivity"
    /**
     * The Int constants are the values getOverviewVersion returns, and the String constants are
     * the keys getByFeature accepts.
     */
    companion object {
        const val OVERVIEW_V0 = -1
        const val OVERVIEW_V4 = 4
        const val OVERVIEW_MERCURY = 5

        const val CASHFLOW = "Cashflow"
        const val BUDGET = "budgets"
        const val SPENDING = "Spending"
        const val FEEDBACK = "Feedback"
        const val TRANSACTION = "transaction"
        const val TRANSACTION_DETAILS = "transactionDetails"
        const val OVERVIEW = "Overview"
        const val BILLS_LIST = "billsList"
        const val CREDIT_SCORE_L2 = "creditScoreL2"
        const val ATTACH_CREDIT_SCORE_L2 = "attachCreditScoreL2"
        const val GPC_SETTINGS = "gpcSettings"

        @Volatile
        private var instance: ApplicationMode? = null

        fun getInstance(context: Context): ApplicationMode {
            return instance ?: synchronized(this) {
                instance ?: run {
                    // Only the application context is stored, so the singleton holds no Activity.
                    val appContext = context.applicationContext
                    ApplicationMode(appContext).also {
                        instance = it
                    }
                }
            }
        }
    }

    fun computeOnNewSession() {
        computeOverview()
    }

    /**
     * Reports an OverviewRevamp event only for V4 or Mercury overviews, then maps the key. Keys
     * are case-sensitive, and any unknown key returns an empty string. Example: "budgets" on a
     * phone with the experiment off gives BUDGET_MERCURY_CLASS, while "Budgets" gives "".
     */
    fun getByFeature(feature: String): String {
        if (isV4()) {
            Reporter.getInstance(context).reportEvent(
                Event("OverviewRevamp").addProp("action", feature)
                    .addProp("state", isV4())
            )
        } else if (isMercury()) {
            Reporter.getInstance(context)
                .reportEvent(
                    Event("OverviewRevamp").addProp("action", feature)
                        .addProp("isMercury", "true")
                )
        }
        return when (feature) {
            SPENDING -> {
                getSpendingActivity()
            }
            FEEDBACK -> {
                getFeedbackActivity()
            }
            CASHFLOW -> {
                getCashflowActivity()
            }
            BUDGET -> {
                getBudgetActivity()
            }
            // Returns the cached value, which is an empty string after clear until
            // computeOnNewSession runs again.
            OVERVIEW -> {
                overview
            }
            TRANSACTION -> {
                getTransactionActivity()
            }
            TRANSACTION_DETAILS -> {
                getTransactionDetailActivity()
            }
            BILLS_LIST -> {
                getBillsActivity()
            }
            CREDIT_SCORE_L2 -> {
                getCreditScoreL2Activity()
            }
            ATTACH_CREDIT_SCORE_L2 -> {
                getAttachCreditScoreL2Activity()
            }
            GPC_SETTINGS -> {
                getGpcActivity()
            }
            else -> ""
        }
    }

    /**
     * Setting instance to null affects only later getInstance calls; existing holders keep using
     * this object with an empty overview.
     */
    fun clear() {
        overview = ""
        ixpOverviewClass = null
        instance = null
    }

    /**
     * The local copy allows the smart cast on a mutable property. Once the fallback has stored the
     * Mercury class, later sessions reuse it and skip prepareOverviewActivity, its configure call
     * and its device checks.
     */
    private fun computeOverview() {
        val ixpOverviewClass = this.ixpOverviewClass
        overview = when {
            !ixpOverviewClass.isNullOrEmpty() -> {
                ixpOverviewClass
            }
            else -> prepareOverviewActivity()
        }
    }

    /**
     * configure() runs before every check. The order matters: a tablet wins even when automation
     * flags are set, and V4 automation wins over Mercury automation.
     */
    private fun prepareOverviewActivity(): String {
        val appContext = context.applicationContext as ApplicationContext
        CoreConfiguration.getInstance(context).configure()
        return when {
            appContext.isTablet() -> {
                OVERVIEW_V0_CLASS
            }
            appContext.isV4Automation() || AutomationUtils.isAutomationV4Enabled() -> {
                OVERVIEW_V4_CLASS
            }
            appContext.isMercuryAutomation() -> {
                OVERVIEW_MERCURY_CLASS
            }
            else -> {
                // This is the only assignment of a class to ixpOverviewClass, which makes this
                // fallback the result that computeOverview keeps afterwards.
                ixpOverviewClass = OVERVIEW_MERCURY_CLASS
                OVERVIEW_MERCURY_CLASS
            }
        }
    }

    /**
     * Works by string comparison, so the tablet class, an empty string or any other value gives
     * OVERVIEW_V0 (-1).
     */
    fun getOverviewVersion(): Int {
        return when {
            overview == OVERVIEW_V4_CLASS -> {
                OVERVIEW_V4
            }
            overview == OVERVIEW_MERCURY_CLASS -> {
                OVERVIEW_MERCURY
            }
            else -> {
                OVERVIEW_V0
            }
        }
    }

    /**
     * Both checks recompute the version on each call from the current overview string.
     */
    fun isV4() = getOverviewVersion() == OVERVIEW_V4
    fun isMercury() = getOverviewVersion() == OVERVIEW_MERCURY
    fun getContext() = context

    private fun getCashflowActivity(): String {
        val appContext = context.applicationContext as ApplicationContext
        return if (appContext.isTablet()) {
            OVERVIEW_V0_CLASS
        } else {
            CASHFLOW_MERCURY_CLASS
        }
    }

    /**
     * The tablet check comes first, so the budgets experiment only affects phones.
     */
    fun getBudgetActivity(): String {
        val appContext = context.applicationContext as ApplicationContext
        return when {
            appContext.isTablet() -> {
                BUDGET_V1_CLASS
            }
            BudgetsRevampExperimentManager.isEnabled(context) -> {
                BUDGET_REVAMP_CLASS
            }
            else -> {
                BUDGET_MERCURY_CLASS
            }
        }
    }

    private fun getSpendingActivity(): String {
        val appContext = context.applicationContext as ApplicationContext
        return if (appContext.isTablet()) {
            OVERVIEW_V0_CLASS
        } else {
            SPENDING_MERCURY_CLASS
        }
    }

    /**
     * On a phone whose overview is not Mercury, including an empty overview after clear, this
     * returns the V4 feedback activity.
     */
    private fun getFeedbackActivity(): String {
        val appContext = context.applicationContext as ApplicationContext
        return when {
            appContext.isTablet() -> {
                OVERVIEW_V0_CLASS
            }
            isMercury() -> {
                FEEDBACK_MERCURY_CLASS
            }
            else -> {
                FEEDBACK_V4_CLASS
            }
        }
    }

    private fun getTransactionActivity(): String {
        val appContext = context.applicationContext as ApplicationContext
        return if (appContext.isTablet()) {
            TRANSACTION_TABLET_CLASS
        } else {
            TRANSACTION_MERCURY_CLASS
        }
    }

    /**
     * On phones, the spending insights flag chooses the V2 detail screen over the Mercury one.
     */
    private fun getTransactionDetailActivity(): String {
        val appContext = context.applicationContext as ApplicationContext
        return when {
            appContext.isTablet() -> {
                TRANSACTION_DETAIL_TABLET_CLASS
            }
            appContext.isSpendingInsightsPhase1Enabled() -> {
                TRANSACTION_DETAIL_V2_CLASS
            }
            else -> {
                TRANSACTION_DETAIL_MERCURY_CLASS
            }
        }
    }

    /**
     * On phones this returns the Mercury overview class rather than a separate account list.
     */
    fun getAccountActivity(): String {
        val appContext = context.applicationContext as ApplicationContext
        return if (appContext.isTablet()) {
            ACCOUNT_LIST_CLASS
        } else {
            OVERVIEW_MERCURY_CLASS
        }
    }

    /**
     * These three getters return the same class on every device.
     */
    fun getBillsActivity(): String = BILLS_MERCURY_CLASS

    fun getCreditScoreL2Activity(): String = CREDIT_SCORE_L2_MERCURY_CLASS

    fun getAttachCreditScoreL2Activity(): String = CREDIT_ATTACH_SCORE_L2_MERCURY_CLASS

    /**
     * Chooses the native IDX add-provider screen when IDX is enabled, and the React Native FDP one
     * otherwise.
     */
    fun getIdxAddConnectionActivity(): String {
        val applicationContext = context.applicationContext as ApplicationContext

        return if (applicationContext.isIDXEnabled(context)) {
            IDX_NATIVE_ADD_WIDGET_ACTIVITY
        } else {
            FDP_REACT_NATIVE_ADD_WIDGET_ACTIVITY
        }
    }

    /**
     * When the numbered feature check passes, this returns the GPC email preferences screen;
     * otherwise it returns the general preferences activity.
     */
    fun getGpcActivity(): String {
        val applicationContext =
            context.applicationContext as ApplicationContext
        return if (applicationContext.supports(100078))
            GPC_PREFRENCE
        else NOTIFICATION_PREF
    }
}
