package com.intuit.player.jvm.j2v8.extensions

import com.eclipsesource.v8.JavaCallback
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Function

/** Runs [block] on the runtime while holding its lock (taking it if this thread lacks it). */
public fun <T> V8.blockingLock(block: V8.() -> T): T {
    val locker = locker
    val acquired = !locker.hasLock()
    if (acquired) locker.acquire()
    try {
        return block()
    } finally {
        if (acquired) locker.release()
    }
}

/** A JS function that calls [block] with its arguments. */
public fun V8.invoke(block: (V8Array) -> Any?): V8Function =
    V8Function(this, JavaCallback { _, args -> block(args) })
