/*
 * Builds the connect-account intro screen from its navigation arguments. It lists providers either
 * from the top-FI list, with logos loaded over the network, or from the fallback list, with
 * bundled icons. Tapping the primary button or a provider row opens FDPAddProviderActivity and
 * reports the tap to Reporter and Segment. The pageExperience field is rebuilt while rows are
 * created, then read by every launch and page event. Results return through onActivityResult,
 * which goes to the success screen on RESULT_OK, or re-syncs the base screen when a cancelled
 * result carries a SUCCESS or MFA status.
 */
package com.lorlemex.core.ftu.post.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.android.volley.toolbox.NetworkImageView
import com.intuit.service.Log
import com.lorlemex.appServices.models.StaticProvider
import com.lorlemex.appServices.models.enums.LogoDimension
import com.lorlemex.core.R
import com.lorlemex.core.fdp.FDPAddProviderActivity
import com.lorlemex.core.util.FTU
import com.lorlemex.core.util.MintUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.util.FDP
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.util.VolleySingleton
import com.lorlemex.data.service.configuration.ApplicationConfigModel

class ConnectAccountIntroFragment : ConnectAccountsBaseFragment() {
    /**
     * Names of every provider row shown, joined by "|". It stays null until the first row is
     * built, so it is still null if a launch or page event fires before any rows exist.
     */
    private var pageExperience: String? = null

    override val layoutId: Int = R.layout.ftu_account_connect_intro_fragment

    override fun dataBinding() {
        super.dataBinding()
        // arguments!! throws if the fragment was created without a bundle; data and topFI come
        // from the same bundle.
        val data = ConnectAccountIntroFragmentArgs.fromBundle(arguments!!).data
        val topFI = ConnectAccountIntroFragmentArgs.fromBundle(arguments!!).topFI

        requireView().findViewById<TextView>(R.id.titleView).text = data.title
        requireView().findViewById<TextView>(R.id.subtitleView).text = data.subtitle
        requireView().findViewById<TextView>(R.id.ponView).text = data.links?.pon?.label
        requireView().findViewById<Button>(R.id.primaryButton).text = data.navigation?.label
        requireView().findViewById<TextView>(R.id.securityTitleView).text = data.links?.security?.title
        requireView().findViewById<TextView>(R.id.securityView).text = data.links?.security?.label
        // The elvis falls back only when topFI or its staticProviders is null, because let returns
        // Unit otherwise. An empty top list shows no rows and no fallback. The fallback path
        // force-unwraps links and fallbackProviders, so either being null throws.
        topFI?.staticProviders?.let {
            showTopNProviders(it)
        }
                ?: showFallbackProviders(data.links?.fallbackProviders!!)

        requireView().findViewById<TextView>(R.id.ponView).setOnClickListener {
            openPonDialog()
        }

        requireView().findViewById<Button>(R.id.primaryButton)
                .setOnClickListener {
                    // Null provider id and name start the add-provider flow with no provider
                    // chosen; the tracked detail is the button's label at click time.
                    FDPAddProviderActivity.start(
                            this,
                            getTrackingName(Reporter.Type.SEGMENT),
                            null,
                            null,
                            pageExperience,
                            getPageEventOptions(),
                            getTrackEventOptions(requireView().findViewById<Button>(R.id.primaryButton).text.toString())
                    )

                    // activity!! throws if the click arrives after the fragment has detached.
                    Reporter.getInstance(activity).reportEvent(Event("FTU")
                            .addProp("flowName", getTrackingName(Reporter.Type.SPLUNK))
                            .addProp("state", MintUserPreference.getInstance(activity!!).getString("post.auth.ftu.state"))
                            .addProp("Experiment_Receipe", FTU.getInstance(activity!!).recipe)
                            .addProp("action", requireView().findViewById<Button>(R.id.primaryButton).text.toString()))

                }

        requireView().findViewById<TextView>(R.id.securityView).setOnClickListener {
            openSecurityDialog()
        }
    }

