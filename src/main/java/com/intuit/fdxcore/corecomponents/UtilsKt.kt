/*
 * Shared helpers for Moshi JSON conversion with reified types, casts, reading error bodies, view
 * margins, reflective field lookup, dialing, widget version comparison and provider configuration
 * lookup, plus mutable top-level flags. The functions share no state with each other. Every Moshi
 * helper builds a new Moshi instance on each call.
 */
@file:JvmName("UtilsKt")

package com.intuit.fdxcore.corecomponents

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.test.espresso.idling.CountingIdlingResource
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.squareup.moshi.Moshi
import okhttp3.ResponseBody
import java.io.Serializable

var pluginCountingIdlingResource: CountingIdlingResource? = null

var readyToRedirectAfterOpenBrowser = false

var ignoreFragmentRecreateForUiTests = false

inline fun <reified T : Any> convertTo(any: Any?): T? = any as? T

/**
 * Unlike convertTo, this cast throws ClassCastException when s is not a T.
 */
inline fun <reified T> convertToSerializable(s: Serializable?): T = s as T

inline fun <reified T> serialize(t: T): String =
    Moshi.Builder().build().adapter(T::class.java).toJson(t)

inline fun <reified T> deserialize(s: String): T? =
    Moshi.Builder().build().adapter(T::class.java).fromJson(s)

@Suppress("UNCHECKED_CAST")
inline fun <reified T> serializeToMap(t: T): Map<String, Any> {
    return Moshi.Builder().build().adapter(T::class.java).toJsonValue(t) as Map<String, Any>
}

/**
 * Reads the whole body as text and closes the reader through use. A null body yields null.
 */
fun serializeNetworkError(responseBody: ResponseBody?): String? =
    responseBody?.charStream()?.buffered().use { it?.readText() }

/**
 * Sets the margins of [view] when its layout params support margins.
 */
fun setMargins(view: View, start: Int, top: Int, end: Int, bottom: Int) {
    if (view.layoutParams is ViewGroup.MarginLayoutParams) {
        (view.layoutParams as ViewGroup.MarginLayoutParams).setMargins(start, top, end, bottom)
        // Changing the params in place does not lay the view out again, so a layout pass is
        // requested.
        view.requestLayout()
    }
}

/**
 * Reflectively reads the static int field named resourceName. Throws NoSuchFieldException when no
 * such field is declared.
 */
fun <T : Class<*>> T.getId(resourceName: String): Int =
    getDeclaredField(resourceName).let { it.getInt(it) }

fun openTheDialPad(activity: Activity, phoneNumber: String){
    val packageManager: PackageManager = activity.packageManager
    val i = Intent(Intent.ACTION_DIAL)
    val uri = "tel:$phoneNumber"
    i.data = Uri.parse(uri)
    // Starts the dialer only when some activity can handle ACTION_DIAL, which avoids
    // ActivityNotFoundException.
    if (i.resolveActivity(packageManager) != null) {
        activity.startActivity(i)
    }
}

/**
 * Returns a negative, zero or positive value as the built-in version is lower than, equal to or
 * higher than incomingWidgetVersion. A null input counts as equal.
 */
fun compareWidgetVersion(incomingWidgetVersion: String?): Int {
    if (incomingWidgetVersion == null) return 0
    val currentWidgetVersion = "1.5.2+4"
    // Any suffix after "-" (checked first) or after "+" is dropped, so "1.5.2+4" compares as
    // 1.5.2.
    val currentWidgetVersionParts = (if (currentWidgetVersion.contains("-")) {
        currentWidgetVersion.substringBefore("-").trim()
    } else if (currentWidgetVersion.contains("+")) {
        currentWidgetVersion.substringBefore("+").trim()
    } else {
        currentWidgetVersion.trim()
    }).split(".")
    val incomingWidgetVersionParts = (
            if (incomingWidgetVersion.contains("-")) {
        incomingWidgetVersion.substringBefore("-").trim()
    } else if (incomingWidgetVersion.contains("+")) {
        incomingWidgetVersion.substringBefore("+").trim()
    } else {
        incomingWidgetVersion.trim()
    }).split(".")
    // Missing parts count as 0, so "1.5" equals "1.5.0". For example, incoming "1.10.0-beta"
    // becomes [1,10,0], and the loop returns -1 at index 1 because 5 < 10. A non-numeric part
    // makes toInt throw.
    for (i in 0..currentWidgetVersionParts.size.coerceAtLeast(incomingWidgetVersionParts.size)) {
        val v2 = if (i < currentWidgetVersionParts.size) currentWidgetVersionParts[i].toInt() else 0
        val v3 = if (i < incomingWidgetVersionParts.size) incomingWidgetVersionParts[i].toInt() else 0
        val res = v2.compareTo(v3)
        if (res != 0) return res
    }
    return 0
}

/**
 * use to get any key value from [ProviderDetailModel.configurations]
 * please consider there are two rules which need to be followed while getting Key value from
 * configuration
 * 1- we should always give preference to those keyValue which mapped with channelId of provider
 * 2- if there is no key val mapping in resourceId == channelId then we should give the fallback
 * values which mapped with id == providerId
 */
fun getPropFromProviderConfig(
    property: String,
    providerDetails: ProviderDetailModel
): String? {
    val configurationModels = providerDetails.configurations
    if (configurationModels.isNullOrEmpty()) return null
    // find returns the first match, so duplicate keys under the same resource resolve to the
    // earliest entry in the list.
    return (configurationModels.find {
        it.key == property && it.resourceId == providerDetails.channelId
    } ?: configurationModels.find {
        it.key == property && it.resourceId == providerDetails.id
    })?.value
}
