/*
 * Extends IFeature with per-context checks of which story hooks and controls are on, and a clear
 * step that runs on a given coroutine dispatcher.
 */
package com.lorlemex.stories.common

import android.content.Context
import com.lorlemex.feature.IFeature
import kotlinx.coroutines.CoroutineDispatcher

interface IStoriesFeature: IFeature {

    fun overviewHookEnabled(context: Context): Boolean

    fun alertHookEnabled(context: Context): Boolean

    fun clear(context: Context, dispatcher: CoroutineDispatcher)

    fun isViewMoreEnabled(context: Context): Boolean

    fun isOverviewToolbarIconEnabled(context: Context): Boolean

}
