package com.intuit.spc.authorization.handshake.internal.transactions;

import android.content.Context;

import com.intuit.spc.authorization.R;

/**
 * Turns a lockout duration into localized text, picking one of eight string resources so that
 * singular and plural forms stay correct.
 */
public class TransactionUtility {

    /**
     * Generates an error description corresponding to the given lockout duration.  For example, "You've entered your password incorrectly too many times, so your account has been locked.  Please try again in 12 hours and 11 minutes."
     * @param context The context to get localised strings from
     * @param lockoutDurationInSeconds the length of the lockout, in seconds.
     * @return A localised error description
     */
    public static String generateAccountLockoutErrorDescription(final Context context, final long lockoutDurationInSeconds) {
        String displayableLockoutDuration;

        //handle cases like "in 1 hour", "in 1 hour and 5 minutes", and "in 2 hours and 10 minutes", which all have "deep links" into stored localised string resources which handle singular and plural cases correctly (based on language specific rules such as 1 => no s, >1 => s)
        long hours = lockoutDurationInSeconds / 3600L;
        // Minutes are what is left after whole hours, and any leftover seconds are dropped. For
        // example, 43860 s gives 12 hours (43860 / 3600) and 11 minutes (660 / 60).
        long minutes =  (lockoutDurationInSeconds % 3600L) / 60L;

        // A lockout under one minute gives 0 hours and 0 minutes, so it takes the plural-minutes
        // string with 0.
        if (hours == 0) {
            if (minutes == 1) {
                displayableLockoutDuration = context.getString(R.string.account_locked_out_min);
            } else {
                displayableLockoutDuration = String.format(context.getString(R.string.account_locked_out_mins), minutes);
            }
        } else if (hours == 1) {
            if (minutes == 0) {
                displayableLockoutDuration = context.getString(R.string.account_locked_out_hour);
            } else if (minutes == 1) {
                displayableLockoutDuration = context.getString(R.string.account_locked_out_hour_min);
            } else {
                displayableLockoutDuration = String.format(context.getString(R.string.account_locked_out_hour_mins), minutes);
            }
        } else {
            if (minutes == 0) {
                displayableLockoutDuration = String.format(context.getString(R.string.account_locked_out_hours), hours);
            } else if (minutes == 1) {
                // The hours-and-one-minute string takes only the hour count, with no minute
                // argument.
                displayableLockoutDuration = String.format(context.getString((R.string.account_locked_out_hours_min)), hours);
            } else {
                displayableLockoutDuration = String.format(context.getString(R.string.account_locked_out_hours_mins), hours, minutes);
            }
        }

        return displayableLockoutDuration;
    }
}
