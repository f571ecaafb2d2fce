/*
 * Shows a consent screen whose texts come from a parcelable Config and reports the user's choice
 * back through BaseChallengeFragment. newInstance must set fragmentConfig before anything reads
 * it, because the metrics context, the view model factory and the view setup all use it. Taps are
 * logged to metrics and then passed to the view model. From onCreate, the view model's consented
 * and declined streams become notifyChallengePassed and notifyChallengeFailed, while its progress,
 * enabled and error streams update the views.
 */
package com.intuit.spc.authorization.ui.challenge.consent

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsScreenId
import com.intuit.spc.authorization.databinding.FragmentChallengeConsentBinding
import com.intuit.spc.authorization.handshake.internal.http.requests.ConsentType
import com.intuit.spc.authorization.ui.challenge.BaseChallengeFragment
import kotlinx.parcelize.Parcelize

class ConsentChallengeFragment :
    BaseChallengeFragment<ConsentChallengeFragment.Config>() {

    @Parcelize
    data class Config(
        val consentType: ConsentType,
        val consentId: String,
        @StringRes val titleResId: Int,
        @StringRes val messageResId: Int,
        @StringRes val agreeResId: Int,
        @StringRes val declineResId: Int,
        val sendPostAuthChallengesHeader: Boolean
    ) : Parcelable

    companion object {
        fun newInstance(config: Config): ConsentChallengeFragment =
            ConsentChallengeFragment().apply {
                // Setting the config here, before the fragment is shown, is what lets the lazy
                // members and onViewCreated read it.
                fragmentConfig = config
            }
    }

    override val fragmentLayout: Int = R.layout.fragment_challenge_consent

    /**
     * Lazy, so fragmentConfig and authorizationClient are first read on use rather than at
     * construction; the screen attributes gain one entry, CONSENT_ID mapped to the config's
     * consentId.
     */
    private val metricsContext: MetricsContext by lazy {
        MetricsContext(
            MetricsScreenId.COLLECT_CONSENT.value,
            authorizationClient.offeringId,
            additionalScreenAttributes + mapOf(MetricsAttributeName.CONSENT_ID to fragmentConfig.consentId),
        )
    }
    /**
     * A custom factory is needed because the view model takes constructor arguments; viewModels
     * keeps one instance per fragment, so repeated reads return the same object.
     */
    private val viewModel: ConsentChallengeViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(ConsentChallengeViewModel::class.java)) {
                    return ConsentChallengeViewModel(
                        authorizationClient.httpClientInternal,
                        fragmentConfig.consentType,
                        fragmentConfig.sendPostAuthChallengesHeader,
                        metricsContext,
                    ) as T
                }
                // Any class other than ConsentChallengeViewModel is rejected.
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed with the fragment, not the view, as owner, so these observers are added once
        // per fragment instead of once per view.
        viewModel.consented.observe(this) {
            notifyChallengePassed()
        }

        viewModel.declined.observe(this) {
            notifyChallengeFailed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(FragmentChallengeConsentBinding.bind(view)) {
            titleTextView.text = getString(fragmentConfig.titleResId)

            bodyTextView.text = getString(fragmentConfig.messageResId)

            agreeButton.text = getString(fragmentConfig.agreeResId)

            declineTextView.text = getString(fragmentConfig.declineResId)

            agreeButton.setOnClickListener {
                metricsContext.broadcastTap("Agree Button")

                viewModel.agree()
            }

            declineTextView.setOnClickListener {
                metricsContext.broadcastTap("Decline Button")

                viewModel.decline()
            }

            // A null value counts as false here and below.
            viewModel.isInProgress.observe(viewLifecycleOwner) { inProgress ->
                agreeButton.isActivated = inProgress == true
            }

            viewModel.isInteractionEnabled.observe(viewLifecycleOwner) { enabled ->
                agreeButton.isEnabled = enabled == true
                declineTextView.isEnabled = enabled == true
            }

            // Null means no current error; clearError is handed to the dialog so the error can be
            // reset.
            viewModel.error.observe(viewLifecycleOwner) {
                if (it == null) return@observe

                showCancelableDialog(
                    getString(R.string.default_error),
                    it.localizedMessage,
                    viewModel::clearError
                )
            }
        }
    }
}
