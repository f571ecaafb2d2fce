/*
 * Exposes the IO and Default coroutine dispatchers through an injectable instance.
 */
package com.lorlemex.coroutine

import kotlinx.coroutines.Dispatchers

class DispatcherProvider {
    val IO
        get() = Dispatchers.IO
    val default
        get() = Dispatchers.Default
}
