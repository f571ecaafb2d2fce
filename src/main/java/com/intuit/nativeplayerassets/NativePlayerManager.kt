/*
 * Contract for pushing content in and subscribing to action callbacks.
 */
package com.intuit.nativeplayerassets

interface NativePlayerManager {
  fun setContent(content: String)

  fun subscribe(block: (action: String, data: Any) -> Unit)
}
