package com.lorlemex.data.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.service.PercentageBucketTest;
import com.lorlemex.data.service.api.APIHttpService;

import java.util.Random;

/**
 * Handles all the a/b testing infrastructure
 */
public class DynamicProperties {

    /**
     * Fetches the instructions and then applies every stored property. It is run in the background
     * by checkABTestInstructions.
     */
    public static class GetAndParseABTestInstructionsRunnable implements Runnable {

        @Override
        public void run() {
            ResponseDto response = null;
            try {
                response = APIHttpService.getABTestInstructions();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the fetch throws or fails, the checks are skipped and the flags already in
            // MintSharedPreferences stay as they were. Any status other than OPERATION_FAILED
            // proceeds.
            if (response == null || response.getStatus() == MintResponseStatus.OPERATION_FAILED) {
                return;
            }
            // Each check reads the property strings stored in ABTEST_PREFS and writes its result
            // to MintSharedPreferences.
            checkAttachmentEligibility();
            checkOauthEnabled();
            checkOauthThresholdEnabled();
            checkOauthThresholdNumber();
            checkSendOauthToGoogleDoc();
            checkIAMNamespaceEnabled();
            checkGrouponEnabled();
            checkDetectFiEnabled();
        }
    }

    /**
     * Versioning of Dynamic Properties
     */
    private static final String MOBILE_AND_MINT_ABTEST_OAUTH = "testing.buckets.mobile.mint.enableOAuthPercentage-v3.android";
    private static final String MINT_SEND_OAUTH_GOOGLE_DOC = "testing.buckets.mobile.mint.enableOAuthGoogleDoc.android";
    private static final String MINT_OAUTH_THRESHOLD_ENABLED = "testing.buckets.mobile.mint.OAuthMigrationThresholdEnabled.android";
    private static final String MINT_NUMBER_RULES_THRESHOLD = "testing.buckets.mobile.mint.OAuthMigrationThresholdNumber.android";
    private static final String MINT_NS_MIGRATION_PERCENTAGE = "mobile.and.IAMNSPer-v1";
    private static final String MINT_GROUPON_ENABLED = "mobile.and.Grpn";
    private static final String MINT_DETECT_FI_ENABLED = "mobile.and.detfi";

    /**
     * Each test has its own seed key, so a user's bucket in one test is independent of the others.
     * Renaming a seed key re-rolls every user for that test.
     */
    private static final String OAUTH_SEED = "OAUTH_SEED";
    private static final String IAM_NS_SEED = "IAM_NS_SEED";
    private static final String GROUPON_SEED = "GROUPON_SEED";
    private static final String DETECT_FI_SEED = "DETECT_FI_SEED";
    private static final String ATTACHMENT_SEED = "ATTACHMENT_SEED";
    private static final String ABTEST_PREFS = "AB_TESTING_PREFS";
    private static final String ABTEST_PREFS_CHANGED = "AB_TESTING_PREFS_CHANGED";
    /**
     * This file holds both the per-test seeds and the buckets from getUserBucket, so seed names
     * must not collide with property keys.
     */
    private static final String ABTEST_PREFS_BUCKETS = "AB_TESTING_PREFS_BUCKETS";
    private static final String ABTEST_PREFS_BUCKET_SET = "AB_TESTING_PREFS_BUCKET_SET";

    /**
     * Returns the user's random seed (1 to 100) for the given key. The seed is generated and
     * stored the first time it is requested, and is compared with the percentages received
     * for the a/b tests.
     *
     * @param k The key to retrieve a random seed for
     * @return The random seed that was generated for the above key
     */
    public static int getRandomSeedForDynamicProperty(String k){
        SharedPreferences prefs = App.getInstance().getSharedPreferences(ABTEST_PREFS_BUCKETS, Context.MODE_PRIVATE);
        int randSeed = prefs.getInt(k, -1);
        // -1 marks "no seed yet", since a stored seed is always 1 to 100.
        if(randSeed == -1){
            // nextInt(100) gives 0 to 99, so the seed is 1 to 100. A percentage p then enables the
            // seeds 1..p, for example p = 25 enables 25 of the 100 values.
            randSeed = new Random().nextInt(100) + 1;
            SharedPreferences.Editor e = prefs.edit();
            e.putInt(k, randSeed);
            e.commit();
        }
        return randSeed;
    }


