/*
 * Shows one account in a bottom sheet with its name and last update time. A Good account gets a
 * refresh link; any other status gets an error description, an optional error action button and a
 * view-all link. The account id and status live in the fragment arguments, and the account itself
 * is loaded lazily from AccountDao when onViewCreated first touches it. Binding flags set in
 * onCreateView and onViewCreated decide which views show, and every click handler dismisses the
 * sheet after acting.
 */
package com.lorlemex.core.overview.mercury.accounts

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel
import com.lorlemex.core.databinding.AccountBottomSheetDialogBinding
import com.lorlemex.core.notifications.NotificationsActivity
import com.lorlemex.core.provider.AggregationErrorHelper
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.data.mm.dao.AccountDao
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.getTAG
import com.lorlemex.util.safeLet

class AccountBottomSheetFragment() : BottomSheetDialogFragment() {

    /**
     * The account's id and the status are kept in the arguments, so that a sheet the system
     * re-creates still has them; the account is read back from AccountDao.
     */
    constructor(accountItem: AccountItem, status: Status) : this() {
        arguments = Bundle().apply {
            putLong(ACCOUNT_ID, accountItem.accountDto.id)
            putSerializable(STATUS, status)
        }
    }

    /**
     * Loaded once, on first access, from the id in the arguments; requireArguments throws if the
     * sheet was created with the no-argument constructor and no arguments were set.
     */
    private val accountItem by lazy {
        AccountItem(AccountDao.getInstance().getDto(requireArguments().getLong(ACCOUNT_ID)))
    }

    /**
     * Read from the arguments on every access; the cast fails if no Status was stored under this
     * key.
     */
    val status: Status
        get() = requireArguments().getSerializable(STATUS) as Status

    var binding: AccountBottomSheetDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = layoutInflater.inflate(R.layout.account_bottom_sheet_dialog, container, false)
        // bind may return null, so every later flag write is a safe call and is skipped in that
        // case.
        binding = DataBindingUtil.bind(view)
        binding?.isBadStatus = status == Status.Bad
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val accountName: TextView = view.findViewById(R.id.account_name)
        val updateTime: TextView = view.findViewById(R.id.account_update_time)
        val errorDesc: TextView = view.findViewById(R.id.account_error_desc)
        val errorCta: AppCompatButton = view.findViewById(R.id.account_error_cta)
        val refreshCta: TextView = view.findViewById(R.id.account_refresh_details_cta)
        val viewAll: TextView = view.findViewById(R.id.view_all)

        accountName.text = accountItem.accountDto.accountName
        // The formatted text is parsed as HTML, so markup in the last_updated resource is rendered
        // rather than shown as tags.
        val lastUpdatedString = String.format(getString(R.string.last_updated), accountItem.accountDto.lastUpdated)
        updateTime.text = HtmlCompat.fromHtml(lastUpdatedString, HtmlCompat.FROM_HTML_MODE_COMPACT)

        val providerViewModel = ProviderViewModel(accountItem.accountDto.provider)
        // Reset first so the error button stays hidden unless the non-Good branch finds an action
        // with a non-blank label.
        binding?.shouldShowErrorCta = false
        // A Good account replaces the update time set above with the provider's refresh text;
        // every other status takes the error branch.
        if (status == Status.Good) {
            updateTime.text = providerViewModel.accountGoodStatusRefreshText
            val loginUrl = providerViewModel.loginUrl
            if (!loginUrl.isNullOrBlank()) {
                binding?.hasLogo = true
                // The link opens the provider's help info URL; loginUrl only decides whether the
                // link is shown at all.
                refreshCta.setOnClickListener {
                    CommonUtil.launchUrl(context, providerViewModel.provider.staticProviderRef.helpInfo.moreInfoUrl)
                    dismiss()
                }
            } else {
                refreshCta.visibility = View.GONE
            }
        } else {
            addViewAllOption(viewAll)
            val brokenAccountModel = BrokenAccountModel(providerViewModel)
            errorDesc.text = brokenAccountModel.providerErrorSubText
            val errorAction = brokenAccountModel.actions?.firstOrNull()
            // The button is set up only when a first action exists, its label is non-null and the
            // label is not blank.
            safeLet(errorAction, errorAction?.label) { errorAction, ctaLabel ->
                if (ctaLabel.isNotBlank()) {
                    binding?.shouldShowErrorCta = true
                    // The action is kept in the button's tag, and that button view is what onClick
                    // receives.
                    errorCta.tag = errorAction
                    errorCta.text = ctaLabel
                    errorCta.setOnClickListener {
                        AggregationErrorHelper(activity).apply {
                            setProvider(brokenAccountModel.providerViewModel)
                            onClick(it)
                        }
                        dismiss()
                    }

                }
            }
        }

        // The logo is set only while the fragment is attached to an activity.
        activity?.applicationContext?.let {
            setAccountLogo(accountItem, view, it)
        }
    }

    private fun addViewAllOption(viewAll: TextView) {
        viewAll.visibility = View.VISIBLE
        viewAll.setOnClickListener {
            // With CLEAR_TOP, if NotificationsActivity is already in the task, the activities
            // above it are closed instead of a new copy being stacked.
            val intent = Intent().apply {
                setClass(it.context, NotificationsActivity::class.java)
                putExtra("parent", this@AccountBottomSheetFragment.getTAG())
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(intent)
            dismiss()
        }
    }

    companion object {
        private const val ACCOUNT_ID = "ACCOUNT_ID"
        private const val STATUS = "STATUS"
    }
}
