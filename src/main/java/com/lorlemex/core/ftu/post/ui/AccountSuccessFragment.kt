/*
 * Third step of the flow: it shows the trimmed provider name from its navigation arguments. The
 * primary button leads to the connect-more-accounts screen with data taken from the FTU
 * configuration. A back press returns to that screen if it was the caller; otherwise it moves
 * forward, the same as the button. Its Segment tracking name is the parent argument it received.
 */
package com.lorlemex.core.ftu.post.ui

import android.widget.Button
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.lorlemex.core.R
import com.lorlemex.core.ftu.FTUBaseFragment
import com.lorlemex.core.util.FTU
import com.lorlemex.reports.Reporter

class AccountSuccessFragment : FTUBaseFragment() {


    override val step: Int
        get() = 3

    override val layoutId: Int
        get() = R.layout.ftu_account_success_fragment

    override fun dataBinding() {
        // Throws if the fragment was created without arguments.
        val args = AccountSuccessFragmentArgs.fromBundle(arguments!!)
        val data = args.data
        val textView = requireView().findViewById<TextView>(R.id.providerName)
        val text =
            String.format(getString(R.string.account_success_provider), data.trim())
        textView.text = text

        requireView().findViewById<Button>(R.id.primaryButton)
            .setOnClickListener { navigate() }
    }

    private fun navigate() {
        // Needs ftuData with postAuth.connectMoreAccounts loaded; if any link is null, the !!
        // throws.
        val ftuData = FTU.getInstance(activity!!).ftuData
        val args = AccountSuccessFragmentDirections
                .actionAccountSuccessFragmentToConnectMoreAccountFragment(
                    ftuData?.postAuth?.connectMoreAccounts!!
                )
        // Passes on this screen's own parent argument, since the Segment tracking name is that
        // value.
        args.parent = getTrackingName(Reporter.Type.SEGMENT)
        findNavController().navigate(args)
    }

    /**
     * This step records no screen tracking in either direction.
     */
    override fun trackOnForwardNavigation() {}

    override fun trackOnBackNavigation(from: String) {}

    override fun onBackPressed() {
        val args = AccountSuccessFragmentArgs.fromBundle(arguments!!)
        // A parent of "connect_more_accounts" means that screen opened this one, so back simply
        // returns to it.
        if ("connect_more_accounts" == args.parent) {
            findNavController().popBackStack()
        } else {
            navigate()
        }
    }

    override fun getTrackingName(type: Reporter.Type): String {
        return when(type){
            Reporter.Type.SEGMENT->{
                // The base back handler stores this value, so the next screen sees the caller's
                // name, not a fixed one.
                val args = AccountSuccessFragmentArgs.fromBundle(arguments!!)
                args.parent
            }
            Reporter.Type.SPLUNK -> "account_success"
        }
    }
}
