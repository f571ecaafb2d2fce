/*
 * Hosts a screen for transaction rule options. onCreate injects dependencies through a Hilt entry
 * point, sets up the layout and action bar, and adds a RulesOptionsFragment that receives the
 * launching intent's extras as its arguments. Deleting a rule goes through a confirmation dialog
 * whose primary action reports an event, passes the rule and intent type to the view model, and
 * records a Segment event. The feedback callback reports an event and shows a confirmation
 * snackbar on the settings container.
 */
package com.lorlemex.rules.presentation.view.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.intuit.mint.designsystem.dialog.IDialogListener
import com.intuit.mint.designsystem.dialog.MintDialog
import com.intuit.mint.designsystem.mintSnackbar.MintSnackbar
import com.intuit.mint.designsystem.utils.ViewConfiguration
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.SegmentEvent
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.rules.R
import com.lorlemex.rules.data.model.TransactionRulesEntity
import com.lorlemex.rules.di.TransactionsRulesEntryPoint
import com.lorlemex.rules.presentation.view.adapter.IClickItemListener
import com.lorlemex.rules.presentation.view.fragment.IOnFeedbackSubmitListener
import com.lorlemex.rules.presentation.view.fragment.RulesOptionsFragment
import com.lorlemex.rules.presentation.viewmodel.TransactionRulesViewModel
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

@AndroidEntryPoint
class TransactionSettingsActivity : Hilt_TransactionSettingsActivity(), IOnFeedbackSubmitListener {

    @Inject
    lateinit var reporter: IReporter

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The view model is created lazily by the injected factory, so it must not be read before
     * inject(this) in onCreate has set viewModelFactory, or the lateinit access throws.
     */
    private val transactionRulesViewModel: TransactionRulesViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        val transactionsRulesComponent =
            EntryPointAccessors.fromApplication(
                applicationContext,
                TransactionsRulesEntryPoint::class.java,
            )

        // Fills reporter and viewModelFactory before super.onCreate, so anything reading them
        // during creation finds them set.
        transactionsRulesComponent.provideTransactionsRulesComponent().create().inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.txn_settings_actvity)
        val settingsContainer = findViewById<View>(R.id.settings_activity_container) as ViewGroup
        setupActionBar(settingsContainer)
        val title = getString(R.string.options_title)
        setActionBarTitle(title)
        // If the intent has no extras, the fragment simply gets null arguments.
        val bundle = intent?.extras
        val rulesOptionsFragment = RulesOptionsFragment()
        rulesOptionsFragment.arguments = bundle
        val tag = "rule settings"
        // The fragment is added without addToBackStack, so it is not a back stack entry and does
        // not raise backStackEntryCount.
        this.supportFragmentManager.beginTransaction()
            .add(R.id.landing_container, rulesOptionsFragment, tag)
            .commit()
    }

    override fun getTrackingScreenName(): String = javaClass.simpleName

    override fun getMenuResourceId(): Int = com.lorlemex.core.R.menu.mint_empty_menu

    /**
     * Pops one fragment entry per press while any exist; with an empty stack the default handling
     * runs.
     */
    override fun onBackPressed() {
        when {
            this.supportFragmentManager.backStackEntryCount > 0 -> {
                supportFragmentManager.popBackStack()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    fun setActionBarTitle(title: String) {
        supportActionBar?.title = title
    }

    /**
     * Nothing changes until the user confirms; the rule and intent type are captured by the
     * listener and used only in the primary action.
     */
    fun showDeleteConfirmationDialog(
        transactionRulesEntity: TransactionRulesEntity,
        userIntentType: IClickItemListener.UserIntentType,
    ) {
        val dialog =
            MintDialog(
                context = this,
                mTitle = R.string.delete_rule_title,
                mSubTitle = R.string.delete_rule_subtitle,
                mButtonTitle = R.string.delete,
            )

        dialog.setActionListener(
            object : IDialogListener {
                override fun onPrimaryCtaAction() {
                    reporter.reportEvent(Event("transactionRulesDeleteRuleClicked"))
                    // The completion event below is recorded once this call returns, not in
                    // response to a result from the view model.
                    transactionRulesViewModel.onClickAction(transactionRulesEntity, userIntentType)
                    trackRuleDeleted()
                    // Each handler dismisses the dialog itself.
                    dialog.dismiss()
                }

                // The secondary action does nothing, so the dialog stays open.
                override fun onSecondaryCtaAction() {
                }

                override fun onDismiss() {
                    reporter.reportEvent(Event("transactionRulesDeleteRuleDialogDismissed"))
                    dialog.dismiss()
                }
            },
        )

        dialog.setViewConfigurations(
            mTitleConfiguration =
                ViewConfiguration(
                    textAppearance = R.dimen.font_size_03,
                    textColorId = R.color.mercury_gray_01,
                ),
            mSubTitleConfiguration =
                ViewConfiguration(
                    textAppearance = R.dimen.font_size_02,
                    textColorId = R.color.mercury_gray_02,
                ),
            mPrimaryCtaConfiguration =
                ViewConfiguration(
                    textColorId = R.color.mint_dark_pink,
                ),
        )

        dialog.show()
        // Reported after show() returns, so this event follows the dialog being displayed.
        reporter.reportEvent(Event("transactionRulesDeleteRuleDialogShown"))
    }

    override fun onFeedbackSubmitClicked() {
        reporter.reportEvent(Event("transactionSettingsFeedbackSubmitted"))

        // If no LinearLayout with this id is found, the snackbar stays null and the safe calls
        // below skip the icon, theme and show.
        val feedbackSubmittedSnackbar = activity.findViewById<LinearLayout>(R.id.settings_activity_container)
            ?.let {
                MintSnackbar.make(it, resources.getString(R.string.thanks_for_feedback))
            }
        feedbackSubmittedSnackbar?.setIcon(com.intuit.mint.designsystem.R.drawable.ic_green_check_mds)
        feedbackSubmittedSnackbar?.setDarkTheme()
        feedbackSubmittedSnackbar?.show()
    }

    /**
     * Reports completion twice: once through the injected reporter and once as a Segment event
     * whose scope_area comes from getSegmentScopeArea, so it is "transactions".
     */
    internal fun trackRuleDeleted() {
        reporter.reportEvent(Event("transactionRulesDeleteRuleComplete"))

        SegmentInOnePlace.trackEvent(
            this,
            SegmentEvent()
                .addProp("scope_area", getSegmentScopeArea())
                .addProp("screen", "manage_rules_page")
                .addProp("action", "engaged")
                .addProp("object", "content")
                .addProp("ui_action", "engaged")
                .addProp("ui_object", "button")
                .addProp("ui_object_detail", "rule|delete")
                .addProp("task_name", "set_transaction_rules")
                .addProp("task_status", "deleted"),
        )
    }

    /**
     * Also used as the scope_area property of the delete-rule Segment event.
     */
    override fun getSegmentScopeArea(): String = "transactions"

    override fun getSegmentTrackingName(): String = "transaction_settings"
}
