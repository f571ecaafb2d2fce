/*
 * The row marker styles, where complete carries a check-mark drawable. valueOf returns null for
 * null and default for an unknown name.
 */
package com.intuit.player.android.cg.assets.list

import androidx.annotation.DrawableRes

import com.intuit.player.android.cg.assets.R
import com.intuit.player.jvm.core.bridge.Node

enum class ListType(@DrawableRes val drawableRes: Int? = null) {
    default,
    ordered,
    complete(R.drawable.ic_greencheck);

    companion object {
        fun valueOf(value: String?): ListType? =
            try { value?.let { enumValueOf<ListType>(it) }} catch (e: IllegalArgumentException) { default }

        /**
         * A row role of ordered beats a list listType of complete, and with neither set the result
         * is default.
         */
        fun type(node: Node, listType: ListType?): ListType =
            (node.fromRole() ?: listType) ?: default

        fun Node.fromListType(): ListType? = valueOf(getString("listType"))
        fun Node.fromRole(): ListType? =
            getObject("metaData")?.let { valueOf(it.getString("role")) }
    }
}
