/*
 * Static access point for the experiment client and the feature flag client. Each call forwards to
 * the getInstance of the implementing class, so callers get whatever instance that class hands
 * out.
 */
package com.intuit.identity.exptplatform.sdk.client;

import com.intuit.identity.exptplatform.featureflag.FeatureFlagClient;
import com.intuit.identity.exptplatform.sdk.engine.IXPClientImpl;
import com.intuit.identity.exptplatform.sdk.featureflag.FeatureFlagClientImpl;

/**
 * Hands out the process-wide experiment client and feature flag client.
 */
public final class IXPClientFactory {

    /**
     * Private, so the class is used only through its static methods.
     */
    private IXPClientFactory() {
    }

    public static IXPClient getIXPClient() {
        return IXPClientImpl.getInstance();
    }

    public static FeatureFlagClient getFeatureFlagClient() {
        return FeatureFlagClientImpl.getInstance();
    }
}
