/*
 * Creates a new year-in-review story container on every call, with no caching.
 */
package com.lorlemex.stories.yir.di

import android.content.Context

import com.lorlemex.stories.di.IStoryContainer

object YearEndStoryContainerProvider {
    fun getYearEndInsightsContainer(context: Context): IStoryContainer =
        YearEndStoryContainer(context)
}
