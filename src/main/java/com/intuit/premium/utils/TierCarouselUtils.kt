/*
 * Holds helpers for tier carousel data. They turn a tier name into a TierValue and pull a tier's
 * profile-header title and subtitle out of a list of tier models.
 */
package com.intuit.premium.utils

import com.intuit.premium.data.model.TierModel
import com.lorlemex.config.models.TierValue
import java.util.Locale

internal object TierCarouselUtils {

    fun getTierByName(tierName: String?): TierValue? {
        return try {
            // The name is lowercased before lookup. A null name becomes an empty string, which
            // valueOf rejects. Any exception from the lookup returns null.
            TierValue.valueOf(tierName?.lowercase(Locale.getDefault()) ?: "")
        }
        catch (e: Throwable) {
            null
        }
    }

    fun getTierBadgeTitleValues(tierModels: List<TierModel>, tierName: String): Pair<String, String?> {
        var title = ""
        var subtitle: String? = null

        // Only the model's name is lowercased, so tierName must already be lowercase to match. If
        // several models match, the last one wins. If none match, the result is ("", null).
        tierModels
                .filter { it.tier.tierName.lowercase(Locale.getDefault()) == tierName }
                .forEach {
                    title = it.tier.profileHeader.title
                    subtitle = it.tier.profileHeader.subtitle
                }

        return Pair(title, subtitle)
    }
}
