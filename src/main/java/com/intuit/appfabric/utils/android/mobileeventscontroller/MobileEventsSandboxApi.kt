/*
 * Exposes the pub/sub instance it is given as its remote property.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

class MobileEventsSandboxApi (pubSub : IPubSub) {
    val remote : IPubSub = pubSub
}
