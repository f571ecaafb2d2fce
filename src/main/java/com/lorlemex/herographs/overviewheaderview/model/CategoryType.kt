/*
 * Sorts each GraphDataType into a liability, asset or info group.
 */
package com.lorlemex.herographs.overviewheaderview.model

enum class CategoryType {
    LIABILITY,
    ASSET,
    INFO
}
