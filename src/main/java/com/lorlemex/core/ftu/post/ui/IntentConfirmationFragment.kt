/*
 * Shows the user's chosen setup intent with a title, a subtitle, a tile and a description, all
 * read from the navigation arguments. A tap on the primary button first saves the intent to user
 * properties. It then shows the activity's spinner and requests the top providers. Success and
 * failure both hide the spinner and, if the fragment is still attached, open the connect-account
 * intro screen with the result or null, then advance progress. Forward and back navigation each
 * send a Segment page event that carries the intent as page_experience.
 */
package com.lorlemex.core.ftu.post.ui

import android.content.Context
import android.widget.Button
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.intuit.service.ServiceCaller
import com.lorlemex.appServices.models.StaticProviderSearchResult
import com.lorlemex.appServices.restServices.ProviderSearchService
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseActivity
import com.lorlemex.core.comp.TileView
import com.lorlemex.core.ftu.FTUBaseFragment
import com.lorlemex.core.util.FTU
import com.lorlemex.core.util.MintUtils
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment

class IntentConfirmationFragment : FTUBaseFragment() {
    override val layoutId: Int get() {
        return R.layout.ftu_intent_confirmation_fragment
    }

    override fun dataBinding() {
        // Each fromBundle call parses the arguments again; a missing bundle makes the !! throw.
        view!!.findViewById<TextView>(R.id.titleView).text = IntentConfirmationFragmentArgs.fromBundle(arguments!!).title
        view!!.findViewById<TextView>(R.id.subtitleView).text = IntentConfirmationFragmentArgs.fromBundle(arguments!!).subtitle

        val data = IntentConfirmationFragmentArgs.fromBundle(arguments!!).data
        // The tile always shows the fixed selected icon, labelled with the intent's title.
        view!!.findViewById<TileView>(R.id.ftuIntentSelectedIntent).setIcon(R.drawable.ic_ftu_selected)
        view!!.findViewById<TileView>(R.id.ftuIntentSelectedIntent).setLabel(data.title)
        view!!.findViewById<TextView>(R.id.ftuIntentSelectedIntentDesc).text = data.description
        view!!.findViewById<Button>(R.id.primaryButton).text = data.navigation?.label
        view!!.findViewById<Button>(R.id.primaryButton).setOnClickListener {
            // The save is started before the provider request and does not depend on its outcome.
            sendDataToUserService()

            getTop3FI()

        }
    }

    override fun onBackPressed() {
        findNavController().popBackStack()
    }

    override fun getTrackingName(type: Reporter.Type): String {
        return when (type) {
            Reporter.Type.SPLUNK -> "intent_confirmation"
            // Both reporters use the same name, so the parent passed to the next screen is
            // "intent_confirmation".
            Reporter.Type.SEGMENT -> "intent_confirmation"
        }
    }

    // Stores the chosen intent in the user properties
    private fun sendDataToUserService() {
        val intent = IntentConfirmationFragmentArgs.fromBundle(arguments!!).data.intent
        // A null intent skips the save entirely, and nothing is written to user properties.
        if (intent != null) {
            MintUtils.saveToUserProperties(FTU.UP_KEY_FTU_INTENT_CAPTURE, intent, false)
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
                // The callback can arrive after the fragment is detached, so navigation is skipped
                // then; the spinner is still hidden.
                if (isAdded) navigate(result)
            }

            override fun failure(exception: Exception) {
                baseActivity.showProgressSpinner(false)
                // On failure the next screen receives no top providers (topFI is null).
                if (isAdded) navigate(null)
            }
        })
    }


    private fun navigate(result: StaticProviderSearchResult?) {
        val ftuData = FTU.getInstance(activity!!).ftuData
        val direction = IntentConfirmationFragmentDirections
            .actionIntentConfirmationFragmentToConnectAccountIntroFragment(ftuData?.postAuth?.connectAccountIntro!!)
        direction.topFI = result
        direction.parent = getTrackingName(Reporter.Type.SEGMENT)
        findNavController().navigate(direction)
        // step is 2, so progress moves to 3.
        navListener.updateNavProgress(step+1)
    }

    override val step: Int get() {
        return 2
    }

    /**
     * The previous page is the parent passed in the arguments, so it is the page that opened this
     * one.
     */
    override fun trackOnForwardNavigation() {
        Segment.getInstance().sendPageEvent(
            this.activity as Context,
            getTrackingName(Reporter.Type.SEGMENT),
            IntentConfirmationFragmentArgs.fromBundle(arguments!!).parent,
            mapOf("page_experience" to
                IntentConfirmationFragmentArgs.fromBundle(arguments!!).data.intent
            )
        )
    }

    /**
     * This works like the forward event, but the caller-supplied from replaces the parent taken
     * from the arguments.
     */
    override fun trackOnBackNavigation(from: String) {
        Segment.getInstance().sendPageEvent(
            this.activity as Context,
            getTrackingName(Reporter.Type.SEGMENT),
            from,
            mapOf("page_experience" to
                IntentConfirmationFragmentArgs.fromBundle(arguments!!).data.intent
            )
        )
    }
}
