/*
 * Collects a customer's name, email and phone, optionally lets them pick an appointment slot, then
 * opens a support case and, when scheduling is on, books the chosen slot. initialize fills the
 * views from the CUSTOMER_INFO screen config and starts slot loading. fetchSlots stores the
 * serialized slot list and the first slot, and the SchedulingFragment child reports a pick back
 * through onSlotSelected. On confirm, validateUserInfo gates create, which applies consent;
 * createCRMSCase then sends the case to the delegation or CRM service, and initAppointment either
 * navigates to the thank-you screen or calls createAppointment. The fields slot, slots and
 * defaultSlotId are shared state, and slot must hold a slot ID before createAppointment runs or
 * booking stops with an error dialog.
 */
package com.lorlemex.core.mintlive.base.ui

import android.app.AlertDialog
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Patterns
import android.view.MenuItem
import android.view.View

import androidx.navigation.fragment.findNavController

import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.lorlemex.appServices.restServices.IUSUserService
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseActivity
import com.lorlemex.core.databinding.MlCustomerInfoFragmentBinding
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.navigation.MintBottomNavigationView
import com.lorlemex.core.viewutils.BottomNavigationConfigurator
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.ApplicationContext
import com.lorlemex.data.live.model.CRMCaseDetails
import com.lorlemex.data.live.model.CrmResponse
import com.lorlemex.data.live.model.DelegationRequest
import com.lorlemex.data.live.model.DelegationResponse
import com.lorlemex.data.live.model.appointments.Appointment
import com.lorlemex.data.live.model.appointments.Slot
import com.lorlemex.data.live.model.appointments.SlotsResponse
import com.lorlemex.data.service.AppointmentsService
import com.lorlemex.data.service.CRMService
import com.lorlemex.data.service.DelegationService
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.DataUtils
import com.nordeLio.LayoutUtils.ViewUtil
import com.nordeLio.base.NordeLioBaseActivity

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the target of the SchedulingFragment child, receiving onSlotSelected and
 * cancelSlotSelection after the child is added into schedulingFragmentContainer.
 */
class CustomerInfoFragment : BaseFragment<MlCustomerInfoFragmentBinding>(), SchedulingFragment.SlotSelectedListener {

    /**
     * ID of the first slot from the last successful fetch; getSlotType compares it with the
     * current slot's ID to tell the preselected slot from a user pick.
     */
    private var defaultSlotId: String? = null
    /**
     * Currently chosen slot; set by initializeSchedulingViews and read when building the booking
     * payload and the thank-you arguments.
     */
    private var slot: Slot? = null
    /**
     * Whole SlotsResponse serialized to JSON; it is passed as a string to SchedulingFragment, and
     * a non-null value lets initializeScheduling reuse it instead of fetching again.
     */
    private var slots: String? = null

    /**
     * Fixed values copied into the case request; PHONE fills the origin field, MOBILE the browser
     * field, and ANDROID prefixes the OS string.
     */
    private val CASE_TYPE = "CEG_Mint_Live"
    private val CONTACT_TYPE = "Consumer_Contact"
    private val LOW = "Low"
    private val PHONE = "Phone"
    private val MOBILE = "Mobile"
    private val ANDROID = "Android"
    /**
     * Tag used when adding the scheduling child, so onOptionsItemSelected can find it again.
     */
    private val SCHEDULING_FRAGMENT_TAG = "schedulingFragment"

    override fun getLayoutId(): Int {
        return R.layout.ml_customer_info_fragment
    }

    override fun getTitle(): Int {
        return R.string.ml_your_basic_info
    }

    override fun getScreenKey(): String? {
        return MintLive.CUSTOMER_INFO
    }

