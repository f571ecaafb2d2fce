package com.intuit.intuitappshelllib.webshell;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * This enum represents a webshell type.
 */
public enum WebShellType {
    /**
     * Web shell for QBO type, value 0.
     * Backing string values: "qbo", "SBG", "QBO".
     */
    @SerializedName(value = "qbo", alternate = {"SBG", "QBO"})
    qbo(0),
    /**
     * Web shell for Intuit type, value 2.
     * Backing string values: "intuit", "Intuit".
     */
    @SerializedName(value = "intuit", alternate = {"Intuit"})
    intuit(2),
    /**
     * Web shell for Mint type, value 3.
     * Backing string values: "mint", "Mint".
     */
    @SerializedName(value = "mint", alternate = {"Mint"})
    mint(3);

    private final int value;

    WebShellType(int i) {
        value = i;
    }

    /**
     * Case-insensitive counterpart of the Gson names, with "SBG" also mapping to qbo. Null or
     * unrecognized input returns null rather than throwing.
     */
    public static WebShellType fromValue(String str) {
        WebShellType webShellType = null;

        if (str != null) {
            // Locale.US keeps the result independent of the device locale, so "intuit" still
            // matches "INTUIT" under a Turkish locale.
            switch (str.toUpperCase(Locale.US)) {
                case "SBG":
                case "QBO":
                    webShellType = qbo;
                    break;
                case "INTUIT":
                    webShellType = WebShellType.intuit;
                    break;
                case "MINT":
                    webShellType = mint;
                    break;
            }
        }
        return webShellType;
    }

}
