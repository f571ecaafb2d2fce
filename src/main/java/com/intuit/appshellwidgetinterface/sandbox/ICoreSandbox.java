package com.intuit.appshellwidgetinterface.sandbox;

/**
 * Core set of delegates held by a sandbox: feature flags, A/B testing, logging, analytics,
 * authentication and context. Each kind has one setter and one matching getter. ISandbox extends
 * this with the widget, messaging, data, UI and error delegates.
 */
public interface ICoreSandbox {


    /**
     * Sets the {@link IFeatureFlagDelegate} implementation within this sandbox.
     *
     * @param featureFlagDelegate The {@link IFeatureFlagDelegate} interface implementation.
     */
    void setFeatureFlagDelegate(IFeatureFlagDelegate featureFlagDelegate);

    /**
     * Retrieves the {@link IFeatureFlagDelegate} implementation within this sandbox.
     *
     * @return The {@link IFeatureFlagDelegate} implementation within this sandbox.
     */
    IFeatureFlagDelegate getFeatureFlagDelegate();

    /**
     * Sets the {@link IABTestingDelegate} implementation within this sandbox.
     *
     * @param ABTestingDelegate The {@link IABTestingDelegate} interface implementation.
     */
    void setABTestingDelegate(IABTestingDelegate ABTestingDelegate);

    /**
     * Retrieves the {@link IABTestingDelegate} implementation within this sandbox.
     *
     * @return The {@link IABTestingDelegate} implementation within this sandbox.
     */
    IABTestingDelegate getABTestingDelegate();

    /**
     * Sets the {@link ILoggingDelegate} implementation within this sandbox.
     *
     * @param loggingDelegate The {@link ILoggingDelegate} interface implementation.
     */
    void setLoggingDelegate(ILoggingDelegate loggingDelegate);

    /**
     * Retrieves the {@link ILoggingDelegate} implementation within this sandbox.
     *
     * @return The {@link ILoggingDelegate} implementation within this sandbox.
     */
    ILoggingDelegate getLoggingDelegate();

    /**
     * Sets the {@link IAnalyticsDelegate} implementation within this sandbox.
     *
     * @param analyticsDelegate The {@link IAnalyticsDelegate} interface implementation.
     */
    void setAnalyticsDelegate(IAnalyticsDelegate analyticsDelegate);

    /**
     * Retrieves the {@link IAnalyticsDelegate} implementation within this sandbox.
     *
     * @return The {@link IAnalyticsDelegate} implementation within this sandbox.
     */
    IAnalyticsDelegate getAnalyticsDelegate();

    /**
     * Sets the {@link IAuthenticationDelegate} implementation within this sandbox.
     *
     * @param authenticationDelegate The {@link IAuthenticationDelegate} interface implementation.
     */
    void setAuthenticationDelegate(IAuthenticationDelegate authenticationDelegate);

    /**
     * Retrieves the {@link IAuthenticationDelegate} implementation within this sandbox.
     *
     * @return The {@link IAuthenticationDelegate} implementation within this sandbox.
     */
    IAuthenticationDelegate getAuthenticationDelegate();

    /**
     * Sets the {@link IContextDelegate} implementation within this sandbox.
     *
     * @param contextDelegate The {@link IContextDelegate} interface implementation.
     */
    void setContextDelegate(IContextDelegate contextDelegate);

    /**
     * Retrieves the {@link IContextDelegate} implementation within this sandbox.
     *
     * @return The {@link IContextDelegate} implementation within this sandbox.
     */
    IContextDelegate getContextDelegate();

}
