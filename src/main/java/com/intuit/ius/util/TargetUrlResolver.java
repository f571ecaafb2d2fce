package com.intuit.ius.util;

import android.content.Context;

import com.intuit.ius.enums.IntuitProduct;
import com.intuit.service.ApplicationContext;
import com.intuit.spc.authorization.dto.IdentityEnvironment;
import com.lorlemex.api.EndPoint;

/**
 * Builds SSO urls from the host for the current environment. A null context selects E2E.
 */
public class TargetUrlResolver {
    public static final String MINT_TO_TAX_SSO_PREFIX = "MintToTax-sso";
    /**
     * The trailing hyphen is part of the prefix, so "qbse-sso" alone does not match.
     */
    public static final String QBSE_SSO_PREFIX = "qbse-sso-";

    private static final String URL_IN_APP_SSO = "/mobileSSOBridge.event?finalTargetURLKey=";
    /**
     * The two angle-bracket tokens are filled in by resolveTargetUrl. The "+" between them is kept
     * as written.
     */
    private static final String URL_QBSE_SSO = "/v2/sso?source=mint&context=<adviceCardName>+<releaseVersion>&deviceType=android";
    private static final String URL_IN_APP_SSO_REPLACE_ADVICE_CARD_NAME = "<adviceCardName>";
    private static final String URL_IN_APP_SSO_REPLACE_RELEASE_VERSION = "<releaseVersion>";

    /**
     * @param context This will be used for obtaining of env type. If it's null then E2E env will be used.
     * @param product Product whose name is used as the target key
     * @return Built url for product
     */
    public static String resolveTargetUrl(Context context, IntuitProduct product) {
        return resolveTargetUrl(context, product.getProductName());
    }

    /**
     * @param context This will be used for obtaining of env type. If it's null then E2E env will be used.
     * @param targetKey Value of "finalTargetURLKey"
     * @return Built url for product
     */
    public static String resolveTargetUrl(Context context, String targetKey) {
        IdentityEnvironment env = getIdentityEnvironment(context);
        EndPoint endPoint = EndPoint.INSTANCE;
        // For example, with a null context and TURBOTAX this is the E2E host +
        // "/mobileSSOBridge.event?finalTargetURLKey=turbotax".
        return endPoint.get(env, 3) +
                URL_IN_APP_SSO + targetKey;
    }

    /**
     * @param context This will be used for obtaining of env type. If it's null then E2E env will be used.
     * @param adviceCardName Advice card name; only names starting with {@link #QBSE_SSO_PREFIX} produce a url
     * @param releaseVersion Release version placed into the url context
     * @return Built QBSE SSO url, or an empty string if adviceCardName is null or lacks the QBSE SSO prefix
     */
    public static String resolveTargetUrl(Context context, String adviceCardName, String releaseVersion) {
        String resolvedUrl = "";
        if (adviceCardName == null) {
            return resolvedUrl;
        }
        // Any other non-null name returns an empty string rather than a url.
        boolean isQbseSso = adviceCardName.startsWith(QBSE_SSO_PREFIX);
        if (isQbseSso) {
            IdentityEnvironment env = getIdentityEnvironment(context);
            EndPoint endPoint = EndPoint.INSTANCE;
            // For example, "qbse-sso-tips" with "1.2" gives host +
            // "/v2/sso?source=mint&context=qbse-sso-tips+1.2&deviceType=android".
            resolvedUrl = (endPoint.get(env, 14) +
                    URL_QBSE_SSO)
                            .replaceAll(URL_IN_APP_SSO_REPLACE_ADVICE_CARD_NAME, adviceCardName)
                            .replaceAll(URL_IN_APP_SSO_REPLACE_RELEASE_VERSION, releaseVersion);
        }
        return resolvedUrl;
    }

    private static IdentityEnvironment getIdentityEnvironment(Context context) {
        // A non-null context must have an ApplicationContext as its application context, or the
        // cast throws.
        return context == null ? IdentityEnvironment.E2E : ((ApplicationContext) context.getApplicationContext()).getEnvironment();
    }

}
