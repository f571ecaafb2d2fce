/*
 * Runs the one-time-password code entry screen from a Config given to newInstance, keeping its
 * state in a CodeEntryModel that is scoped to this fragment and so outlives view recreation.
 * onCreate seeds the entry status, and onViewCreated binds the layout, logs the screen load,
 * observes the model's LiveData and fills texts from the confirmation type. Typed or autofilled
 * text goes through CodeEntryTextWatcher into the model's status and entered-code LiveData, and
 * status changes come back to set the lock icon, progress bar, field enablement and help link.
 * Skip, help and edit taps are only posted to model LiveData for other code to act on. Timer flags
 * on the model make each timer start once per model.
 */
package com.intuit.spc.authorization.ui.challenge.onetimepassword.codeentry

import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.databinding.FragmentChallengeOneTimePasswordCodeEntryBinding
import com.intuit.spc.authorization.mfa.data.ConfirmationCodeEntryType
import com.intuit.spc.authorization.mfa.data.GoogleAuthenticatorConfirmationType
import com.intuit.spc.authorization.ui.FragmentWithConfig
import kotlinx.parcelize.Parcelize

/**
 * A fragment for one time password code entry
 */
class CodeEntryFragment: FragmentWithConfig<CodeEntryFragment.Config>() {
    /**
     * codeLength drives the input length filter, the hint text and the text watcher. A null
     * skipLinkTextResId means no skip link. shouldDelaySkip only matters when that id is set.
     * delayTime, possibly null, is passed unchanged to both the skip and help link timers.
     */
    @Parcelize
    data class Config(
        val confirmationCodeEntryType: ConfirmationCodeEntryType,
        val codeLength: Int,
        val isEditable: Boolean,
        @StringRes val skipLinkTextResId: Int?,
        val shouldDelaySkip: Boolean = false,
        val delayTime: Long? = null,
        val additionalMetricsAttributesOnView: Map<MetricsAttributeName, String> = mapOf()
    ): Parcelable

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private var _viewBinding: FragmentChallengeOneTimePasswordCodeEntryBinding? = null
    /**
     * Throws if read outside that window, for example from a callback that runs after
     * onDestroyView.
     */
    private val viewBinding get() = _viewBinding!!

    override val fragmentLayout = R.layout.fragment_challenge_one_time_password_code_entry

    /**
     * The model this view will interact with
     */
    internal val codeEntryModel by lazy { ViewModelProvider(this).get(CodeEntryModel::class.java) }