    private fun showTopNProviders(providers: List<StaticProvider>) {
        // Cleared so names from an earlier call are not appended to the new list.
        pageExperience = null
        providers.forEachIndexed { index, it ->
            val providerUrl = LogoDimension.FORMAT_D.match(it)
            // Inflated against the container so it gets the container's layout params, but with
            // attachToRoot false; the row is added by hand at the end of the loop.
            val view = layoutInflater.inflate(
                    R.layout.ftu_provider_item,
                    requireView().findViewById(R.id.providersContainer),
                    false
            )
            view.findViewById<NetworkImageView>(R.id.networkImageView).visibility = View.VISIBLE
            // Volley's NetworkImageView shows this drawable until the URL loads.
            view.findViewById<NetworkImageView>(R.id.networkImageView).setDefaultImageResId(R.drawable.profile_icon)
            view.findViewById<NetworkImageView>(R.id.networkImageView)
                    .setImageUrl(
                            providerUrl,
                            VolleySingleton.getInstance(view.findViewById<ImageView>(R.id.logoImageView).context).imageLoader)
            // The provider travels on the view's tag, and the click handler reads it back from
            // there. The index uses a separate keyed tag so the two do not clash.
            view.tag = it
            // 1-based position, reported as the access point on click
            view.setTag(R.id.mint_item_index, index + 1)
            view.findViewById<TextView>(R.id.providerNameView).text = it.name

            // For rows named A, B and C, pageExperience ends as "A|B|C".
            setPageExperience(it.name)

            view.setOnClickListener { _ ->
                val providerUrlClicked = view.tag as StaticProvider
                val indexClicked = view.getTag(R.id.mint_item_index)
                FDPAddProviderActivity.start(
                        this,
                        getTrackingName(Reporter.Type.SEGMENT),
                        providerUrlClicked.id,
                        providerUrlClicked.name,
                        pageExperience,
                        getPageEventOptions(),
                        getTrackEventOptions(providerUrlClicked.name)
                )
                // "action" is "topN" here and "fallback" in the other list, which tells the two
                // row sources apart in the report.
                Reporter.getInstance(activity).reportEvent(Event("FTU")
                        .addProp("flowName", getTrackingName(Reporter.Type.SPLUNK))
                        .addProp("state", MintUserPreference.getInstance(activity!!).getString("post.auth.ftu.state"))
                        .addProp("Experiment_Receipe", FTU.getInstance(activity!!).recipe)
                        .addProp("providerId", providerUrlClicked.id)
                        .addProp("providerName", providerUrlClicked.name)
                        .addProp("action", "topN"))
                // ui_access_point is the 1-based row position; tapping the third row sends "3".
                Segment.getInstance().sendTrackEvent(activity, "fi_connect_selected", mapOf(
                        "object_detail" to providerUrlClicked.name,
                        "screen" to getTrackingName(Reporter.Type.SEGMENT),
                        "scope_area" to "ftu",
                        "ui_access_point" to indexClicked.toString()
                ))
            }
            // Rows are appended in list order, and the container is not cleared first.
            requireView().findViewById<LinearLayout>(R.id.providersContainer).addView(view)
        }
    }

