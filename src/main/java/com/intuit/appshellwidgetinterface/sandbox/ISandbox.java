package com.intuit.appshellwidgetinterface.sandbox;

/**
 * <p/>
 * The Interface 'ISandbox'.
 * <p/>
 * Provides APIs for cross-widget inter-operation.
 */
public interface ISandbox extends ICoreSandbox {

    /**
     * Clears sandbox state.
     */
    void clear();

    /**
     * Sets the {@link ISandbox} {@link SandboxSource}.
     *
     * @param source the source to set to {@link ISandbox}.
     */
    void setSource(SandboxSource source);

    /**
     * Retrieves the {@link ISandbox} {@link SandboxSource}.
     *
     * @return Retrieves the {@link ISandbox} {@link SandboxSource}
     */
    SandboxSource getSource();

    /**
     * Sets the {@link IWidgetDelegate} implementation within this sandbox.
     *
     * @param widgetDelegate The {@link IWidgetDelegate} interface implementation.
     */
    void setWidgetDelegate(IWidgetDelegate widgetDelegate);

    /**
     * Retrieves the {@link IWidgetDelegate} implementation within this sandbox.
     *
     * @return The {@link IWidgetDelegate} implementation within this sandbox.
     */
    IWidgetDelegate getWidgetDelegate();

    /**
     * Sets the {@link IWidgetEventDelegate} implementation within this sandbox.
     *
     * @param widgetEventDelegate The {@link IWidgetEventDelegate} interface implementation.
     */
    void setWidgetEventDelegate(IWidgetEventDelegate widgetEventDelegate);

    /**
     * Retrieves the {@link IWidgetEventDelegate} implementation within this sandbox.
     *
     * @return The {@link IWidgetEventDelegate} implementation within this sandbox.
     */
    IWidgetEventDelegate getWidgetEventDelegate();

    /**
     * Sets the {@link ISubscriptionDelegate} implementation within this sandbox.
     *
     * @param subscriptionDelegate The {@link ISubscriptionDelegate} interface implementation.
     */
    void setSubscriptionDelegate(ISubscriptionDelegate subscriptionDelegate);

    /**
     * Retrieves the {@link ISubscriptionDelegate} implementation within this sandbox.
     *
     * @return The {@link ISubscriptionDelegate} implementation within this sandbox.
     */
    ISubscriptionDelegate getSubscriptionDelegate();

    /**
     * Sets the {@link IPubSubDelegate} implementation within this sandbox.
     *
     * @param pubSubDelegate The {@link IPubSubDelegate} interface implementation.
     */
    void setPubSubDelegate(IPubSubDelegate pubSubDelegate);

    /**
     * Retrieves the {@link IPubSubDelegate} implementation within this sandbox.
     *
     * @return The {@link IPubSubDelegate} implementation within this sandbox.
     */
    IPubSubDelegate getPubSubDelegate();

    /**
     * Sets the {@link ILocalPubSubDelegate} implementation within this sandbox.
     *
     * @param localPubSubDelegate the {@link ILocalPubSubDelegate} implementation
     */
    void setLocalPubSubDelegate(ILocalPubSubDelegate localPubSubDelegate);

    /**
     * Retrieves the {@link ILocalPubSubDelegate} implementation within this sandbox
     *
     * @return the {@link ILocalPubSubDelegate} implementation within this sandbox
     */
    ILocalPubSubDelegate getLocalPubSubDelegate();

    /**
     * Sets the {@link IActionDelegate} implementation within this sandbox.
     *
     * @param actionDelegate The {@link IActionDelegate} interface implementation.
     */
    void setActionDelegate(IActionDelegate actionDelegate);

    /**
     * Retrieves the {@link IActionDelegate} implementation within this sandbox.
     *
     * @return The {@link IActionDelegate} implementation within this sandbox.
     */
    IActionDelegate getActionDelegate();

    /**
     * Sets the {@link IDataLayerDelegate} implementation within this sandbox.
     *
     * @param dataLayerDelegate The {@link IDataLayerDelegate} interface implementation.
     */
    void setDataLayerDelegate(IDataLayerDelegate dataLayerDelegate);

    /**
     * Retrieves the {@link IDataLayerDelegate} implementation within this sandbox.
     *
     * @return The {@link IDataLayerDelegate} implementation within this sandbox.
     */
    IDataLayerDelegate getDataLayerDelegate();

    /**
     * Sets the {@link IRemoteConfigurationDelegate} implementation within this sandbox.
     *
     * @param remoteConfigurationDelegate The {@link IRemoteConfigurationDelegate} interface implementation.
     */
    void setRemoteConfigurationDelegate(IRemoteConfigurationDelegate remoteConfigurationDelegate);

    /**
     * Retrieves the {@link IRemoteConfigurationDelegate} implementation within this sandbox.
     *
     * @return The {@link IRemoteConfigurationDelegate} implementation within this sandbox.
     */
    IRemoteConfigurationDelegate getRemoteConfigurationDelegate();

    /**
     * Sets the {@link IHelpDelegate} implementation within this sandbox.
     *
     * @param helpDelegate The {@link IHelpDelegate} interface implementation.
     */
    void setHelpDelegate(IHelpDelegate helpDelegate);

    /**
     * Retrieves the {@link IHelpDelegate} implementation within this sandbox.
     *
     * @return The {@link IHelpDelegate} implementation within this sandbox.
     */
    IHelpDelegate getHelpDelegate();

    /**
     * Sets the {@link IPerformanceDelegate} implementation within this sandbox.
     *
     * @param performanceDelegate The {@link IPerformanceDelegate} interface implementation.
     */
    void setPerformanceDelegate(IPerformanceDelegate performanceDelegate);

    /**
     * Retrieves the {@link IPerformanceDelegate} implementation within this sandbox.
     *
     * @return The {@link IPerformanceDelegate} implementation within this sandbox.
     */
    IPerformanceDelegate getPerformanceDelegate();

    /**
     * Sets the {@link IAppDataDelegate} implementation within this sandbox.
     *
     * @param appDataDelegate The {@link IAppDataDelegate} interface implementation.
     */
    void setAppDataDelegate(IAppDataDelegate appDataDelegate);

    /**
     * Retrieves the {@link IAppDataDelegate} implementation within this sandbox.
     *
     * @return The {@link IAppDataDelegate} implementation within this sandbox.
     */
    IAppDataDelegate getAppDataDelegate();


    /**
     * Sets the {@link IUIDelegate} implementation within this sandbox.
     *
     * @param UIDelegate The {@link IUIDelegate} interface implementation.
     */
    void setUIDelegate(IUIDelegate UIDelegate);

    /**
     * Retrieves the {@link IUIDelegate} implementation within this sandbox.
     *
     * @return The {@link IUIDelegate} implementation within this sandbox.
     */
    IUIDelegate getUIDelegate();

    /**
     * Sets the {@link IErrorDelegate} implementation within this sandbox.
     *
     * @param errorDelegate The {@link IErrorDelegate} interface implementation.
     */
    void setErrorDelegate(IErrorDelegate errorDelegate);

    /**
     * Retrieves the {@link IErrorDelegate} implementation within this sandbox.
     *
     * @return The {@link IErrorDelegate} implementation within this sandbox.
     */
    IErrorDelegate getErrorDelegate();
}
