package com.intuit.beyond.library.util

fun <T1: Any, T2: Any, R: Any> safeLet(p1: T1?, p2: T2?, block: (T1, T2)->R?): R? {
    // A null result means either that an argument was null or that the block itself returned null.
    // Callers cannot tell which.
    return if (p1 != null && p2 != null) block(p1, p2) else null
}

fun <T1: Any, T2: Any, T3: Any, R: Any> safeLet(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2,T3)->R?): R? {
    return if (p1 != null && p2 != null && p3 != null) block(p1, p2,p3) else null
}

fun <T1: Any, T2: Any, T3: Any, T4: Any, R: Any> safeLet(p1: T1?, p2: T2?, p3: T3?, p4: T4?,
                                                                 block: (T1, T2,T3,T4)->R?): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null) block(p1, p2,p3,p4) else null
}

// Log tags are limited to 23 characters; anonymous classes keep the end of their full name
val Any.TAG: String
    get() {
        return if (!javaClass.isAnonymousClass) {
            val name = javaClass.simpleName
            if (name.length <= 23) name else name.substring(0, 23)
        } else {
            val name = javaClass.name
            // A 30-character name keeps characters 8 to 30, so the anonymous-class suffix
            // survives.
            if (name.length <= 23) name else name.substring(name.length - 23, name.length)
        }
    }

// The log tag of an object, called either as getTAG(obj) or on the object itself
@JvmName("tagOf")
fun getTAG(obj: Any): String = obj.TAG

@JvmName("tagOfReceiver")
fun Any.getTAG(): String = TAG
