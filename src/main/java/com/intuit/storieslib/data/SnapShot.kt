/*
 * Holds a result as an optional file path and an optional error message.
 */
package com.intuit.storieslib.data

data class SnapShot(val filePath: String?, val error: String?)
