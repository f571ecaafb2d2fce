package com.intuit.uxfabric.pubsub.ice

/**
 * The lifecycle calls ICEManager forwards to the mobile events controller.
 */
enum class IceApi {
    ON_FORE_GROUND,
    ON_BACK_GROUND,
    DESTROY
}
