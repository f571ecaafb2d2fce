package com.intuit.intuitappshelllib;

import androidx.annotation.NonNull;

import com.intuit.appshellwidgetinterface.sandbox.AbstractABTestingDelegate;
import com.intuit.appshellwidgetinterface.sandbox.AbstractActionDelegate;
import com.intuit.appshellwidgetinterface.sandbox.AbstractAnalyticsDelegate;
import com.intuit.appshellwidgetinterface.sandbox.AbstractAppDataDelegate;
import com.intuit.appshellwidgetinterface.sandbox.AbstractAuthenticationDelegate;
import com.intuit.appshellwidgetinterface.sandbox.AbstractContextDelegate;
import com.intuit.appshellwidgetinterface.sandbox.AbstractDataLayerDelegate;
import com.intuit.appshellwidgetinterface.sandbox.AbstractFeatureFlagDelegate;
import com.intuit.appshellwidgetinterface.sandbox.AbstractHelpDelegate;
import com.intuit.appshellwidgetinterface.sandbox.AbstractLocalPubSubDelegate;
import com.intuit.appshellwidgetinterface.sandbox.AbstractLoggingDelegate;
import com.intuit.appshellwidgetinterface.sandbox.AbstractPerformanceDelegate;
import com.intuit.appshellwidgetinterface.sandbox.AbstractPubSubDelegate;
import com.intuit.appshellwidgetinterface.sandbox.AbstractRemoteConfigurationDelegate;
import com.intuit.appshellwidgetinterface.sandbox.AbstractSubscriptionDelegate;
import com.intuit.appshellwidgetinterface.sandbox.AbstractUIDelegate;
import com.intuit.appshellwidgetinterface.sandbox.AbstractWidgetDelegate;
import com.intuit.appshellwidgetinterface.sandbox.AbstractWidgetEventDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IABTestingDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IActionDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IAppDataDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IAuthenticationDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IDataLayerDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IErrorDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IFeatureFlagDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IHelpDelegate;
import com.intuit.appshellwidgetinterface.sandbox.ILocalPubSubDelegate;
import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IPubSubDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IRemoteConfigurationDelegate;
import com.intuit.appshellwidgetinterface.sandbox.ISandbox;
import com.intuit.appshellwidgetinterface.sandbox.ISubscriptionDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IUIDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IWidgetDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IWidgetEventDelegate;
import com.intuit.appshellwidgetinterface.sandbox.SandboxSource;
import com.intuit.intuitappshelllib.delegate.NoopABTestingDelegate;
import com.intuit.intuitappshelllib.delegate.NoopAnalyticsDelegate;
import com.intuit.intuitappshelllib.delegate.NoopDataLayerDelegate;
import com.intuit.intuitappshelllib.delegate.NoopLocalPubSubDelegate;
import com.intuit.intuitappshelllib.delegate.NoopLoggingDelegate;
import com.intuit.intuitappshelllib.delegate.NoopPerformanceDelegate;
import com.intuit.intuitappshelllib.delegate.NoopPubSubDelegate;
import com.intuit.appshellwidgetinterface.sandbox.AbstractErrorDelegate;
import com.intuit.intuitappshelllib.eventBase.DefaultActionDelegate;
import com.intuit.intuitappshelllib.eventBase.DefaultAppDataDelegate;
import com.intuit.intuitappshelllib.eventBase.DefaultAuthenticationDelegate;
import com.intuit.intuitappshelllib.eventBase.DefaultContextDelegate;
import com.intuit.intuitappshelllib.eventBase.DefaultErrorDelegate;
import com.intuit.intuitappshelllib.eventBase.DefaultHelpDelegate;
import com.intuit.intuitappshelllib.eventBase.DefaultUIDelegate;
import com.intuit.intuitappshelllib.eventBase.DefaultWidgetDelegate;
import com.intuit.intuitappshelllib.eventBase.DefaultWidgetEventDelegate;
import com.intuit.intuitappshelllib.eventBase.RemoteConfigurationDelegate;

