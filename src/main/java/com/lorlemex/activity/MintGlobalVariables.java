/*
 * Holds one static string shared across the app's activities, set to mark the current screen.
 */
package com.lorlemex.activity;

public class MintGlobalVariables {
    public static String CURRENT_ACTIVITY = null;
}
