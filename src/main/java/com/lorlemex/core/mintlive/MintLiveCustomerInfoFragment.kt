/*
 * Collects a customer's first name, last name, email and phone, checks them, and files a support
 * case from them. A confirm click runs validateUserInfo, which clears old field errors, marks
 * every bad field and calls createCRMCase only when all four pass. createCRMCase builds a
 * CRMCaseModel, reports a submit event, shows a spinner and sends the case through CRMService. The
 * success callback hides the spinner and navigates to the thank-you screen, while the failure
 * callback hides it and shows an error dialog. Forward and back navigation each send page and
 * analytics events built from the optional "parent" argument.
 */
package com.lorlemex.core.mintlive

import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseActivity
import com.lorlemex.core.databinding.MintliveCustomerInfoFragmentBinding
import com.lorlemex.data.mintlive.model.CRMCaseModel
import com.lorlemex.data.mintlive.model.CrmResponseModel
import com.lorlemex.data.service.CRMService
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.nordeLio.base.NordeLioBaseActivity

/**
 * Screen name used for both SPLUNK and SEGMENT tracking; see getTrackingName.
 */
private const val SPLUNK_SCREEN_CUSTOMER_INFO = "mint_live_user_info_screen"

class MintLiveCustomerInfoFragment : MintLiveBaseFragment<MintliveCustomerInfoFragmentBinding>() {
    lateinit var mintLiveExperiment: MintLive
    /**
     * Holds the binding captured in init so that later calls need no null checks; it must not be
     * read before onViewCreated has run.
     */
    private lateinit var mDataBinding: MintliveCustomerInfoFragmentBinding
    private val LOG_TAG = MintLiveCustomerInfoFragment::class.java.simpleName

