package com.intuit.player.jvm.j2v8.serialization

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.utils.V8ObjectUtils

/** The array's values as JVM values (numbers, strings, booleans, lists and maps). */
public fun V8Array.fromV8(): List<Any?> = V8ObjectUtils.toList(this)
