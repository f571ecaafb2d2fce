package com.intuit.android.dynamiceventing

import android.content.Context

/**
 * The callbacks of the dynamic eventing parser: where its beacon events and errors go, and when a
 * parser for a key has been created.
 */
interface DynamicEventing {

  /**
   * Delivers one beacon payload: a page event when [to] is not null, a tracking event otherwise.
   */
  fun eventHandler(context: Context, map: Map<String, String>, from: String?, to: String?)

  fun errorHandler(eventName: String, message: String? = null, map: Map<String, String?>)

  fun isParserCreated(key: String, isCreated: Boolean)
}
