/*
 * Contract for loading configuration and reading per-app flags and verticals.
 */
package com.intuit.beyond.library.config

import android.content.Context

interface LibraryConfigInterface {
    fun loadConfig(context: Context)
    fun getFlagsForApp(): Flags?
    fun getVerticalsForApp(): List<String>?
}
