/*
 * Bundles the sandbox, endpoint configuration managers and Android Context handed to the data
 * layer as one value.
 */
package com.intuit.datalayer

import android.content.Context
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.datalayer.clientinterfaces.EndpointConfigurationManager

data class DataLayerConfig(val sandbox: ISandbox, val endpointConfigurations: List<EndpointConfigurationManager>, val context: Context)
