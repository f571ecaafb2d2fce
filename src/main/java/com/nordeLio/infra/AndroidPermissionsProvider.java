package com.nordeLio.infra;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.intuit.service.preferences.StickyPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * This class contains logic to handle all kind of permissions
 */

public class AndroidPermissionsProvider {

    /**
     * 'DON'T SHOW ME AGAIN' constant used to save and fetch data
     * of negative flow.
     */
    public static final String DONT_SHOW_ME_AGAIN = "DONT_SHOW_ME_AGAIN_";

    /**
     * Request code for API
     */
    private int requestCode =  getRandomInt();

    /**
     * Activity context
     */
    private Activity activity;

    /**
     * Fragment for API
     */
    private Fragment fragment;

    /**
     * AndroidX fragment for API, set instead of fragment by the AndroidX constructor
     */
    private androidx.fragment.app.Fragment supportFragment;

    /**
     * Constructor.
     * @param fragment Fragment Object used to request permissions
     */
    public  AndroidPermissionsProvider(Fragment fragment){
        // The activity is read once here, so the fragment should already be attached; it is used
        // for permission checks, rationale checks and preferences.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }

    /**
     * Constructor for an AndroidX fragment; the result is delivered to that fragment.
     * @param fragment Fragment Object used to request permissions
     */
    public AndroidPermissionsProvider(androidx.fragment.app.Fragment fragment) {
        this.activity = fragment.getActivity();
        this.supportFragment = fragment;
    }

    /**
     * Constructor.
     * @param activity Activity used to request permissions
     */
    public AndroidPermissionsProvider(Activity activity) {
        this.activity = activity;
    }

    private int getRandomInt() {
        Random random = new Random();
        // Yields 0 to 65535, so the first request code, after the increment in requestPermissions,
        // is between 1 and 65535.
        return Math.abs(random.nextInt(65536));
    }

    /**
     * Check whether a permission is granted or not.
     *
     * @param permission permission to check.
     * @return true if permission was granted.
     */
    public boolean hasPermissions(final String permission){
        return ContextCompat.checkSelfPermission(activity,permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request the given permissions, through the fragment if one is set,
     * otherwise through the activity.
     *
     * @param permissions array of permissions to request.
     */
    public void requestPermissions(@NonNull final String... permissions){

        // Each call takes a new code; only results for the most recent request pass the match in
        // getRequestPermissionsResult, and earlier ones are ignored.
        requestCode = requestCode % 65535 + 1;

        // With a fragment set, the result is delivered to the fragment rather than the activity.
        if (fragment != null){
            fragment.requestPermissions(permissions, requestCode);
        } else if (supportFragment != null) {
            supportFragment.requestPermissions(permissions, requestCode);
        } else {
            activity.requestPermissions(permissions, requestCode);
        }

    }

    /**
     * Take a result of requestPermissions() and check whether each one of
     * them is granted or not.
     * <p>
     * A granted permission clears the stored DONT_SHOW_ME_AGAIN flag and is reported
     * as granted with {@link PermissionResult#isDialogShown} true.
     * <p>
     * A denied permission for which no rationale should be shown is treated as
     * "don't ask again": the first time, the flag is stored and
     * {@link PermissionResult#isDialogShown} is true; afterwards it is false.
     * In both cases {@link PermissionResult#isDontShowMeAgainTapped} is true.
     * <p>
     * Any other denial is reported with {@link PermissionResult#isDialogShown} true
     * and {@link PermissionResult#isDontShowMeAgainTapped} false.
     *
     * @param requestCode The request code passed in requestPermissions().
     * @param permissions the requested permissions. Never null.
     * @param grantResults  the grant results for the corresponding permissions
     *                      which is either PackageManager.PERMISSION_GRANTED
     *                      or PackageManager.PERMISSION_DENIED. Never null.
     * @return Map<String,PermissionResult> HashMap of Permission Name and its Result.
     */
    public Map<String,PermissionResult> getRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {

        Map<String,PermissionResult> permissionResultMap = new HashMap<>();

        // Results from another request code return an empty map, never null.
        if (this.requestCode != requestCode){
            return permissionResultMap;
        }

        for (int i = 0; i < permissions.length; i++) {

            PermissionResult permissionResult = new PermissionResult();

            final String permission = permissions[i];

            // grantResults is read by the same index as permissions.
            if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                //Permission granted by user
                setDontShowMeAgain(permission,false);

                // The flag was just cleared, so a later permanent denial is again reported once
                // with the dialog shown.
                permissionResult.setGranted(true);
                permissionResult.setDialogShown(true);
                permissionResult.setDontShowMeAgainTapped(false);

                permissionResultMap.put(permission,permissionResult);
            } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                //Permission denied by user

                final boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                // No rationale after a denial is taken as the user having chosen not to be asked
                // again.
                if (!showRationale) {
                    // This happens when don't ask again is tapped and user has denied the access

                    //If Denied and dont ask again is tapped is false then user has tapped
                    //Dont show me again for the first time

                    permissionResult.setGranted(false);

                    // The stored flag separates the first such result (dialog shown true) from
                    // repeats (dialog shown false).
                    final boolean isDontShowMeAgainTapped = isDontShowMeAgain(permission);
                    if (isDontShowMeAgainTapped) {
                        // We've already asked user to never show this dialog again
                        // By setting his answer Dont ask me again to true.

                        permissionResult.setDialogShown(false);
                        permissionResult.setDontShowMeAgainTapped(true);

                        permissionResultMap.put(permission,permissionResult);
                    } else {
                        // We've never told user that we won't show him this dialog again

                        //Set DONT_SHOW_ME_AGAIN Flag for future reference
                        setDontShowMeAgain(permission,true);

                        permissionResult.setDialogShown(true);
                        permissionResult.setDontShowMeAgainTapped(true);

                        permissionResultMap.put(permission,permissionResult);

                    }
                } else {
                    //Normal deny condition

                    permissionResult.setGranted(false);
                    // A rationale can still be shown here, so the permission may be requested
                    // again.
                    permissionResult.setDialogShown(true);
                    permissionResult.setDontShowMeAgainTapped(false);

                    permissionResultMap.put(permission,permissionResult);
                }
            } else {
                //Normal deny condition

                permissionResult.setGranted(false);
                // Reached for any grant value other than granted or denied; reported as an
                // ordinary denial.
                permissionResult.setDialogShown(true);
                permissionResult.setDontShowMeAgainTapped(false);

                permissionResultMap.put(permission,permissionResult);
            }
        }

        return permissionResultMap;
    }

    /**
     * Get value of "DONT ASK ME AGAIN" flag for the given permission.
     *
     * @param permission Permission name.
     * @return true if value of DONT ASK ME AGAIN flag is true.
     */
    private boolean isDontShowMeAgain(final String permission) {
        // Key is the prefix plus the permission name, e.g.
        // DONT_SHOW_ME_AGAIN_android.permission.CAMERA; a missing key reads as false.
        return StickyPreferences.getInstance(activity).getBoolean(DONT_SHOW_ME_AGAIN+permission,false);
    }

    /**
     * Sets value of "DON'T SHOW ME AGAIN" flag for the given permission.
     *
     * @param permission Permission name.
     * @param isDontShowMeAgain value of DON'T SHOW ME AGAIN flag.
     */
    private void setDontShowMeAgain(final String permission, final boolean isDontShowMeAgain) {
        // Stored per permission, so flags for different permissions are independent.
        StickyPreferences.getInstance(activity).put(DONT_SHOW_ME_AGAIN+permission, isDontShowMeAgain);
    }

    /**
     * Class contains all type of permission request result.
     */
    public class PermissionResult {
        /**
         * All three flags default to false until the result method sets them.
         */
        private boolean isGranted;
        private boolean dialogShown;
        private boolean isDontShowMeAgain;

        public boolean isGranted() {
            return this.isGranted;
        }

        public void setGranted(boolean isGranted) {
            this.isGranted = isGranted;
        }

        public boolean isDialogShown() {
            return dialogShown;
        }

        public void setDialogShown(boolean dialogShown) {
            this.dialogShown = dialogShown;
        }

        public boolean isDontShowMeAgainTapped() {
            return isDontShowMeAgain;
        }

        public void setDontShowMeAgainTapped(boolean dontShowMeAgain) {
            isDontShowMeAgain = dontShowMeAgain;
        }
    }
}
