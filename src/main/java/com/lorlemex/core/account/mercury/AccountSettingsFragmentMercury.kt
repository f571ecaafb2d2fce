/*
 * Extends the base account settings screen with a mark-as-duplicate switch, two date labels and
 * analytics. Dependencies are injected in onAttach before the base attach runs, so reporter is set
 * before any view callback reads it. When the view is built, the date labels are filled and a
 * content-viewed event is reported with the account's current hidden state. Tapping the
 * hideEverywhere switch reports engagement, and checking it opens a confirmation dialog. One
 * shared listener then sets the switch to the user's answer, including for a dialog the system
 * re-created.
 */
package com.lorlemex.core.account.mercury

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Switch

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.core.R
import com.lorlemex.core.account.AccountSettingsFragment
import com.lorlemex.core.settings.di.SettingsEntryPoint
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.duplicateaccount.presentation.view.MarkDuplicateAccountConfirmationDialog
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.SegmentInOnePlace

import dagger.hilt.android.EntryPointAccessors

import javax.inject.Inject

class AccountSettingsFragmentMercury : AccountSettingsFragment() {

    @Inject
    lateinit var reporter: IReporter

    override fun initView() {
        super.initView()
        displayDateBanner()
        SegmentInOnePlace.trackContentViewedV2(
            activity,
            "settings", trackingName, null, "toggle", null,
            null, screenObjectStateOfMarkAsDuplicate, null
        )
    }

    /**
     * Read fresh from account.isHidden on every access, so a hidden account reports
     * "marked_as_duplicate" and a visible one reports "not_marked_as_duplicate".
     */
    private val screenObjectStateOfMarkAsDuplicate: String
        get() = if (!account.isHidden) "not_marked_as_duplicate" else "marked_as_duplicate"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        InstrumentationCallbacks.setOnClickListenerCalled(
            hideEverywhere,
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A Switch flips its checked state before its click listener runs, so
                    // isChecked here is the new state: checking the switch reports task
                    // "mark_as_duplicate" with "started", and unchecking reports
                    // "un_mark_as_duplicate".
                    SegmentInOnePlace.trackContentEngagedV3(
                        context, "settings", trackingName, "toggle", null,
                        getMarkAsDuplicateTaskName(hideEverywhere.isChecked), "started"
                    )

                    // Turning the switch on asks the user to confirm before keeping it checked
                    if (hideEverywhere.isChecked) {
                        showMarkAsDuplicateConfirmationDialog()
                    }

                    // Reported on every tap, with status set to the switch state right after the
                    // tap, before the dialog returns an answer.
                    reporter.reportEvent(
                        Event("duplicateAccountMarkAsDuplicateToggleClick")
                            .addProp("status", hideEverywhere.isChecked)
                    )
                }
            })

        reporter.reportEvent(Event("duplicateAccountSettingsEditFlow"))

        // A confirmation the system re-created with this screen gets its listener back.
        val confirmationTag = MarkDuplicateAccountConfirmationDialog::class.java.name
        (childFragmentManager.findFragmentByTag(confirmationTag) as? MarkDuplicateAccountConfirmationDialog)
            ?.listener = markAsDuplicateListener
    }

    /**
     * Injection runs before super.onAttach, so reporter is already set when the base class's
     * attach and view setup run.
     */
    override fun onAttach(context: Context) {
        val settingsEntryPoint = EntryPointAccessors.fromApplication(
            context.applicationContext,
            SettingsEntryPoint::class.java
        )
        settingsEntryPoint.provideSettingsComponent()
            .create()
            .inject(this)
        super.onAttach(context)
    }

    override fun getLayoutId(): Int {
        return R.layout.mint_account_settings_edit_fi_mercury
    }

    /**
     * One instance serves both new dialogs and a restored dialog. Confirming keeps the switch
     * checked, declining unchecks it, and both paths dismiss the dialog.
     */
    private val markAsDuplicateListener =
            object : MarkDuplicateAccountConfirmationDialog.NoticeDialogListener {
                override fun onDialogPositiveClick(dialog: DialogFragment) {
                    hideEverywhere.isChecked = true
                    dialog.dismiss()
                }

                override fun onDialogNegativeClick(dialog: DialogFragment) {
                    hideEverywhere.isChecked = false
                    dialog.dismiss()
                }
            }

    private fun showMarkAsDuplicateConfirmationDialog() {
        val dialog = MarkDuplicateAccountConfirmationDialog(
            providerId,
            accountId,
            markAsDuplicateListener
        )
        // The class-name tag must match the lookup in onViewCreated, which reattaches the listener
        // after re-creation.
        dialog.show(childFragmentManager, MarkDuplicateAccountConfirmationDialog::class.java.name)
    }

    private fun displayDateBanner() {
        val dateAddedView: AppCompatTextView = rootView.findViewById(R.id.date_added_value)
        val lastUpdateDateView: AppCompatTextView = rootView.findViewById(R.id.last_update_date_value)
        // The created date is shown with a short month name, while the last-updated text is the
        // provider's lastUpdated string shown unchanged.
        dateAddedView.text = MintFormatUtils.formatDateForTxnViewShortMonth(account.account.metaData.getCreatedDate())
        lastUpdateDateView.text = provider.lastUpdated
    }

    /**
     * Maps the switch state to the task name used in the engagement tracking event.
     */
    private fun getMarkAsDuplicateTaskName(isChecked: Boolean): String {
        return if (isChecked) "mark_as_duplicate" else "un_mark_as_duplicate"
    }
}
