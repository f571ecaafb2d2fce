package com.intuit.bpFlow.viewModel.bills.billDetails

import java.io.Serializable

/**
 * One details entry of a linked bill as shown: its name and its value, formatted.
 */
open class DetailsViewModel(var name: String?, var value: String?) : Serializable
