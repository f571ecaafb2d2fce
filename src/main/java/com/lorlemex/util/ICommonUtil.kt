package com.lorlemex.util

import android.content.Context

/**
 * The app helpers that features take injected (CommonUtil in the app, a demo object in the
 * testing helpers): bundled JSON, category icons and the signed-in user's id and app version.
 */
interface ICommonUtil {
    fun getJsonFromAssets(context: Context, filename: String): String?
    fun getIconForCategory(id: Long, context: Context): Int
    fun getNoBackgroundIconForCategory(id: Long, context: Context): Int
    fun getMintUserId(): String
    fun getMintAppVersion(): String
}