/**
 * MobileSandbox
 * AppShell Mobile implementation of the ISandbox interface.
 */
class MobileSandbox implements ISandbox {

    // Members

    private final String TAG = "MobileSandbox";

    //Declaring delegates
    protected IAnalyticsDelegate mAnalyticsDelegate;
    /**
     * Because these fields are protected, subclasses can assign delegates directly and skip both
     * the null check and the cloning the setters apply.
     */
    protected IWidgetDelegate mWidgetDelegate;
    protected IActionDelegate mActionDelegate;
    protected IUIDelegate mUIDelegate;
    protected IWidgetEventDelegate mWidgetEventDelegate;
    protected IAppDataDelegate mAppDataDelegate;
    protected IAuthenticationDelegate mAuthenticationDelegate;
    protected IContextDelegate mContextDelegate;
    protected ILoggingDelegate mLoggingDelegate;
    protected IHelpDelegate mHelpDelegate;
    protected IPerformanceDelegate mPerformanceDelegate;
    protected IErrorDelegate mErrorDelegate;
    protected IRemoteConfigurationDelegate remoteConfigurationDelegate;
    protected IPubSubDelegate pubSubDelegate;
    protected ILocalPubSubDelegate localPubSubDelegate;
    /**
     * featureFlagDelegate and abTestingDelegate are private, so subclasses reach them only through
     * their getters and setters.
     */
    private IFeatureFlagDelegate featureFlagDelegate;
    private IABTestingDelegate abTestingDelegate;
    protected IDataLayerDelegate dataLayerDelegate;
    protected ISubscriptionDelegate subscriptionDelegate;

    @Override
    public IDataLayerDelegate getDataLayerDelegate() {
        return dataLayerDelegate;
    }