    /**
     * Runs setup in order: toolbar, display event, screen texts, consent link, confirm button,
     * scheduling, and the keyboard listener only when bottom navigation is enabled.
     */
    override fun initialize() {
        initToolbar()
        MintLive.instance.reportEvent(context, Event("MintLiveCustomerInfoDisplayed"), pageExperience)

        // Every text comes from the CUSTOMER_INFO screen JSON; a missing screen leaves all of
        // these values null.
        val screen = MintLive.instance.screens?.get(MintLive.CUSTOMER_INFO)
        val title = screen?.optString(MintLive.TITLE)
        val consentLabel = screen?.optJSONObject(MintLive.CONSENT)?.optString(MintLive.LABEL)
        val pointOfNeedContent = screen?.optJSONObject(MintLive.CONSENT)?.optString(MintLive.TERMS)
        val pointOfNeedTitle = screen?.optJSONObject(MintLive.CONSENT)?.optString(MintLive.TITLE)
        dataBinding?.titleView?.text = title

        // From API 24 (N) the flagged overload is used; older devices fall back to the
        // one-argument form.
        dataBinding?.consent?.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(consentLabel, Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)
        } else {
            Html.fromHtml(consentLabel)
        }

        dataBinding?.consent?.setOnClickListener {
            // Navigation to the terms screen needs both the consent title and the terms; otherwise
            // the tap does nothing.
            if (pointOfNeedContent != null && pointOfNeedTitle != null) {
                findNavController().navigate(
                    CustomerInfoFragmentDirections.actionCustomerInfoFragmentToPointOfNeedFragment(
                        pointOfNeedTitle,
                        pointOfNeedContent
                    )
                )
            }
        }

        dataBinding?.confirm?.text = screen?.optString(MintLive.BUTTON_LABEL)
        // Confirm never submits directly; validation decides whether create runs.
        dataBinding?.confirm?.setOnClickListener {
            validateUserInfo()
        }

        initializeScheduling()

