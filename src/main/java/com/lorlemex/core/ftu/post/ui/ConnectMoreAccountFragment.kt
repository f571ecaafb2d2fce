/*
 * A first-time-use screen that invites the user to link more accounts. It fills its title,
 * subtitle, skip link and a list of account types from the navigation arguments. Tapping a type,
 * or the positive button of the skip dialog, starts FDPAddProviderActivity and reports the tap.
 * The results for request codes 1001 and 1002 either lead on to the success screen or refresh this
 * one. Provider updates from the base class are passed into the list adapter.
 */
package com.lorlemex.core.ftu.post.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.intuit.service.Log
import com.lorlemex.appServices.models.Providers
import com.lorlemex.core.R
import com.lorlemex.core.fdp.FDPAddProviderActivity
import com.lorlemex.core.ftu.post.ui.helper.AccountTypesAdapter
import com.lorlemex.core.util.FTU
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.data.ftu.AccountTypes
import com.lorlemex.data.ftu.ConnectMoreAccounts
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.util.FDP
import com.lorlemex.shared.cache.MintUserPreference

class ConnectMoreAccountFragment : ConnectAccountsBaseFragment(),
    AccountTypesAdapter.IListItemClickListener {

    /**
     * Null until dataBinding builds it, so provider updates that arrive earlier are dropped by the
     * safe calls in onProviderUpdated.
     */
    private var adapter: AccountTypesAdapter? = null

    override val layoutId: Int = R.layout.ftu_connect_more_account_fragment

    /**
     * The parent binding runs first, then this fills the views. The arguments!! throws if the
     * fragment was created without a bundle.
     */
    override fun dataBinding() {
        super.dataBinding()

        val args = ConnectMoreAccountFragmentArgs.fromBundle(arguments!!)
        val data = args.data

        view!!.findViewById<TextView>(R.id.titleView).text = data.title
        view!!.findViewById<TextView>(R.id.subtitleView).text = data.subtitle
        // If links or pon is missing, the label is null and the skip link shows no text, yet it
        // still gets its click listener below.
        view!!.findViewById<TextView>(R.id.connectLater).text =
            data.links?.pon?.label

        view!!.findViewById<RecyclerView>(R.id.accountTypesContainer).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            isNestedScrollingEnabled = false
        }

        // Passing this as the listener routes row taps to onItemClick.
        this.adapter = AccountTypesAdapter(data.accountTypes, this)
        view!!.findViewById<RecyclerView>(R.id.accountTypesContainer).adapter = adapter

        view!!.findViewById<TextView>(R.id.connectLater).setOnClickListener {
            openPonDialog(data)
        }
    }

    override fun onProviderUpdated(data: Providers) {
        // A null providers list becomes an empty list, so the adapter is always called rather than
        // skipped.
        val newPInfoMap = data.providers?.let {
            it.map { provider ->
                ProviderViewModel(provider)
            }
        } ?: mutableListOf()

        adapter?.setProviderInfo(newPInfoMap)
    }

    /**
     * The tapped item must be an AccountTypes with a non-null label; otherwise the cast throws
     * ClassCastException or the !! throws a NullPointerException before anything starts. Its label
     * becomes the ui_object_detail of the track options.
     */
    override fun onItemClick(data: Any) {
        FDPAddProviderActivity.start(
            this,
            getTrackingName(Reporter.Type.SEGMENT),
            null,
            null,
            null,
            getPageEventOptions(),
            getTrackEventOptions((data as AccountTypes).label!!)
        )
        // This is sent after the start call, with the stored FTU state and the recipe as extra
        // properties.
        Reporter.getInstance(activity).reportEvent(
            Event("FTU")
                .addProp("flowName", getTrackingName(Reporter.Type.SPLUNK))
                .addProp(
                    "state", MintUserPreference.getInstance(activity!!)
                        .getString("post.auth.ftu.state")
                )
                .addProp("Experiment_Receipe", FTU.getInstance(activity!!).recipe)
                .addProp("action", data.label)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(FTU.TAG, "requestCode=$requestCode, $resultCode")
        // Only request codes 1001 and 1002 are handled; any other code is ignored here and never
        // reaches super.
        when (requestCode) {
            1001, 1002 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // A missing extra or Intent gives an empty provider name instead of null,
                        // so the success screen always receives a string.
                        val providerName = data?.extras?.getString("providerName").orEmpty()
                        val action =
                            ConnectMoreAccountFragmentDirections.actionConnectMoreAccountFragmentToAccountSuccessFragment(
                                providerName
                            )
                        // The parent screen is looked up from the channelType extra, which may be
                        // null if the Intent carried none.
                        action.parent = FDP.getInstance()
                            .getSegmentScreenByChannelType(data?.extras?.getString("channelType"))
                        findNavController().navigate(action)
                    }
                    Activity.RESULT_CANCELED -> {
                        // The provider name is kept even on cancel, and it is set to null when
                        // absent.
                        selectedProviderName = data?.extras?.getString("providerName")

                        // Refresh the UI when the provider flow ended in success or MFA
                        when (data?.extras?.getString("status")) {
                            "SUCCESS", "MFA" -> syncUI()
                        }
                    }
                    else -> super.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * The page event is sent as soon as the dialog is requested, before the user picks either
     * button.
     */
    private fun openPonDialog(data: ConnectMoreAccounts) {
        Segment.getInstance()
            .sendPageEvent(
                activity,
                "skip_adding_another_account",
                getTrackingName(Reporter.Type.SEGMENT)
            )
        val view = layoutInflater.inflate(R.layout.generic_dialog, null)
        view.findViewById<ImageView>(R.id.iconView).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.iconView).setImageResource(R.drawable.ic_bank_error_state)
        view.findViewById<TextView>(R.id.dialogTitle).text =
            data.links?.pon?.dialog?.title
        view.findViewById<TextView>(R.id.dialogMessage).text =
            data.links?.pon?.dialog?.description
        AlertDialog.Builder(activity)
            .setView(view)
            .setPositiveButton(
                data.links?.pon?.dialog?.navigation?.positive?.label,
                DialogInterface.OnClickListener { di, _ ->
                    di.dismiss()
                    // Starts the same add-provider flow as a row tap, but the track options carry
                    // the positive label. A missing label makes the !! throw after the dialog is
                    // already dismissed.
                    FDPAddProviderActivity.start(
                        this,
                        getTrackingName(Reporter.Type.SEGMENT),
                        null,
                        null,
                        null,
                        getPageEventOptions(),
                        getTrackEventOptions((data.links?.pon?.dialog?.navigation?.positive?.label)!!)
                    )
                    Reporter.getInstance(activity).reportEvent(
                        Event("FTU")
                            .addProp("flowName", getTrackingName(Reporter.Type.SPLUNK))
                            .addProp(
                                "state", MintUserPreference.getInstance(activity!!)
                                    .getString("post.auth.ftu.state")
                            )
                            .addProp("Experiment_Receipe", FTU.getInstance(activity!!).recipe)
                            .addProp("action", data.links?.pon?.dialog?.navigation?.positive?.label)
                    )
                })
            .setNegativeButton(
                data.links?.pon?.dialog?.navigation?.negative?.label
            ) { di, _ ->
                di.dismiss()
                // The flow is marked complete before the track event and the report go out, so
                // both are sent even though the user has skipped.
                markFlowAsCompleted()
                Segment.getInstance().sendTrackEvent(
                    activity,
                    "goto_screen",
                    mapOf(
                        "scope_area" to "ftu",
                        "screen" to "skip_adding_another_account",
                        "ui_object" to "link",
                        "ui_access_point" to "modal",
                        "ui_object_detail" to (data.links?.pon?.dialog?.navigation?.negative?.label)
                    )
                )
                Reporter.getInstance(activity).reportEvent(
                    Event("FTU")
                        .addProp("flowName", getTrackingName(Reporter.Type.SPLUNK))
                        .addProp("action", data.links?.pon?.dialog?.navigation?.negative?.label)
                        .addProp(
                            "state", MintUserPreference.getInstance(activity!!)
                                .getString("post.auth.ftu.state")
                        )
                        .addProp("Experiment_Receipe", FTU.getInstance(activity!!).recipe)
                )
            }
            .setCancelable(true)
            .create()
            .show()
    }

    /**
     * The parent argument falls back to an empty string when the bundle does not set it.
     */
    override fun trackOnForwardNavigation() = Segment.getInstance().sendPageEvent(
        activity,
        getTrackingName(Reporter.Type.SEGMENT),
        (ConnectMoreAccountFragmentArgs.fromBundle(arguments!!)).parent ?: ""
    )

    override fun trackOnBackNavigation(from: String) = Segment.getInstance().sendPageEvent(
        activity, getTrackingName(Reporter.Type.SEGMENT), from
    )

    /**
     * Back finishes the host activity instead of popping the navigation stack. It then clears the
     * screen stored for back-press tracking.
     */
    override fun onBackPressed() {
        requireActivity().finish()
        FTU.setFromScreenToTrackOnBackPress(null)
    }

    override val step: Int = 4

    /**
     * Both types map to the same name, so Segment and Splunk events share it. The when has no else
     * branch, so it compiles only while these two cases cover every Reporter.Type.
     */
    override fun getTrackingName(type: Reporter.Type): String {
        return when (type) {
            Reporter.Type.SPLUNK, Reporter.Type.SEGMENT -> "connect_more_accounts"
        }
    }

    /**
     * Shared page-event options for the add-provider start calls in this fragment.
     */
    fun getPageEventOptions(): Map<String, String> = mapOf(
        "scope_area" to "ftu",
        "category" to "ftu"
    )

    /**
     * For example, a tapped label "Bank" gives scope_area "ftu", screen "connect_more_accounts",
     * ui_object_detail "Bank" and ui_access_point "page_body".
     */
    fun getTrackEventOptions(uiObjectDetail: String): Map<String, String> = mapOf(
        "scope_area" to "ftu",
        "screen" to getTrackingName(Reporter.Type.SEGMENT),
        "ui_object_detail" to uiObjectDetail,
        "ui_access_point" to "page_body"
    )
}
