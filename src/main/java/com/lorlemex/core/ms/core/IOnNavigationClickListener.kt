/*
 * Declares one click callback that takes two non-null strings: the item and its source.
 */
package com.lorlemex.core.ms.core

interface IOnNavigationClickListener {
    fun onClick(item: String, source: String)
}
