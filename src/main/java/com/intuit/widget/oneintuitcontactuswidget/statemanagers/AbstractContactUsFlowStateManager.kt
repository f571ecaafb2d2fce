/*
 * Builds the part of the contact-us flow state machine that both flows share. State names map to
 * fresh state objects, and a transition table maps a source state plus an event name to a target
 * state. getStateInstance and addTransitions both override members of BaseStateManager. The flow
 * subclasses supply the start and end state names and extend the table after calling the super
 * version. State names are plain strings, so every name used in a transition, or as a start or end
 * state, must also be a case in getStateInstance.
 */
package com.intuit.widget.oneintuitcontactuswidget.statemanagers

import android.content.Context
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseState
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseStateManager
import com.intuit.widget.oneintuitcontactuswidget.states.CallbackConfirmationState
import com.intuit.widget.oneintuitcontactuswidget.states.CallbackCreationState
import com.intuit.widget.oneintuitcontactuswidget.states.CallbackRecoverableErrorState
import com.intuit.widget.oneintuitcontactuswidget.states.CancelConfirmationState
import com.intuit.widget.oneintuitcontactuswidget.states.CancelRecoverableErrorState
import com.intuit.widget.oneintuitcontactuswidget.states.CancelScheduleState
import com.intuit.widget.oneintuitcontactuswidget.states.ChannelSelectionState
import com.intuit.widget.oneintuitcontactuswidget.states.ChannelsNotAvailableErrorState
import com.intuit.widget.oneintuitcontactuswidget.states.ContactUsEndState
import com.intuit.widget.oneintuitcontactuswidget.states.NoAppointmentSlotsAvailable
import com.intuit.widget.oneintuitcontactuswidget.states.NonRecoverableErrorState
import com.intuit.widget.oneintuitcontactuswidget.states.ScheduleConfirmationState
import com.intuit.widget.oneintuitcontactuswidget.states.SchedulingRecoverableErrorState
import com.intuit.widget.oneintuitcontactuswidget.states.SchedulingState
import com.intuit.widget.oneintuitcontactuswidget.states.UpdateDateRecoverableErrorState
import com.intuit.widget.oneintuitcontactuswidget.states.UpdateDateTimeOfScheduleState
import com.intuit.widget.oneintuitcontactuswidget.states.UpdatePhoneNumberState
import com.intuit.widget.oneintuitcontactuswidget.states.UpdatePhoneRecoverableErrorState
import com.intuit.widget.oneintuitcontactuswidget.states.UsersQuestionState

/**
 * Forwards context, the start and end state names and the sandbox to BaseStateManager unchanged.
 * Being abstract, it is built only through a subclass, which fixes the start state.
 */