    override fun getLayoutId(): Int {
        return R.layout.mintlive_customer_info_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Tracks the back action before popping, so the events are sent while this fragment is still
     * current.
     */
    override fun onBackPressed() {
        trackOnBackNavigation()
        findNavController().popBackStack()
    }

    /**
     * Expects the base class to have inflated dataBinding by onViewCreated, since the !! throws
     * otherwise.
     */
    fun init() {
        setTitle(activity as MintLiveActivity, getString(R.string.mintlive_title_form))
        mDataBinding = dataBinding!!
        mintLiveExperiment = MintLive(activity!!.applicationContext)
        mDataBinding.confirm.setOnClickListener { validateUserInfo() }
    }

    /**
     * The four checks are independent rather than chained, so one click flags every invalid field
     * at once instead of only the first.
     */
    fun validateUserInfo() {
        val firstNameText = mDataBinding.firstName.text
        val lastNameText = mDataBinding.lastName.text
        val emailText = mDataBinding.emailAddress.text
        val phoneText = mDataBinding.phone.text
        var error = false
        // Clears errors from an earlier attempt so that a field fixed since then no longer shows a
        // stale message.
        reset()
        if (TextUtils.isEmpty(firstNameText)) {
            mDataBinding.firstName.error = getString(R.string.mintlive_error_firstname)
            error = true
        }
        if (TextUtils.isEmpty(lastNameText)) {
            mDataBinding.lastName.error = getString(R.string.mintlive_error_lastname)
            error = true
        }
        if (TextUtils.isEmpty(emailText) || !Patterns.EMAIL_ADDRESS.matcher(emailText)
                .matches()
        ) {
            mDataBinding.emailAddress.error = getString(R.string.mintlive_error_email)
            error = true
        }
        if (TextUtils.isEmpty(phoneText) || !Patterns.PHONE.matcher(phoneText).matches()) {
            mDataBinding.phone.error = getString(R.string.mintlive_error_phone)
            error = true
        }
        // A case is only created when none of the checks set error.
        if (!error) {
            createCRMCase()
        }
    }

    fun reset() {
        mDataBinding.firstName.error = null
        mDataBinding.lastName.error = null
        mDataBinding.emailAddress.error = null
        mDataBinding.phone.error = null
    }

    /**
     * Fills the case from the validated fields plus fixed type, origin and priority values, then
     * submits it asynchronously; results arrive in callResponse.
     */
    fun createCRMCase() {
        val caseModel = CRMCaseModel()
        caseModel.contact.authId = MintSharedPreferences.getAuthId()
        caseModel.caseType = "CEG_Mint_Live"
        caseModel.caseOrigin = "Phone"
        // Subject and description both embed the current experiment recipe, so cases can be told
        // apart by experiment.
        caseModel.description = "Recipe " + MintLive.experimentReceipe + " description"
        caseModel.subject = "Recipe " + MintLive.experimentReceipe + " subject"
        caseModel.priority = "Low"
        caseModel.contact.email = mDataBinding.emailAddress.text.toString()
        caseModel.contact.lastName = mDataBinding.lastName.text.toString()
        caseModel.contact.firstName = mDataBinding.firstName.text.toString()
        // The full name is the first and last names joined by one space; for example, "Ann" and
        // "Lee" give "Ann Lee".
        caseModel.contact.name = caseModel.contact.firstName + " " + caseModel.contact.lastName
        caseModel.contact.phone = mDataBinding.phone.text.toString()
        caseModel.contact.type = "Consumer_Contact"

        Reporter.getInstance(App.getInstance())
            .reportEvent(
                Event("MintLiveUserSaveSubmitted")
                    .addProp("screenName", getTrackingName(Reporter.Type.SPLUNK))
                    .addProp("Experiment_Receipe", MintLive.experimentReceipe)
            )

        // Both callbacks hide the spinner that is shown just before the request, so it never stays
        // up after a reply.
        val callResponse = object : ServiceCaller<CrmResponseModel> {
            override fun success(result: CrmResponseModel?) {
                (activity as MintLiveActivity).showProgressSpinner(false)
                Reporter.getInstance(App.getInstance())
                    .reportEvent(
                        Event("MintLiveSaveRequest").addProp("status", "SUCCESS")
                            .addProp("screenName", getTrackingName(Reporter.Type.SPLUNK))
                            .addProp("Experiment_Receipe", MintLive.experimentReceipe)
                    )
                // Logs the response as JSON, or an empty string when the service returns no body.
                Log.d(LOG_TAG, if (result == null) "" else Gson().toJson(result))
                val bundle = Bundle()
                // Passes this screen's tracking name under "parent", the same key getParentScreen
                // reads here.
                bundle.putString("parent", getTrackingName(Reporter.Type.SEGMENT))
                navController!!.navigate(R.id.action_mintLiveCustomerInfoFragment_to_mintLiveThankyouFragment, bundle)
            }

            override fun failure(exception: Exception?) {
                (activity as MintBaseActivity).showProgressSpinner(false)
                (activity as NordeLioBaseActivity).showErrorDialog(resources.getString(R.string.error_message))
                exception!!.printStackTrace()
                Log.d(
                    LOG_TAG,
                    "Error=" + exception.localizedMessage
                )
                Reporter.getInstance(App.getInstance())
                    .reportEvent(
                        Event("MintLiveSaveRequest").addProp("status", "FAILURE")
                            .addProp("Error", exception.localizedMessage)
                            .addProp("screenName", getTrackingName(Reporter.Type.SPLUNK))
                            .addProp("Experiment_Receipe", MintLive.experimentReceipe)
                    )
            }
        }
        (activity as MintLiveActivity).showProgressSpinner(true)
        // The spinner is turned on before this call, so the callbacks are responsible for turning
        // it off.
        CRMService.getInstance(context)?.requestMintLiveCase(caseModel, callResponse)
    }

    /**
     * Sends a page event from the parent to this screen only when a non-empty parent was passed
     * in; the reporter event is always sent.
     */
    override fun trackOnForwardNavigation() {
        val parent = getParentScreen()
        if (!parent.isNullOrEmpty()) {
            Segment.getInstance()
                .sendPageEvent(activity, getTrackingName(Reporter.Type.SEGMENT), parent)
        }
        Reporter.getInstance(App.getInstance())
            .reportEvent(
                Event("MintLive")
                    .addProp("screenName", getTrackingName(Reporter.Type.SPLUNK))
                    .addProp("Experiment_Receipe", MintLive.experimentReceipe)
            )
    }

    /**
     * Passes the parent and this screen to sendPageEvent in the reverse order from
     * trackOnForwardNavigation. It then records a "go_back" button engagement and a cancel event.
     */
    internal fun trackOnBackNavigation() {
        val parent = getParentScreen()
        if (!parent.isNullOrEmpty()) {
            Segment.getInstance()
                .sendPageEvent(activity, parent, getTrackingName(Reporter.Type.SEGMENT))
        }
        Segment.getInstance().sendTrackEvent(
            activity,
            "content_engaged",
            mapOf(
                "scope_area" to "overview",
                "screen" to getTrackingName(Reporter.Type.SEGMENT),
                "ui_object_detail" to "go_back",
                "ui_object" to "button"
            )
        )
        Reporter.getInstance(App.getInstance())
            .reportEvent(
                Event("MintLiveCancelled")
                    .addProp("screenName", getTrackingName(Reporter.Type.SPLUNK))
                    .addProp("Experiment_Receipe", MintLive.experimentReceipe)
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns null when there are no arguments or no "parent" key, and the callers treat that the
     * same as an empty string.
     */
    private fun getParentScreen(): String? {
        var parent: String? = null
        arguments?.let {
            if (it.containsKey("parent")) {
                parent = it.getString("parent")
            }
        }
        return parent
    }

    /**
     * Both known tracking types map to one screen name, and a null or other type yields "".
     */
    internal fun getTrackingName(type: Reporter.Type?): String {
        return when (type) {
            Reporter.Type.SPLUNK, Reporter.Type.SEGMENT -> SPLUNK_SCREEN_CUSTOMER_INFO
            else -> ""
        }
    }
}
