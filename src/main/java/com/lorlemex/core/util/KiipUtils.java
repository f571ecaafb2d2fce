/*
 * Wraps the Kiip SDK: it starts and ends sessions, requests reward moments and decides when to
 * request them. Each Kiip call is made only when isEnabled holds and Kiip.getInstance is non-null.
 * The success callback in saveMoment stores the returned reward by moment name in a static map and
 * launches KiipRewardActivity, which reads it back through getPoptart. Usage rewards and FI
 * rewards are gated by counters, dates and flags kept in shared preferences.
 */
package com.lorlemex.core.util;

import android.app.Activity;
import android.content.Intent;

import com.lorlemex.core.R;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.util.MintSharedPreferences;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.kiip.sdk.Kiip;
import me.kiip.sdk.Poptart;

public class KiipUtils {

    /**
     * Keyed by moment name; a later reward for the same moment replaces the earlier one, and
     * entries are never removed.
     */
    private static final Map<String, Poptart> poptarts = new HashMap<String, Poptart>();

    /**
     * Requires the core delegate's capability check to pass and the user not to have hidden
     * rewards from KiipRewardActivity.
     */
    public static boolean isEnabled() {
        return CoreDelegate.getInstance().supports(29) &&
                !MintSharedPreferences.isKiipDisabled();
    }

    /**
     * Returns true as soon as the session request is issued, not when it succeeds; the callback
     * ignores both outcomes.
     */
    public static boolean startSession() {
        boolean started = false;
        if (isEnabled()) {
            Kiip kiip = Kiip.getInstance();
            if (kiip != null) {
                kiip.startSession(new Kiip.Callback() {
                    public void onFinished(Kiip kiip, Poptart reward) {
                        // Do nothing
                    }
                    public void onFailed(Kiip kiip, Exception exception) {
                        // Do nothing
                    }
                });
                started = true;
            }
        }
        return started;
    }

    /**
     * As with startSession, true means only that the request was made.
     */
    public static boolean endSession() {
        boolean ended = false;
        if (isEnabled()) {
            Kiip kiip = Kiip.getInstance();
            if (kiip != null) {
                kiip.endSession(new Kiip.Callback() {
                    public void onFinished(Kiip kiip, Poptart reward) {
                        // Do nothing
                    }
                    public void onFailed(Kiip kiip, Exception exception) {
                        // Do nothing
                    }
                });
                ended = true;
            }
        }
        return ended;
    }

    public static boolean saveMoment(final Activity activity, final String moment, int resMessage) {
        boolean saved = false;
        if (isEnabled()) {
            Kiip kiip = Kiip.getInstance();
            if (kiip != null) {
                // The intent is built up front so the callback can launch it. The moment travels
                // as an extra so KiipRewardActivity can find the stored reward.
                final Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setClassName(activity, MintUtils.getActivityName(KiipRewardActivity.class.getName()))
                    .putExtra("message", resMessage)
                    .putExtra("moment", moment);
                kiip.saveMoment(moment, new Kiip.Callback() {
                    // The reward is stored before the activity starts because the activity's
                    // onCreate looks it up at once. On failure nothing is stored or launched.
                    public void onFinished(Kiip kiip, Poptart reward) {
                        poptarts.put(moment, reward);
                        activity.startActivity(intent);
                    }
                    public void onFailed(Kiip kiip, Exception exception) {
                        // Do nothing
                    }
                });
                saved = true;
            }
        }
        return saved;
    }

    public static Poptart getPoptart(String moment) {
        return poptarts.get(moment);
    }

    // Time constants are in milliseconds
    private static final int KIIP_DAY = 24*60*60*1000;

    // Number of visits in a week before offering Kiip reward
    private static final int MIN_LOGINS_BEFORE_SHOWING_KIIP = 3;
    /**
     * Minimum whole days between usage rewards. The check is strictly greater, so a reward shown
     * 30.5 days ago, which truncates to 30, still blocks, while 31 days allows another.
     */
    private static final int MIN_DAYS_BEFORE_SHOWING_KIIP_USAGE_MILESTONE_AGAIN = 30;

