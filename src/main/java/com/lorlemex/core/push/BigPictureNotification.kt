/*
 * Builds a big-picture push notification from the payload read through bundle. create picks a bank
 * logo and large picture by matching bank names in the title plus body, falling back to generic
 * images. It then adds an action button for each indexed action up to
 * richPushAttributes.cta.count, each firing a broadcast to NotificationReceiver with that action's
 * URL. An action marked default also becomes the tap target of the whole notification. getBitmap
 * turns any drawable into the bitmaps used for the icon and picture.
 */
package com.lorlemex.core.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.lorlemex.core.R
import com.lorlemex.data.util.NotifManager

class BigPictureNotification(context: Context, data: Map<String, String>) : NotificationStyle(context, data) {

    /**
     * Maps a lowercase bank name to its small logo at index 0 and large picture at index 1.
     * Matching is a case-insensitive substring search, and mapOf keeps insertion order, so the
     * first listed name found wins.
     */
    val bankLogos = mapOf(
        "bank of america" to listOf(R.drawable.ic_60x60_logos_bofa, R.drawable.ic_bofa_big),
        "citi" to listOf(R.drawable.ic_60x60_logos_citi, R.drawable.ic_citi_big),
        "wells fargo" to listOf(R.drawable.ic_60x60_logos_wf, R.drawable.ic_wellsfargo_big)
    )

    override fun getType(): String {
        return "media"
    }

    /**
     * Any payload counts as valid; missing fields fall back to defaults inside create.
     */
    override fun isValid(): Boolean {
        return true
    }

    override fun create(): NotificationCompat.Builder {
        // Get our basic UI info
        val title = bundle.getString("alert.title", "")
        val message = bundle.getString("alert.body") ?: ""
        // A missing count yields "0" and so no action buttons; a non-numeric value makes toInt
        // throw NumberFormatException.
        val gitgoCtaCount = bundle.getString("richPushAttributes.cta.count", "0")
        val ctaCount = gitgoCtaCount.toInt()

        // Search through banks for relevant logo and pic
        val bannerText = title + message
        var bankDrawable: Drawable? = null
        var picDrawable: Drawable? = null
        for ((key, value) in bankLogos) {
            if (bannerText.contains(key, true)) {
                bankDrawable = toDrawable(value[0].toInt())
                picDrawable = toDrawable(value[1].toInt())
                break
            }
        }
        val bankIcon = getBitmap(bankDrawable ?: toDrawable(R.drawable.ic_60x60_generic_fi))
        val bigPic = getBitmap(picDrawable ?: toDrawable(R.drawable.ic_generic_fi))

        // Build the notification
        val bigPictureNotification = NotificationCompat.Builder(
            context,
            NotifManager.createPushNotificationChannel(context)
        )
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bigPic).bigLargeIcon(null))
            .setContentTitle(title)
            .setContentText(message)
            .setLargeIcon(bankIcon)
            .setSmallIcon(R.drawable.mint_leaf_outline_white)
            .setDeleteIntent(getDeletePendingIntent())
            .setNumber(getSavedNotificationCount() + 1)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)

        // Hopefully prevent us from getting null pointer when we expand the notification
        if (bigPic == null) {
            bigPictureNotification.setStyle(NotificationCompat.BigTextStyle())
        }

        // Set all our CTAs
        for (i in 0 until ctaCount) {
            //Set the user clicking anywhere inside the notification
            val default = "richPushAttributes.cta.actions.$i.default";
            val title = "richPushAttributes.cta.actions.$i.title";
            val url = "richPushAttributes.cta.actions.$i.url"
            val ctaUrl = bundle.getString(url)
            val ctaTitle = bundle.getString(title)
            if (ctaUrl.isNullOrEmpty()) {
                continue;
            } else if (ctaTitle.isNullOrEmpty()) {
                continue;
            }

            // If several actions are marked default with "true", the last one processed sets the
            // content intent.
            if (bundle.containsKey(default)) {
                val clickAnywhere: String = bundle.getString(default) ?: ""
                if (clickAnywhere.toBoolean()) {
                    bigPictureNotification.setContentIntent(getContentPendingIntent(url, 0x40000000))
                }
            }

            val smartLinkIntent = Intent(context, NotificationReceiver::class.java);
            smartLinkIntent.data = Uri.parse(bundle.getString(url));
            smartLinkIntent.putExtra("source", "push");
            smartLinkIntent.putExtra("launchedByPNG",true);
            smartLinkIntent.putExtra("PUSH_ACTION",true);
            smartLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_CANCEL_CURRENT replaces an earlier PendingIntent whose intent matches by
            // Intent.filterEquals, which includes the data URL. FLAG_IMMUTABLE stops the receiving
            // side from changing the intent.
            val smartLinkPendingIntent =
                PendingIntent.getBroadcast(context, 0, smartLinkIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            // An icon of 0 gives a text-only button.
            val renderActionButton = NotificationCompat.Action.Builder(
                0,
                ctaTitle,
                smartLinkPendingIntent
            ).build()
            bigPictureNotification.addAction(renderActionButton)
        }

        // Set color
        bigPictureNotification.color = ContextCompat.getColor(context, R.color.teal_blue)
        return bigPictureNotification
    }

    /**
     * Returns a BitmapDrawable's own bitmap directly. Any other drawable is drawn at its intrinsic
     * size onto a new ARGB_8888 bitmap. createBitmap needs a positive width and height, so
     * drawables that report no intrinsic size are not handled here.
     */
    private fun getBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            val bitmapDrawable = drawable
            return bitmapDrawable.bitmap
        }
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    private fun toDrawable(resource : Int): Drawable = context.resources.getDrawable(resource);

    override fun trackFailure() {
    }

    companion object {
        private val TAG = BigPictureNotification::class.simpleName
    }

}
