@file:JvmName("Gifs")

package coil.extension

import coil.request.Parameters
import coil.request.RequestBuilder

/**
 * Set how many times to repeat the animation of GIF.
 */
fun RequestBuilder<*>.repeatCount(repeatCount: Int) {
    // -1 is the lowest accepted value; anything below it fails here, before the parameter is
    // stored.
    require(repeatCount >= -1) { "Invalid repeatCount: $repeatCount" }
    // The key must match the one read back by Parameters.repeatCount().
    setParameter("coil#repeat_count", repeatCount, repeatCount.toString())
}

/** Get the repeat count if it exists. */
fun Parameters.repeatCount(): Int? = value("coil#repeat_count") as Int?
