package com.lorlemex.stories.monthlyInsights.di

import android.content.Context
import com.lorlemex.stories.di.IStoryContainer

/**
 * Creates a new container on each call and keeps no instance.
 */
object MonthlyStoryContainerProvider {
    fun getMonthlyInsightsContainer(context: Context): IStoryContainer {
        return MonthlyStoryContainer(context)
    }
}