    /**
     * Counts distinct login days inside a weekly window stored in preferences. A zero week start
     * means the first run, which seeds the window with one launch.
     */
    public static void checkUsageReward(Activity activity) {
        if (isEnabled()) {
            Kiip kiip = Kiip.getInstance();
            if (kiip != null) {
                Date today = Calendar.getInstance().getTime();
                long todayMillis = today.getTime();
                long weekMillis = MintSharedPreferences.getKiipWeekStartInMillis();
                if (weekMillis == 0) {
                    MintSharedPreferences.setKiipWeekStart(today);
                    MintSharedPreferences.setKiipLastLogin(today);
                    MintSharedPreferences.setNumKiipLaunches(1);
                } else {
                    // Whole days come from integer division, and the window resets only after 8 or
                    // more full days; 7 days and 23 hours still counts as 7.
                    long daysSinceWeekStart = (todayMillis - weekMillis)/KIIP_DAY;
                    if (daysSinceWeekStart > 7) {
                        MintSharedPreferences.setKiipWeekStart(today);
                        MintSharedPreferences.setKiipLastLogin(today);
                        MintSharedPreferences.setNumKiipLaunches(1);
                    } else {
                        int logins = MintSharedPreferences.getNumKiipLaunches();
                        long lastLoginMillis = MintSharedPreferences.getKiipLastLoginInMillis();
                        // A login counts only once at least 24 hours have passed since the last
                        // counted one, so several launches in a day add one. With 2 logins and the
                        // last counted 26 hours ago, days is 1 and logins becomes 3, which meets
                        // the threshold.
                        long days = (todayMillis - lastLoginMillis)/KIIP_DAY;
                        if (days >= 1) {
                            ++logins;
                            MintSharedPreferences.setKiipLastLogin(today);
                        }
                        MintSharedPreferences.setNumKiipLaunches(logins);
                        // If it is time to show a usage reward...
                        if (logins >= MIN_LOGINS_BEFORE_SHOWING_KIIP) {
                            // User must have more FI logins than failed ones
                            FiLoginDao fiLoginDao = FiLoginDao.getInstance();
                            // Requires more FI logins in the DAO than bad ones: 2 against 1
                            // passes, 1 against 1 fails.
                            if (fiLoginDao.size() > fiLoginDao.getBadFiLoginCount()) {
                                // If user has not been shown a usage reward in awhile...
                                long shownDateMillis = MintSharedPreferences.getKiipShownDateInMillis();
                                long numDaysSinceLastRewardShown = (todayMillis - shownDateMillis)/KIIP_DAY;
                                // A zero shown date means no usage reward has ever been requested.
                                if (shownDateMillis == 0 || numDaysSinceLastRewardShown > MIN_DAYS_BEFORE_SHOWING_KIIP_USAGE_MILESTONE_AGAIN) {
                                    saveMoment(activity, "mint_login_three", R.string.mint_kiip_message_usage);
                                    // The shown date and the counter reset right after the request
                                    // is issued, whether or not the SDK later returns a reward.
                                    MintSharedPreferences.setKiipShownDate(today);
                                    MintSharedPreferences.setNumKiipLaunches(0);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only sets a preference flag; checkFiReward consumes it later.
     */
    public static void setFiRewardEarned() {
        MintSharedPreferences.setShowKiipFiReward(true);
    }

    public static void checkFiReward(Activity activity) {
        if (isEnabled()) {
            Kiip kiip = Kiip.getInstance();
            // The flag is cleared after the moment is requested, so each earned FI reward is
            // requested once. While the feature is disabled the flag stays set.
            if (kiip != null && MintSharedPreferences.showKiipFIReward()) {
                saveMoment(activity, "mint_add_fi", R.string.mint_kiip_message_add_fi);
                MintSharedPreferences.setShowKiipFiReward(false);
            }
        }
    }

}
