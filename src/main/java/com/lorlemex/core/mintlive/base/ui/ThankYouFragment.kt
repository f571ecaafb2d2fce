/*
 * Shows a confirmation screen whose title, subtitle and button labels come from a JSON screen
 * config, and lets the user add the booked appointment to the device calendar. initialize resolves
 * the appointment time from the navigation arguments or a stored preference, and initViews then
 * fills the views and wires the save-to-calendar link. Saving goes through
 * checkCalenderPermission. When permission is missing, the save is retried from
 * onRequestPermissionsResult, or from onActivityResult after the app settings screen.
 * appointmentTime and screen are set by initialize and initViews and read later by saveToCalender,
 * so saving depends on initViews having run first.
 */
package com.lorlemex.core.mintlive.base.ui

import android.Manifest
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.provider.CalendarContract
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.intuit.service.Log
import com.intuit.service.preferences.StickyPreferences
import com.lorlemex.core.R
import com.lorlemex.core.databinding.MlThankYouFragmentBinding
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.helper.MintLiveCalenderHelper
import com.lorlemex.core.util.AppointmentNotificationUtil
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.DataUtils
import com.lorlemex.shared.cache.MintUserPreference
import org.json.JSONObject
import java.util.TimeZone

open class ThankYouFragment : BaseFragment<MlThankYouFragmentBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.ml_thank_you_fragment
    }

    override fun getTitle(): Int {
        return R.string.ml_thank_you
    }

    override fun getScreenKey(): String? {
        return MintLive.THANK_YOU
    }

    /**
     * Appointment start in epoch milliseconds, the unit CalendarContract DTSTART expects. It stays
     * null when there is no date argument and the stored value is missing or not a number.
     */
    var appointmentTime: Long? = null

    /**
     * Starts as this screen's JSON and is narrowed to its SCHEDULING child when an appointment
     * exists. Later reads, including the title and every event key in saveToCalender, use
     * whichever object is current.
     */
    var screen: JSONObject? = null

    override fun initialize() {
        // The overview button logs its label as the engaged content, then closes the whole host
        // activity.
        dataBinding?.gotoOverview?.setOnClickListener {
            val name = dataBinding?.gotoOverview?.text
            trackGoToOverview(name.toString())

            activity?.finish()
        }

        // The fragment must be created with arguments, because the non-null assertion throws
        // otherwise.
        val args = ThankYouFragmentArgs.fromBundle(arguments!!)
        val selectedDateGmt = args.selectedDateGmt

        // A non-empty date argument takes priority. An empty string is treated like null and falls
        // back to the stored preference.
        if (selectedDateGmt != null && selectedDateGmt.isNotEmpty()) {
            val calendar = DataUtils.dateToCalendar(selectedDateGmt)
            appointmentTime = calendar.timeInMillis
        } else {
            // A stored value that is not a number, such as "abc", is swallowed here, so
            // appointmentTime stays null and the screen shows its no-appointment text.
            try {
                val appointment = MintUserPreference.getInstance(activity as MintLiveActivity).getString("mint.live.appointment")
                appointmentTime = appointment?.toLong()
            } catch (e: java.lang.NumberFormatException) {
                // Do nothing
            }

        }
        initViews(appointmentTime)
    }

    private fun initViews(appointment: Long?) {

        // Completion is recorded only while the stored state is not "true". The notification timer
        // starts only when there is a time to remind about.
        if (!isRegistered()) {
            markAsComplete(activity!!, appointment?.toString())
            if (appointment != null) {
                AppointmentNotificationUtil.startTimer(activity!!)
            }
        }

        screen = MintLive.instance.screens?.get(getScreenKey())
        dataBinding?.gotoOverview?.apply {
            // The label is a format string whose placeholder takes the lower-cased source. With no
            // screen config, the label is "" and the button is blank.
            text = String.format((screen?.getString(MintLive.BUTTON_LABEL) ?: ""), MintLive.instance.source?.toLowerCase())
        }

        if (appointment != null) {
            // From here on, this screen's keys resolve inside the scheduling object, including
            // TITLE at the end of this method.
            screen = screen?.optJSONObject(MintLive.SCHEDULING)
            val label = screen?.getString(MintLive.SUBTITLE)
            // A null or empty subtitle leaves the description view unchanged. Otherwise the
            // formatted appointment time is substituted into it.
            if (label != null && label.isNotEmpty()) {
                val apt = DataUtils.getFormattedTime(appointment, MintLive.instance.getDateTimeFormat(context))
                dataBinding?.descriptionView?.apply {
                    text = String.format(label, apt)
                }
            }

            // The save-to-calendar link is only shown and wired when an appointment time exists.
            dataBinding?.saveToCalendar?.apply {
                text = screen?.getString(MintLive.LINK_LABEL)
                visibility = View.VISIBLE
                setOnClickListener {
                    MintLive.instance.reportEvent(this@ThankYouFragment.context, Event("MintLiveSaveToCalendarTriggered"), pageExperience)

                    // When both permissions are already granted, the event is saved at once.
                    // Otherwise checkCalenderPermission fires a request, and saving continues in
                    // onRequestPermissionsResult.
                    if(checkCalenderPermission()){
                        saveToCalender()
                    }
                    // mint_live_session_scheduled_screen for tracking event
                    val trackingName = getTrackingName(Reporter.Type.SEGMENT)
                    val scopeArea = arguments?.let { ThankYouFragmentArgs.fromBundle(it).scopeArea} ?: ""

                    val name = screen?.getString(MintLive.LINK_LABEL) ?: ""
                    SegmentInOnePlace.trackContentEngaged(activity, trackingName, scopeArea, "link", name)

                }
            }


        } else {
            // Without an appointment, the subtitle comes from the top-level screen object.
            dataBinding?.descriptionView?.apply {
                text = screen?.getString(MintLive.SUBTITLE)
            }
        }

        dataBinding?.titleView?.apply { text = screen?.getString(MintLive.TITLE) }
        // The display event is reported each time the views are initialised.
        MintLive.instance.reportEvent(context, Event(getTrackingName(Reporter.Type.SPLUNK)), pageExperience)
    }

    /**
     * Back closes the activity instead of returning to an earlier screen.
     */
    override fun onBackPressed() {
        activity?.finish()
    }

    /**
     * Returns true only when both WRITE and READ calendar are granted. In every other case it also
     * launches a request for both under PERMISSIONS_REQUEST_CALENDER, so callers must not call it
     * twice for one tap.
     */
    fun checkCalenderPermission(): Boolean {

        if (ContextCompat.checkSelfPermission(activity!!,
                        Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(activity!!,
                            Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                return true
            }
        }
        requestPermissions(arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
                PERMISSIONS_REQUEST_CALENDER)
        return false
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSIONS_REQUEST_CALENDER) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the first result, which belongs to WRITE_CALENDAR as the first requested
                // permission, decides success. Success clears the don't-show flag.
                saveToCalender()
                StickyPreferences.getInstance(activity).put("DONT_SHOW_ME_AGAIN_" + Manifest.permission.WRITE_CALENDAR,
                        false)
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!,
                            Manifest.permission.WRITE_CALENDAR) || ActivityCompat.shouldShowRequestPermissionRationale(activity!!,
                            Manifest.permission.READ_CALENDAR)) {
                // The system still allows a rationale, so a snackbar explains the need, and the
                // flag is cleared so the settings dialog is not shown yet.
                val snackbar = Snackbar.make(dataBinding?.saveToCalendar!!, resources.getString(R.string.calender_permission_explaination),
                        Snackbar.LENGTH_LONG)
                (if (MintLive.instance.isBottomNavEnabled(activity)) setSnackBarHeight(snackbar) else snackbar).show()
                StickyPreferences.getInstance(activity).put("DONT_SHOW_ME_AGAIN_" + Manifest.permission.WRITE_CALENDAR,
                        false)

            } else {
                // No rationale is allowed. The first such denial only sets the flag to true, and
                // the next one finds it true and opens the settings dialog.
                if (StickyPreferences.getInstance(activity).getBoolean("DONT_SHOW_ME_AGAIN_" + Manifest.permission.WRITE_CALENDAR, false)) {
                    showCalendarPermissionScreen()
                }
                StickyPreferences.getInstance(activity).put("DONT_SHOW_ME_AGAIN_" + Manifest.permission.WRITE_CALENDAR,
                        true)
            }
            return
        }

    }

    private fun saveToCalender() {
        val calenderHelper = MintLiveCalenderHelper(context)
        val calendarId = calenderHelper.getCalendar()
        // A null time falls back to 0.
        val start = appointmentTime ?: 0L
        // The duration is in milliseconds, defaulting to 3,600,000 (60 minutes). For example, a
        // start of 1,000,000 with the default gives an end of 4,600,000.
        val duration = screen?.getString(MintLive.EVENT_DURATION) ?: "3600000"
        val end = start + duration.toInt()
        // The readable time fills the placeholder in the event description.
        val readableTime = DataUtils.getFormattedTime(appointmentTime, MintLive.instance.getDateTimeFormat(context))

        val eventValues = ContentValues()
        eventValues.put(CalendarContract.Events.DTSTART, start)
        eventValues.put(CalendarContract.Events.DTEND, end)
        eventValues.put(CalendarContract.Events.TITLE, screen?.getString(MintLive.EVENT_TITLE))
        val description = screen?.getString(MintLive.EVENT_DESCRIPTION) ?: ""
        eventValues.put(CalendarContract.Events.DESCRIPTION, String.format(description, readableTime))
        eventValues.put(CalendarContract.Events.CALENDAR_ID, calendarId)
        // The event is stored in the device's default time zone.
        eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)


        // The insert returns the new row's Uri, and its last path segment is the event id. A null
        // context or a failed insert gives null, and nothing further happens.
        val uri = context?.contentResolver?.insert(CalendarContract.Events.CONTENT_URI, eventValues)
        // get the event ID that is the last element in the Uri
        val eventID = uri?.lastPathSegment?.toLong()

        // The success snackbar and the reminder happen only after the event row exists.
        if (eventID != null) {
            val snackbar = Snackbar.make(dataBinding?.saveToCalendar!!, resources.getString(R.string.save_to_calender_success),
                    Snackbar.LENGTH_LONG)
            (if (MintLive.instance.isBottomNavEnabled(activity)) setSnackBarHeight(snackbar) else snackbar).show()

            try {
                val reminderValues = ContentValues()
                // The raw keys match CalendarContract.Reminders columns. The reminder fires 30
                // minutes before the start.
                reminderValues.put("minutes", 30)
                reminderValues.put("event_id", eventID)
                reminderValues.put("method", 1)

                context?.contentResolver?.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
                // The saved event is reported only if the reminder insert did not throw.
                MintLive.instance.reportEvent(context, Event("MintLiveSavedToCalendar"), pageExperience)

            } catch (e: SQLiteException) {
                // A failing reminder insert is only logged. The event itself stays saved, and the
                // success snackbar has already been shown.
                Log.d(MintLive.TAG, "Exception occured due to " + e.localizedMessage)
            }

        }

    }

    /**
     * The SPLUNK name is used for display events, and the SEGMENT name for page and engagement
     * tracking.
     */
    override fun getTrackingName(type: Reporter.Type): String {
        return when (type) {
            Reporter.Type.SPLUNK -> "MintLiveThankYouDisplayed"
            Reporter.Type.SEGMENT -> "mint_live_session_scheduled_screen"
        }
    }

    override fun trackOnForwardNavigation() {
        // The parent and scope area come from navigation arguments and may be null when the
        // fragment has no arguments.
        val mintLiveParent = arguments?.let { ThankYouFragmentArgs.fromBundle(it).parent}
        val pageName = getTrackingName(Reporter.Type.SEGMENT)
        val scopeArea = arguments?.let { ThankYouFragmentArgs.fromBundle(it).scopeArea}

        SegmentInOnePlace.trackPageEvent(activity, mintLiveParent, pageName, scopeArea)
    }

    override fun trackOnBackNavigation() {
        trackGoToOverview("go_back")
    }

    private fun trackGoToOverview(name: String) {
        // Spaces become underscores and the result is lower-cased, so "Tax Help" becomes
        // "tax_help".
        val mintLiveParent = MintLive.instance.source?.replace(' ', '_')?.toLowerCase()
        var pageName = getTrackingName(Reporter.Type.SEGMENT)
        val scopeArea = arguments?.let { ThankYouFragmentArgs.fromBundle(it).scopeArea}

        SegmentInOnePlace.trackPageEvent(activity, pageName, mintLiveParent, scopeArea)

        pageName = getTrackingName(Reporter.Type.SEGMENT)

        // The scope area is sent as the opportunity name, with "" when no arguments exist.
        val opportunityName = arguments?.let { ThankYouFragmentArgs.fromBundle(it).scopeArea} ?: ""

        SegmentInOnePlace.trackContentEngaged(activity, pageName, opportunityName, "button", name)
    }


    /**
     * Explains that the permission must be granted in the app settings, reusing a calendar
     * explanation layout in a full-screen theme.
     */
    protected fun showCalendarPermissionScreen() {

        val dialogBuilder = AlertDialog.Builder(activity, com.lorlemex.shared.R.style.Theme_AppCompat_Light_NoActionBar)

        dialogBuilder.setView(R.layout.bills_device_calendar_permssion_explanation)
        val alertDialog = dialogBuilder.create()
        // show() must come before the findViewById calls, because the layout given to setView is
        // only inflated when the dialog is shown.
        alertDialog.show()

        // initialize layout
        val calendarFtuTitle = alertDialog.findViewById<TextView>(R.id.calendar_ftu_title)
        calendarFtuTitle.text = activity?.resources?.getString(R.string.mintlive_calender_settings_title)
        val calendarFtubody = alertDialog.findViewById<TextView>(R.id.calendar_ftu_body)

        calendarFtubody.text = activity?.resources?.getString(R.string.cs_bill_calendar_ftu_body)
        val mContinueButton = alertDialog.findViewById<TextView>(R.id.continue_button)
        // The continue button is relabelled so that it opens the app settings.
        mContinueButton.text = "SETTINGS"

        // make settings visible & don't show again invisible
        alertDialog.findViewById<TextView>(R.id.go_to_settings).visibility = View.VISIBLE
        // The "go to settings" text is shown and the "don't show again" link is hidden.
        alertDialog.findViewById<TextView>(R.id.dont_show_again_link).visibility = View.GONE



        // setup button listeners
        alertDialog.findViewById<View>(R.id.continue_button).setOnClickListener {
            // Code to launch app settings screen
            // using ACTION_APPLICATION_DETAILS_SETTINGS
            val i = Intent()
            i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            i.data = Uri.fromParts("package", activity?.packageName, null)

            alertDialog.dismiss()
            // The result comes back to onActivityResult under
            // SETTINGS_PERMISSIONS_REQUEST_CALENDER.
            startActivityForResult(i, SETTINGS_PERMISSIONS_REQUEST_CALENDER)
        }

        // "Maybe later" only closes the dialog and changes no stored flag.
        alertDialog.findViewById<View>(R.id.maybe_later_link).setOnClickListener {
            alertDialog.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SETTINGS_PERMISSIONS_REQUEST_CALENDER) {
            // Returning from settings rechecks permission. If it is still missing, the check
            // itself asks again through the normal request path.
            if (checkCalenderPermission()) {
                saveToCalender()
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * These request codes route results back here, so the two values must stay distinct from each
     * other.
     */
    val PERMISSIONS_REQUEST_CALENDER = 10
    val SETTINGS_PERMISSIONS_REQUEST_CALENDER = 11

    /**
     * The stored state counts as registered only when it reads "true", ignoring case. A missing or
     * other value gives false.
     */
    private fun isRegistered(): Boolean {
        val pref = MintUserPreference.getInstance(activity as MintLiveActivity)
        val value = pref.getString("mint.live.state")
        return value?.toBoolean() ?: false
    }

    /**
     * The options menu is disabled on this screen.
     */
    override fun isMenuEnabled(): Boolean {
        return false
    }

}
