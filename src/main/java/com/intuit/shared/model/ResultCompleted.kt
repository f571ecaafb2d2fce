/*
 * Marks a finished result with no payload; all instances are equal and hash alike.
 */
package com.intuit.shared.model

class ResultCompleted<T> : Result<T>() {
    override fun equals(other: Any?): Boolean {
        return other is ResultCompleted<*>
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
