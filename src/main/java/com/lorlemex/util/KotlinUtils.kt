/*
 * Holds null-checking helpers and a log-tag helper. Each safeLet overload calls its block only
 * when every argument is non-null, and hands the block non-null types. The receiver forms pass the
 * receiver as the first argument to the plain forms. TAG, getTAG() and getTAG(any) all derive the
 * tag from the object's runtime class.
 */
package com.lorlemex.util

/**
 * Runs the block with all arguments when none of them is null. A null result means either that an
 * argument was null or that the block itself returned null.
 */
fun <T1: Any, T2: Any, R: Any> safeLet(p1: T1?, p2: T2?, block: (T1, T2)->R?): R? {
    // The && chain stops at the first null, so safeLet(null, b) { ... } returns null without
    // running the block.
    return if (p1 != null && p2 != null) block(p1, p2) else null
}

fun <T1: Any, T2: Any, T3: Any, R: Any> safeLet(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3)->R?): R? {
    return if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null
}

fun <T1: Any, T2: Any, T3: Any, T4: Any, R: Any> safeLet(p1: T1?, p2: T2?, p3: T3?, p4: T4?,
                                                         block: (T1, T2, T3, T4)->R?): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null) block(p1, p2, p3, p4) else null
}

fun <T1: Any, T2: Any, T3: Any, T4: Any, T5: Any, R: Any> safeLet(p1: T1?, p2: T2?, p3: T3?, p4: T4?, p5: T5?,
                                                                block: (T1, T2, T3, T4, T5)->R?): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) block(p1, p2, p3, p4, p5) else null
}

fun <T1: Any, T2: Any, T3: Any, T4: Any, T5: Any, T6: Any, R: Any> safeLet(p1: T1?, p2: T2?, p3: T3?, p4: T4?, p5: T5?, p6: T6?,
                                                                         block: (T1, T2, T3, T4, T5, T6)->R?): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null && p6 != null) block(p1, p2, p3, p4, p5, p6) else null
}

fun <T1: Any, T2: Any, T3: Any, T4: Any, T5: Any, T6: Any, T7: Any, R: Any> safeLet(p1: T1?, p2: T2?, p3: T3?, p4: T4?, p5: T5?, p6: T6?, p7: T7?,
                                                                                  block: (T1, T2, T3, T4, T5, T6, T7)->R?): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null && p6 != null && p7 != null) block(p1, p2, p3, p4, p5, p6, p7) else null
}

/** The same with the receiver as the first argument. */
@JvmName("safeLetReceiver")
fun <T1: Any, T2: Any, R: Any> T1?.safeLet(p2: T2?, block: (T1, T2)->R?): R? = safeLet(this, p2, block)

/**
 * These receiver forms share one JVM name but differ in parameter count, so their JVM signatures
 * don't clash.
 */
@JvmName("safeLetReceiver")
fun <T1: Any, T2: Any, T3: Any, R: Any> T1?.safeLet(p2: T2?, p3: T3?, block: (T1, T2, T3)->R?): R? =
    safeLet(this, p2, p3, block)

@JvmName("safeLetReceiver")
fun <T1: Any, T2: Any, T3: Any, T4: Any, R: Any> T1?.safeLet(p2: T2?, p3: T3?, p4: T4?,
                                                             block: (T1, T2, T3, T4)->R?): R? =
    safeLet(this, p2, p3, p4, block)

// Log tags are limited to 23 characters; anonymous classes keep the end of their full name
@get:JvmName("tagOf")
val Any.TAG: String
    get() = getTAG(this)

/**
 * Compiled as a static method taking the receiver, this would have the same JVM signature as
 * getTAG(any: Any) below, hence the different name.
 */
@JvmName("getTAGOf")
fun Any.getTAG(): String = getTAG(this)

fun getTAG(any: Any): String {
    val type = any.javaClass
    return if (!type.isAnonymousClass) {
        val name = type.simpleName
        // A simple name is cut to its first 23 characters, so a 30-character name keeps characters
        // 0 to 22.
        if (name.length <= 23) name else name.substring(0, 23)
    } else {
        // An anonymous class has an empty simple name, so the full name is used instead.
        val name = type.name
        // The last 23 characters are kept, because the end of the name identifies the anonymous
        // class.
        if (name.length <= 23) name else name.substring(name.length - 23, name.length)
    }
}