    /**
     * @param propKey
     * @return The Dynamic Property Value corresponding to the propKey
     */
    public static String getDynamicPropertyValue(String propKey) {
        // Returns null when the property has never been stored.
        return DynamicProperties.getPrefString(propKey, null);
    }

    /**
     *
     * @param propConfig - the dynamic property to use to initially assign the bucket
     * @param propBucket - the list to use to reassign the bucket
     * @return - the users current bucket
     */
    public static int getUserBucket(String propConfig, String propBucket){

        Context ctx =  App.getInstance();

        SharedPreferences abTestPrefs = ctx.getSharedPreferences(ABTEST_PREFS, Context.MODE_PRIVATE);
        SharedPreferences abTestPrefsChanged = ctx.getSharedPreferences(ABTEST_PREFS_CHANGED, Context.MODE_PRIVATE);
        SharedPreferences abTestPrefsBuckets = ctx.getSharedPreferences(ABTEST_PREFS_BUCKETS, Context.MODE_PRIVATE);
        SharedPreferences abTestPrefsBucketSet = ctx.getSharedPreferences(ABTEST_PREFS_BUCKET_SET, Context.MODE_PRIVATE);
        SharedPreferences.Editor abTestPrefsChanged_editor = abTestPrefsChanged.edit();
        SharedPreferences.Editor abTestPrefsBuckets_editor = abTestPrefsBuckets.edit();
        SharedPreferences.Editor abTestPrefsBucketSet_editor = abTestPrefsBucketSet.edit();

        // When nothing is stored: the changed flags read false, the bucket-set flag reads true and
        // the bucket reads 1. So assignment runs only when the bucket-set flag was stored as
        // false.
        boolean isChangedConfig = abTestPrefsChanged.getBoolean(propConfig, false);
        boolean isChangedBucketSet = abTestPrefsBucketSet.getBoolean(propConfig, true);
        boolean isChangedBucket = abTestPrefsChanged.getBoolean(propBucket, false);
        int userBucket = abTestPrefsBuckets.getInt(propConfig, 1);

        if(isChangedConfig && !isChangedBucketSet){//the user has not been assigned a bucket, yet
            String configString = abTestPrefs.getString(propConfig, null);
            if(isChangedBucket) {
                String bucketString = abTestPrefs.getString(propBucket, null);
                if(configString != null && bucketString != null) {//first we get the user's bucket, then we reassign
                    PercentageBucketTest fiTest = new PercentageBucketTest(propConfig, configString, bucketString);
                    if (isChangedConfig && !isChangedBucketSet) {//bucketTest get a new bucket for the user
                        userBucket = fiTest.getUserBucket();
                    }
                    // Reassignment takes the current 1-based bucket, whether just assigned or
                    // stored earlier.
                    userBucket = fiTest.getBucketReassigned(userBucket);// we may just switched to this bucket, or were already in it
                    //stop syncing the changed bucket
                    abTestPrefsChanged_editor.putBoolean(propConfig, false);
                    abTestPrefsChanged_editor.putBoolean(propBucket, false);
                    abTestPrefsChanged_editor.commit();
                    //sync the appropriate bucket if it is new
                    abTestPrefsBuckets_editor.putInt(propConfig, userBucket);
                    abTestPrefsBuckets_editor.commit();
                }
            }else{
                if(configString != null){
                    PercentageBucketTest fiTest = new PercentageBucketTest(propConfig, configString);
                    userBucket = fiTest.getUserBucket();
                    //stop syncing the changed bucket
                    abTestPrefsChanged_editor.putBoolean(propConfig, false);// not reassigning the user's bucket again until instructions are changed
                    abTestPrefsChanged_editor.commit();
                    //sync the appropriate bucket
                    abTestPrefsBuckets_editor.putInt(propConfig, userBucket);
                    abTestPrefsBuckets_editor.commit();
                    //tell the app this bucket calculation has been done
                    abTestPrefsBucketSet_editor.putBoolean(propConfig, true);
                    abTestPrefsBucketSet_editor.commit();

                }
            }
        }else{//bucket was already set, first we get the user's bucket, then we reassign
            if(isChangedBucket){
                String configString = abTestPrefs.getString(propConfig, null);
                String bucketString = abTestPrefs.getString(propBucket, null);
                if(configString != null && bucketString != null) {
                    PercentageBucketTest fiTest = new PercentageBucketTest(propConfig, configString, bucketString);
                    // The bucket list is applied to the stored bucket only while the bucket's
                    // changed flag is set.
                    userBucket = fiTest.getBucketReassigned(userBucket);// we may just switched to this bucket, or were already in it
                    //stop syncing the changed bucket
                    abTestPrefsChanged_editor.putBoolean(propConfig, false);
                    abTestPrefsChanged_editor.putBoolean(propBucket, false);
                    abTestPrefsChanged_editor.commit();
                    //sync the appropriate bucket if it is new
                    abTestPrefsBuckets_editor.putInt(propConfig, userBucket);
                    abTestPrefsBuckets_editor.commit();
                }
            }
        }
        // Stored buckets are 1-based and the result is 0-based. For example, a stored 1 (or
        // nothing stored) returns 0.
        return userBucket - 1;// these buckets should be zero based
    }

