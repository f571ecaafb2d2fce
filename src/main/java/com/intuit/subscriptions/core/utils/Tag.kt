package com.intuit.subscriptions.core.utils

/**
 * The log tag of any object: its class's simple name.
 */
val Any.TAG: String
    get() = javaClass.simpleName
