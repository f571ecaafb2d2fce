/*
 * Builds localized user-facing error text from string resources. One method turns a lockout
 * duration in seconds into an hours-and-minutes phrase, picking singular or plural templates. The
 * other merges an optional server error code and description into one message.
 */
package com.intuit.spc.authorization.handshake.internal.exception.helper

import android.content.Context
import com.intuit.spc.authorization.R

object ExceptionUtility {
    fun generateAccountLockoutErrorDescription(
        context: Context,
        lockoutDurationInSeconds: Int
    ) : String {
        val secondsInHour = 60 * 60L
        // Int divided by Long gives Long, and the leftover seconds under a minute are dropped. For
        // example, 5400 seconds gives 1 hour and (5400 % 3600) / 60 = 30 minutes, which selects
        // the hour_mins template.
        val hoursUntilUnlock = lockoutDurationInSeconds / secondsInHour
        val minutesUntilUnlock = (lockoutDurationInSeconds % secondsInHour)/60L
        // With zero hours, any count other than one minute goes to the plural template, so 0 to 59
        // seconds is shown as 0 minutes.
        return if (hoursUntilUnlock == 0L) {
            // accountMinutesUntilUnlocked
            if(minutesUntilUnlock == 1L) {
                // accountMinuteUntilUnlocked
                context.getString(R.string.account_locked_out_min)
            } else {
                String.format(context.getString(R.string.account_locked_out_mins), minutesUntilUnlock)
            }
        } else if (hoursUntilUnlock == 1L) {
            // accountHourUntilUnlocked
            if(minutesUntilUnlock == 0L) {
                context.getString(R.string.account_locked_out_hour)
            }  else if(minutesUntilUnlock == 1L) {
                // accountMinuteUntilUnlocked
                context.getString(R.string.account_locked_out_hour_min)
            } else {
                String.format(context.getString(R.string.account_locked_out_hour_mins), minutesUntilUnlock)
            }
        } else {
            // accountHoursUntilUnlocked
            if(minutesUntilUnlock == 0L) {
                String.format(context.getString(R.string.account_locked_out_hours), hoursUntilUnlock)
            }  else if(minutesUntilUnlock == 1L) {
                // accountMinuteUntilUnlocked
                String.format(context.getString(R.string.account_locked_out_hours_min), hoursUntilUnlock)
            } else {
                String.format(context.getString(R.string.account_locked_out_hours_mins), hoursUntilUnlock, minutesUntilUnlock)
            }
        }
    }

    fun generateServerErrorMessage(error: String?, errorDescription: String?, androidContext: Context) : String {
        // isNullOrEmpty treats an empty string the same as null.
        var serverErrorMessage = if (!error.isNullOrEmpty()) {
            var errorMessageTemp = androidContext.getString(R.string.server_error, error!!)
            if (!errorDescription.isNullOrEmpty()) {
                // The detail text is only appended when both an error and a description are
                // present.
                errorMessageTemp += androidContext.getString(R.string.server_error_detail, errorDescription!!)
            }
            errorMessageTemp
        } else {
            if (!errorDescription.isNullOrEmpty()) {
                // Without an error code, the description fills the error's slot in the same
                // server_error template.
                androidContext.getString(R.string.server_error, errorDescription!!)
            } else {
                androidContext.getString(R.string.server_error_no_info)
            }
        }
        return serverErrorMessage
    }
}
