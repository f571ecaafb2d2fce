/*
 * Decides, through static state shared by all activities, whether a passcode or fingerprint screen
 * must cover the activity being shown, and resumes the user's navigation after unlocking. The
 * hooks onActivityStarting and beforeStartingActivity check the lock, which is either the local
 * flag armed by maybeLock or the authorization client reporting APPLICATION_LOCKED. They skip
 * exempt classes and packages, remember the intent the user was heading to, and open the
 * fingerprint prompt or the passcode login screen. On success, onPasscodeEntered or
 * onFidoValidated clears the lock and replays the saved intent, either by reordering it to the
 * front or by building a back stack under it, and then reset the saved state. With nothing saved,
 * they open the overview screen instead, except after a widget start in the validated path.
 */
package com.lorlemex.core.settings;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

import com.intuit.service.Log;
import com.intuit.spc.authorization.AuthorizationClientActivity;
import com.intuit.spc.authorization.handshake.AuthorizationState;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.core.overview.RouterActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.widget.WidgetConfigurator;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides when the passcode or fingerprint lock has to be shown before an activity, and resumes the
 * saved navigation once the user is authenticated.
 */
public abstract class PasscodeActivity {
    /**
     * Intent extra key and its value, set by runPasscodeLogin and beforeStartingActivity whenever
     * they open the passcode login screen.
     */
    public static final String EXTRA_MODE = "mode";
    public static final int MODE_LOGIN = 0;

    /**
     * Class names that never trigger the lock, filled once in the static block; both hooks test
     * them by exact string match with contains().
     */
    @SuppressWarnings("HardcodedFileSeparator")
    private static final List<String> noPasscodeActivityList = new ArrayList<>();
    /**
     * Package name fragments matched as substrings, so "com.lorlemex.core.widget" also exempts a
     * package such as "com.lorlemex.core.widget.x" or any name that contains the fragment
     * anywhere.
     */
    @SuppressWarnings("HardcodedFileSeparator")
    private static final List<String> noPasscodeActivityPkgList;

    static {
        // Entries are stored as returned by getActivityName. The lock screens themselves are
        // listed, so starting PasscodeLoginActivity or FingerprintLoginActivity while locked does
        // not start the lock screen again.
        noPasscodeActivityList.add(MintUtils.getActivityName(PasscodeActivity.class.getName()));
        noPasscodeActivityList.add(MintUtils.getActivityName(PasscodeLoginActivity.class.getName()));
        noPasscodeActivityList.add(MintUtils.getActivityName(FingerprintLoginActivity.class.getName()));
        noPasscodeActivityList.add(MintUtils.getActivityName(RouterActivity.class.getName()));
        noPasscodeActivityList.add(MintUtils.getActivityName(WidgetConfigurator.class.getName()));
        noPasscodeActivityList.add(MintUtils.getActivityName(AuthorizationClientActivity.class.getName()));
        noPasscodeActivityList.add(MintUtils.getActivityName(FidoSettingsActivity.class.getName()));
        noPasscodeActivityPkgList = new ArrayList<>();
        noPasscodeActivityPkgList.add("com.fido.android");
        noPasscodeActivityPkgList.add("com.intuit.spc.authorization");
        noPasscodeActivityPkgList.add("com.intuit.iip.fido");
        noPasscodeActivityPkgList.add("com.dorrotro");
        noPasscodeActivityPkgList.add("com.lorlemex.core.widget");
    }

    /**
     * Local lock flag. maybeLock sets it, a logged-out check clears it, and a successful unlock
     * clears it; isAppLocked combines it with the authorization client's state.
     */
    private static boolean locked = false;
    /**
     * Intent the user was heading to when the lock stepped in; replayed and then set back to null
     * after a successful unlock.
     */
    private static Intent saveIntent = null;
    /**
     * Set when a WidgetConfigurator starts; lets onFidoValidated return early once when nothing
     * was saved, then it is reset.
     */
    private static boolean isStartedFromWidget = false;
    /**
     * While false, onActivityStarting keeps the saveIntent that beforeStartingActivity captured
     * during APPLICATION_LOCKED. Both unlock paths set it back to true after replaying.
     */
    private static boolean updateSaveIntent = true;

