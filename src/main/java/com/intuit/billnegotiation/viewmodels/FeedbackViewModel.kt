/*
 * Puts a rating, optional feedback text, the stored user id, the app version and the platform into
 * form-field entries, and hands them to the application object for submission to a remote form.
 * One shared instance is created lazily through getInstance with double-checked locking on the
 * companion object.
 */
package com.intuit.billnegotiation.viewmodels

import android.content.Context
import com.lorlemex.data.util.MintSharedPreferences
import com.nordeLio.ApplicationContext

class FeedbackViewModel {
    companion object {
        const val FORM_ENTRY_FEEDBACK = "entry.96375727"
        const val FORM_ENTRY_RATING = "entry.1178580299"
        const val FORM_ENTRY_AUTH_ID = "entry.1362278621"
        const val FORM_ENTRY_APP_VERSION = "entry.464938674"
        const val FORM_ENTRY_PLATFORM = "entry.273732524"
        const val PLATFORM_ANDROID = "Android"

        @Volatile
        private var instance: FeedbackViewModel? = null
        fun getInstance(context: Context): FeedbackViewModel {
            var temp = instance
            if (temp == null) {
                synchronized(this) {
                    // Reading again under the lock means two threads that both passed the first
                    // null check still create only one instance.
                    temp = instance
                    if (temp == null) {
                        temp = FeedbackViewModel()
                        instance = temp
                    }
                }
            }
            return temp!!
        }
    }

    fun sendFeedbackToGoogleDocService(
            context : Context,
            rating: String,
            feedbackText: String? = null
    ) {
        val formData: MutableMap<String, String> = LinkedHashMap()
        // A null feedbackText is sent as the literal NA.
        formData[FORM_ENTRY_FEEDBACK] = feedbackText ?: "NA"
        formData[FORM_ENTRY_RATING] = rating
        formData[FORM_ENTRY_AUTH_ID] = MintSharedPreferences.getUserId().toString()
        formData[FORM_ENTRY_APP_VERSION] = MintSharedPreferences.getVersionNumber()
        formData[FORM_ENTRY_PLATFORM] = PLATFORM_ANDROID
        // If the application object is not an ApplicationContext, the safe cast gives null and
        // nothing is sent, with no error raised.
        getApplicationContext(context)?.sendToGoogleDocService(
                       "https://docs.google.com/forms/d/e/1FAIpQLSc6Th9mJaimEZXMIthrB1Flpi2cFUea36kJqQiFSzeYEKV8uQ/formResponse",
                       formData
               )
    }


    fun getApplicationContext(context: Context?): ApplicationContext? {
        return context?.applicationContext as? ApplicationContext
    }
    }
