/*
 * Shows the post-auth first-run screen where the user picks an intent, unless a stored post-auth
 * state says to skip it. onViewCreated reads that state: at the first link-account stage it goes
 * straight to the connect-more-accounts screen, and when completed it opens the overview and
 * finishes the activity. dataBinding reads the Ftu argument into the ftu field and fills the
 * title, subtitle and intent list. onItemClick later reads that field to pass title and subtitle
 * on to the next screen.
 */
package com.lorlemex.core.ftu.post.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.core.R
import com.lorlemex.core.ftu.FTUBaseFragment
import com.lorlemex.core.ftu.post.ui.helper.IntentSelectionAdapter
import com.lorlemex.core.util.FTU
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.ftu.Ftu
import com.lorlemex.data.ftu.Intent
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.shared.cache.MintUserPreference

class IntentSelectionFragment : FTUBaseFragment(), IntentSelectionAdapter.IListItemClickListener {
    private var adapter: IntentSelectionAdapter? = null
    private var ftu: Ftu? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same preference key is read again for the second branch. If neither value matches,
        // the screen stays and shows the intent list.
        if (
            MintUserPreference.getInstance(activity!!)
                .getString("post.auth.ftu.state") == FTU.LINKACCOUNT_STAGE_1
        ) {
            // This local shadows the ftu field, which is not set on this path. The `!!` throws
            // when postAuth or connectMoreAccounts is missing.
            val ftu = arguments!!.getSerializable(FTU.TAG) as Ftu
            val connectMoreAccounts = ftu.postAuth?.connectMoreAccounts
            val build: IntentSelectionFragmentDirections.ActionIntentSelectionFragmentToConnectMoreAccountFragment =
                IntentSelectionFragmentDirections.actionIntentSelectionFragmentToConnectMoreAccountFragment(
                    connectMoreAccounts!!
                )
            findNavController().navigate(build)
        } else if (MintUserPreference.getInstance(activity!!)
                .getString("post.auth.ftu.state") == FTU.COMPLETED
        ) {
            MintUtils.launchOverviewAndFinish(activity, true)
        }
    }

    override val layoutId: Int get() {
        return R.layout.ftu_intent_selection_fragment
    }

    override fun dataBinding() {
        // The Ftu argument is required: a missing bundle throws, and so does a value of another
        // type.
        ftu = arguments!!.getSerializable(FTU.TAG) as Ftu
        (requireView().findViewById<View>(R.id.titleView) as TextView).text = ftu?.postAuth?.title
        (requireView().findViewById<View>(R.id.subtitleView) as TextView).text =
            ftu?.postAuth?.subtitle
        requireView().findViewById<RecyclerView>(R.id.intentsContainer).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.intentsContainer).layoutManager =
            LinearLayoutManager(activity)
        // With nested scrolling off, the list does not scroll on its own and moves with any
        // enclosing scroll parent.
        requireView().findViewById<RecyclerView>(R.id.intentsContainer).isNestedScrollingEnabled =
            false
        adapter = IntentSelectionAdapter(ftu?.postAuth?.intents, this)
        requireView().findViewById<RecyclerView>(R.id.intentsContainer).adapter = adapter
    }

    override fun onItemClick(data: Intent) {
        // openEnded picks the destination. Both branches send the same title, subtitle and parent
        // tracking name, so the next screen can show the header and report where the user came
        // from.
        if (data.openEnded) {
            val build = IntentSelectionFragmentDirections.actionIntentSelectionFragmentToIntentOpenEndedFragment(
                data
            )
            build.title = ftu?.postAuth?.title
            build.subtitle = ftu?.postAuth?.subtitle
            build.parent = getTrackingName(Reporter.Type.SEGMENT)
            findNavController().navigate(build)
        } else {
            val build = IntentSelectionFragmentDirections.actionIntentSelectionFragmentToIntentConfirmationFragment(
                data
            )
            build.title = ftu?.postAuth?.title
            build.subtitle = ftu?.postAuth?.subtitle
            build.parent = getTrackingName(Reporter.Type.SEGMENT)
            findNavController().navigate(build)
        }
        // This runs after either navigation. With step 1 it reports progress 2.
        navListener.updateNavProgress(step + 1)
    }

    override fun getTrackingName(type: Reporter.Type): String {
        // Both reporter types share one page name, so Segment page events and any Splunk lookups
        // use the same label.
        return when (type) {
            Reporter.Type.SPLUNK, Reporter.Type.SEGMENT -> "intent_selection"
        }
    }

    override fun trackOnForwardNavigation() {
        Segment.getInstance()
            .sendPageEvent(activity, getTrackingName(Reporter.Type.SEGMENT), "")
    }

    override fun trackOnBackNavigation(from: String) {
        Segment.getInstance()
            .sendPageEvent(activity, getTrackingName(Reporter.Type.SEGMENT), from)
    }

    override fun onBackPressed() {
        // Back leaves the whole flow, not just the previous destination. The stored back-press
        // origin is then cleared so it does not carry into later tracking.
        requireActivity().finish()
        FTU.setFromScreenToTrackOnBackPress(null)
    }

    override val step = 1
}
