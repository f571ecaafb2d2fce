/*
 * Collects eight identity fields, refuses to send while any is blank, and asks the server for
 * identity-proofing questions through a fragment-scoped model. The model runs the request and
 * publishes its result on onRequestComplete. The fragment then enables the button again. It either
 * passes the questions on through onFormSubmitted or shows the error in the description text.
 */
package com.intuit.spc.authorization.ui.challenge.identityproofing.form

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageButton
import androidx.lifecycle.ViewModelProvider
import com.intuit.iip.common.LiveEvent
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.databinding.FragmentChallengeIdentityProofingFormBinding
import com.intuit.spc.authorization.mfa.data.IdentityProofingQuestionAnswerSet
import com.intuit.spc.authorization.ui.FragmentWithConfig
import com.intuit.spc.authorization.ui.async.AsyncResult
import com.intuit.spc.authorization.ui.async.CoroutineScopeViewModel
import com.intuit.spc.authorization.ui.async.launchForAsyncResult
import kotlinx.parcelize.Parcelize

/**
 * The identity-proofing form: the user's name, social security number, birth date and address;
 * submitting it fetches the questions that prove the identity.
 */
internal class IdentityProofingFormFragment : FragmentWithConfig<IdentityProofingFormFragment.Config>() {

    /** [country] is the country of the identity to prove. */
    @Parcelize
    data class Config(val country: String) : Parcelable

    /** The request for questions; [onFormSubmitted] carries the questions it brought. */
    internal class IdentityProofingFormModel : CoroutineScopeViewModel() {
        val onFormSubmitted = LiveEvent<IdentityProofingQuestionAnswerSet>()
        val onRequestComplete = LiveEvent<AsyncResult<IdentityProofingQuestionAnswerSet>>()

        /**
         * Values go by position: indexes 0 to 7 follow the order of the field list built in
         * onViewCreated, so both lists must change together. A list shorter than eight throws.
         */
        fun submit(authClient: AuthorizationClient, fields: List<String>) {
            launchForAsyncResult(onRequestComplete) {
                requestIdentityProofingQuestionsAsync(
                    authClient, fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6], fields[7]
                )
            }
        }
    }

    /**
     * Scoped to this fragment, so the model outlives a recreated view.
     */
    val identityProofingFormModel: IdentityProofingFormModel by lazy {
        ViewModelProvider(this)[IdentityProofingFormModel::class.java]
    }

    override val fragmentLayout: Int = R.layout.fragment_challenge_identity_proofing_form

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentChallengeIdentityProofingFormBinding.bind(view)
        val fields = with(binding) {
            listOf(firstNameEditText, lastNameEditText, socialSecurityNumberEditText, birthDateEditText,
                zipCodeEditText, streetEditText, cityEditText, stateEditText)
        }
        binding.continueButton.setOnClickListener {
            // Values are trimmed, and a field holding only spaces counts as empty below, so no
            // blank value is sent.
            val values = fields.map { it.text?.toString()?.trim().orEmpty() }
            val firstEmpty = fields.firstOrNull { it.text.isNullOrBlank() }
            if (firstEmpty != null) {
                // Only the first empty field is marked; later ones get marked on later taps, once
                // the earlier ones are filled.
                firstEmpty.error = getString(R.string.mfa_empty_value_error)
                firstEmpty.requestFocus()
            } else {
                // Disabled so the form cannot be sent again while a request runs; the result
                // observer enables it again on either outcome.
                binding.continueButton.isEnabled = false
                identityProofingFormModel.submit(authorizationClient, values)
            }
        }
        identityProofingFormModel.onRequestComplete.observe(viewLifecycleOwner) { result ->
            binding.continueButton.isEnabled = true
            // On success the questions go out through onFormSubmitted. On error the description is
            // replaced by the exception's message, or by the default error when there is none.
            when (result) {
                is AsyncResult.Success -> identityProofingFormModel.onFormSubmitted.value = result.result
                is AsyncResult.Error -> binding.descriptionTextView.text = result.exception.localizedMessage
                    ?: getString(R.string.default_error)
            }
        }
    }

    /** Back leaves the form. */
    override fun backButtonClicked(backButton: ImageButton?) {
        parentFragmentManager.popBackStack()
    }

    companion object {
        /**
         * The config is written into the arguments before the fragment is added, which is what
         * fragmentConfig requires.
         */
        fun newInstance(config: Config) = IdentityProofingFormFragment().apply { fragmentConfig = config }
    }
}