    /**
     * Clears only the property strings. Seeds, buckets and changed flags live in other files and
     * survive, so users keep their buckets.
     */
    public static void clearABTestValues(){
        Context ctx =  App.getInstance();

        SharedPreferences abTestPrefs = ctx.getSharedPreferences(ABTEST_PREFS, Context.MODE_PRIVATE);
        abTestPrefs.edit().clear().commit();
    }

    /**
     * Fetches the A/B test instructions in the background, unless auto fetching is disabled and
     * the last fetch happened less than 24 hours ago.
     * @return whether a fetch was started
     */
    public static boolean checkABTestInstructions(){
        // With auto fetch enabled, every call starts a fetch with no throttling.
        boolean startedFetch = true;
        if(!MintSharedPreferences.isAutoFetchDynPropsEnabled()) {
            SharedPreferences prefs = App.getInstance().getSharedPreferences(ABTEST_PREFS, Context.MODE_PRIVATE);
            long lastGet = prefs.getLong("last_get", 0);
            long now = System.currentTimeMillis();
            // 24 * 60 * 60 * 1000 = 86,400,000 ms. A clock set backwards makes the difference
            // negative, so no fetch happens until the clock passes last_get again.
            if ((now - lastGet) < 24 * 60 * 60 * 1000) {
                // we need to make sure 24 hours have elapsed before going to the server.
                startedFetch = false;
            } else {
                // last_get is recorded when the fetch is started, not when it succeeds, so a
                // failed fetch still waits 24 hours.
                prefs.edit().putLong("last_get", now).commit();
            }
        }

        if(startedFetch) {
            App.getDelegate().runInBackground(new GetAndParseABTestInstructionsRunnable());
        }
        return startedFetch;
    }


    private static String getPrefString(String propKey, String defaultVal){
        Context ctx =  App.getInstance();

        SharedPreferences abTestPrefs = ctx.getSharedPreferences(ABTEST_PREFS, Context.MODE_PRIVATE);

        return abTestPrefs.getString(propKey, defaultVal);
    }

