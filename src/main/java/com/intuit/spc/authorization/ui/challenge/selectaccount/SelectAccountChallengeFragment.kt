/*
 * Shows the accounts a view model fetches and answers the challenge once the picked one is signed
 * in to; the fragment only reacts to the model's three streams. A progress dialog is shown before
 * each async call and dismissed by whichever stream answers: the account list, the verified event
 * or the error. The config carries the exclusion filter into the model's factory, so newInstance
 * must set it before the model is first read.
 */
package com.intuit.spc.authorization.ui.challenge.selectaccount

import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateUtils
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.databinding.FragmentChallengeSelectAccountBinding
import com.intuit.spc.authorization.databinding.FragmentChallengeSelectAccountItemBinding
import com.intuit.spc.authorization.dto.AccountFilter
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.ui.challenge.BaseChallengeFragment
import kotlinx.parcelize.Parcelize

/**
 * Lists the accounts the user can sign in to; picking one answers the SELECT_ACCOUNT challenge.
 */
internal class SelectAccountChallengeFragment : BaseChallengeFragment<SelectAccountChallengeFragment.Config>() {

    @Parcelize
    data class Config(val accountExclusionFilter: AccountFilter?) : Parcelable

    override val fragmentLayout: Int = R.layout.fragment_challenge_select_account

    /**
     * Built lazily so fragmentConfig is read only on first use; the provider keeps the model
     * across configuration changes, so the factory is not rerun then.
     */
    private val viewModel: SelectAccountChallengeViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SelectAccountChallengeViewModel(authorizationClient, fragmentConfig.accountExclusionFilter) as T
        })[SelectAccountChallengeViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.accountVerified.observe(this) {
            dismissProgressDialog()
            notifyChallengePassed(AuthChallenge.SELECT_ACCOUNT)
        }
        viewModel.error.observe(this) {
            dismissProgressDialog()
            showCancelableDialog(getString(R.string.default_error), it.localizedMessage) { notifyChallengeFailed() }
        }
        // After a recreation the kept model may already hold the list, so there is no refetch and
        // no progress dialog.
        if (viewModel.accounts.value == null) {
            showProgressDialog()
            viewModel.fetchAccountsAsync()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentChallengeSelectAccountBinding.bind(view)
        // Observed with the view lifecycle so a recreated view redraws the list; old rows are
        // removed first so rows are not duplicated.
        viewModel.accounts.observe(viewLifecycleOwner) { accounts ->
            dismissProgressDialog()
            binding.accountsLayout.removeAllViews()
            accounts.forEach { account ->
                val item = FragmentChallengeSelectAccountItemBinding.inflate(layoutInflater, binding.accountsLayout, true)
                item.displayNameTextView.text = account.name
                // Shown as relative time, such as "3 hours ago"; the row is hidden when the last
                // access is unknown.
                item.lastAccessedTextView.text = account.lastAccess?.let {
                    DateUtils.getRelativeTimeSpanString(it.time)
                }
                item.lastAccessedTextView.visibility = if (account.lastAccess == null) View.GONE else View.VISIBLE
                item.selectAccountItemLayout.setOnClickListener {
                    showProgressDialog()
                    viewModel.selectAccountAsync(account)
                }
            }
        }
    }

    companion object {
        fun newInstance(accountExclusionFilter: AccountFilter?) = SelectAccountChallengeFragment().apply {
            fragmentConfig = Config(accountExclusionFilter)
        }
    }
}
