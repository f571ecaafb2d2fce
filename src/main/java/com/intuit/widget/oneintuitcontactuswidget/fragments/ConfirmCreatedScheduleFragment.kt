/*
 * Shows the confirmation screen for a booked appointment and runs its add-to-calendar flow. The
 * name, date and time, phone number and product name come from the data bridge, and user choices
 * go out through the event callback; the host assigns both as public fields, and while either is
 * null its calls are skipped. currAddToCalendarState links the click handlers, the permission
 * result and onResume. A tap marks an add as pending, and a granted check with no existing event
 * records success and hands off to the callback. The next resume then checks whether the event
 * exists and shows a success or failure dialog.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R

class ConfirmCreatedScheduleFragment : Fragment() {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on results
     * that carry this same value.
     */
    private val readCalendarRequestCode = 1
    /**
     * Answers checkEventExists as well as supplying the shown text; while it is null, the date and
     * phone labels are set to null and the add flow stops after the permission step.
     */
    var confirmCreatedScheduleFragmentDataBridge: ConfirmCreatedScheduleFragmentDataBridge? = null
    var confirmCreatedScheduleFragmentEventCallback: ConfirmCreatedScheduleFragmentEventCallback? = null

    /**
     * NOT_TAPPED means no add is pending, NOT_ADDED_TO_CALENDAR that the question dialog was
     * opened, ADD_TO_CALENDAR_SUCCESS that the hand-off to the callback happened, and
     * ADD_TO_CALENDAR_FAILURE that the failure dialog was shown.
     */
    enum class AddToCalendarState { NOT_TAPPED, NOT_ADDED_TO_CALENDAR, ADD_TO_CALENDAR_SUCCESS, ADD_TO_CALENDAR_FAILURE }
    /**
     * Held only in this instance and not written to the saved-state bundle, so onResume can see
     * what the user did before the fragment paused.
     */
    private var currAddToCalendarState: AddToCalendarState = AddToCalendarState.NOT_TAPPED

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        val layout = inflater.inflate(R.layout.confirm_created_schedule_fragment_layout, container, false)
        var firstName = confirmCreatedScheduleFragmentDataBridge?.getFirstNameOnScheduleForConfirmingCreatedSchedule()
        var dateAndTime = confirmCreatedScheduleFragmentDataBridge?.getDateAndTimeOnScheduleForConfirmingCreatedSchedule()
        var phoneNumber = confirmCreatedScheduleFragmentDataBridge?.getPhoneNumberOnScheduleForConfirmingCreatedSchedule()
        val userNameHeaderLabel = layout.findViewById<TextView>(R.id.confirmScheduleUserName)
        val dateAndTimeHeaderLabel = layout.findViewById<TextView>(R.id.confirmScheduleAt)
        val phoneNumberHeaderLabel = layout.findViewById<TextView>(R.id.confirmSchedulePhoneNumberLabel)
        val addToCalendarButton = layout.findViewById<Button>(R.id.addToCalendarBtn)
        val editAppointmentButton = layout.findViewById<Button>(R.id.editAppointmentBtn)
        userNameHeaderLabel.text = String.format(resources.getString(R.string.oicuw_fragment_confirmCreatedSchedule_headerSub), firstName)
        dateAndTimeHeaderLabel.text = dateAndTime
        phoneNumberHeaderLabel.text = phoneNumber
        editAppointmentButton.setOnClickListener {
            val sheetView = layoutInflater.inflate(R.layout.oicuw_edit_appointment_dialog_bottom, container, false)
            val dialog = BottomSheetDialog(requireContext())
            // Forcing the expanded state makes the sheet open at full height instead of at its
            // collapsed peek height.
            val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> = dialog.behavior
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            dialog.setContentView(sheetView)
            dialog.show()
            val updateDateTimeBtn = sheetView.findViewById<AppCompatTextView>(R.id.oicuw_differentDateTimeButton)
            val updatePhoneBtn = sheetView.findViewById<AppCompatTextView>(R.id.oicuw_updatePhoneButton)
            val cancelAppointmentBtn = sheetView.findViewById<AppCompatTextView>(R.id.oicuw_cancelAppointmentButton)
            // Each option sends one event to the callback and then closes the sheet.
            updateDateTimeBtn.setOnClickListener {
                confirmCreatedScheduleFragmentEventCallback?.updatedDateAndTimeOnScheduleButtonTapped()
                dialog.dismiss()
            }
            updatePhoneBtn.setOnClickListener {
                confirmCreatedScheduleFragmentEventCallback?.updatedPhoneNumberOnScheduleButtonTapped()
                dialog.dismiss()
            }
            cancelAppointmentBtn.setOnClickListener {
                confirmCreatedScheduleFragmentEventCallback?.cancelAppointmentButtonTapped()
                dialog.dismiss()
            }
        }
        addToCalendarButton.setOnClickListener {
            // Because the add is marked pending before the dialog shows, a pause and resume while
            // the question is open goes through onAddEventAttempt. With no success recorded yet,
            // that shows the failure dialog.
            currAddToCalendarState = AddToCalendarState.NOT_ADDED_TO_CALENDAR
            val productName = confirmCreatedScheduleFragmentDataBridge?.getProductName()
            // The product name is passed to getString as the format argument, so the title already
            // contains it before String.format runs.
            val questionTitle = String.format(resources.getString(R.string.oicuw_fragment_confirmCreatedSchedule_addToCalendarDialog_questionTitle, productName))
            val questionContent = resources.getString(R.string.oicuw_fragment_confirmCreatedSchedule_addToCalendarDialog_questionContent)
            val dialog = AlertDialog.Builder(requireContext())
                .setTitle(questionTitle)
                .setMessage(questionContent)
                .setNegativeButton(resources.getString(R.string.oicuw_noThanksButton_text)) { dialog, _ ->
                    currAddToCalendarState = AddToCalendarState.NOT_TAPPED
                    dialog.dismiss()
                }
                .setPositiveButton(resources.getString(R.string.oicuw_okButton_text)) { dialog, _ ->
                    dialog.dismiss()
                    // The permission check decides between handing off at once and asking the
                    // system for READ_CALENDAR.
                    checkPermission(Manifest.permission.READ_CALENDAR)
                }
                .setCancelable(false)
                .create()
            dialog.show()
            // The buttons exist only after show, so their colors are set here rather than on the
            // builder.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.oicuw_intuitBlue))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.oicuw_intuitBlue))
        }
        return layout
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Screen-view tracking fires only if the callback was assigned before the fragment is
        // attached.
        confirmCreatedScheduleFragmentEventCallback?.trackConfirmCreatedScheduleScreenViewed()
    }

    override fun onResume() {
        super.onResume()
        // Example: after OK with the permission granted and no existing event, the state is
        // ADD_TO_CALENDAR_SUCCESS. On the next resume, if checkEventExists now returns true, the
        // success dialog shows and the state returns to NOT_TAPPED; otherwise the failure dialog
        // shows.
        when (currAddToCalendarState) {
            AddToCalendarState.NOT_ADDED_TO_CALENDAR, AddToCalendarState.ADD_TO_CALENDAR_SUCCESS -> {
                onAddEventAttempt()
            }
            AddToCalendarState.ADD_TO_CALENDAR_FAILURE -> {
                // onAddEventFailure keeps the FAILURE state, so this dialog reappears on every
                // resume until the add button is tapped again.
                onAddEventFailure()
            }
            else -> {
                currAddToCalendarState = AddToCalendarState.NOT_TAPPED
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == readCalendarRequestCode) {
            // Only the first result is read, matching the single READ_CALENDAR request from the
            // add dialog; an empty array counts as denied.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                onAddEventFailure()
            } else {
                // Same decision as the granted branch of checkPermission: an event that already
                // exists is a failure, otherwise the state becomes success and the callback is
                // told the add was chosen.
                confirmCreatedScheduleFragmentDataBridge?.let { dataBridge ->
                    if (!dataBridge.checkEventExists()) {
                        currAddToCalendarState = AddToCalendarState.ADD_TO_CALENDAR_SUCCESS
                        confirmCreatedScheduleFragmentEventCallback?.addToCalendarButtonTapped()
                    } else {
                        onAddEventFailure()
                    }
                }
            }
        }
    }

    private fun onAddEventSuccess() {
        // Resetting first ends the add flow, so later resumes show nothing further.
        currAddToCalendarState = AddToCalendarState.NOT_TAPPED
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(resources.getString(R.string.oicuw_fragment_confirmCreatedSchedule_addToCalendarDialog_successTitle))
            .setMessage(resources.getString(R.string.oicuw_fragment_confirmCreatedSchedule_addToCalendarDialog_successContent))
            .setPositiveButton(resources.getString(R.string.oicuw_okButton_text)) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.oicuw_intuitBlue))
    }

    private fun onAddEventFailure() {
        // Reached from a denied permission, an already existing event, and any resume that cannot
        // confirm the event.
        currAddToCalendarState = AddToCalendarState.ADD_TO_CALENDAR_FAILURE
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(resources.getString(R.string.oicuw_fragment_confirmCreatedSchedule_addToCalendarDialog_failureTitle))
            .setMessage(resources.getString(R.string.oicuw_fragment_confirmCreatedSchedule_addToCalendarDialog_failureContent))
            .setPositiveButton(resources.getString(R.string.oicuw_okButton_text)) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.oicuw_intuitBlue))
    }

    fun checkPermission(vararg permissionsId: String) {
        // Starts true and is ANDed with each check, so it ends true only if every id is granted;
        // with no ids it stays true.
        var permissions = true
        for (p in permissionsId) {
            permissions = permissions && ContextCompat.checkSelfPermission(requireContext(), p) == PackageManager.PERMISSION_GRANTED
        }

        if (permissions) {
            confirmCreatedScheduleFragmentDataBridge?.let { dataBridge ->
                if (!dataBridge.checkEventExists()) {
                    currAddToCalendarState = AddToCalendarState.ADD_TO_CALENDAR_SUCCESS
                    confirmCreatedScheduleFragmentEventCallback?.addToCalendarButtonTapped()
                } else {
                    onAddEventFailure()
                }
            }
        } else {
            // Requests every id passed, granted or not, and the answer arrives in
            // onRequestPermissionsResult under readCalendarRequestCode.
            requestPermissions(permissionsId, readCalendarRequestCode)
        }
    }

    private fun onAddEventAttempt() {
        try {
            // Success needs both that the event now exists and that the hand-off was recorded;
            // with a null bridge the check yields null, which is not true, so it counts as
            // failure.
            if (confirmCreatedScheduleFragmentDataBridge?.checkEventExists() == true && currAddToCalendarState == AddToCalendarState.ADD_TO_CALENDAR_SUCCESS) {
                onAddEventSuccess()
            } else {
                onAddEventFailure()
            }
        } catch (exception: Exception) {
            onAddEventFailure()
        }
    }
}