    /**
     * A missing or non-numeric value gives the default. For example, "50" gives 50 and "abc" gives
     * defaultInt.
     */
    private static int getPrefInt(String propKey, int defaultInt){
        int retVal = defaultInt;
        String val = getPrefString(propKey, null);
        if(val != null){
            try {
                retVal = Integer.parseInt(val);
            } catch (NumberFormatException e) {
            }
        }
        return retVal;
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any case. Any other stored text gives false,
     * not the default.
     */
    private static boolean getPrefBool(String propKey, boolean defaultBool){
        String val = getPrefString(propKey, null);
        boolean retVal = defaultBool;
        if (val != null){
            retVal = Boolean.parseBoolean(val);
        }
        return retVal;
    }

    /**
     * A threshold of 0, or a missing or non-numeric value, disables the migration for every seed.
     */
    private static void checkIAMNamespaceEnabled() {
        int migrationThreshold = getPrefInt(MINT_NS_MIGRATION_PERCENTAGE, 0);

        int userSeed = getRandomSeedForDynamicProperty(IAM_NS_SEED);
        if(migrationThreshold != 0 && userSeed <= migrationThreshold) {
            MintSharedPreferences.setMintNamespaceMigrationPropertyEnabled(true);
        } else {
            MintSharedPreferences.setMintNamespaceMigrationPropertyEnabled(false);
        }
    }

    private static void checkSendOauthToGoogleDoc() {
        boolean sendOauth = getPrefBool(MINT_SEND_OAUTH_GOOGLE_DOC, false);
        MintSharedPreferences.setSendOauthToGoogle(App.getInstance(), sendOauth);
    }

    /**
     * The raw percentage is stored as well. When it is non-zero, a credit-monitor invitee is
     * enabled whatever the seed.
     */
    private static void checkOauthEnabled(){
        int oauthEnabledPerct = getPrefInt(MOBILE_AND_MINT_ABTEST_OAUTH, 0);
        MintSharedPreferences.setOauthPerct(oauthEnabledPerct);

        int userSeed = getRandomSeedForDynamicProperty(OAUTH_SEED);

        boolean shouldEnable = false; //false by default so oauth doesn't get enabled on err/default
        if (oauthEnabledPerct != 0) {
            if((MintSharedPreferences.getCreditMonitorInvited() || userSeed <= oauthEnabledPerct)) {
                shouldEnable = true; //true if we should be in the test group
            }
        }
        MintSharedPreferences.setOauthEnabled(shouldEnable);
    }

    private static void checkOauthThresholdEnabled() {
        boolean sendOauthThresholdAlerts = getPrefBool(MINT_OAUTH_THRESHOLD_ENABLED, false);
        MintSharedPreferences.setOauthThresholdEnabled(sendOauthThresholdAlerts);
    }

    private static void checkOauthThresholdNumber() {
        // A missing or non-numeric value stores 0.
        int oauthNumRules = getPrefInt(MINT_NUMBER_RULES_THRESHOLD, 0);
        MintSharedPreferences.setOauthThresholdValue(oauthNumRules);
    }

    private static void checkAttachmentEligibility(){
        // Defaults to 100 rather than 0, so a missing property enables attachments for every seed.
        int attachmentEnabledPercent = getPrefInt(
                App.getDelegate().getAttachEnableDynPropStr(), 100);

        int userSeed = getRandomSeedForDynamicProperty(ATTACHMENT_SEED);
        if(attachmentEnabledPercent != 0 && userSeed <= attachmentEnabledPercent) {
            MintSharedPreferences.setAttachmentsEnabled(true);
        } else {
            MintSharedPreferences.setAttachmentsEnabled(false);
        }
    }

    private static void checkGrouponEnabled() {
        // Read as a percentage like the other tests: 1 enables only seed 1, and 100 enables every
        // seed.
        int isEnabled = getPrefInt(MINT_GROUPON_ENABLED, 0);
        int seed = getRandomSeedForDynamicProperty(GROUPON_SEED);

        if(isEnabled !=0 && seed <= isEnabled) {
            MintSharedPreferences.setGrouponEnabled(true);
        } else {
            MintSharedPreferences.setGrouponEnabled(false);
        }
    }

    private static void checkDetectFiEnabled() {
        int fiEnabledPerct = getPrefInt(MINT_DETECT_FI_ENABLED, 0);

        int userSeed = getRandomSeedForDynamicProperty(DETECT_FI_SEED);
        if(fiEnabledPerct != 0 && userSeed <= fiEnabledPerct) {
            MintSharedPreferences.setDetectFiEnabled(true);
        } else {
            MintSharedPreferences.setDetectFiEnabled(false);
        }
        // DetectFi stays disabled regardless of the bucket.
        MintSharedPreferences.setDetectFiEnabled(false);
    }
}
