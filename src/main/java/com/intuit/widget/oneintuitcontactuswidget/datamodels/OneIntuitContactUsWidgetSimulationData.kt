/*
 * Holds one nullable string per simulated call result, plus experience and product name results.
 * The data model fills these from the simulationData property map or from a fixed default set, and
 * fields that neither sets stay null.
 */
package com.intuit.widget.oneintuitcontactuswidget.datamodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.SimulationData

class OneIntuitContactUsWidgetSimulationData : SimulationData() {
    var experienceResult: String? = null;
    var productNameResult: String? = null;
    var globalAlertResult: String? = null;
    var appointmentsGetCallResult: String? = null;
    var channelCallResult: String? = null;
    var channelCallResultWithAppointment: String? = null;
    var appointmentsSlotCallResult: String? = null;
    var appointmentsPostCallResult: String? = null;
    var appointmentsCancelCallResult: String? = null;
    var appointmentsUpdateCallResult: String? = null;
    var callbackCreationCallResult: String? = null;
}
