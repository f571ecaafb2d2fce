/*
 * Shows a confirmation prompt for one provider account and hands the user's choice to a listener.
 * onAttach injects the reporter and view model factory through a Hilt entry point. onViewCreated
 * then loads the account and fills the message with its name and creation date. Analytics calls
 * run when the view is built and on each button press, and the listener is called after them. The
 * account ids come from the arguments Bundle. The listener lives only in a field.
 */
package com.lorlemex.duplicateaccount.presentation.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.duplicateaccount.di.component.DuplicateAccountComponent
import com.lorlemex.duplicateaccount.presentation.viewmodel.DuplicateAccountConfirmDialogViewModel
import com.lorlemex.fiSuggestions.R
import com.lorlemex.fiSuggestions.databinding.LayoutMarkAsDuplicateConfirmDialogBinding
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.SegmentInOnePlace

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import java.text.MessageFormat

import javax.inject.Inject

/**
 * Asks before marking an account as duplicate. The buttons don't dismiss the dialog themselves;
 * the listener receives it and decides. The ids are kept in the arguments; a dialog the system
 * re-creates is given its listener back by the screen that shows it.
 */
class MarkDuplicateAccountConfirmationDialog() : DialogFragment() {

    /**
     * The system re-creates the fragment through the no-argument primary constructor, so only the
     * arguments Bundle written here comes back with it.
     */
    constructor(providerId: String, accountId: String, listener: NoticeDialogListener) : this() {
        arguments = Bundle().apply {
            putString(PROVIDER_ID, providerId)
            putString(ACCOUNT_ID, accountId)
        }
        this.listener = listener
    }

    /**
     * Read from the arguments on every access. requireArguments throws if there are no arguments,
     * and !! throws if the key is absent.
     */
    private val providerId: String
        get() = requireArguments().getString(PROVIDER_ID)!!

    private val accountId: String
        get() = requireArguments().getString(ACCOUNT_ID)!!

    /**
     * Left unset on a re-created instance until the host assigns it; any callback before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var listener: NoticeDialogListener

    lateinit var dataBinding: LayoutMarkAsDuplicateConfirmDialogBinding

    @Inject
    lateinit var reporter: IReporter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The delegate is lazy, so the factory is first read in onViewCreated, after onAttach has
     * injected it.
     */
    private val duplicateAccountConfirmDialogViewModel: DuplicateAccountConfirmDialogViewModel by viewModels{viewModelFactory}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_mark_as_duplicate_confirm_dialog,
            container,
            false
        )
        // These changes run before the dialog receives its content; requestFeature fails once
        // content has been added. FLAG_NOT_TOUCH_MODAL passes touches outside the window to the
        // windows behind it.
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.requestFeature(Window.FEATURE_NO_TITLE)
            it.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
        }
        // A cancel, such as the back key, goes to the same negative callback as the cancel button,
        // but no engagement events are sent.
        dialog?.setOnCancelListener {
            listener.onDialogNegativeClick(this)
        }
        SegmentInOnePlace.trackContentViewedV2(
            activity,
            "settings", "account_detail", null,
            "popup", null, null, null, null
        )
        return dataBinding.root
    }

    /**
     * A fresh component is created on every attach. Injection happens before super.onAttach, so
     * the fields are set before any later lifecycle callback.
     */
    override fun onAttach(context: Context) {
        EntryPointAccessors.fromApplication(context.applicationContext, DuplicateAccountEntryPoint::class.java)
            .provideDuplicateAcountComponent().create().inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed.
        // The string resource is the MessageFormat pattern, with the name as argument 0 and the
        // formatted date as argument 1. The result is then parsed as compact HTML.
        duplicateAccountConfirmDialogViewModel.getProviderAccountLiveData(providerId,accountId).observe(viewLifecycleOwner) { account ->
            dataBinding.content.text =  HtmlCompat.fromHtml(MessageFormat.format(context?.getString(R.string.mark_as_duplicate_confirm_dialog_content).toString(), account.name,MintFormatUtils.formatDateForTxnViewShortMonth(account.metaData.createdDate)), HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
        dataBinding.cancelBtn.setOnClickListener {
            SegmentInOnePlace.trackContentEngagedV3(
                context,
                "settings",
                "account_detail",
                "button",
                "dismiss|cancel",
                null, null,
                "popup"
            )
            reporter.reportEvent(
                Event("duplicateAccountWarningPopUpCancelClick")
            )
            listener.onDialogNegativeClick(this)
        }

        dataBinding.markAsDuplicateBtn.setOnClickListener {
            // The label embeds the button's displayed text, so it follows the current locale.
            SegmentInOnePlace.trackContentEngagedV3(
                context,
                "settings",
                "account_detail",
                "button",
                String.format("goto|%s", dataBinding.markAsDuplicateBtn.text),"mark_as_duplicate",
                "completed",
                "popup"
            )
            reporter.reportEvent(
                Event("duplicateAccountWarningPopUpConfirmClick")
            )
            listener.onDialogPositiveClick(this)
        }
        // Sent on each view creation, so a re-created dialog reports being displayed again.
        reporter.reportEvent(
            Event("duplicateAccountWarningPopUpDisplayed")
        )
    }

    /**
     * Both callbacks receive the dialog so the host can dismiss it.
     */
    interface NoticeDialogListener {
        fun onDialogPositiveClick(dialog: DialogFragment)
        fun onDialogNegativeClick(dialog: DialogFragment)
    }

    /**
     * Lets this fragment reach the component factory in the singleton graph without being a Hilt
     * entry point itself.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DuplicateAccountEntryPoint {
        fun provideDuplicateAcountComponent(): DuplicateAccountComponent.Factory
    }

    companion object {
        private const val PROVIDER_ID = "PROVIDER_ID"
        private const val ACCOUNT_ID = "ACCOUNT_ID"
    }
}