    /**
     * Arms the local lock only if a passcode is enabled; the next hook call for a non-exempt
     * activity then shows the lock screen.
     */
    public static void maybeLock() {
        if (MintSharedPreferences.isPasscodeEnabled()) {
            locked = true;
        }
    }

    /**
     * Runs as an activity starts. Class exemption uses the activity's full class name, and package
     * exemption uses its package. Fingerprint takes precedence over passcode.
     */
    public static void onActivityStarting(final Activity activity, boolean lockOnLogout) {
        Log.d("FIDO", "onActivityStarting : " + activity.getLocalClassName() + " :: Intent = " + activity.getIntent());
        Log.d("FIDO", "onActivityStarting :  :: saveIntent = " + saveIntent);
        // Logged out: clear the local lock and turn off the passcode preference, so neither
        // maybeLock nor the passcode branch can fire until a passcode is set again.
        if (!UserService.isLoggedIn()) {
            locked = false;
            MintSharedPreferences.setPasscodeEnabled(false);
        }
        boolean containsExcludedCls = noPasscodeActivityList.contains(activity.getClass().getName());
        Package pkg = activity.getClass().getPackage();
        boolean containsExcludedPkg = containsExcludedPkg(pkg);

        Log.d("FIDO", "onActivityStarting: isAppLocked=" + isAppLocked() +
              " ### containsExcludedCls = " + containsExcludedCls + "#### containsExcludedPkg= " + containsExcludedPkg);

        // Remembered for onFidoValidated, which then skips opening the overview when no intent was
        // saved.
        if(activity instanceof WidgetConfigurator) {
            isStartedFromWidget = true;
        }
        if (isAppLocked()
              && !containsExcludedCls
              && !containsExcludedPkg
              ) {
            // Skipped while beforeStartingActivity has pinned saveIntent during
            // APPLICATION_LOCKED, so the target chosen there is not replaced by a later start.
            if(updateSaveIntent) {
                saveIntent = activity.getIntent();
                Log.d("FIDO", "onActivityStarting updated saveIntent: "+saveIntent);
            }
            // The fingerprint dialog shows over the current activity. Success resumes as a
            // passcode entry would, while cancel or choosing the passcode falls back to the
            // passcode login screen.
            if (MintSharedPreferences.isFingerprintEnabled()) {
                //report showing dialog
                Event event = new Event(activity.getString(R.string.show_fingerprint));
                event.addProp("source", "app open");
                Reporter.getInstance(activity).reportEvent(event);

                FingerprintHelper.showFingerprint(activity, new FingerprintHelper.Listener() {
                    @Override
                    public void onSuccess() {
                        PasscodeActivity.onPasscodeEntered(activity); // running passcode here too, for now
                    }

                    @Override
                    public void onCancel() {
                        PasscodeActivity.runPasscodeLogin(activity);
                    }

                    @Override
                    public void usePasscode() {
                        // Switch to passcode entry
                        PasscodeActivity.runPasscodeLogin(activity);
                    }
                });
            } else if (MintSharedPreferences.isPasscodeEnabled()) {
                runPasscodeLogin(activity);
            }
        }
    }

    /**
     * Pairs with showFingerprint in onActivityStarting and only acts when fingerprint is enabled.
     */
    public static void onActivityStoping(final Activity activity) {
        if (MintSharedPreferences.isFingerprintEnabled()) {
            FingerprintHelper.hideFingerprint(activity);
        }
    }

