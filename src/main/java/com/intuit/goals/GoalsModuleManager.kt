/*
 * Picks the goals data endpoint by build type: release builds, matched case-insensitively, get the
 * first URL and all others the e2e one.
 */
package com.intuit.goals

object GoalsModuleManager {

    val isRelease = BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)

    val goalsDataEndpoint: String by lazy {
        if (isRelease) { "https://data.api.goals.example/graphql" }
        else { "https://data-e2e.api.goals.example/graphql" }
    }
}
