package com.lorlemex.util;

import android.content.Context;

/**
 * A full-screen takeover that TakeoverManager may show, at most one a session: the one with the
 * lowest priority value whose cool-off period has passed and that shouldBeShown allows.
 */
public interface ITakeOver {

    /** Dev settings helpers: one reset entry for each registered takeover. */
    Companion Companion = new Companion();

    String getID();

    int getPriority();

    /** Days to wait after the takeover was shown before it may show again. */
    int getCoolOffPeriod();

    /** Null or false keeps the takeover for premium users. */
    Boolean hideForPaidUser();

    /** Sessions that must have passed before the takeover may show. */
    int getSessionDelay();

    boolean shouldBeShown(Context context);

    void showTheTakeOver(Context context);

    final class Companion {
        private Companion() {
        }

        /** The dev settings key of the takeover's reset entry, e.g. "takeover_reset_rate". */
        public String getTakeoverPrefKey(ITakeOver takeOver) {
            return "takeover_reset_" + takeOver.getID();
        }

        public String getTakeoverPrefTitle(ITakeOver takeOver, Context context) {
            return takeOver.getID();
        }

        public String getTakeoverPrefSummary(ITakeOver takeOver, Context context) {
            return "Reset the cool off of " + takeOver.getID();
        }
    }
}
