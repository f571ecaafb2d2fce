/*
 * Reads a JSON asset (AppShellConfigCore.json unless another name is given) once at construction
 * and parses it with Gson into ShellConfigJSON. If the file can't be read or parsed,
 * shellConfigProperties stays null.
 */
package com.intuit.intuitappshelllib.config

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.intuit.intuitappshelllib.util.AppShellFileUtil

class AppShellCoreConfig(
    applicationContext: Context,
    configFile: String = DEFAULT_APPSHELL_CORE_CONFIG
) {

    var shellConfigProperties: ShellConfigJSON? = null

    init {
        val jsonStringData = AppShellFileUtil.readFileFromAssets("", configFile, applicationContext)
        jsonStringData?.let { shellConfigProperties = parseAppShellConfigJSON(it) }
    }


    private fun parseAppShellConfigJSON(specJsonString: String): ShellConfigJSON? {
        val gson = Gson()
        return try {
            gson.fromJson(specJsonString, ShellConfigJSON::class.java)
        } catch (ex: JsonParseException) {
            // Malformed JSON gives null instead of throwing, so callers see the same state as when
            // the file is missing.
            null
        }
    }

    companion object {
        const val DEFAULT_APPSHELL_CORE_CONFIG = "AppShellConfigCore.json"
    }
}
