/*
 * Shows a bottom sheet with the signed-in user's avatar initial, full name and identifier, which
 * come from a view model built with this fragment's authorization client. onCreateView inflates
 * the binding. onViewCreated wires the two buttons, starts observing the model and asks it to load
 * the user info, and onDestroyView releases the binding. The host activity is finished when the
 * sheet is cancelled, when sign-out is tapped, or when the account screen returns any result. A
 * result code of 1 makes the model fetch the user info again just before that finish.
 */
package com.intuit.iip.accountinfo.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.intuit.iip.accountinfo.model.AccountInfoViewModel
import com.intuit.iip.common.defaultAuthClient
import com.intuit.iip.common.sendLocalBroadcast
import com.intuit.iip.common.util.extensions.currentOrientation
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsScreenId
import com.intuit.spc.authorization.databinding.FragmentAccountInfoBottomSheetBinding

/**
 * [BottomSheetDialogFragment] displaying the account information. Users are redirected to SPC's Account
 * Information screen to manage their intuit account via a button in this class.
 */
class AccountInfoSheetFragment : BottomSheetDialogFragment() {

    private var _viewBinding: FragmentAccountInfoBottomSheetBinding? = null

    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, so it may
     * only be used while the view exists.
     */
    private val viewBinding get() = checkNotNull(_viewBinding)

    internal val authClient: AuthorizationClient by defaultAuthClient()

    /**
     * Built on first use, so authClient.offeringId is read only when the first metric is sent.
     */
    private val metricsContext by lazy {
        MetricsContext(
            screenId = MetricsScreenId.ACCOUNT_INFO_BOTTOM_SHEET.value,
            offeringId = authClient.offeringId
        )
    }

    /**
     * The factory hands the fragment's authClient to the model, and any other requested model
     * class throws.
     */
    private val viewModel: AccountInfoViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(AccountInfoViewModel::class.java)) {
                    return AccountInfoViewModel(authClient = authClient) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    companion object {
        /**
         * Creates a new instance of [AccountInfoSheetFragment].
         */
        fun newInstance(): AccountInfoSheetFragment = AccountInfoSheetFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _viewBinding = FragmentAccountInfoBottomSheetBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Create dialog which is the base for this class.
        // BottomSheetDialog allows us to customize initial state of the bottomSheet
        val dialog = BottomSheetDialog(requireContext(), theme)
        // In landscape the sheet opens fully expanded; in other orientations the behavior keeps
        // its default initial state.
        val orientation = requireActivity().currentOrientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    /**
     * Triggered after the [AccountInfoActivity] finishes
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 triggers the refresh, and requestCode is not checked. Any other
        // result skips the refresh, but the activity is finished either way.
        if (resultCode == 1) {
            viewModel.fetchUserInfo()
        }
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.accountInfoBottomSheetRedirectionLinkTextView.setOnClickListener {
            metricsContext.broadcastTap(
                uiElementId = "Manage your Intuit Account"
            )
            // Request code 1 is passed, but onActivityResult decides only on resultCode.
            startActivityForResult(Intent(requireContext(), AccountInfoActivity::class.java), 1)
        }
        viewBinding.accountInfoBottomSheetSignOutButton.setOnClickListener {
            metricsContext.broadcastTap(
                uiElementId = "Sign Out Button"
            )
            // close the bottom sheet
            requireActivity().finish()
            // trigger signout event
            requireContext().sendLocalBroadcast(Intent("EVENT_SIGN_OUT"))
        }
        configureView()
        // The screen-loaded metric is sent only on first creation, not when the view is recreated
        // from saved state.
        if (savedInstanceState == null) {
            metricsContext.broadcastScreenLoaded()
        }
    }

    /**
     * Triggered when user clicks on the outside of the bottomSheet
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // close the activity as well
        requireActivity().finish()
    }

    private fun configureView() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed and the
        // binding is null. If name equals the default title and either identifier or avatarInitial
        // is blank, all three views are hidden. For example, a default title with identifier "x"
        // and a blank avatar still hides everything. A non-default name always fills all three
        // views, even when identifier is blank.
        viewModel.accountInfoLiveData.observe(viewLifecycleOwner) { accountInfoModel ->
            if (accountInfoModel.name == requireContext().getString(R.string.authclient_account_info_default_title) &&
                (accountInfoModel.identifier.isNullOrBlank() ||
                accountInfoModel.avatarInitial.isNullOrBlank())
            ) {
                viewBinding.accountInfoBottomSheetAvatarTextView.isVisible = false
                viewBinding.accountInfoBottomSheetFullNameTextView.isVisible = false
                viewBinding.accountInfoBottomSheetUserIdTextView.isVisible = false
            } else {
                // An account with the default title but a known identifier shows the identifier without a full name.
                if (accountInfoModel.name == requireContext().getString(R.string.authclient_account_info_default_title) && !accountInfoModel.identifier.isNullOrBlank()) {
                    viewBinding.accountInfoBottomSheetAvatarTextView.text =
                        accountInfoModel.avatarInitial
                    viewBinding.accountInfoBottomSheetFullNameTextView.isVisible = false
                    viewBinding.accountInfoBottomSheetUserIdTextView.text =
                        accountInfoModel.identifier
                } else {
                    viewBinding.accountInfoBottomSheetAvatarTextView.text =
                        accountInfoModel.avatarInitial
                    viewBinding.accountInfoBottomSheetFullNameTextView.text = accountInfoModel.name
                    viewBinding.accountInfoBottomSheetUserIdTextView.text =
                        accountInfoModel.identifier
                }
            }
        }
        // The load is requested after the observer is attached, so the observer is in place before
        // any value from this load is set.
        viewModel.loadUserInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy. Any later read of viewBinding fails
        // fast instead of touching stale views.
        _viewBinding = null
    }
}