    /**
     * Opens the passcode login screen in login mode by class name, without checking the lock
     * itself.
     */
    public static void runPasscodeLogin(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, MintConstants.ACTIVITY_PASSCODE_LOGIN);
        intent.putExtra(EXTRA_MODE, MODE_LOGIN);
        activity.startActivity(intent);
    }

    /**
     * Saves the intent to start and shows the fingerprint or passcode screen when the app is locked.
     *
     * @return true if the passcode stuff is being done.
     */
    public static boolean beforeStartingActivity(Activity activity, Intent intent) {
        // Exemption here comes from the target intent's component rather than a running activity.
        // An intent without an explicit component is never exempt.
        Log.d("FIDO", "beforeStartingActivity::" + activity.getLocalClassName() + " ### intentToStart=" +
              intent.getClass().getPackage());
        if (!UserService.isLoggedIn()) {
            locked = false;
            MintSharedPreferences.setPasscodeEnabled(false);
        }

        // Exact match of the target class name against the exempt class list.
        boolean containsExcludedCls = false;
        if(intent.getComponent() != null) {
            containsExcludedCls = noPasscodeActivityList.contains(intent.getComponent().getClassName());
        }

        // The package is everything before the last dot of the class name. For example,
        // "com.fido.android.ui.X" yields "com.fido.android.ui", which contains "com.fido.android"
        // and so is exempt.
        boolean containsExcludedPkg = false;
        if (intent.getComponent() != null) {
            String clsName = intent.getComponent().getClassName();
            int dot = clsName.lastIndexOf('.');
            // dot > 0 covers names with no dot or a leading dot, which have no package part and
            // are not exempt.
            containsExcludedPkg = dot > 0 && containsExcludedPkgName(clsName.substring(0, dot));
        }

        Log.d("FIDO", "beforeStartingActivity:: isAppLocked=" + isAppLocked() +
              " ###containsExcludedCls = " + containsExcludedCls + "####containsExcludedPkg= " + containsExcludedPkg);

        if (isAppLocked()
              && !containsExcludedCls
              && !containsExcludedPkg
              ) {
            // Unlike onActivityStarting, the target is saved here whenever the lock applies.
            saveIntent = intent;
            // Under APPLICATION_LOCKED, saveIntent is frozen so later onActivityStarting calls
            // cannot replace it until an unlock resets updateSaveIntent.
            if(App.getDelegate().getDefaultAuthorizationClient().getAuthorizationState() ==
                  AuthorizationState.APPLICATION_LOCKED) {
                updateSaveIntent = false;
            }
            Log.d("FIDO", "beforeStartingActivity saveIntent: " + saveIntent);
            // Fingerprint uses a dedicated screen here rather than the dialog used in
            // onActivityStarting.
            if (MintSharedPreferences.isFingerprintEnabled()) {
                Intent fingerIntent = new Intent();
                fingerIntent.setClassName(activity, MintConstants.ACTIVITY_FINGERPRINT);
                activity.startActivity(fingerIntent);
            } else if (MintSharedPreferences.isPasscodeEnabled()) {
                Intent passcodeIntent = new Intent();
                passcodeIntent.setClassName(activity, MintConstants.ACTIVITY_PASSCODE_LOGIN);
                passcodeIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                passcodeIntent.putExtra(
                      EXTRA_MODE, MODE_LOGIN
                );
                activity.startActivity(passcodeIntent);
            }
            // True whenever the lock condition held, even if neither fingerprint nor passcode is
            // enabled and no screen was started.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Finishes an unlock. It is called from the passcode login screen, from fingerprint success,
     * and after a new passcode is confirmed.
     */
    public static void onPasscodeEntered(Activity activity) {
        locked = false;
        if (saveIntent != null) {
            // Once the stack has been built (bringActivityToFront), or on tablets, the saved
            // activity is just reordered to the front; setFlags replaces any flags the intent
            // carried.
            if (MintExternalFilterActivity.bringActivityToFront || MintUtils.isTablet()) {
                saveIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(saveIntent);
            } else {
                // The first time on phones, a stack is built from overview, the optional credit
                // score screen, then the saved target with its parent stack, so Back from the
                // target leads down through those screens.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);
                Intent overviewIntent = new Intent();
                overviewIntent.setClassName(activity, ApplicationMode.Companion.getInstance(activity).getByFeature(
                                                  "Overview"));
                overviewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                stackBuilder.addNextIntent(overviewIntent);
                //Add the credit score screen to the stack when requested
                if (MintExternalFilterActivity.isAddCreditScoreActivityToStack()) {
                    Intent creditScoreIntent = new Intent();
                    creditScoreIntent.setClassName(activity, MintConstants.getCreditScoreL2Activity());
                    creditScoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    stackBuilder.addNextIntent(creditScoreIntent);
                }
                stackBuilder.addNextIntentWithParentStack(saveIntent.addFlags(
                                                                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                                                                Intent.FLAG_ACTIVITY_NO_ANIMATION));
                //Starting new task on top of existing task stack
                stackBuilder.startActivities();
                //Setting bringActivityToFront to true so that the stack is built only the first time
                MintExternalFilterActivity.bringActivityToFront = true;
            }

            // Reset after replaying, so the next lock captures a fresh target and
            // onActivityStarting may update it again.
            saveIntent = null;
            updateSaveIntent = true;

            Segment.Companion.getInstance().sendTrackEvent(activity, "login_completed", null);

        } else {
            // Nothing saved: open the overview class, carrying over the current intent's "origin"
            // extra, or an empty string when it is absent.
            Intent intent =  MintUtils.setOverviewClass(activity, null, false);
            if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
                String origin =  activity.getIntent().getExtras().getString("origin", "");
                intent.putExtra("origin", origin);
            }
            activity.startActivity(intent);
        }
    }

    /**
     * This method will be called after successful Fido AC
     */
    public static void onFidoValidated(Context fidoActivity) {
        // Same flow as onPasscodeEntered, but started from a Context that need not be an Activity.
        // That is why intents started directly here carry FLAG_ACTIVITY_NEW_TASK.
        locked = false;
        Log.d("FIDO", "onFidoValidated : " + fidoActivity + ".... saveIntent=" + saveIntent + ", isStartedFromWidget="
                + isStartedFromWidget);
        if (saveIntent != null) {
            if (MintExternalFilterActivity.bringActivityToFront || MintUtils.isTablet()) {
                saveIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                                          Intent.FLAG_ACTIVITY_NEW_TASK);
                fidoActivity.startActivity(saveIntent);
            } else {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(fidoActivity);
                Intent overviewIntent = new Intent();
                overviewIntent.setClassName(fidoActivity, ApplicationMode.Companion.getInstance(fidoActivity).getByFeature(
                                                  "Overview"));
                overviewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                stackBuilder.addNextIntent(overviewIntent);
                //Add the credit score screen to the stack when requested
                if (MintExternalFilterActivity.isAddCreditScoreActivityToStack()) {
                    Intent creditScoreIntent = new Intent();
                    creditScoreIntent.setClassName(fidoActivity, MintConstants.getCreditScoreL2Activity());
                    creditScoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    stackBuilder.addNextIntent(creditScoreIntent);
                }
                stackBuilder.addNextIntentWithParentStack(saveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                                                                    Intent.FLAG_ACTIVITY_NO_ANIMATION));
                //Starting new task on top of existing task stack
                stackBuilder.startActivities();
                //Setting bringActivityToFront to true so that the stack is built only the first time
                MintExternalFilterActivity.bringActivityToFront = true;
            }
            saveIntent = null;
            updateSaveIntent = true;

            Segment.Companion.getInstance().sendTrackEvent(fidoActivity, "login_completed", null);

        } else {

            // Widget-started flow with nothing saved: return without opening the overview, and
            // clear the flag so this applies only once.
            if(isStartedFromWidget) {
                Log.d("FIDO", "onFidoValidated : return execution");
                isStartedFromWidget = false;
                return;
            }

            Intent intent = MintUtils.setOverviewClass(fidoActivity, null, false);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fidoActivity.startActivity(intent);
        }
    }

    /**
     * Reports only the local flag, not the authorization client state that isAppLocked also
     * checks.
     */
    public static boolean shouldShowPasscode() {
        return locked;
    }

    /**
     * Locked when the local flag is set or the authorization client reports APPLICATION_LOCKED.
     */
    private static boolean isAppLocked() {
        return shouldShowPasscode()
              || App.getDelegate().getDefaultAuthorizationClient().getAuthorizationState() ==
              AuthorizationState.APPLICATION_LOCKED;
    }

    /**
     * Returns false for a null package; otherwise returns true when the package name contains any
     * listed fragment.
     */
    private static boolean containsExcludedPkg(Package pkg) {
        if (pkg == null) {
            return false;
        }
        String name = pkg.getName();
        for (String internalPkgName : noPasscodeActivityPkgList) {
            if (name.contains(internalPkgName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * String variant used by beforeStartingActivity, where the package is cut from the intent's
     * class name rather than taken from a loaded class.
     */
    private static boolean containsExcludedPkgName(String name) {
        for (String internalPkgName : noPasscodeActivityPkgList) {
            if (name.contains(internalPkgName)) {
                return true;
            }
        }
        return false;
    }
}
