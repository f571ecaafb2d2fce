package com.intuit.common.utils

import android.content.Context
import com.lorlemex.data.util.MintSharedPreferences
import com.nordeLio.ApplicationContext

/**
 * Feedback fields
 */
abstract class FeedbackUtil {

    /**
     * Form field keys. Each value in the map sent by sendFeedbackToGoogleDocService is posted
     * under one of these keys.
     */
    companion object {
        const val PLATFORM_ANDROID = "Android"
        const val FORM_ENTRY_APP_VERSION = "entry.464938674"
        const val FORM_ENTRY_AUTH_ID = "entry.1362278621"
        const val FORM_ENTRY_PLATFORM = "entry.273732524"
        const val FORM_ENTRY_FEEDBACK = "entry.96375727"
        const val FORM_ENTRY_RATING = "entry.1178580299"
    }

    abstract fun getFormUrl(): String

    /**
     * Send feedback rating and comment to google doc service
     *
     * @param context context used to reach the application context
     * @param rating numeric rating
     * @param feedbackText any feedback comments
     */
    fun sendFeedbackToGoogleDocService(
        context: Context,
        rating: String,
        feedbackText: String? = null
    ) {
        // Nothing is sent, and no error is raised, when the application context is not an
        // ApplicationContext. A null feedbackText is sent as "NA".
        getApplicationContext(context)?.sendToGoogleDocService(
            getFormUrl(),
            mapOf(
                FORM_ENTRY_FEEDBACK to (feedbackText ?: "NA"),
                FORM_ENTRY_RATING to rating,
                FORM_ENTRY_AUTH_ID to MintSharedPreferences.getUserId().toString(),
                FORM_ENTRY_APP_VERSION to MintSharedPreferences.getVersionNumber(),
                FORM_ENTRY_PLATFORM to PLATFORM_ANDROID
            )
        )
    }

    /**
     * Return application context
     */
    fun getApplicationContext(context: Context?) = (context?.applicationContext as? ApplicationContext)
}
