/*
 * Shared helpers for reading asset files, resolving category drawables by naming convention,
 * opening links in Custom Tabs or an external browser, and returning to the bills list. The three
 * category icon lookups build a drawable name from the id, and each falls back to its fixed id-20
 * drawable when no drawable has that name. launchUrl parses a string and delegates to launchUri,
 * which builds its intent through getCustomTabsIntent. The user id and version getters read
 * MintSharedPreferences.
 */
package com.lorlemex.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.feature.MercuryImpl
import com.lorlemex.shared.R
import java.io.IOException

object CommonUtil : ICommonUtil {

    /**
     * Returned by getResourceIdFromResName for a null or empty name; this is distinct from the 0
     * that getIdentifier returns for a name it doesn't find.
     */
    const val NO_RESOURCE = -1

    override fun getJsonFromAssets(context: Context, filename: String) : String? {
        val jsonString: String
        try {
            val inputStream = context.assets.open(filename)
            // Sizes the buffer from available() and fills it with a single read call.
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            jsonString = String(buffer,Charsets.UTF_8)
        } catch (ex: IOException) {
            return null
        }
        return jsonString
    }

    override fun getIconForCategory(id: Long, context: Context): Int {
        // getIdentifier returns 0 when no drawable has that name, e.g. id 999 with no
        // category_icon_999 falls back to category_icon_20.
        var res = context.resources.getIdentifier(
            "category_icon_" + id, "drawable", context.packageName
        )
        if (res == 0) {
            res = R.drawable.category_icon_20
        }
        return res
    }

    fun getPendingIconForCategory(id: Long, context: Context): Int {
        // Same lookup with the category_icon_pending_ prefix and its own id-20 fallback.
        var res = context.resources.getIdentifier(
            "category_icon_pending_$id", "drawable", context.packageName
        )
        if (res == 0) {
            res = R.drawable.category_icon_pending_20
        }
        return res
    }

    override fun getNoBackgroundIconForCategory(id: Long, context: Context): Int {
        // Same lookup with the category_icon_no_bg_ prefix.
        var res = context.resources.getIdentifier(
            "category_icon_no_bg_" + id, "drawable", context.packageName
        )
        if (res == 0) {
            res = R.drawable.category_icon_no_bg_20
        }
        return res
    }

    @JvmStatic
    fun launchUrl(context: Context?, url: String?) : Boolean {
        // Returns true for any non-null url, whatever launchUri returns.
        if (url != null) {
            launchUri(context, Uri.parse(url))
            return true
        }
        return false
    }

    @JvmStatic
    fun launchUri(context: Context?, uri: Uri): Boolean {
        var launched = false
        // launched is set only inside the safeLet block, so it stays false unless that block runs.
        safeLet(context, uri) { ctx, webUri ->
            val intent = getCustomTabsIntent(ctx)
            intent?.launchUrl(ctx, webUri)
            launched = true
            true
        }
        return launched
    }

    @JvmStatic
    fun launchWebUrlBrowser(context: Context, uri: Uri, toastMessage : String? = null) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val queryIntentActivities = context.packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        // Starts the VIEW intent only if some activity resolves it under MATCH_DEFAULT_ONLY;
        // otherwise it shows the optional toast, or does nothing when there is none.
        if (queryIntentActivities.isNotEmpty()) {
            context.startActivity(intent)
        } else {
            toastMessage?.let {
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            }
        }
    }

    @VisibleForTesting
    fun getCustomTabsIntent(context: Context): CustomTabsIntent? {
        val builder = CustomTabsIntent.Builder()
        // The toolbar uses app_color, or white when MercuryImpl.isMercuryEnabled is true; the
        // secondary toolbar is always white.
        var colorId = R.color.app_color
        if(MercuryImpl.isMercuryEnabled(context)) {
            colorId = android.R.color.white
        }

        builder.setToolbarColor(ContextCompat.getColor(context.applicationContext, colorId))
        builder.setShowTitle(true)
        builder.setSecondaryToolbarColor(
            ContextCompat.getColor(
                context,
                android.R.color.white
            )
        )
        return builder.build()
    }

    fun getResourceIdFromResName(resName: String?, context: Context): Int {
        if (resName.isNullOrEmpty()) {
            return NO_RESOURCE
        }
        // This lookup has no fallback, so an unknown name returns 0.
        return context.resources.getIdentifier(
            resName, "drawable", context.packageName
        )
    }

    /**
     * @param context The Context object used to send the intent
     * @param toastText The text in the toast displayed on the landing page
     * @param isSubscription Decides the billsList page tab to be opened
     *
     * This method should be called every time we need to navigate back to `bills` tab during the
     * bill pay flow and complete the pay flow.
     *
     */
    fun finishBillerFlow(context: Context, toastText: String? = null, isSubscription: Boolean = false) {
        val callbackIntent = Intent()
        // The target activity class name comes from ApplicationMode for the "billsList" feature.
        callbackIntent.setClassName(
            context,
            ApplicationMode.getInstance(context)
                .getByFeature("billsList")
        )
        if(toastText != null) {
            callbackIntent.putExtra("toastText", toastText)
        }

        if (isSubscription) {
            callbackIntent.putExtra("extraActiveTab", "subscriptions")
        }

        // CLEAR_TASK together with NEW_TASK clears the existing task, so the bills list starts as
        // the only activity and the flow's screens are removed.
        callbackIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(callbackIntent)
    }

    override fun getMintUserId() : String {
        return MintSharedPreferences.getUserId().toString()
    }

    override fun getMintAppVersion() : String {
        return MintSharedPreferences.getVersionNumber()
    }
}