    /**
     * Built on first use, which is the screen-loaded broadcast in onViewCreated, with the screen
     * id taken from the configured entry type.
     */
    private val metricsContext: MetricsContext by lazy {
        MetricsContext(
            screenId = fragmentConfig.confirmationCodeEntryType.metricsScreenIdValue,
            offeringId = authorizationClient.offeringId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Seeds BLANK only when the model holds no status, so a recreated fragment sharing the
        // same model keeps its current status. postValue is delivered later on the main thread, so
        // observers also fall back to BLANK on null.
        if(codeEntryModel.codeEntryStatus.value == null) {
            codeEntryModel.codeEntryStatus.postValue(CodeEntryStatus.BLANK)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _viewBinding = FragmentChallengeOneTimePasswordCodeEntryBinding.bind(view)

        //Set up metrics
        if(savedInstanceState == null) {
            // Skipped when restoring saved state, so recreation after a rotation does not log a
            // second screen load.
            metricsContext.broadcastScreenLoaded(
                attributes = fragmentConfig.additionalMetricsAttributesOnView)
        }

        // Observers are bound to viewLifecycleOwner, so they stop once onDestroyView nulls the
        // binding.
        codeEntryModel.apply {
            codeEntryStatus.observe(
                viewLifecycleOwner,
                Observer { status -> updateCodeEntryProgress(status ?: CodeEntryStatus.BLANK) })

            isHelpLinkEnabled.observe(
                viewLifecycleOwner,
                Observer { isEnabled -> enableHelpLink(isEnabled ?: false) })

            isSkipLinkEnabled.observe(
                viewLifecycleOwner,
                Observer {
                    isEnabled -> toggleSkipLinkVisibility(isEnabled ?: false)
                })

            // The view lifecycle is not started until after onViewCreated returns, so the watcher
            // is already attached when a value arrives. setText then runs the same watcher path as
            // typed input, and a null value leaves the field untouched.
            codeAutoFillLiveData.observe(
                viewLifecycleOwner,
                Observer { code ->
                    if(code != null) {
                        viewBinding.codeEntryEditText.setText(code)
                    }
                }
            )
        }

        //Configure field from confirmation type
        val confirmationCodeEntryType = fragmentConfig.confirmationCodeEntryType

        viewBinding.titleTextView.text = confirmationCodeEntryType.getTitle()
        viewBinding.helpLinkTextView.text = confirmationCodeEntryType.getHelpText()
        viewBinding.descriptionTextView.text = confirmationCodeEntryType.getDescription(requireContext())

        val displayValue = confirmationCodeEntryType.getDisplayValue(context)
        // A null display value removes the sub text row from the layout entirely.
        if (displayValue != null) {
            viewBinding.subTextTextView.text = displayValue
        } else {
            viewBinding.subTextTextView.visibility = View.GONE
        }

        // Types without info text hide the info row rather than showing it empty.
        if(confirmationCodeEntryType.hasInfo()) {
            viewBinding.infoTextView.text = confirmationCodeEntryType.getInfoText()
        }
        else {
            viewBinding.infoTextView.visibility = View.GONE
        }

        //Configure Code Entry
        viewBinding.codeEntryEditText.addTextChangedListener(
            CodeEntryTextWatcher(
                fragmentConfig.codeLength,
                codeEntryModel.codeEntryStatus,
                codeEntryModel.onCodeEntered
            )
        )

        // getDimension already returns scaled pixels, so the size is set in PX to avoid scaling it
        // a second time as sp.
        viewBinding.codeEntryEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.mfa_general_text_size))

        // Caps input at codeLength characters, including text set by autofill. With codeLength 6,
        // a seventh character is dropped.
        viewBinding.codeEntryEditText.filters = arrayOf(InputFilter.LengthFilter(fragmentConfig.codeLength))
        enteringCodeState()

        configureSkipLink()
        configureHelpLink()

        //Edit link for separate code entry from displayed value
        if (fragmentConfig.isEditable) {
            // The edit link only signals the model through onEdit; what editing does is handled
            // elsewhere.
            viewBinding.editLinkTextView.visibility = View.VISIBLE
            viewBinding.editLinkTextView.setOnClickListener { codeEntryModel.onEdit.postValue(Unit) }
        } else {
            viewBinding.editLinkTextView.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not retained by the fragment.
        _viewBinding = null
    }

    /**
     * Overridden to do nothing, so the back button has no effect on this screen.
     */
    override fun backButtonClicked(backButton: ImageButton?) {
        //Intentionally blank.
    }

    /**
     * Configure the skip link if skipping is allowed or not.
     * Starts countdown if skipping link is marked to show after a delay.
     */
    private fun configureSkipLink() {
        val skipLinkTextResId = fragmentConfig.skipLinkTextResId

        // Three cases: a delayed skip link, a skip link shown at once, or no skip link when no
        // text resource is given.
        if(skipLinkTextResId != null && fragmentConfig.shouldDelaySkip) {
            val skipTextView = viewBinding.skipTextView

            // Stays hidden here; it appears only when the isSkipLinkEnabled observer receives
            // true.
            toggleSkipLinkVisibility(isVisible = false)
            skipTextView.setText(skipLinkTextResId)
            // Skipping also cancels the help link timer before posting onSkip.
            skipTextView.setOnClickListener {
                codeEntryModel.apply {
                    cancelHelpLinkTimer()
                    onSkip.postValue(null)
                }
            }

            // The flag lives on the model, so recreating the view does not restart a timer that is
            // already running or finished.
            if(!codeEntryModel.wasSkipLinkTimerStarted) {
                codeEntryModel.wasSkipLinkTimerStarted = true
                codeEntryModel.startSkipLinkTimer(delayTime = fragmentConfig.delayTime)
            }
        } else if(skipLinkTextResId != null) {
            // No delay requested, so the link is visible from the start, with the same click
            // behaviour as the delayed case.
            toggleSkipLinkVisibility(isVisible = true)
            viewBinding.skipTextView.setText(skipLinkTextResId)
            viewBinding.skipTextView.setOnClickListener {
                codeEntryModel.apply {
                    cancelHelpLinkTimer()
                    onSkip.postValue(null)
                }
            }
        } else {
            toggleSkipLinkVisibility(isVisible = false)
        }
    }

    /**
     * Configures the help link.
     *
     * For the Google authenticator option the help link is enabled right away;
     * otherwise it is enabled once the help link timer has run.
     */
    private fun configureHelpLink() {
        val confirmationCodeEntryType = fragmentConfig.confirmationCodeEntryType

        viewBinding.helpLinkTextView.setOnClickListener { codeEntryModel.onHelp.postValue(Unit) }

        // Google Authenticator codes get the help link enabled immediately, with no timer.
        if(confirmationCodeEntryType is GoogleAuthenticatorConfirmationType) {
            enableHelpLink(isEnabled = true)
        } else {
            // Restores the model's last help link state, treating unset as disabled until the
            // timer or a status change enables it.
            enableHelpLink(codeEntryModel.isHelpLinkEnabled.value ?: false)

            // Started at most once per model, for the same reason as the skip link timer.
            if(!codeEntryModel.wasHelpLinkTimerStarted) {
                codeEntryModel.wasHelpLinkTimerStarted = true
                codeEntryModel.startHelpLinkTimer(delayTime = fragmentConfig.delayTime)
            }
        }
    }

    /**
     * Toggles the skip link using [CodeEntryModel.isSkipLinkEnabled]
     *
     * @param [isVisible] controls visibility of skip link
     */
    private fun toggleSkipLinkVisibility(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden link takes no layout space.
        viewBinding.skipTextView.visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Toggles the help link using [CodeEntryModel.isHelpLinkEnabled]
     *
     * @param [isEnabled] controls enable status for help link
     */
    private fun enableHelpLink(isEnabled: Boolean){
        viewBinding.helpLinkTextView.apply {
            // A disabled link is also made non-clickable, so the onHelp listener cannot fire.
            this.isEnabled = isEnabled
            isClickable = isEnabled
        }

        // When the fragment has no context, the enabled state still changes but the text colour is
        // left as it was.
        context?.let { notNullContext ->
            if (isEnabled) {
                viewBinding.helpLinkTextView.setTextColor(
                    ContextCompat.getColor(
                        notNullContext,
                        R.color.link_color
                    )
                )
            } else {
                viewBinding.helpLinkTextView.setTextColor(
                    ContextCompat.getColor(
                        notNullContext,
                        R.color.link_inactive_color
                    )
                )
            }
        }
    }

    private fun enteringCodeState() {
        viewBinding.codeEntryLabelTextView.text = getHintMessage(fragmentConfig.codeLength)
        viewBinding.codeEntryLabelTextView.visibility = View.VISIBLE
    }

    private fun getHintMessage(codeLength: Int): String {
        // Fills the code length into the string's format placeholder, for example 6 for a
        // six-digit code.
        return String.format(getString(R.string.mfa_enter_code), codeLength)
    }

    /**
     * Updates the ui based on [status]
     *
     * @param status an instance of [CodeEntryStatus] reflecting the current code entry status
     */
    private fun updateCodeEntryProgress(status: CodeEntryStatus) {
        // Posting isHelpLinkEnabled here reaches enableHelpLink through the observer set up in
        // onViewCreated. VERIFYING and COMPLETE lock the field and disable help, while FAILED
        // re-enables both the field and help so the user can retry or ask for help.
        when(status) {
            CodeEntryStatus.BLANK -> {
                viewBinding.codeEntryEditText.isEnabled = true
                viewBinding.progressBar.visibility = View.GONE
                viewBinding.codeEntryEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_inactive, 0)
            }

            CodeEntryStatus.TYPING -> {
                viewBinding.codeEntryEditText.isEnabled = true
                viewBinding.progressBar.visibility = View.GONE
                viewBinding.codeEntryEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_progress, 0)
            }

            CodeEntryStatus.VERIFYING -> {
                viewBinding.codeEntryEditText.isEnabled = false
                codeEntryModel.cancelHelpLinkTimer()
                codeEntryModel.isHelpLinkEnabled.postValue(false)
                viewBinding.codeEntryEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                viewBinding.progressBar.visibility = View.VISIBLE
            }

            CodeEntryStatus.COMPLETE -> {
                viewBinding.codeEntryEditText.isEnabled = false
                codeEntryModel.cancelHelpLinkTimer()
                codeEntryModel.isHelpLinkEnabled.postValue(false)
                viewBinding.progressBar.visibility = View.GONE
                viewBinding.codeEntryEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_success, 0)
            }

            CodeEntryStatus.FAILED -> {
                viewBinding.codeEntryEditText.isEnabled = true
                codeEntryModel.cancelHelpLinkTimer()
                codeEntryModel.isHelpLinkEnabled.postValue(true)
                viewBinding.progressBar.visibility = View.GONE
                viewBinding.codeEntryEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_error, 0)
            }
        }
    }

    /**
     * newInstance is the entry point that sets fragmentConfig, which the lifecycle methods read.
     */
    companion object {
        /**
         * Creates an instance of [CodeEntryFragment]
         *
         * @param [config] uses the given [Config] to customize the fragment configuration.
         */
        @JvmStatic
        fun newInstance(config: Config): CodeEntryFragment = CodeEntryFragment().apply { fragmentConfig = config }
    }
}