    @Override
    public void setDataLayerDelegate(IDataLayerDelegate dataLayerDelegate) {
        // The null check has to come first. A null argument fails the instanceof test and would
        // otherwise be stored through the else branch.
        throwExceptionForNullDelegates(dataLayerDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (dataLayerDelegate instanceof AbstractDataLayerDelegate) {

            // The field holds the result of clone() with this sandbox set on it, not the argument.
            // Do not rely on the argument and the getter's result being the same instance. The
            // caller's own instance keeps whatever sandbox it had before.
            this.dataLayerDelegate = ((AbstractDataLayerDelegate) dataLayerDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.dataLayerDelegate = dataLayerDelegate;
        }
    }

    /**
     * Every new instance starts as SHELL, including one built from another sandbox, because merge
     * does not copy the source.
     */
    protected SandboxSource mSource = SandboxSource.SHELL;

    // Constructors

    /**
     * Basic Constructor.
     */
    public MobileSandbox() {

        // Wire default delegates so that none of them is left null.

        setWidgetDelegate(new DefaultWidgetDelegate());
        setAnalyticsDelegate(new NoopAnalyticsDelegate());
        setAuthenticationDelegate(new DefaultAuthenticationDelegate());
        setContextDelegate(new DefaultContextDelegate());
        setActionDelegate(new DefaultActionDelegate());
        setContextDelegate(new DefaultContextDelegate());
        setLoggingDelegate(new NoopLoggingDelegate());
        setAppDataDelegate(new DefaultAppDataDelegate());
        setHelpDelegate(new DefaultHelpDelegate());
        setUIDelegate(new DefaultUIDelegate());
        setPerformanceDelegate(new NoopPerformanceDelegate());
        setWidgetEventDelegate(new DefaultWidgetEventDelegate());
        setErrorDelegate(new DefaultErrorDelegate());
        setPubSubDelegate(new NoopPubSubDelegate());
        setRemoteConfigurationDelegate(new RemoteConfigurationDelegate());
        setLocalPubSubDelegate(new NoopLocalPubSubDelegate());
        setABTestingDelegate(new NoopABTestingDelegate());
        // The feature flag and subscription delegates get no default here. Their getters return
        // null until setFeatureFlagDelegate, setSubscriptionDelegate or merge provides one.
        setDataLayerDelegate(new NoopDataLayerDelegate());
    }

    /**
     * Initializes an instance of the Sandbox class
     *
     * @param sandbox
     */
    public MobileSandbox(ISandbox sandbox) {
        // this() has to be the first statement, so every default delegate is wired before the null
        // check below runs. merge then replaces only the delegates the given sandbox supplies.
        this();

        // A null sandbox is rejected here because merge has no null check of its own and would
        // fail with a NullPointerException on its first getter call.
        if (sandbox == null) {
            throw new IllegalArgumentException("Unable to init an MobileSandbox instance with a null sandbox");
        }

        // merge passes each supplied delegate through its setter, so clonable delegates are copied
        // and bound to this sandbox instead of being shared with the given one. The source is not
        // merged, so it stays SHELL.
        merge(sandbox); // merges the sandbox into the newly constructed sandbox
    }

    @Override public IAnalyticsDelegate getAnalyticsDelegate() {
        return mAnalyticsDelegate;
    }

    @Override public void setAnalyticsDelegate(@NonNull IAnalyticsDelegate analyticsDelegate) {
        throwExceptionForNullDelegates(analyticsDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (analyticsDelegate instanceof AbstractAnalyticsDelegate) {

            this.mAnalyticsDelegate = ((AbstractAnalyticsDelegate) analyticsDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.mAnalyticsDelegate = analyticsDelegate;
        }
    }

    @Override public ILoggingDelegate getLoggingDelegate() {
        return mLoggingDelegate;
    }

    @Override public void setLoggingDelegate(@NonNull ILoggingDelegate loggingDelegate) {
        throwExceptionForNullDelegates(loggingDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (loggingDelegate instanceof AbstractLoggingDelegate) {

            this.mLoggingDelegate = ((AbstractLoggingDelegate) loggingDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.mLoggingDelegate = loggingDelegate;
        }
    }

    @Override public IWidgetEventDelegate getWidgetEventDelegate() {
        return mWidgetEventDelegate;
    }

    @Override public void setWidgetEventDelegate(@NonNull IWidgetEventDelegate widgetEventDelegate) {
        throwExceptionForNullDelegates(widgetEventDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (widgetEventDelegate instanceof AbstractWidgetEventDelegate) {

            this.mWidgetEventDelegate = ((AbstractWidgetEventDelegate) widgetEventDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.mWidgetEventDelegate = widgetEventDelegate;
        }
    }

    @Override public IActionDelegate getActionDelegate() {
        return mActionDelegate;
    }

    @Override public void setActionDelegate(@NonNull IActionDelegate actionDelegate) {
        throwExceptionForNullDelegates(actionDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (actionDelegate instanceof AbstractActionDelegate) {

            this.mActionDelegate = ((AbstractActionDelegate) actionDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.mActionDelegate = actionDelegate;
        }
    }

    @Override public IUIDelegate getUIDelegate() {
        return mUIDelegate;
    }

    @Override public void setUIDelegate(@NonNull IUIDelegate uiDelegate) {
        throwExceptionForNullDelegates(uiDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (uiDelegate instanceof AbstractUIDelegate) {

            this.mUIDelegate = ((AbstractUIDelegate) uiDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.mUIDelegate = uiDelegate;
        }
    }

    @Override public IHelpDelegate getHelpDelegate() {
        return mHelpDelegate;
    }

    @Override public void setHelpDelegate(@NonNull IHelpDelegate helpDelegate) {
        throwExceptionForNullDelegates(helpDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (helpDelegate instanceof AbstractHelpDelegate) {

            this.mHelpDelegate = ((AbstractHelpDelegate) helpDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.mHelpDelegate = helpDelegate;
        }
    }

    @Override public IAppDataDelegate getAppDataDelegate() {
        return mAppDataDelegate;
    }

    @Override public void setAppDataDelegate(@NonNull IAppDataDelegate appDataDelegate) {
        throwExceptionForNullDelegates(appDataDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (appDataDelegate instanceof AbstractAppDataDelegate) {

            this.mAppDataDelegate = ((AbstractAppDataDelegate) appDataDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.mAppDataDelegate = appDataDelegate;
        }
    }

    @Override public IAuthenticationDelegate getAuthenticationDelegate() {
        return mAuthenticationDelegate;
    }

    @Override public void setAuthenticationDelegate(@NonNull IAuthenticationDelegate authenticationDelegate) {
        throwExceptionForNullDelegates(authenticationDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (authenticationDelegate instanceof AbstractAuthenticationDelegate) {

            this.mAuthenticationDelegate = ((AbstractAuthenticationDelegate) authenticationDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.mAuthenticationDelegate = authenticationDelegate;
        }
    }

    @Override public IPerformanceDelegate getPerformanceDelegate() {
        return mPerformanceDelegate;
    }

    @Override public void setPerformanceDelegate(@NonNull IPerformanceDelegate performanceDelegate) {
        throwExceptionForNullDelegates(performanceDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (performanceDelegate instanceof AbstractPerformanceDelegate) {

            this.mPerformanceDelegate = ((AbstractPerformanceDelegate) performanceDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.mPerformanceDelegate = performanceDelegate;
        }
    }

    @Override public IErrorDelegate getErrorDelegate() {
        return mErrorDelegate;
    }

    @Override public void setErrorDelegate(@NonNull IErrorDelegate errorDelegate) {
        throwExceptionForNullDelegates(errorDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (errorDelegate instanceof AbstractErrorDelegate) {

            this.mErrorDelegate = ((AbstractErrorDelegate) errorDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.mErrorDelegate = errorDelegate;
        }
    }

    @Override public IPubSubDelegate getPubSubDelegate() {
        return pubSubDelegate;
    }

    @Override public void setPubSubDelegate(IPubSubDelegate pubSubDelegate) {
        throwExceptionForNullDelegates(pubSubDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (pubSubDelegate instanceof AbstractPubSubDelegate) {

            this.pubSubDelegate = ((AbstractPubSubDelegate) pubSubDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.pubSubDelegate = pubSubDelegate;
        }
    }

    @Override public ILocalPubSubDelegate getLocalPubSubDelegate() {
        return localPubSubDelegate;
    }

    @Override public void setLocalPubSubDelegate(ILocalPubSubDelegate localPubSubDelegate) {
        throwExceptionForNullDelegates(localPubSubDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (localPubSubDelegate instanceof AbstractLocalPubSubDelegate) {

            this.localPubSubDelegate = ((AbstractLocalPubSubDelegate) localPubSubDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.localPubSubDelegate = localPubSubDelegate;
        }
    }

    @Override public SandboxSource getSource() {
        return mSource;
    }

    /**
     * Unlike the delegate setters, this has no null check, so getSource() returns whatever was
     * last set, null included.
     */
    @Override public void setSource(SandboxSource source) {
        mSource = source;
    }

    @Override
    public IRemoteConfigurationDelegate getRemoteConfigurationDelegate() {
        return remoteConfigurationDelegate;
    }

    @Override
    public void setRemoteConfigurationDelegate(IRemoteConfigurationDelegate remoteConfigurationDelegate) {
        throwExceptionForNullDelegates(remoteConfigurationDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (remoteConfigurationDelegate instanceof AbstractRemoteConfigurationDelegate) {

            this.remoteConfigurationDelegate = ((AbstractRemoteConfigurationDelegate) remoteConfigurationDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.remoteConfigurationDelegate = remoteConfigurationDelegate;
        }
    }

    /**
     * After this call, every field nulled below reads back as null through its getter until a
     * setter runs again. The setters still work, so the instance can be refilled. mSource is left
     * as it was.
     */
    @Override
    public void clear() {

        // Clearing all the delegate members to allow for LOTS of
        // sandboxes to be created and cleaned up.

        mAnalyticsDelegate = null;
        mActionDelegate = null;
        mAppDataDelegate = null;
        mAuthenticationDelegate = null;
        mContextDelegate = null;
        mHelpDelegate = null;
        mPerformanceDelegate = null;
        mUIDelegate = null;
        mWidgetEventDelegate = null;
        mErrorDelegate = null;
        abTestingDelegate = null;
        featureFlagDelegate = null;
        dataLayerDelegate = null;
        mWidgetDelegate = null;
        pubSubDelegate = null;
        subscriptionDelegate = null;
        remoteConfigurationDelegate = null;
        localPubSubDelegate = null;

        // The ILoggingDelegate interface doesn't have clear() but AbstractLoggingDelegate does.
        // Any exception thrown while clearing it is logged and ignored.

        try {
            // instanceof is false for null, so a second clear() call skips this block. Only the
            // logging delegate gets its own clear() call; the other delegates are just dropped.
            if (mLoggingDelegate instanceof AbstractLoggingDelegate) {

                ((AbstractLoggingDelegate) mLoggingDelegate).clear();
            }
        } catch (Exception e) {
            Logger.logError(TAG, " exception: " + e.fillInStackTrace());
        }
        // This runs whether or not the clear() above threw, because the exception is caught, so
        // the logging reference is always dropped.
        mLoggingDelegate = null;
    }

    @Override public IWidgetDelegate getWidgetDelegate() {
        return mWidgetDelegate;
    }

    @Override public void setWidgetDelegate(@NonNull IWidgetDelegate widgetDelegate) {
        throwExceptionForNullDelegates(widgetDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (widgetDelegate instanceof AbstractWidgetDelegate) {

            this.mWidgetDelegate = ((AbstractWidgetDelegate) widgetDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.mWidgetDelegate = widgetDelegate;
        }
    }

    @Override public IContextDelegate getContextDelegate() {
        return mContextDelegate;
    }

    @Override public void setContextDelegate(@NonNull IContextDelegate contextDelegate) {
        throwExceptionForNullDelegates(contextDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (contextDelegate instanceof AbstractContextDelegate) {

            this.mContextDelegate = ((AbstractContextDelegate) contextDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.mContextDelegate = contextDelegate;
        }
    }

    @Override public IABTestingDelegate getABTestingDelegate() {
        return abTestingDelegate;
    }

    @Override public void setABTestingDelegate(IABTestingDelegate abTestingDelegate) {
        throwExceptionForNullDelegates(abTestingDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (abTestingDelegate instanceof AbstractABTestingDelegate) {

            // The explicit cast keeps the assignment typed as IABTestingDelegate whatever type the
            // chained setSandbox call is declared to return.
            this.abTestingDelegate = (IABTestingDelegate) ((AbstractABTestingDelegate) abTestingDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.abTestingDelegate = abTestingDelegate;
        }
    }

    @Override public IFeatureFlagDelegate getFeatureFlagDelegate() {
        return featureFlagDelegate;
    }

    @Override public void setFeatureFlagDelegate(IFeatureFlagDelegate featureFlagDelegate) {
        throwExceptionForNullDelegates(featureFlagDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (featureFlagDelegate instanceof AbstractFeatureFlagDelegate) {

            this.featureFlagDelegate = ((AbstractFeatureFlagDelegate) featureFlagDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.featureFlagDelegate = featureFlagDelegate;
        }
    }

    @Override public ISubscriptionDelegate getSubscriptionDelegate() {
        return subscriptionDelegate;
    }

    @Override public void setSubscriptionDelegate(ISubscriptionDelegate subscriptionDelegate) {
        throwExceptionForNullDelegates(subscriptionDelegate);

        // If the delegate extends AbstractSandboxDelegate, we will clone the delegate to ensure we have
        // a fresh instance and set the sandbox on the clone, but only on that clone.

        if (subscriptionDelegate instanceof AbstractSubscriptionDelegate) {

            this.subscriptionDelegate = ((AbstractSubscriptionDelegate) subscriptionDelegate).clone().setSandbox(this);
        } else {

            // The delegate is a basic IDelegate, possibly a mock created for testing. Since it is
            // unable to be cloned, just set it as is, without setting the sandbox on it.

            this.subscriptionDelegate = subscriptionDelegate;
        }
    }

    /**
     * merge
     *
     * @param sandbox
     */
    public void merge(ISandbox sandbox) {

        /*
            Because the item present in the target sandbox can be null, we do not overwrite anything if the target
            is null. This avoids users have to manually make sure they do not overwrite something.
         */

        mActionDelegate = (sandbox.getActionDelegate() != null ? sandbox.getActionDelegate() : mActionDelegate);

        // Each delegate is taken over only when the given sandbox returns non-null for it, so a
        // partly filled sandbox overrides just those delegates and leaves the rest as they were.
        // This setter call runs after the direct assignment above. For clonable delegates it
        // replaces that assignment with a clone bound to this sandbox.
        if (sandbox.getActionDelegate() != null) {
            setActionDelegate(sandbox.getActionDelegate());
        }

        if (sandbox.getAnalyticsDelegate() != null) {
            setAnalyticsDelegate(sandbox.getAnalyticsDelegate());
        }

        if (sandbox.getAuthenticationDelegate() != null) {
            setAuthenticationDelegate(sandbox.getAuthenticationDelegate());
        }

        if (sandbox.getContextDelegate() != null) {
            setContextDelegate(sandbox.getContextDelegate());
        }

        if (sandbox.getLoggingDelegate() != null) {
            setLoggingDelegate(sandbox.getLoggingDelegate());
        }

        if (sandbox.getAppDataDelegate() != null) {
            setAppDataDelegate(sandbox.getAppDataDelegate());
        }

        if (sandbox.getHelpDelegate() != null) {
            setHelpDelegate(sandbox.getHelpDelegate());
        }

        if (sandbox.getUIDelegate() != null) {
            setUIDelegate(sandbox.getUIDelegate());
        }

        if (sandbox.getPerformanceDelegate() != null) {
            setPerformanceDelegate(sandbox.getPerformanceDelegate());
        }

        if (sandbox.getWidgetDelegate() != null) {
            setWidgetDelegate(sandbox.getWidgetDelegate());
        }

        if (sandbox.getWidgetEventDelegate() != null) {
            setWidgetEventDelegate(sandbox.getWidgetEventDelegate());
        }

        if (sandbox.getErrorDelegate() != null) {
            setErrorDelegate(sandbox.getErrorDelegate());
        }

        if (sandbox.getDataLayerDelegate() != null) {
            setDataLayerDelegate(sandbox.getDataLayerDelegate());
        }

        if (sandbox.getSubscriptionDelegate() != null) {
            setSubscriptionDelegate(sandbox.getSubscriptionDelegate());
        }

        if (sandbox.getABTestingDelegate() != null) {
            setABTestingDelegate(sandbox.getABTestingDelegate());
        }

        if (sandbox.getRemoteConfigurationDelegate() != null) {
            setRemoteConfigurationDelegate(sandbox.getRemoteConfigurationDelegate());
        }

        if (sandbox.getLocalPubSubDelegate() != null) {
            setLocalPubSubDelegate(sandbox.getLocalPubSubDelegate());
        }

        if (sandbox.getPubSubDelegate() != null) {
            setPubSubDelegate(sandbox.getPubSubDelegate());
        }

        if (sandbox.getFeatureFlagDelegate() != null) {
            setFeatureFlagDelegate(sandbox.getFeatureFlagDelegate());
        }
    }

    /**
     * throws IllegalArgumentException if a null value is set for a delegate
     * @param delegate
     */
    private void throwExceptionForNullDelegates(IDelegate delegate) {
        // Every delegate setter calls this before storing anything, so a setter never leaves a
        // null in a delegate field. Nulls come only from clear() or from a delegate that has no
        // default.
        if (delegate == null) {
            throw new IllegalArgumentException("A delegate can only be set to a non-null value");
        }
    }
}
