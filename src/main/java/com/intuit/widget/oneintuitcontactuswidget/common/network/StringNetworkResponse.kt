/*
 * Holds one response's code, body text, headers, timing and transaction id; only data is
 * reassignable.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.network

class StringNetworkResponse(
    val statusCode:Int,
    var data: String?,
    val headers:Map<String, String>?,
    val notModified: Boolean,
    val networkTimeMs:Long,
    val transactionId:String = ""
) {
}
