package com.intuit.player.jvm.core.data

/** The whole data model. */
public fun DataController.get(): Map<String, Any?> =
    @Suppress("UNCHECKED_CAST") (get("") as Map<String, Any?>)

/** Writes each binding to its value in one transaction. */
public fun DataController.set(vararg pairs: Pair<String, Any?>): Unit = set(pairs.toMap())