    private fun showFallbackProviders(providers: List<StaticProvider>) {
        pageExperience = null
        providers.forEachIndexed { index, it ->
            val view = layoutInflater.inflate(
                    R.layout.ftu_provider_item,
                    requireView().findViewById(R.id.providersContainer),
                    false
            )
            // This path uses the plain ImageView with a bundled drawable, not the NetworkImageView
            // used for top providers.
            view.findViewById<ImageView>(R.id.logoImageView).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.logoImageView)
                    .setImageResource(MintUtils.iconResolver(it.logos.logo[0].uri))
            view.tag = it
            // 1-based position, reported as the access point on click
            view.setTag(R.id.mint_item_index, index + 1)
            view.findViewById<TextView>(R.id.providerNameView).text = it.name

            setPageExperience(it.name)

            view.setOnClickListener { _ ->
                val providerUrlClicked = view.tag as StaticProvider
                val indexClicked = view.getTag(R.id.mint_item_index)
                FDPAddProviderActivity.start(
                        this,
                        getTrackingName(Reporter.Type.SEGMENT),
                        providerUrlClicked.id,
                        providerUrlClicked.name,
                        pageExperience,
                        getPageEventOptions(),
                        getTrackEventOptions(providerUrlClicked.name)
                )
                Reporter.getInstance(activity).reportEvent(Event("FTU")
                        .addProp("flowName", getTrackingName(Reporter.Type.SPLUNK))
                        .addProp("state", MintUserPreference.getInstance(activity!!).getString("post.auth.ftu.state"))
                        .addProp("Experiment_Receipe", FTU.getInstance(activity!!).recipe)
                        .addProp("providerId", providerUrlClicked.id)
                        .addProp("providerName", providerUrlClicked.name)
                        .addProp("action", "fallback"))

                Segment.getInstance().sendTrackEvent(activity, "fi_connect_selected", mapOf(
                        "object_detail" to providerUrlClicked.name,
                        "screen" to getTrackingName(Reporter.Type.SEGMENT),
                        "scope_area" to "ftu",
                        "ui_access_point" to indexClicked.toString()
                ))
            }
            requireView().findViewById<LinearLayout>(R.id.providersContainer).addView(view)
        }
    }

    private fun openPonDialog() {
        val data = ConnectAccountIntroFragmentArgs.fromBundle(arguments!!).data
        // Inflated with a null parent because the dialog becomes the view's host through setView.
        val dialogView = layoutInflater.inflate(R.layout.generic_dialog, null)
        dialogView.findViewById<TextView>(R.id.dialogTitle).text = data.links?.pon?.dialog?.title
        dialogView.findViewById<TextView>(R.id.dialogMessage).text = data.links?.pon?.dialog?.description
        // The positive button only dismisses; tapping outside also closes the dialog because it is
        // cancelable.
        AlertDialog.Builder(activity)
                .setView(dialogView)
                .setPositiveButton(data.links?.pon?.dialog?.navigation?.positive?.label) { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(true)
                .create()
                .show()

        // The engagement event is sent as soon as the dialog is shown, whatever the user does
        // next.
        Segment.getInstance().sendTrackEvent(activity, "content_engaged", mapOf(
                "scope_area" to "ftu",
                "screen" to getTrackingName(Reporter.Type.SEGMENT),
                "ui_object" to "link",
                "ui_object_detail" to data.links?.pon?.label
        ))
    }

    private fun openSecurityDialog() {
        val data = ConnectAccountIntroFragmentArgs.fromBundle(arguments!!).data
        val dialogView = layoutInflater.inflate(R.layout.generic_dialog, null)
        dialogView.findViewById<TextView>(R.id.dialogTitle).text = data.links?.security?.dialog?.title
        dialogView.findViewById<TextView>(R.id.dialogMessage).text =
                Html.fromHtml(data.links?.security?.dialog?.description)
        AlertDialog.Builder(activity)
                .setView(dialogView)
                .setPositiveButton(data.links?.security?.dialog?.navigation?.positive?.label) { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(true)
                .create()
                .show()

        Segment.getInstance().sendTrackEvent(activity, "content_engaged", mapOf(
                "scope_area" to "ftu",
                "screen" to getTrackingName(Reporter.Type.SEGMENT),
                "ui_object" to "link",
                "ui_object_detail" to data.links?.security?.label
        ))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(FTU.TAG, "requestCode=$requestCode, $resultCode")
        // Only request codes 1001 and 1002 are acted on; any other code passes through without
        // handling.
        if (requestCode == 1001 || requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra becomes an empty string, so the success screen always gets a
                // non-null name.
                val providerName = data?.extras?.getString("providerName") ?: ""
                val accountSuccess =
                        ConnectAccountIntroFragmentDirections.actionConnectAccountIntroFragmentToAccountSuccessFragment(providerName)
                // The success screen's parent is looked up by the channelType extra, which may be
                // null.
                accountSuccess.parent = FDP.getInstance().getSegmentScreenByChannelType(data?.extras?.getString("channelType"))
                findNavController().navigate(accountSuccess)
                // Saved after navigating; the same key is read back into the "state" property of
                // later FTU events.
                MintUtils.saveToUserProperties("post.auth.ftu.state", FTU.LINKACCOUNT_STAGE_1, true)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // The name is stored even when the status check below fails, but syncUI runs only
                // for SUCCESS or MFA.
                selectedProviderName = data?.extras?.getString("providerName")
                if (data?.extras?.getString("status") == "SUCCESS" || data?.extras?.getString("status") == "MFA")
                    syncUI()
            } else {
                // Any result code other than OK or CANCELED goes to the base class.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onSkip(label: String) {
        // The app configuration update is started before the base skip handling runs.
        ApplicationConfigModel.getInstance().update()
        super.onSkip(label)
    }

    // Joins the shown provider names with "|"
    fun setPageExperience(providerName: String) {
        // The first call sets the name; each later call appends "|" and the next name.
        if (pageExperience == null) {
            pageExperience = providerName
        } else {
            pageExperience += "|" + providerName
        }
    }

    /**
     * Step number of this screen within the flow.
     */
    override val step: Int = 3

    /**
     * Forward navigation reports the parent from the navigation arguments as the previous screen.
     */
    override fun trackOnForwardNavigation() {
        Segment.getInstance()
                .sendPageEvent(
                        activity,
                        getTrackingName(Reporter.Type.SEGMENT),
                        ConnectAccountIntroFragmentArgs.fromBundle(arguments!!).parent,
                        mapOf("page_experience" to pageExperience)
                )
    }

    /**
     * Back navigation reports the screen being left, given by the caller as from.
     */
    override fun trackOnBackNavigation(from: String) {
        Segment.getInstance()
                .sendPageEvent(
                        activity,
                        getTrackingName(Reporter.Type.SEGMENT),
                        from,
                        mapOf("page_experience" to pageExperience)
                )
    }

    override fun onBackPressed() {
        // Back pops this fragment off the navigation stack.
        findNavController().popBackStack()
    }

    /**
     * Both reporting systems get the same screen name.
     */
    override fun getTrackingName(type: Reporter.Type): String {
        return when (type) {
            Reporter.Type.SPLUNK -> "connect_account_intro"
            Reporter.Type.SEGMENT -> "connect_account_intro"
        }
    }

    /**
     * Shared page-event options handed to FDPAddProviderActivity on every launch.
     */
    fun getPageEventOptions(): Map<String, String> {
        return mapOf("scope_area" to "ftu", "category" to "ftu")
    }

    /**
     * Access point is fixed at "page_body". Row taps still pass these options on launch, but send
     * their 1-based index in their own Segment event.
     */
    fun getTrackEventOptions(uiObjectDetail: String): Map<String, String> {
        return mapOf(
                "scope_area" to "ftu",
                "screen" to getTrackingName(Reporter.Type.SEGMENT),
                "ui_object_detail" to uiObjectDetail,
                "ui_access_point" to "page_body"
        )
    }
}
