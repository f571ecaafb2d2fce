/*
 * Shows a setup confirmation screen built from the navigation arguments: title, icon, subtitle,
 * description and a primary button. A tap on the button shows the activity's spinner and asks
 * ProviderSearchService for the top providers. Success and failure both hide the spinner and, if
 * the fragment is still attached, open the connect-account intro screen with the result or null.
 * The Segment tracking name is empty, and both tracking hooks do nothing.
 */
package com.lorlemex.core.ftu.post.ui

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.intuit.service.ServiceCaller
import com.lorlemex.appServices.models.StaticProviderSearchResult
import com.lorlemex.appServices.restServices.ProviderSearchService
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseActivity
import com.lorlemex.core.ftu.FTUBaseFragment
import com.lorlemex.core.util.FTU
import com.lorlemex.core.util.MintUtils
import com.lorlemex.reports.Reporter

class CustomIntentConfirmationFragment : FTUBaseFragment() {
    override val layoutId: Int get() {
        return R.layout.ftu_custom_intent_confirmation_fragment
    }

    override fun dataBinding() {
        // The !! throws if the fragment was created without an arguments bundle; every displayed
        // field comes from data.
        val args = CustomIntentConfirmationFragmentArgs.fromBundle(arguments!!)
        val data = args.data

        view!!.findViewById<TextView>(R.id.titleView).text = data.title
        view!!.findViewById<ImageView>(R.id.iconView).setImageResource(MintUtils.iconResolver(data.icon))
        view!!.findViewById<TextView>(R.id.subtitleView).text = data.subtitle
        view!!.findViewById<TextView>(R.id.descriptionView).text = data.description

        // navigation is nullable, so the button text is set to null when it is absent.
        view!!.findViewById<Button>(R.id.primaryButton).text = data.navigation?.label
        view!!.findViewById<Button>(R.id.primaryButton).setOnClickListener {
            getTop3FI()

        }
    }

    override fun onBackPressed() {
        findNavController().popBackStack()
    }

    override fun getTrackingName(type: Reporter.Type): String {
        return when (type) {
            Reporter.Type.SPLUNK -> "custom_intent_confirmation"
            // Returns an empty name, which navigate later passes on as the parent.
            Reporter.Type.SEGMENT -> ""
        }
    }

    // Loads the top providers, then moves on whether or not the request succeeded
    private fun getTop3FI() {
        // The cast throws ClassCastException if the host activity is not a MintBaseActivity.
        val baseActivity = activity as MintBaseActivity
        baseActivity.showProgressSpinner(true)
        val srv = ProviderSearchService(activity as Context)
        srv.top3(object: ServiceCaller<StaticProviderSearchResult> {
            override fun success(result: StaticProviderSearchResult) {
                baseActivity.showProgressSpinner(false)
                // The request can finish after the user has left, so navigation only happens while
                // the fragment is attached; the spinner is hidden either way.
                if (isAdded) navigate(result)
            }

            override fun failure(exception: Exception) {
                baseActivity.showProgressSpinner(false)
                // On failure the next screen gets a null topFI.
                if (isAdded) navigate(null)
            }
        })
    }


    private fun navigate(result: StaticProviderSearchResult?) {
        val ftuData = FTU.getInstance(activity!!).ftuData
        val direction = CustomIntentConfirmationFragmentDirections
            .actionCustomIntentConfirmationFragmentToConnectAccountIntroFragment(ftuData?.postAuth?.connectAccountIntro!!)
        direction.topFI = result
        direction.parent = getTrackingName(Reporter.Type.SEGMENT)
        findNavController().navigate(direction)
        // This runs after navigate. step is 2, so progress is reported as 3.
        navListener.updateNavProgress(step+1)
    }

    override val step: Int get() {
        return 2
    }

    /**
     * This screen sends no forward or back tracking events.
     */
    override fun trackOnForwardNavigation() {}

    override fun trackOnBackNavigation(from: String) {}

}
