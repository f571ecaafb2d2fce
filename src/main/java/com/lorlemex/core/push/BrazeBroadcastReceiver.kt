/*
 * Handles Braze push broadcasts. When a notification is opened, it sends a Segment engagement
 * event if the extras carry a campaign id, then routes the stored uri. A web URL goes to an
 * external browser, and if none can be launched RouterActivity opens instead. Any other string is
 * passed to RouterActivity as intent data together with the push extras. Deleted and received
 * broadcasts do nothing, and every other action is reported as a BrazeNotification event.
 */
package com.lorlemex.core.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Patterns
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import com.lorlemex.core.R
import com.lorlemex.core.overview.RouterActivity
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment

class BrazeBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            "com.braze.push.intent.NOTIFICATION_OPENED" -> {
                // A missing uri becomes an empty string, which does not match WEB_URL and so opens
                // RouterActivity with empty data.
                val smartLink = intent.getStringExtra("uri") ?: ""
                val extra = intent.getBundleExtra("extra")
                val mintCampaignId = extra?.getString("mint_cid");
                // Only notifications whose extras hold mint_cid send the content_engaged event.
                if (mintCampaignId != null) {
                    Segment.getInstance().sendTrackEvent(
                        context,
                        "content_engaged",
                        mutableMapOf(
                            "action" to "engaged",
                            "object" to "content",
                            "object_detail" to "notification",
                            "ui_action" to "engaged",
                            "ui_object" to "notification",
                            "campaign" to mintCampaignId
                        )
                    )
                }

                if (isSmartLink(smartLink)) {
                    if (context != null) {
                        val displayErrorMessage =
                            context.getString(R.string.open_web_browser_activity_not_found)
                        // The empty branch means nothing more happens once the browser launch
                        // succeeds.
                        if (launchWebUrlBrowser(context, smartLink, displayErrorMessage)) {
                        }
                        else {
                            // This fallback carries neither the link nor the extras, so
                            // RouterActivity opens without them.
                            val activityIntent = Intent(context, RouterActivity::class.java).also {
                                it.addNewActivityFlags()
                            }
                            context.startActivity(activityIntent)
                        }
                    }
                } else {
                    val activityIntent = Intent(context, RouterActivity::class.java).also {
                        it.addNewActivityFlags()
                        it.data = Uri.parse(smartLink)
                        if (extra != null) {
                            it.putExtras(extra)
                        }
                    }
                    context?.startActivity(activityIntent)
                }
            }
            "com.braze.push.intent.NOTIFICATION_DELETED" -> {
                // TODO report event
            }

            "com.braze.push.intent.NOTIFICATION_RECEIVED" -> {
                // TODO report event
            }
            else -> {
                // The reported action prop is null when the intent or its action is null.
                val reporter = Reporter.getInstance(App.getInstance())
                val event = Event("BrazeNotification")
                    .addProp("action", intent?.action)
                reporter.reportEvent(event)
            }
        }
    }

    /**
     * NEW_TASK is required to start an activity from a receiver's context. Together with
     * CLEAR_TASK, it clears the target task first, so the launched activity is the only one left
     * in it.
     */
    private fun Intent.addNewActivityFlags() {
        this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    private fun isSmartLink(link: String): Boolean {
        // WEB_URL also matches host names written without a scheme, so these take the browser path
        // too.
        return Patterns.WEB_URL.matcher(link).matches()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun launchWebUrlBrowser(context: Context, url: String, toastMessage: String): Boolean {
        var isLaunched = false
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).also {
                it.addNewActivityFlags()
            }

            val packageManager: PackageManager = context.packageManager
            val infoList = packageManager.queryIntentActivities(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
            )

            infoList?.apply {
                if (isNotEmpty()) {
                    context.startActivity(intent)
                    isLaunched = true
                } else {
                    // Display message to user to say that the smartlink failed
                    Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show()
                }
            }
        } catch (e: Exception) {
            val reporter = Reporter.getInstance(App.getInstance())
            Event("BrazeNotification")
                    .addProp("errorMessage", "Unable to open smartlink: " + e.message).run {
                        reporter.reportEvent(this)
                    }
        }

        return isLaunched
    }
}
