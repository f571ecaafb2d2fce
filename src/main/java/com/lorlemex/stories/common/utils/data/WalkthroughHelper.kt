/*
 * Reads and writes a boolean walkthrough-completion flag for each feature in UserPreferences.
 * isCompleted, setCompleted and clear all build their key through getKey, so for a given feature
 * they use the same entry.
 */
package com.lorlemex.stories.common.utils.data

import android.content.Context
import com.intuit.service.preferences.UserPreferences

object WalkthroughHelper {
    private const val STORY_WALKTHROUGH_COMPLETE = "storyWalkThroughComplete"

    /**
     * A feature that was never set reads as false.
     */
    fun isCompleted(context: Context, feature: String): Boolean =
        UserPreferences.getInstance(context).getBoolean(getKey(feature), false)

    private fun setPreference(context: Context, feature: String, value: Boolean) {
        UserPreferences.getInstance(context).put(getKey(feature), value)
    }

    fun setCompleted(context: Context, feature: String) = setPreference(context, feature, true)

    /**
     * This stores false rather than removing the key, and isCompleted treats both cases the same.
     */
    fun clear(context: Context, feature: String) = setPreference(context, feature, false)

    /**
     * For example, feature "budget" gives the key "budgetstoryWalkThroughComplete".
     */
    private fun getKey(feature: String) = feature + STORY_WALKTHROUGH_COMPLETE
}