abstract class AbstractContactUsFlowStateManager(
    context: Context,
    startState: String,
    endState: String,
    sandbox: ISandbox
) : BaseStateManager(
    context,
    startState,
    endState,
    sandbox
) {
    /**
     * Maps a state name to a new state object, building a fresh instance on each call. Matching is
     * exact and case-sensitive: "ChannelSelectionState" yields a new ChannelSelectionState, while
     * "channelSelectionState" or any unlisted name matches no branch and returns null.
     */
    override fun getStateInstance(stateName: String): BaseState? {
        var state: BaseState? = null
        // The case strings must stay in step with the names in addTransitions and in the subclass
        // constructors; renaming a state class leaves these keys as they are.
        // "NoAppointmentSlotsAvailable" lacks the State suffix, and its key matches the class name
        // as it stands.
        when (stateName) {
            "UsersQuestionState" -> state = UsersQuestionState()
            "ChannelSelectionState" -> state = ChannelSelectionState()
            "ChannelsNotAvailableErrorState" -> state = ChannelsNotAvailableErrorState()
            "SchedulingState" -> state = SchedulingState()
            "ContactUsEndState" -> state = ContactUsEndState()
            "NonRecoverableErrorState" -> state = NonRecoverableErrorState()
            "SchedulingRecoverableErrorState" -> state =
                SchedulingRecoverableErrorState()
            "ScheduleConfirmationState" -> state = ScheduleConfirmationState()
            "UpdatePhoneNumberState" -> state = UpdatePhoneNumberState()
            "UpdatePhoneRecoverableErrorState" -> state = UpdatePhoneRecoverableErrorState()
            "CancelScheduleState" -> state = CancelScheduleState()
            "CancelConfirmationState" -> state = CancelConfirmationState()
            "UpdateDateTimeOfScheduleState" -> state = UpdateDateTimeOfScheduleState()
            "UpdateDateRecoverableErrorState" -> state =
                UpdateDateRecoverableErrorState()
            "CallbackCreationState" -> state = CallbackCreationState()
            "CallbackConfirmationState" -> state = CallbackConfirmationState()
            "CallbackRecoverableErrorState" -> state = CallbackRecoverableErrorState()
            "CancelRecoverableErrorState" -> state = CancelRecoverableErrorState()
            "NoAppointmentSlotsAvailable" -> state = NoAppointmentSlotsAvailable()
        }
        return state
    }

    /**
     * Registers the shared transitions as (source state, event, target state) triples. The same
     * event can lead to different targets depending on the source: backEvent from
     * ScheduleConfirmationState goes to ContactUsEndState, but from CancelScheduleState it returns
     * to ScheduleConfirmationState. No edge here leads from ChannelSelectionState to
     * SchedulingState; each subclass adds its own schedule event for that.
     */
    override fun addTransitions() {
        // ChannelSelectionState branches out from here. No channels leads to a retryable error
        // state, and a hard error leads to NonRecoverableErrorState. An existing appointment skips
        // straight to its confirmation, and callbackEvent (further down) leads into callback
        // creation.
        addTransition("ChannelSelectionState", OneIntuitContactUsWidgetStateManagerEvents.noChannelAvailableEvent, "ChannelsNotAvailableErrorState")
        addTransition("ChannelSelectionState", OneIntuitContactUsWidgetStateManagerEvents.errorEvent, "NonRecoverableErrorState")
        addTransition("ChannelSelectionState", OneIntuitContactUsWidgetStateManagerEvents.existingAppointment, "ScheduleConfirmationState")
        addTransition("ChannelsNotAvailableErrorState", OneIntuitContactUsWidgetStateManagerEvents.retryEvent, "ChannelSelectionState")
        // Schedule-management loop: ScheduleConfirmationState leads to cancel, phone update or
        // date/time update, and each of these comes back to it. Apart from error routes, the exits
        // to ContactUsEndState are back or end from ScheduleConfirmationState and end from
        // CancelConfirmationState.
        addTransition("CancelScheduleState", OneIntuitContactUsWidgetStateManagerEvents.backEvent, "ScheduleConfirmationState")
        addTransition("ScheduleConfirmationState", OneIntuitContactUsWidgetStateManagerEvents.backEvent, "ContactUsEndState")
        addTransition("ScheduleConfirmationState", OneIntuitContactUsWidgetStateManagerEvents.cancelEvent, "CancelScheduleState")
        addTransition("ScheduleConfirmationState", OneIntuitContactUsWidgetStateManagerEvents.endEvent, "ContactUsEndState")
        // Both cancelEvent and cancelConfirmEvent move CancelScheduleState to
        // CancelConfirmationState, so either event reaches the same target.
        addTransition("CancelScheduleState", OneIntuitContactUsWidgetStateManagerEvents.cancelEvent, "CancelConfirmationState")
        addTransition("CancelScheduleState", OneIntuitContactUsWidgetStateManagerEvents.cancelConfirmEvent, "CancelConfirmationState")
        addTransition("CancelConfirmationState", OneIntuitContactUsWidgetStateManagerEvents.backEvent, "CancelScheduleState")
        addTransition("CancelConfirmationState", OneIntuitContactUsWidgetStateManagerEvents.endEvent, "ContactUsEndState")
        // Scheduling branches: no slots leads to NoAppointmentSlotsAvailable, whose one edge here
        // is endEvent; confirm leads to ScheduleConfirmationState; a hard error leads to
        // NonRecoverableErrorState. A recoverable error leads to SchedulingRecoverableErrorState,
        // whose retryEvent returns to SchedulingState for another attempt.
        addTransition("SchedulingState", OneIntuitContactUsWidgetStateManagerEvents.noAvailableSlotsFound, "NoAppointmentSlotsAvailable")
        addTransition("NoAppointmentSlotsAvailable", OneIntuitContactUsWidgetStateManagerEvents.endEvent, "ContactUsEndState")
        addTransition("SchedulingState", OneIntuitContactUsWidgetStateManagerEvents.confirmEvent, "ScheduleConfirmationState")
        addTransition("SchedulingState", OneIntuitContactUsWidgetStateManagerEvents.errorEvent, "NonRecoverableErrorState")
        // NonRecoverableErrorState's one exit is endEvent to ContactUsEndState, so each errorEvent
        // edge in this table leads toward the end of the flow.
        addTransition("NonRecoverableErrorState", OneIntuitContactUsWidgetStateManagerEvents.endEvent, "ContactUsEndState")
        addTransition("SchedulingState", OneIntuitContactUsWidgetStateManagerEvents.recoverableErrorEvent, "SchedulingRecoverableErrorState")
        addTransition("SchedulingRecoverableErrorState", OneIntuitContactUsWidgetStateManagerEvents.retryEvent, "SchedulingState")
        // Worked path through the callback branch: ChannelSelectionState goes by callbackEvent to
        // CallbackCreationState, by recoverableErrorEvent to CallbackRecoverableErrorState, by
        // retryEvent back to CallbackCreationState, then by confirmEvent to
        // CallbackConfirmationState.
        addTransition("ChannelSelectionState", OneIntuitContactUsWidgetStateManagerEvents.callbackEvent, "CallbackCreationState")
        addTransition("CallbackCreationState", OneIntuitContactUsWidgetStateManagerEvents.confirmEvent, "CallbackConfirmationState")
        addTransition("CallbackCreationState", OneIntuitContactUsWidgetStateManagerEvents.errorEvent, "NonRecoverableErrorState")
        addTransition("CallbackCreationState", OneIntuitContactUsWidgetStateManagerEvents.recoverableErrorEvent, "CallbackRecoverableErrorState")
        addTransition("CallbackRecoverableErrorState", OneIntuitContactUsWidgetStateManagerEvents.retryEvent, "CallbackCreationState")
        // CancelRecoverableErrorState returns to CancelScheduleState on both backEvent and
        // retryEvent.
        addTransition("CancelScheduleState", OneIntuitContactUsWidgetStateManagerEvents.recoverableErrorEvent, "CancelRecoverableErrorState")
        addTransition("CancelRecoverableErrorState", OneIntuitContactUsWidgetStateManagerEvents.backEvent, "CancelScheduleState")
        addTransition("CancelRecoverableErrorState", OneIntuitContactUsWidgetStateManagerEvents.retryEvent, "CancelScheduleState")
        addTransition("CancelScheduleState", OneIntuitContactUsWidgetStateManagerEvents.errorEvent, "NonRecoverableErrorState")
        addTransition("NonRecoverableErrorState", OneIntuitContactUsWidgetStateManagerEvents.endEvent, "ContactUsEndState")
        addTransition("ScheduleConfirmationState", OneIntuitContactUsWidgetStateManagerEvents.updatePhoneNumberEvent, "UpdatePhoneNumberState")
        addTransition("ScheduleConfirmationState", OneIntuitContactUsWidgetStateManagerEvents.updateDateAndTimeEvent, "UpdateDateTimeOfScheduleState")
        addTransition("ScheduleConfirmationState", OneIntuitContactUsWidgetStateManagerEvents.updatePhoneNumberEvent, "UpdatePhoneNumberState")
        addTransition("UpdatePhoneNumberState", OneIntuitContactUsWidgetStateManagerEvents.confirmEvent, "ScheduleConfirmationState")
        // From UpdateDateTimeOfScheduleState, endEvent does not end the flow; like confirmEvent,
        // it goes back to ScheduleConfirmationState.
        addTransition("UpdateDateTimeOfScheduleState", OneIntuitContactUsWidgetStateManagerEvents.endEvent, "ScheduleConfirmationState")
        addTransition("UpdateDateTimeOfScheduleState", OneIntuitContactUsWidgetStateManagerEvents.confirmEvent, "ScheduleConfirmationState")
        addTransition("UpdateDateTimeOfScheduleState", OneIntuitContactUsWidgetStateManagerEvents.errorEvent, "NonRecoverableErrorState")
        addTransition("UpdateDateTimeOfScheduleState", OneIntuitContactUsWidgetStateManagerEvents.recoverableErrorEvent, "UpdateDateRecoverableErrorState")
        addTransition("UpdateDateRecoverableErrorState", OneIntuitContactUsWidgetStateManagerEvents.retryEvent, "UpdateDateTimeOfScheduleState")
        // Phone-update edges mirror the date/time ones. Back, confirmEvent or
        // updatePhoneNumberEvent return to ScheduleConfirmationState, and recoverable errors loop
        // through UpdatePhoneRecoverableErrorState. updatePhoneNumberEvent leads into
        // UpdatePhoneNumberState from ScheduleConfirmationState, and the same event fired here
        // leads back out.
        addTransition("UpdatePhoneNumberState", OneIntuitContactUsWidgetStateManagerEvents.errorEvent, "NonRecoverableErrorState")
        addTransition("UpdatePhoneNumberState", OneIntuitContactUsWidgetStateManagerEvents.backEvent, "ScheduleConfirmationState")
        addTransition("UpdatePhoneNumberState", OneIntuitContactUsWidgetStateManagerEvents.recoverableErrorEvent, "UpdatePhoneRecoverableErrorState")
        addTransition("UpdatePhoneRecoverableErrorState", OneIntuitContactUsWidgetStateManagerEvents.retryEvent, "UpdatePhoneNumberState")
        addTransition("UpdatePhoneNumberState", OneIntuitContactUsWidgetStateManagerEvents.updatePhoneNumberEvent, "ScheduleConfirmationState")
    }
}
