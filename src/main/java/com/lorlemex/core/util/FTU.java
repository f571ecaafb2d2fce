package com.lorlemex.core.util;

/**
 * The post-sign-in intent capture (core.ftu.post): the tag its screens and helpers log under.
 */
public class FTU {
    public static final String TAG = "FTU";
}
