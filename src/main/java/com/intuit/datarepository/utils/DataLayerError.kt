/*
 * Describes a data layer failure: whether it came from the network, plus an optional code and
 * message.
 */
package com.intuit.datarepository.utils

const val UNINITIALIZED_NETWORKING_CLIENT = "uninitialized networking client"

class DataLayerError(val isNetwork: Boolean, val code: Int?, val message: String?)
