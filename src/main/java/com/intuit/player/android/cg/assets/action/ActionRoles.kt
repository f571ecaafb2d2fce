/*
 * Sorts actions into roles, and a role may carry a style. The role comes from metaData.role when
 * that names a constant. Otherwise it comes from the implicit map keyed by the asset's value.
 * Failing that, it is any_role when an unknown role was given, and no_role when none was.
 */
package com.intuit.player.android.cg.assets.action

import androidx.annotation.StyleRes
import com.intuit.player.jvm.core.extensions.value

/**
 * The order of the constants here is the sort order, from upsell first to back last.
 */
enum class ActionRoles(val value: String, @StyleRes val style: Int? = null) {
    upsell("upsell"),
    primary("primary"),
    no_role("no role"),
    secondary("secondary"),
    tertiary("tertiary"),
    any_role("any role"),
    back("back", Action.Styles.Inverted);

    companion object {
        private val implicitMap = mapOf(
            "Next" to primary,
            "Prev" to back,
            "Cancel" to secondary,
            "NavYes" to primary,
            "NavNo" to secondary
        )

        fun getImplicitMap() = implicitMap

        /**
         * sortedBy is stable, so actions that share a role keep their input order; for example,
         * [back, primary] becomes [primary, back].
         */
        fun List<TransformedActionAsset>.sortedByRole(): List<TransformedActionAsset> =
            sortedBy { action -> values().indexOfFirst { it == getActionRole(action) } }

        /**
         * Returns the role for an action
         * If no role is specified, it looks at the implicitMap
         *
         * @param action the action to get the role from
         * @return returns the selected role
         */
        fun getActionRole(action: TransformedActionAsset): ActionRoles {
            val metaData = action.asset.metaData
            val explicitRole = metaData?.role
            return if (explicitRole != null && isKnown(explicitRole)) {
                // valueOf matches constant names, not the value strings, so "no_role" is known but
                // "no role" is not.
                valueOf(explicitRole)
            } else {
                // Examples: role "foo" with value "Next" gives primary, because the map is checked
                // first; role "foo" with value "Submit" gives any_role.
                implicitMap[action.asset.value] ?: (if (explicitRole != null) any_role else null) ?: no_role
            }
        }

        private fun isKnown(explicitRole: String): Boolean =
            try {
                valueOf(explicitRole)
                true
            } catch (e: IllegalArgumentException) {
                false
            }
    }
}
