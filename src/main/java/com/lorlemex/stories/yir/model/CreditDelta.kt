/*
 * Mutable holder for a single nullable Int, null until assigned.
 */
package com.lorlemex.stories.yir.model

class CreditDelta {
    var value: Int? = null
}
