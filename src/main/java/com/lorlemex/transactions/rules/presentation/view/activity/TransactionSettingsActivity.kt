/*
 * Hosts the transaction-rules settings screen: it injects its own dependencies, sets up the action
 * bar and places a RulesOptionsFragment in the layout on first creation. Rule deletion goes
 * through a confirmation dialog whose primary button forwards the rule and intent type to
 * TransactionRulesViewModel and then records analytics. The activity also acts as the feedback
 * listener, showing a confirmation snackbar when feedback is submitted. reporter must be injected
 * before any of these paths run, which onCreate ensures.
 */
package com.lorlemex.transactions.rules.presentation.view.activity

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
import com.lorlemex.transactions.R
import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity
import com.lorlemex.transactions.rules.di.TransactionsRulesEntryPoint
import com.lorlemex.transactions.rules.presentation.view.adapter.IClickItemListener
import com.lorlemex.transactions.rules.presentation.view.fragment.IOnFeedbackSubmitListener
import com.lorlemex.transactions.rules.presentation.view.fragment.RulesOptionsFragment
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionRulesViewModel

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors

import javax.inject.Inject

@AndroidEntryPoint
class TransactionSettingsActivity : Hilt_TransactionSettingsActivity(), IOnFeedbackSubmitListener {
    @Inject
    lateinit var reporter: IReporter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The delegate is lazy, so viewModelFactory is only read on first access; that access must
     * come after injection in onCreate, or the lateinit throws.
     */
    private val transactionRulesViewModel: TransactionRulesViewModel by viewModels {
        viewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so reporter and viewModelFactory are already set if
        // fragments restored by super.onCreate reach back into this activity.
        EntryPointAccessors
            .fromApplication(
                applicationContext,
                TransactionsRulesEntryPoint::class.java
            )
            .provideTransactionsRulesComponent()
            .create()
            .inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.txn_settings_actvity)

        val container = findViewById<View>(R.id.settings_activity_container) as ViewGroup
        setupActionBar(container)
        setActionBarTitle(getString(R.string.options_title))
        // On recreation the fragment manager restores the earlier fragment itself, so adding
        // another here would stack a duplicate in landing_container.
        if (savedInstanceState != null) return

        val fragment = RulesOptionsFragment()
        // The launching intent's extras become the fragment's arguments; if the intent has no
        // extras, the arguments are null.
        fragment.arguments = intent?.extras

        // add fragment to container
        supportFragmentManager.beginTransaction()
            .add(R.id.landing_container, fragment, "rule settings")
            .commit()
    }

    override fun getTrackingScreenName() = TransactionSettingsActivity::class.java.simpleName

    /**
     * Back first pops one fragment back-stack entry; only with an empty stack does the default
     * handling run.
     */
    override fun onBackPressed() {
        val supportManager = supportFragmentManager
        if (supportManager.backStackEntryCount > 0) {
            supportManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun getMenuResourceId() = com.lorlemex.core.R.menu.mint_empty_menu
    fun setActionBarTitle(title: String) {
        supportActionBar?.title = title
    }

    /**
     * The rule is not deleted here; the view model receives it only if the user confirms.
     */
    fun showDeleteConfirmationDialog(transactionRulesEntity: TransactionRulesEntity, userIntentType: IClickItemListener.UserIntentType){
        val transactionDialog =  MintDialog(
            this, R.string.delete_rule_title, R.string.delete_rule_subtitle, R.string.delete
        ).apply {
            setActionListener(object : IDialogListener {
                // Order on confirm: report the click, hand the rule to the view model, record
                // completion, then dismiss.
                override fun onPrimaryCtaAction() {
                    reporter.reportEvent(Event("transactionRulesDeleteRuleClicked"))
                    transactionRulesViewModel.onClickAction(transactionRulesEntity,userIntentType)
                    trackRuleDeleted()
                    dismiss()
                }

                // The secondary action is left empty, so it neither reports nor dismisses.
                override fun onSecondaryCtaAction() {
                }

                override fun onDismiss() {
                    reporter.reportEvent(Event("transactionRulesDeleteRuleDialogDismissed"))
                    dismiss()
                }
            })
            // The three configurations are applied in the order the dialog takes them; the first
            // two differ in font size and gray shade, the third sets only a text color.
            setViewConfigurations(
                ViewConfiguration(
                    textSize = R.dimen.font_size_03,
                    textColor = R.color.mercury_gray_01
                ),
                ViewConfiguration(
                    textSize = R.dimen.font_size_02,
                    textColor = R.color.mercury_gray_02,
                ),
                ViewConfiguration(
                    textColor = R.color.mint_dark_pink,
                )
            )
        }

        transactionDialog.show()
        // The shown event is reported only after show() has been called.
        reporter.reportEvent(Event("transactionRulesDeleteRuleDialogShown"))
    }

    /**
     * Matches the scope_area property sent in trackRuleDeleted.
     */
    override fun getSegmentScopeArea() = "transactions"

    override fun getSegmentTrackingName() = "transaction_settings"


    override fun onFeedbackSubmitClicked() {
        reporter.reportEvent(Event("transactionSettingsFeedbackSubmitted"))
        // The feedback event is reported even if this lookup finds no LinearLayout; in that case
        // the null skips both lets and no snackbar appears.
        activity.findViewById<LinearLayout>(R.id.settings_activity_container)?.let { layout ->
            MintSnackbar.make(
                layout,
                resources.getString(R.string.thanks_for_feedback)
            )
        }?.let { snackbar ->
            snackbar.setIcon(com.intuit.mint.designsystem.R.drawable.ic_green_check_mds)
            snackbar.setDarkTheme()
            snackbar.show()
        }

    }

    /**
     * Sends two records per deletion: a reporter event and a tracking event whose properties are
     * all fixed strings, with nothing taken from the deleted rule.
     */
    internal fun trackRuleDeleted() {
        reporter.reportEvent(Event("transactionRulesDeleteRuleComplete"))

        SegmentInOnePlace.trackEvent(
            this,
            SegmentEvent()
                .addProp("scope_area", "transactions")
                .addProp("screen","manage_rules_page")
                .addProp("action","engaged")
                .addProp("object", "content")
                .addProp("ui_action","engaged")
                .addProp("ui_object", "button")
                .addProp("ui_object_detail", "rule|delete")
                .addProp("task_name", "set_transaction_rules")
                .addProp("task_status", "deleted")
        )
    }
}
