/*
 * Shows the first-run welcome screen for a new user. On a fresh start it either hosts
 * FTUPlayerFragment or shows a static intro layout with an add-account button. Completion arrives
 * in two ways: through onActivityResult from screens launched here, and through
 * CreditScoreReceiver, which onCreate registers and onDestroy unregisters. Both mark FTU
 * preference keys complete, report events through log and send the ftu_success broadcast; unless
 * the insights experiment is enabled, they then leave for the overview or credit-score screen.
 * flowType is saved to the Bundle, so a recreated instance skips layout setup and goes straight to
 * refreshF7DExperience, which ends by calling launchExperimentalOverviewAndFinish.
 */
package com.lorlemex.core.overview

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.intuit.f7d.ftu.domain.usecase.availability.FTUAvailabilityHandler
import com.intuit.f7d.ftu.domain.usecase.availability.FTUInsightsAvailabilityHandler
import com.intuit.f7d.ftu.presentation.view.FTUHostActivity
import com.intuit.f7d.ftu.presentation.view.FTUPlayerFragment
import com.intuit.service.preferences.StickyPreferences
import com.lorlemex.beaconing.FTUIntentConfiguration
import com.lorlemex.core.R
import com.lorlemex.core.onboarding.view.SecurityBottomSheetDialogFragment
import com.lorlemex.core.util.AppShortcuts
import com.lorlemex.core.util.MintConstants
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.mm.dao.AccountDao
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.data.service.configuration.ModularNullCardViewModel
import com.lorlemex.data.util.App
import com.lorlemex.data.util.DataUtils
import com.lorlemex.ixp.budgets.BudgetsRevampExperimentManager
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.security.SecuredByMintDialogHelper
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.lorlemex.shared.cache.MintUserPreference
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.Util.BottomNavigatorHelper
import com.nordeLio.base.NordeLioBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WelcomeActivity : Hilt_WelcomeActivity(), View.OnClickListener, FTUHostActivity {
    /**
     * Created in onCreate; after a success, onActivityResult and CreditScoreReceiver treat null or
     * disabled as the cue to leave this screen rather than stay on it.
     */
    private var f7DFTUInsightsExperiment: FTUInsightsAvailabilityHandler? = null
    /**
     * Page name passed to Segment tracking in onCreate and onClick.
     */
    private var screen: String = "ftu_add_account"
    /**
     * Sent as flowName in the add-account events; only the default intro branch changes it to
     * "baseline", so the player flow and restored instances keep this initial value.
     */
    private var flow: String = "ftu_add_cs"
    /**
     * Written to the Bundle under "flowTypeSource" by onSaveInstanceState and read back in
     * onCreate; this class assigns only MINT_BASE and DEFAULT.
     */
    private var flowType: FlowTypes = FlowTypes.MINT_BASE

    /**
     * As an enum it is Serializable, which lets onSaveInstanceState store it with putSerializable.
     */
    enum class FlowTypes {
        MINT_BASE,
        V1,
        V2,
        DEFAULT,
    }

    /**
     * A single instance per activity, so onDestroy unregisters the same object that onCreate
     * registered.
     */
    private val creditScoreReceiver = CreditScoreReceiver()

    companion object {
        // Shared by all instances: onCreate clears it and onDestroy sets it, so it reflects
        // whichever instance changed state last.
        @JvmStatic
        var hasBeenDestroyed: Boolean = false
    }

    /**
     * Lazy, so it is built on first use, when applicationContext is already available.
     */
    private val preferencesInstance: MintUserPreference by lazy {
        MintUserPreference.getInstance(applicationContext)
    }

    private val stickyPreferencesInstance : StickyPreferences by lazy {
        StickyPreferences.getInstance(applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Paired with PerformanceLogger.end in onResume; both use the same "welcome" key.
        PerformanceLogger.start(this, "welcome")
        super.onCreate(savedInstanceState)
        hasBeenDestroyed = false
        BottomNavigatorHelper.isBottomNavigationHidden = true
        AppShortcuts.getInstance().removeAllDynamicShortcuts(App.getInstance())

        val wrapper = NavigationLayoutWrapper(savedInstanceState)
        ModularNullCardViewModel.getInstance()

        f7DFTUInsightsExperiment = FTUInsightsAvailabilityHandler(applicationContext)
        FTUIntentConfiguration.getInstance(applicationContext).configure()
        BudgetsRevampExperimentManager.queryExperiment(applicationContext)
        // Runs on every create, restored or not, before the flow is chosen.
        stickyPreferencesInstance.put("mint.client.new.installation.status", false)

        // Restored instance: no layout is wrapped here, because refreshF7DExperience always
        // navigates away; the cast relies on the value onSaveInstanceState wrote.
        savedInstanceState?.let {
            flowType = it.getSerializable("flowTypeSource") as FlowTypes
            log("FtuRestoreInstanceState",
                mapOf(
                    "source" to flowType.name
                ))
            refreshF7DExperience()
        } ?: run {
            // Fresh start: the FTU availability check picks between the player-fragment flow and
            // the static intro.
            if (FTUAvailabilityHandler(applicationContext).isEnabled()) {
                flowType = FlowTypes.MINT_BASE
                wrapper.wrap(this, R.layout.f7d_ftu_activity, true, getNavigationItemId(), false, false)

                // Safe casts: if the toolbar is absent or its params are not AppBarLayout params,
                // the scroll flags are simply left unchanged.
                val collapsingToolbarLayout = activity.findViewById<View>(R.id.collapsing_toolbar) as? CollapsingToolbarLayout
                (collapsingToolbarLayout?.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                setTitle(R.string.mint_new_user_welcome_label)
                // The tag "F7DFTUPlayerFragment" is what onActivityResult looks up to forward
                // results to this fragment.
                supportFragmentManager.beginTransaction().replace(
                    R.id.f7d_ftu_container,
                    FTUPlayerFragment(), "F7DFTUPlayerFragment"
                ).commit()
            } else {
                flowType = FlowTypes.DEFAULT
                screen = "ftu_add_account"
                SegmentInOnePlace.trackPageEvent(
                    this,
                    "",
                    screen,
                    "ftu_account_welcome",
                    null
                )
                // Only the "new" state moves to "completed"; any other value, including a missing
                // one, is left untouched.
                if (preferencesInstance.getString("post.auth.ftu.state") == "new") {
                    preferencesInstance.save(
                        "post.auth.ftu.state",
                        "completed"
                    )
                }
                setTitle(R.string.mint_new_user_welcome_label)
                // Each layout names its add-account button differently (onboardingAddAccount or
                // add_fi_acct); onClick handles both ids.
                if(applyMercuryTheme()){
                    wrapper.wrap(
                        this,
                        R.layout.mint_new_user_intro_screen_mercury,
                        true,
                        getNavigationItemId(),
                        false
                    );
                    findViewById<View>(R.id.onboardingAddAccount).setOnClickListener(this)
                    InstrumentationCallbacks.setOnClickListenerCalled(
                        findViewById<View>(R.id.onboardingSecurity),
                        View.OnClickListener {
                            SecurityBottomSheetDialogFragment.newInstance().show(
                                getSupportFragmentManager(),
                                "SecurityBottomSheetDialogFragment"
                            )
                        }
                    )

                }else{
                    wrapper.wrap(
                        this,
                        R.layout.mint_new_user_intro_screen,
                        true,
                        getNavigationItemId(),
                        false
                    )
                    findViewById<View>(R.id.add_fi_acct).setOnClickListener(this)
                    SecuredByMintDialogHelper(this).init(
                        findViewById<View>(R.id.secured_by_mint_layout),
                        "welcome screen"
                    )
                }
                flow = "baseline"
                log(
                    "FTU",
                    mapOf(
                        "flowName" to trackingName,
                        "state" to preferencesInstance.getString("post.auth.ftu.state")
                    )
                )
                log(
                    "FtuAddCsShown",
                    mapOf(
                        "flowName" to "baseline",
                        "state" to preferencesInstance.getString(
                            "post.auth.ftu.state.addCS"
                        )
                    )
                )
                // Writes both F7D completion flags, so the intro path marks the F7D experience
                // done right away.
                disableF7DExperience()
            }

            // Navigation is hidden on both fresh-start branches, but not on the restore path.
            wrapper.hideNavigation()
        }
        stickyPreferencesInstance.put("mint.client.overview.v4.intro", false)

        // The filter holds the single action that CreditScoreReceiver checks before acting.
        val creditScoreReceiverFilter = IntentFilter()
        creditScoreReceiverFilter.addAction("com.lorlemex.action.ftu_addcs")
        registerReceiver(creditScoreReceiver, creditScoreReceiverFilter)
    }

    override fun onDestroy() {
        super.onDestroy()

        unregisterReceiver(creditScoreReceiver)
        hasBeenDestroyed = true
    }

    override fun onResume() {
        super.onResume()
        // Safe calls because the wrapped layout may lack these views; disabling them turns off
        // refresh on this screen.
        findViewById<View>(R.id.swipeRefreshLayout)?.isEnabled = false
        findViewById<View>(R.id.refresh_status_bar)?.isEnabled = false
        PerformanceLogger.end(this, "welcome")
    }

    /**
     * Navigation item passed to each wrapper.wrap call.
     */
    fun getNavigationItemId(): Int {
        return R.id.mint_nav_overview
    }

    override fun getMenuResourceId(): Int {
        return R.menu.mint_settings_menu_index
    }

    override fun getTrackingName(): String {
        return "welcome"
    }

    /**
     * For any view id other than the two add-account buttons, btnText stays empty, yet the
     * content-engaged event and FtuAddAccountStarted are still sent.
     */
    override fun onClick(v: View) {
        var btnText: CharSequence = ""
        when (v.id) {
            R.id.onboardingAddAccount, R.id.add_fi_acct -> {
                // Assumes both add-account ids are Buttons; the label is reused as the tracked
                // content value.
                btnText = (v as Button).text
                Segment.getInstance().sendPageEvent(
                    this,
                    "fi_search",
                    screen
                )
                MintUtils.launchFiListDialog(this, false, "onboarding")
            }
        }
        SegmentInOnePlace.trackContentEngaged(
            activity,
            "ftu_account_welcome",
            screen, "", "button", btnText.toString(), null, null
        )
        log(
            "FtuAddAccountStarted", mapOf(
                "flowName" to flow,
                "state" to preferencesInstance.getString("post.auth.ftu.state.addCS")
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("flowTypeSource" , flowType)
    }

    /**
     * Decides whether the returned screen completed FTU. On success it records completion and
     * usually leaves; otherwise it hands the result to the player fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var isFTUSuccess = false
        // With capability 100001, success depends only on subscription or saving intent, whatever
        // the requestCode.
        if (App.getDelegate().supports(100001)) {
            isFTUSuccess = ApplicationConfigModel.getInstance()
                .userHasSubscribed() || ApplicationConfigModel.getInstance().isSavingIntent

            log(
                "NewUserGetStartedComplete",
                mapOf(
                    "action" to resultCode,
                    "flowName" to "apps",
                    "close" to isFTUSuccess
                )
            )
        } else {
            // Without the capability, requestCode decides: 1 and 272 count as success, 257 only if
            // at least one FI account exists, and any other code stays false. For example, 257
            // with zero accounts gives false and falls through to fragment forwarding.
            when (requestCode) {
                1 -> {
                    isFTUSuccess = true
                }

                257 -> {
                    isFTUSuccess = AccountDao.getInstance().getFiAccountCount() > 0
                }

                272 -> {
                    isFTUSuccess = true
                }
            }
            log(
                "NewUserGetStartedComplete",
                mapOf(
                    "action" to resultCode,
                    "flowName" to "addfi",
                    "close" to isFTUSuccess
                )
            )
        }

        // Marks add-account complete and F7D FTU complete, then logs the state just written and
        // notifies AppShortcuts' receiver.
        if (isFTUSuccess) {
            preferencesInstance.put(
                "post.auth.ftu.state.addCS",
                "completed"
            )
            preferencesInstance.save(
                "mint.client.f7d.ftu",
                "complete"
            )
            log(
                "FtuAddAccountCompleted",
                mapOf(
                    "flowName" to flow,
                    "state" to preferencesInstance.getString(
                        "post.auth.ftu.state.addCS"
                    )
                )
            )
            DataUtils.sendBroadcast(
                "com.lorlemex.broadcast.ftu_success",
                "com.lorlemex.core.util.AppShortcuts\$Receiver"
            )
            // When the insights experiment is enabled, the activity stays open and the result
            // still reaches the player fragment below.
            if (f7DFTUInsightsExperiment == null || !f7DFTUInsightsExperiment!!.isEnabled()) {
                MintUtils.launchExperimentalOverviewAndFinish(
                    this, true
                )
                return
            }
        }
        // Reached on failure or with insights enabled; a no-op on the intro layout, where no
        // fragment carries this tag.
        val fragment =
            supportFragmentManager.findFragmentByTag("F7DFTUPlayerFragment") as? FTUPlayerFragment
        fragment?.handleActivityResult(requestCode, resultCode)
    }

    override fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * Marks addCS completed and disables F7D when the delegate supports 100001 and the user has
     * subscribed, or there is saving intent, or at least one FI account exists. Example: no
     * capability, no saving intent and 0 accounts writes nothing. Every path then calls
     * launchExperimentalOverviewAndFinish.
     */
    private fun refreshF7DExperience() {
        if (!App.getDelegate().supports(100001) || !ApplicationConfigModel.getInstance()
                .userHasSubscribed()
        ) {
            if (!ApplicationConfigModel.getInstance().isSavingIntent) {
                if (AccountDao.getInstance().getFiAccountCount() > 0) {
                    preferencesInstance.put(
                        "post.auth.ftu.state.addCS", "completed"
                    )
                    disableF7DExperience()
                }
            } else {
                preferencesInstance.put(
                    "post.auth.ftu.state.addCS", "completed"
                )
                disableF7DExperience()
            }
        } else {
            preferencesInstance.put("post.auth.ftu.state.addCS", "completed")
            disableF7DExperience()
        }

        MintUtils.launchExperimentalOverviewAndFinish(this, true)
    }

    /**
     * Unlike refreshF7DExperience, it disables F7D unconditionally before leaving.
     */
    private fun endF7DExperience() {
        disableF7DExperience()
        MintUtils.launchExperimentalOverviewAndFinish(this, true)
    }

    /**
     * Sets both F7D keys to "complete" with save.
     */
    private fun disableF7DExperience(){
        preferencesInstance.save(
            "mint.client.f7d.ftu",
            "complete"
        )
        preferencesInstance.save(
            "mint.client.f7d.insight",
            "complete"
        )
    }

    /**
     * Copies each map entry onto an Event as a property and reports it; values may be any type,
     * such as Int result codes or Boolean close flags.
     */
    fun log(eventName: String, properties: Map<String, Any>){
        Reporter.getInstance(applicationContext).let {
            val event = Event(eventName)
            properties.entries.forEach { mapItem ->
                event.addProp(mapItem.key, mapItem.value)
            }
            it.reportEvent(event)
        }
    }

    /**
     * FTUHostActivity callback from the hosted flow; it re-checks state and then leaves the
     * screen.
     */
    override fun refresh() {
        refreshF7DExperience()
    }
    /**
     * FTUHostActivity callback that ends the flow without any state checks.
     */
    override fun endExperience(){
        endF7DExperience()
    }


    /**
     * Inner class, so it can read this activity's flow, preferences and insights handler and start
     * activities from it.
     */
    inner class CreditScoreReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                if (it.action == "com.lorlemex.action.ftu_addcs") {
                    // A missing extra defaults to 0, the value of Activity.RESULT_CANCELED, so it
                    // takes the overview branch below.
                    val result = it.getIntExtra("com.lorlemex.bundle.ftu_addcs_result", 0)
                    var isFTUSuccess = false
                    // isFTUSuccess can become true only when the delegate supports 100001;
                    // otherwise the broadcast leads to no further action.
                    if (App.getDelegate().supports(100001)) {
                        isFTUSuccess = ApplicationConfigModel.getInstance()
                            .userHasSubscribed() || ApplicationConfigModel.getInstance().isSavingIntent

                        log(
                            "NewUserGetStartedComplete",
                            mapOf(
                                "action" to result,
                                "flowName" to "apps",
                                "close" to isFTUSuccess
                            )
                        )
                    }

                    if (isFTUSuccess) {
                        preferencesInstance.put(
                            "post.auth.ftu.state.addCS",
                            "completed"
                        )
                        preferencesInstance.save(
                            "mint.client.f7d.ftu",
                            "complete"
                        )
                        log(
                            "FtuAddAccountCompleted",
                            mapOf(
                                "flowName" to flow,
                                "state" to preferencesInstance.getString(
                                    "post.auth.ftu.state.addCS"
                                )
                            )
                        )
                        DataUtils.sendBroadcast(
                            "com.lorlemex.broadcast.ftu_success",
                            "com.lorlemex.core.util.AppShortcuts\$Receiver"
                        )
                        // Same exit rule as onActivityResult: leave only when the insights
                        // experiment is absent or disabled.
                        if (f7DFTUInsightsExperiment == null || !f7DFTUInsightsExperiment!!.isEnabled()) {
                            // RESULT_OK opens the credit-score screen, whose class name comes from
                            // MintConstants, and finishes this one; any other result goes to the
                            // overview.
                            if (result == Activity.RESULT_OK) {
                                val intent = Intent()
                                intent.setClassName(
                                    this@WelcomeActivity,
                                    MintConstants.getCreditScoreL2Activity()
                                )
                                startActivity(intent)
                                finish()
                            } else {
                                MintUtils.launchExperimentalOverviewAndFinish(
                                    this@WelcomeActivity, true
                                )
                            }

                        }
                    }                }
            }
        }
    }

}