        if (MintLive.instance.isBottomNavEnabled(activity)) {
            showNavBarBasedOnKeyboardState()
        }
    }

    /**
     * With force false, an already loaded slot list is reused and the views are rebuilt from the
     * stored slot; the retry and double-booking dialogs pass true to refetch. Nothing happens when
     * the experiment lacks scheduling support.
     */
    private fun initializeScheduling(force: Boolean = false) {
        val experiment = MintLive.instance.experiment
        if (experiment != null && experiment.isSchedulingSupported()) {
            if (force || slots == null) {
                fetchSlots()
            } else {
                initializeSchedulingViews(slot)
            }
        }
    }

    private fun fetchSlots() {
        // The content stays hidden until a non-empty slot list arrives; only the success branch
        // below makes it visible again.
        dataBinding?.rootView?.visibility = View.GONE

        val screen = MintLive.instance.screens?.get(MintLive.CUSTOMER_INFO)
        // Falls back to 1 both when the key is absent and when the screen is null.
        val delayInDays = screen?.optInt(MintLive.DELAY_IN_DAYS, 1) ?: 1
        val applicationContext = activity?.applicationContext
        // The queue name can only be read when the Application is an ApplicationContext; otherwise
        // it stays null.
        val appContext = if (applicationContext is ApplicationContext) applicationContext else null
        val amtQueueName = appContext?.amtQueueName
        val dateTimePST = MintLive.instance.currentTimeStampPST
        val slotEndDate = MintLive.instance.screens?.get(MintLive.CUSTOMER_INFO)?.optString(MintLive.SLOT_END_DATE)

        // Slots are fetched for at most 14 days, limited by the configured end date
        val days = if (slotEndDate.isNullOrEmpty()) {
            14
        } else {
            // The end date is read as epoch millis. Example: an end date 20 days ahead gives 20,
            // capped to 14 below; 5 days gives 5; a result under 1 reports the failure and shows
            // the retry alert without any request.
            val diffInDays = MintUtils.diffInDays(dateTimePST, slotEndDate.toLong())
            if (diffInDays < 1) {
                MintLive.instance.reportEvent(
                    context,
                    Event("MintLiveGetSlotsFailed")
                        .addProp("error_description", R.string.ml_no_days_slots)
                        .addProp("slot_days", diffInDays),
                    pageExperience
                )
                showRetryAlert(R.string.ml_error_no_slots)
                return
            }
            minOf(14, diffInDays)
        }

        // The slot request is made only when a queue name is available.
        amtQueueName?.let {
            (activity as? MintLiveActivity)?.showProgressSpinner(true)
            // Arguments are the queue, the day count computed above, and the start day from
            // getNextBusinessDayGmt with the configured delay.
            AppointmentsService.getInstance(activity).getSlots(
                it, days, MintLive.instance.getNextBusinessDayGmt(delayInDays),
                object : ServiceCaller<SlotsResponse> {
                    override fun success(response: SlotsResponse?) {
                        val parsedSlots = response?.slots
                        // A null response, null list and empty list all take the no-slots branch.
                        if (parsedSlots.isNullOrEmpty()) {
                            showRetryAlert(R.string.ml_error_no_slots)
                            MintLive.instance.reportEvent(
                                context,
                                Event("MintLiveGetSlotsFailed")
                                    .addProp("error_description", "No slots available")
                                    .addProp("slot_days", days),
                                pageExperience
                            )
                        } else {
                            dataBinding?.rootView?.visibility = View.VISIBLE
                            // Stores the full response rather than just the list, since
                            // SchedulingFragment receives this string as its slots argument.
                            slots = GsonFactory.getInstance().toJson(response, SlotsResponse::class.java)
                            // The first slot becomes both the preselected slot and the default
                            // reference for getSlotType.
                            defaultSlotId = parsedSlots.first().appointmentSlotID
                            initializeSchedulingViews(parsedSlots.first())
                        }
                        (activity as? MintLiveActivity)?.showProgressSpinner(false)
                    }

                    override fun failure(ex: Exception?) {
                        (activity as? MintLiveActivity)?.showProgressSpinner(false)

                        // Only a Volley error carrying a response body yields a server error code;
                        // every other failure reports its message instead.
                        val data = (ex as? VolleyError)?.networkResponse?.data
                        if (data != null) {
                            val arrayError = try {
                                // The body is parsed as JSON with an error array; an unparsable
                                // body gives a null code instead of throwing.
                                JSONObject(String(data)).optJSONArray("error")
                            } catch (je: JSONException) {
                                null
                            }
                            val code = arrayError?.optJSONObject(0)?.optString("code")
                            MintLive.instance.reportEvent(
                                context, Event("MintLiveGetSlotsFailed")
                                    .addProp("error_code", code)
                                    .addProp("slot_days", days),
                                pageExperience
                            )
                        } else {
                            MintLive.instance.reportEvent(
                                context, Event("MintLiveGetSlotsFailed")
                                    .addProp("error_description", ex?.localizedMessage)
                                    .addProp("slot_days", days),
                                pageExperience
                            )
                        }

                        // Both messages come with the same retry and cancel buttons; only the text
                        // differs for a missing connection.
                        if (ex is NoConnectionError) {
                            showRetryAlert(R.string.mint_no_connection_search)
                        } else {
                            showRetryAlert(R.string.mint_cm_default_failure_msg)
                        }
                    }
                })
        }
    }

    /**
     * Stores the slot before checking the experiment, so the latest pick is kept even when the
     * views are not updated.
     */
    private fun initializeSchedulingViews(slot: Slot?, slotSelected: Boolean = false) {
        this.slot = slot

        val experiment = MintLive.instance.experiment
        if (experiment != null && experiment.isSchedulingSupported()) {
            dataBinding?.schedulingContainer?.visibility = View.VISIBLE
            val screen = MintLive.instance.screens?.get(MintLive.CUSTOMER_INFO)

            dataBinding?.chooseSlot?.text = screen?.optJSONObject(MintLive.SCHEDULING)?.optString(MintLive.LINK_LABEL)
            dataBinding?.schedulingTitle?.text = screen?.optJSONObject(MintLive.SCHEDULING)?.optString(MintLive.TITLE)

            // A missing or empty start date leaves the previous selected-slot text unchanged.
            if (this.slot?.startDate != null && this.slot?.startDate!!.isNotEmpty()) {
                dataBinding?.selectedSlot?.text =
                    DataUtils.getFormattedTime(
                        this.slot?.startDate,
                        MintLive.instance.getDateTimeFormat(context)
                    )
            }

            // Each tap builds a new SchedulingFragment from the current slot list and selection,
            // so the child opens on what is selected now.
            dataBinding?.chooseSlot?.setOnClickListener {
                val schedulingFragment = SchedulingFragment()
                val bundle = Bundle().apply {
                    putString("slots", slots)
                    putString("selectedDateGmt", this@CustomerInfoFragment.slot?.startDate)
                    putString("slotId", this@CustomerInfoFragment.slot?.appointmentSlotID)
                    putString("parent", getTrackingName(Reporter.Type.SEGMENT))
                    putString("scope_area", arguments?.let { args ->
                        CustomerInfoFragmentArgs.fromBundle(args).scopeArea
                    })
                }
                // Registers this fragment as the child's target with request code 1.
                schedulingFragment.setTargetFragment(this, 1)
                schedulingFragment.arguments = bundle

                // The child is added only while this fragment is attached, and field errors are
                // cleared before it appears.
                if (isAdded) {
                    resetError()
                    fragmentManager?.beginTransaction()?.add(
                        R.id.schedulingFragmentContainer,
                        schedulingFragment,
                        SCHEDULING_FRAGMENT_TAG
                    )?.commit()
                    MintLive.instance.reportEvent(context, Event("MintLiveChooseSlotsTriggered"), pageExperience)
                }
            }

            // After a pick the title switches to the configured subtitle, falling back to the
            // local string when the key or the screen is missing.
            if (slotSelected) {
                val scheduledTitle = getString(R.string.ml_scheduled_title)
                dataBinding?.schedulingTitle?.text =
                    screen?.optJSONObject(MintLive.SCHEDULING)?.optString(MintLive.SUBTITLE, scheduledTitle)
                        ?: scheduledTitle
            }
        }
    }

    /**
     * The close action goes to the scheduling child when it is showing; without it the item is
     * reported unhandled (false) instead of being passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.close_action) {
            val schedulingFragment = fragmentManager?.findFragmentByTag(SCHEDULING_FRAGMENT_TAG)
            schedulingFragment?.let {
                return (it as SchedulingFragment).onOptionsItemSelected(item)
            }
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * All four checks run even after one fails, so every invalid field shows its error at once.
     */
    private fun validateUserInfo() {
        ViewUtil.hideKeyboard(activity, dataBinding?.firstName)
        val firstName = dataBinding?.firstName?.text
        val lastName = dataBinding?.lastName?.text
        val email = dataBinding?.emailAddress?.text
        val phoneNumber = dataBinding?.phone?.text

        var cancel = false

        resetError()

        if (TextUtils.isEmpty(firstName)) {
            dataBinding?.firstName?.error = getString(R.string.ml_error_firstname)
            cancel = true
        }

        if (TextUtils.isEmpty(lastName)) {
            dataBinding?.lastName?.error = getString(R.string.ml_error_lastname)
            cancel = true
        }

        // Empty text and text not matching Android's email pattern both fail.
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            dataBinding?.emailAddress?.error = getString(R.string.ml_error_email)
            cancel = true
        }

        // Passing Patterns.PHONE does not guarantee acceptance; a server rejection of the number
        // is handled in createAppointment's failure.
        if (TextUtils.isEmpty(phoneNumber) || !Patterns.PHONE.matcher(phoneNumber).matches()) {
            dataBinding?.phone?.error = getString(R.string.ml_error_phone)
            cancel = true
        }

        if (!cancel) {
            create()
        }
    }

    private fun resetError() {
        dataBinding?.firstName?.error = null
        dataBinding?.lastName?.error = null
        dataBinding?.emailAddress?.error = null
        dataBinding?.phone?.error = null
    }

    /**
     * Consent must succeed before any case is created; the spinner started here is stopped by
     * whichever later step ends the flow.
     */
    private fun create() {
        (activity as? MintLiveActivity)?.showProgressSpinner(true)

        MintLive.instance.reportEvent(
            context,
            Event("MintLiveCaseTriggered").addProp("slot", getSlotType()),
            pageExperience
        )

        // Only consent success leads to createCRMSCase; failure ends the flow with a dialog and an
        // event tagged with the CONSENT state.
        IUSUserService.getInstance(activity).applyUserConsent(object : ServiceCaller<Any> {
            override fun success(response: Any?) {
                createCRMSCase()
            }

            override fun failure(e: Exception?) {
                (activity as? MintLiveActivity)?.showProgressSpinner(false)
                (activity as? NordeLioBaseActivity)?.showErrorDialog(resources.getString(R.string.error_message))
                MintLive.instance.reportEvent(
                    context,
                    Event("MintLiveCaseFailed").addProp("state", MintLive.CONSENT)
                        .addProp("error_description", e?.localizedMessage),
                    pageExperience
                )
            }
        })
    }

    /**
     * getCaseDetails checks the same experiment flag, so each branch receives the request type it
     * casts to.
     */
    fun createCRMSCase() {
        if (isDelegationServiceSupported()) {
            DelegationService.getInstance(context).create(getCaseDetails() as? DelegationRequest?, object :
                ServiceCaller<DelegationResponse> {

                override fun success(response: DelegationResponse?) {
                    Log.d(MintLive.TAG, "DelegationResponse - case number: ${getCaseNumber(response)}")
                    initAppointment(response)
                }

                override fun failure(exception: Exception) {
                    crmsFailed(exception)
                }
            })
        } else {
            CRMService.getInstance(context).create(getCaseDetails() as? CRMCaseDetails, object :
                ServiceCaller<CrmResponse> {

                override fun success(response: CrmResponse?) {
                    Log.d(MintLive.TAG, "CrmResponse - case number: ${getCaseNumber(response)}")
                    initAppointment(response)
                }

                override fun failure(exception: Exception) {
                    crmsFailed(exception)
                }
            })
        }
    }

    /**
     * Reads the first error code from the body when there is one. code starts as an empty string,
     * so failures without a body report an empty code, while the other failure handlers report
     * null.
     */
    private fun crmsFailed(ex: Exception) {
        (activity as? MintBaseActivity)?.showProgressSpinner(false)
        (activity as? NordeLioBaseActivity)?.showErrorDialog(resources.getString(R.string.error_message))
        Log.d(MintLive.TAG, "Error=" + ex.localizedMessage)
        var code: String? = ""
        try {
            if (ex is VolleyError && ex.networkResponse?.data != null) {
                val arrayError = JSONObject(String(ex.networkResponse.data)).optJSONArray("error")
                code = arrayError?.optJSONObject(0)?.optString("code")
            }
        } catch (e: JSONException) {
        }

        val event = Event("MintLiveCaseFailed").addProp("error_description", ex.localizedMessage)
            .addProp("error_code", code)

        // The state tells the two case services apart in the failure event.
        if (isDelegationServiceSupported()) {
            event.addProp("state", MintLive.DELEGATION)
        } else {
            event.addProp("state", MintLive.CRMS)
        }

        MintLive.instance.reportEvent(context, event, pageExperience)
    }

    /**
     * The case response arrives untyped; getCaseNumber and getAppointmentPayload tell the two
     * response classes apart.
     */
    private fun initAppointment(crmsResponse: Any?) {
        Log.d(MintLive.TAG, if (crmsResponse == null) "" else Gson().toJson(crmsResponse))

        val experiment = MintLive.instance.experiment
        // With scheduling on, navigation waits for the booking; otherwise the flow ends here with
        // a case-created event and the thank-you screen.
        if (experiment != null && experiment.isSchedulingSupported()) {
            createAppointment(crmsResponse)
        } else {
            (activity as? MintLiveActivity)?.showProgressSpinner(false)
            // The booking date is formatted in the America/Los_Angeles time zone, matching the PST
            // property name.
            val dateBooked = DataUtils.getFormattedTime(
                System.currentTimeMillis(),
                "MM-dd-yyyy",
                "America/Los_Angeles"
            )
            MintLive.instance.reportEvent(
                context, Event("MintLiveCaseCreated")
                    .addProp("bookingDatePST", dateBooked)
                    .addProp("caseNumber", getCaseNumber(crmsResponse)),
                pageExperience
            )
            val fragment = CustomerInfoFragmentDirections.actionCustomerInfoFragmentToThankYouFragment()
            fragment.parent = getTrackingName(Reporter.Type.SEGMENT)
            fragment.scopeArea = arguments?.let {
                CustomerInfoFragmentArgs.fromBundle(it).scopeArea ?: ""
            } ?: ""
            findNavController().navigate(fragment)
        }
    }

    /**
     * Any other type, including null, gives null.
     */
    private fun getCaseNumber(response: Any?): String? {
        return when (response) {
            is DelegationResponse -> response.caseNumber
            is CrmResponse -> response.caseNumber
            else -> null
        }
    }

    /**
     * Returns a DelegationRequest or a CRMCaseDetails depending on the experiment flag; subject
     * and description come from the navigation arguments and stay unset when there are none.
     */
    private fun getCaseDetails(): Any? {
        if (isDelegationServiceSupported()) {
            return DelegationRequest().apply {
                this.caseType = CASE_TYPE
                this.origin = PHONE
                arguments?.let { args ->
                    this.subject = CustomerInfoFragmentArgs.fromBundle(args).subject
                    this.description = CustomerInfoFragmentArgs.fromBundle(args).description
                }
                this.email = dataBinding?.emailAddress?.text.toString()
                this.lastName = dataBinding?.lastName?.text.toString()
                this.firstName = dataBinding?.firstName?.text.toString()
                this.phone = dataBinding?.phone?.text.toString()
                this.contactType = CONTACT_TYPE
                this.psoPriority = LOW
                this.browser = MOBILE
                // With SDK_INT 30 this yields "Android:30".
                this.operatingSystem = ANDROID + ":" + Build.VERSION.SDK_INT
            }
        } else {
            return CRMCaseDetails().apply {
                contact.authId = MintSharedPreferences.getAuthId()
                caseType = CASE_TYPE
                caseOrigin = PHONE
                arguments?.let { args ->
                    subject = CustomerInfoFragmentArgs.fromBundle(args).subject
                    description = CustomerInfoFragmentArgs.fromBundle(args).description
                }
                priority = LOW
                contact.email = dataBinding?.emailAddress?.text.toString()
                contact.lastName = dataBinding?.lastName?.text.toString()
                contact.firstName = dataBinding?.firstName?.text.toString()
                // Joins the first and last names set just above with one space.
                contact.name = contact.firstName + " " + contact.lastName
                contact.phone = dataBinding?.phone?.text.toString()
                contact.type = CONTACT_TYPE
            }
        }
    }

    /**
     * Booking needs a non-empty slot ID and a case response; without either, the spinner stops and
     * a generic error shows, and no event is reported.
     */
    private fun createAppointment(crmsResponse: Any?) {
        if (slot?.appointmentSlotID == null || slot?.appointmentSlotID!!.isEmpty() || crmsResponse == null) {
            (activity as? MintBaseActivity)?.showProgressSpinner(false)
            (activity as? NordeLioBaseActivity)?.showErrorDialog(resources.getString(R.string.error_message))
            return
        }

        // getAppointmentPayload returns null for a response it does not recognize, and then no
        // booking request is sent.
        val appointmentRequest = getAppointmentPayload(crmsResponse)
        appointmentRequest?.let { request ->
            AppointmentsService.getInstance(context).bookAppointment(request, object : ServiceCaller<Any> {
                override fun success(response: Any?) {
                    (activity as? MintBaseActivity)?.showProgressSpinner(false)
                    val fragment = CustomerInfoFragmentDirections.actionCustomerInfoFragmentToThankYouFragment()
                    fragment.selectedDateGmt = slot?.startDate
                    fragment.parent = getTrackingName(Reporter.Type.SEGMENT)
                    fragment.scopeArea = arguments?.let { args ->
                        CustomerInfoFragmentArgs.fromBundle(args).scopeArea ?: ""
                    } ?: ""

                    // The slot's GMT start is converted to millis and formatted twice in Los
                    // Angeles time, once for the date and once for the time property.
                    val appointmentCalendar = DataUtils.dateToCalendar(fragment.selectedDateGmt)
                    val appointmentTimeMillis = appointmentCalendar.timeInMillis
                    val dateBooked = DataUtils.getFormattedTime(
                        System.currentTimeMillis(),
                        "MM-dd-yyyy",
                        "America/Los_Angeles"
                    )
                    val dateAppt = DataUtils.getFormattedTime(
                        appointmentTimeMillis,
                        "MM-dd-yyyy",
                        "America/Los_Angeles"
                    )
                    val timeAppt = DataUtils.getFormattedTime(appointmentTimeMillis, "HH:mm", "America/Los_Angeles")
                    MintLive.instance.reportEvent(
                        context, Event("MintLiveCaseCreated")
                            .addProp("bookingDatePST", dateBooked)
                            .addProp("appointmentDatePST", dateAppt)
                            .addProp("appointmentTimePST", timeAppt)
                            .addProp("appointmentGMT", fragment.selectedDateGmt)
                            .addProp("caseNumber", request.caseNumber),
                        pageExperience
                    )
                    findNavController().navigate(fragment)
                }

                override fun failure(e: Exception?) {
                    (activity as? MintBaseActivity)?.showProgressSpinner(false)

                    // Two recognized server codes get field-specific handling in place of the
                    // generic dialog.
                    var showErrorDialog = true
                    var code: String? = null
                    if (e is VolleyError && e.networkResponse?.data != null) {
                        val arrayError = try {
                            JSONObject(String(e.networkResponse.data)).optJSONArray("error")
                        } catch (je: JSONException) {
                            null
                        }
                        code = arrayError?.optJSONObject(0)?.optString("code")
                        // ICS111-40008 shows the double-booking dialog, which refetches slots;
                        // ICS111-40044 marks the phone field with an error. Any other code falls
                        // through to the generic dialog.
                        when (code) {
                            "ICS111-40008" -> {
                                handleDoubleBookingError()
                                showErrorDialog = false
                            }
                            "ICS111-40044" -> {
                                handlePhoneNumberError()
                                showErrorDialog = false
                            }
                        }
                    }

                    if (showErrorDialog) {
                        (activity as? NordeLioBaseActivity)?.showErrorDialog(resources.getString(R.string.error_message))
                    }

                    Log.d(MintLive.TAG, "Error=" + e?.localizedMessage)
                    MintLive.instance.reportEvent(
                        context, Event("MintLiveCaseFailed")
                            .addProp("state", MintLive.AMT)
                            .addProp("error_description", e?.localizedMessage)
                            .addProp("error_code", code),
                        pageExperience
                    )
                }
            })
        }
    }

    /**
     * For delegation, name, email and phone come from the response; for CRM they come from the
     * response's contact, except email, which is taken from the form. A DelegationResponse while
     * the flag is off matches no branch and returns null.
     */
    private fun getAppointmentPayload(crmsResponse: Any?): Appointment? {
        val appointment = Appointment()
        when {
            isDelegationServiceSupported() && crmsResponse is DelegationResponse -> {
                appointment.appointmentSlotID = slot?.appointmentSlotID
                appointment.firstName = crmsResponse.firstName
                appointment.lastName = crmsResponse.lastName
                appointment.email = crmsResponse.email
                appointment.callbackPhone = crmsResponse.phone
                appointment.caseID = crmsResponse.caseId
                appointment.caseNumber = crmsResponse.caseNumber
            }

            crmsResponse is CrmResponse -> {
                appointment.appointmentSlotID = slot?.appointmentSlotID
                appointment.firstName = crmsResponse.contact?.firstName
                appointment.lastName = crmsResponse.contact?.lastName
                appointment.email = dataBinding?.emailAddress?.text.toString()
                appointment.callbackPhone = crmsResponse.contact?.phone
                appointment.caseID = crmsResponse.id
                appointment.caseNumber = crmsResponse.caseNumber
            }
            else -> return null
        }
        return appointment
    }

    /**
     * Finishes the activity when there is nothing left on the back stack to pop.
     */
    override fun onBackPressed() {
        if (!findNavController().popBackStack())
            activity?.finish()
    }

    /**
     * Both report types use the same screen name.
     */
    override fun getTrackingName(type: Reporter.Type): String {
        return when (type) {
            Reporter.Type.SPLUNK,
            Reporter.Type.SEGMENT -> return "mint_live_user_info_screen"
        }
    }

    /**
     * Forward tracking reports the page event from parent to this screen; back tracking below
     * swaps the two and adds a go_back engagement.
     */
    internal override fun trackOnForwardNavigation() {
        SegmentInOnePlace.trackPageEvent(
            activity,
            arguments?.let { CustomerInfoFragmentArgs.fromBundle(it).parent },
            this.getTrackingName(Reporter.Type.SEGMENT),
            arguments?.let { CustomerInfoFragmentArgs.fromBundle(it).scopeArea }
        )
    }

    internal override fun trackOnBackNavigation() {
        SegmentInOnePlace.trackPageEvent(
            activity,
            this.getTrackingName(Reporter.Type.SEGMENT),
            arguments?.let { CustomerInfoFragmentArgs.fromBundle(it).parent },
            arguments?.let { CustomerInfoFragmentArgs.fromBundle(it).scopeArea }
        )
        SegmentInOnePlace.trackContentEngaged(
            activity,
            this.getTrackingName(Reporter.Type.SEGMENT),
            arguments?.let { CustomerInfoFragmentArgs.fromBundle(it).scopeArea ?: "" } ?: "",
            "button",
            "go_back"
        )
    }

    private fun handlePhoneNumberError() {
        dataBinding?.phone?.error = getString(R.string.ml_error_phone_number)
    }

    /**
     * The dialog cannot be cancelled; OK forces a fresh slot fetch so the taken slot is replaced.
     */
    private fun handleDoubleBookingError() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.ml_error_double_booked_slot)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                initializeScheduling(true)
            }
        builder.show()
    }

    /**
     * Try again refetches slots, and cancel pops this screen off the back stack.
     */
    private fun showRetryAlert(message: Int) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.try_again) { dialog, _ ->
                dialog.dismiss()
                initializeScheduling(true)
            }
            .setNegativeButton(R.string.cta_cancel) { dialog, _ ->
                dialog.dismiss()
                findNavController().popBackStack()
            }
        builder.show()
    }

    /**
     * slotSelected true switches the scheduling title, and initToolbar restores this screen's
     * title and home button.
     */
    override fun onSlotSelected(slot: Slot) {
        initializeSchedulingViews(slot, true)
        initToolbar()
    }

    override fun cancelSlotSelection() {
        initToolbar()
    }

    /**
     * Example: default ID "A" with selected ID "A" gives default, and any other pick gives custom;
     * two null IDs also compare equal and give default.
     */
    override fun getSlotType(): String {
        return if (defaultSlotId == slot?.appointmentSlotID) "default" else "custom"
    }

    private fun initToolbar() {
        activity?.setTitle(getTitle())
        (activity as? MintLiveActivity)?.setHomeButton(true)
    }

    /**
     * The listener is added once and runs on every global layout pass of parentLayout.
     */
    private fun showNavBarBasedOnKeyboardState() {
        dataBinding?.parentLayout?.viewTreeObserver?.addOnGlobalLayoutListener {
            val r = Rect()
            dataBinding?.parentLayout?.getWindowVisibleDisplayFrame(r)
            val rootHeight = dataBinding?.parentLayout?.rootView?.height
            if (rootHeight != null) {
                // Example: root 2000 px with a visible bottom of 1600 gives 400, over the 300
                // threshold, so the nav is hidden; a bottom of 1900 gives 100, so it is shown.
                val heightDiff = rootHeight - r.bottom
                // The keyboard counts as shown once it covers more than 15% of the root view
                if (heightDiff > rootHeight * 0.15) {
                    if (activity?.findViewById<MintBottomNavigationView>(R.id.navigation) != null)
                        BottomNavigationConfigurator.showBottomNav(
                            activity?.findViewById<View>(R.id.navigation) as MintBottomNavigationView,
                            false
                        )
                } else {
                    if (activity?.findViewById<MintBottomNavigationView>(R.id.navigation) != null)
                        BottomNavigationConfigurator.showBottomNav(
                            activity?.findViewById<View>(R.id.navigation) as MintBottomNavigationView,
                            true
                        )
                }
            }
        }
    }

    /**
     * A null experiment counts as unsupported.
     */
    private fun isDelegationServiceSupported(): Boolean {
        return MintLive.instance.experiment?.isDelegationServiceSupported() ?: false
    }

    override fun isMenuEnabled(): Boolean {
        return false
    }
}
