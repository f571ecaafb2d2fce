/*
 * Builds the widget's data model from an optional property map. The constructor reads subject,
 * experience, terms-of-service URL, simulation data and product name from the map, then stores the
 * sandbox, widget and map in the base class. Each reader casts one map entry with as?, so a
 * missing or wrongly typed value becomes null or a default. The state manager identifier is not
 * stored; it is recomputed from experience on every read, so changing experience later changes it.
 * Simulation data falls back to a fixed default set when the map has no usable simulationData
 * entry or only an empty one.
 */
package com.intuit.widget.oneintuitcontactuswidget.datamodels

import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.widget.oneintuitcontactuswidget.OneIntuitContactUsWidget
import com.intuit.widget.oneintuitcontactuswidget.common.model.SimulationData
import com.intuit.widget.oneintuitcontactuswidget.common.model.WidgetDataModel
import java.net.URL

class OneIntuitContactUsWidgetDataModel(sandbox: ISandbox, widget: OneIntuitContactUsWidget, initialProperties: HashMap<String, Any>?) : WidgetDataModel() {
    /**
     * The getter never reads the backing value and maps the current experience instead, so
     * assigning to this property does not change what is read.
     */
    var stateMangerIdentifier = ""
        get() = getStateMangerIdentifierByExperience(experience)
    var experience: String? = null
    var termsOfService: URL? = null
    var subject: String? = null
    var purpose: String? = null
    var channelType: String? = null
    var appName: String = "Intuit"

    init {
        // With a null map every property keeps its initializer, so the fields stay null and
        // appName stays Intuit.
        initialProperties?.let {
            subject = getSubject(initialProperties)
            // purpose and channelType become empty strings only when a map is given.
            purpose = ""
            channelType = ""
            experience = getExperience(initialProperties)
            termsOfService = getTermsOfServiceUrl(initialProperties)
            simulationData = getSimulationData(initialProperties)
            appName = getProductName(initialProperties)
        }
        super.sandbox = sandbox
        super.widget = widget
        super.initialProperties = initialProperties
    }

    fun getTermsOfServiceUrl(initialProperties: HashMap<String, Any>): URL? {
        val value = initialProperties.get("termsOfService")
        var termsOfServiceUrl: URL? = null

        // A non-string value gives null here rather than throwing.
        val termsOfService = value as? String
        termsOfService?.let {
            // A string that the URL constructor rejects makes it throw, and that exception leaves
            // the constructor of this class.
            termsOfServiceUrl = URL(it)
        };

        return termsOfServiceUrl
    }

    fun getExperience(initialProperties: HashMap<String, Any>): String? {
        var experience: String? = null
        val value = initialProperties.get("experience") as? String
        value?.let {
            experience = it
        }
        return experience
    }

    fun getSubject(initialProperties: HashMap<String, Any>): String? {
        var experience: String? = null
        val value = initialProperties.get("subject") as? String
        value?.let {
            experience = it
        }
        return experience
    }

    fun getStateMangerIdentifierByExperience(experience: String?): String {
        //get the identifier
        var stateManagerIdentifier: String = "implicitFlow"
        // For example, null gives implicitFlow, UnitTestUnknownExperience gives UnknownFlowType,
        // and any other string, even an empty one, gives explicitFlow.
        if (experience == null) {
            stateManagerIdentifier = "implicitFlow"
        } else if (experience == "UnitTestUnknownExperience") {
            stateManagerIdentifier = "UnknownFlowType"
        } else {
            stateManagerIdentifier = "explicitFlow"
        }
        return stateManagerIdentifier
    }

    /**
     * Only seven result fields are set here; the experience, product name, slot and
     * with-appointment results stay null.
     */
    private fun getDefaultSimulationData(): SimulationData {
        var simulateData = OneIntuitContactUsWidgetSimulationData()
        simulateData.apply {
            globalAlertResult = "weekendClosed"
            appointmentsGetCallResult = "noUpcomingAppointments"
            channelCallResult = "scheduleOnly"
            appointmentsPostCallResult = "createAppointment"
            appointmentsCancelCallResult = "cancelSuccessful"
            appointmentsUpdateCallResult = "updateSuccessful"
            callbackCreationCallResult = "createSuccessful"
        }
        return simulateData
    }

    fun getSimulationData(initialProperties: HashMap<String, Any>): SimulationData? {
        var simulateData: SimulationData = OneIntuitContactUsWidgetSimulationData()
        // A value that is not a HashMap counts as absent and takes the default path below.
        val value = initialProperties.get("simulationData") as? HashMap<String, Any>
        value?.let {
            // An empty map selects the defaults, but a non-empty map replaces them entirely. Keys
            // it lacks stay null and are not filled from the defaults, so a map holding only
            // globalAlertResult leaves channelCallResult null.
            if (it.size == 0) {
                simulateData = getDefaultSimulationData()
            } else {
                simulateData = OneIntuitContactUsWidgetSimulationData().apply {
                    productNameResult = it["productNameResult"] as? String
                    experienceResult = it["experienceResult"] as? String
                    globalAlertResult = it["globalAlertResult"] as? String
                    appointmentsGetCallResult = it["appointmentsGetCallResult"] as? String
                    channelCallResult = it["channelCallResult"] as? String
                    channelCallResultWithAppointment = it["channelCallResultWithAppointment"] as? String
                    appointmentsSlotCallResult = it["appointmentsSlotCallResult"] as? String
                    appointmentsPostCallResult = it["appointmentsPostCallResult"] as? String
                    appointmentsCancelCallResult = it["appointmentsCancelCallResult"] as? String
                    appointmentsUpdateCallResult = it["appointmentsUpdateCallResult"] as? String
                    callbackCreationCallResult = it["callbackCreationCallResult"] as? String
                }
            }
        } ?: run {
            simulateData = getDefaultSimulationData()
        }
        return simulateData
    }

    /**
     * A missing or non-string productName gives Intuit, the same value appName starts with.
     */
    fun getProductName(initialProperties: HashMap<String, Any>): String {
        return initialProperties.get("productName") as? String ?: "Intuit"
    }
}
