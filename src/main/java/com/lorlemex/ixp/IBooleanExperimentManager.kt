package com.lorlemex.ixp

import android.content.Context

/**
 * Contract for an on/off experiment with a recipe string, raw payload access and a clear() reset.
 */
interface IBooleanExperimentManager {
    fun isEnabled(context:Context): Boolean
    fun getRecipe(context:Context): String
    fun getPayload(context: Context): String?
    fun clear()
}
