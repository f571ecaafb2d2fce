package com.dorrotro.android.client.utils;

/**
 * What the user chose on an SDK screen: confirmed, asked to change it, or left it.
 */
public enum Outcome {
    SUCCESS,
    UPDATE,
    CANCELED
}
