/*
 * Marks an in-progress result with no payload; all instances are equal and hash alike.
 */
package com.intuit.shared.model

class ResultLoading<T> : Result<T>() {
    override fun equals(other: Any?): Boolean {
        return other is ResultLoading<*>
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
