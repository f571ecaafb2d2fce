/*
 * Mutable holder for one nullable Double, null until assigned.
 */
package com.lorlemex.stories.yir.model

class Delta {
    var percentageValue: Double? = null
}
