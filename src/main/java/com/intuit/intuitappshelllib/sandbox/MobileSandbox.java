/*
 * Bundles the delegates that a widget host uses. They are copied from an AppConfig once at
 * construction and handed out through the ISandbox getters. The widget delegate is not taken from
 * the config but is created fresh for each sandbox. The class holds no other state and does no
 * work of its own.
 */
package com.intuit.intuitappshelllib.sandbox;

import com.intuit.appshellwidgetinterface.sandbox.IActionDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IAuthenticationDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IDataDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IHelpDelegate;
import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate;
import com.intuit.appshellwidgetinterface.sandbox.ISandbox;
import com.intuit.appshellwidgetinterface.sandbox.IUIDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IWidgetDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IWidgetEventDelegate;
import com.intuit.intuitappshelllib.config.AppConfig;
import com.intuit.intuitappshelllib.eventBase.DefaultWidgetDelegate;

public class MobileSandbox implements ISandbox {

    private IWidgetEventDelegate mWidgetEventDelegate;
    private IActionDelegate mActionDelegate;
    private IDataDelegate mDataDelegate;
    private IUIDelegate mUIDelegate;
    /**
     * Logging and analytics are stored under Sandbox names, matching their getters, although their
     * types are delegates.
     */
    private ILoggingDelegate mLoggingSandbox;
    private IAnalyticsDelegate mAnalyticsSandbox;
    private IHelpDelegate mHelpDelegate;
    private IWidgetDelegate mWidgetDelegate;
    private IAuthenticationDelegate mAuthenticationDelegate;
    private IPerformanceDelegate mPerformanceDelegate;

    /**
     * A null appConfig throws NullPointerException here. Only the references present at this
     * moment are kept, so fields reassigned on appConfig later are not seen.
     */
    public MobileSandbox(AppConfig appConfig){
         this.mWidgetEventDelegate = appConfig.widgetEventDelegate;
        this.mLoggingSandbox = appConfig.loggingDelegate;
        this.mAnalyticsSandbox = appConfig.analyticsDelegate;
        this.mActionDelegate = appConfig.actionDelegate;
        this.mDataDelegate = appConfig.dataDelegate;
        this.mHelpDelegate = appConfig.helpDelegate;
        this.mUIDelegate = appConfig.uiDelegate;
        this.mAuthenticationDelegate = appConfig.authenticationDelegate;
        this.mPerformanceDelegate = appConfig.performanceDelegate;
        this.mWidgetDelegate = new DefaultWidgetDelegate();
    }

    /**
     * Like the other getters, this returns the stored reference unchecked, so a delegate that
     * AppConfig left null comes back as null.
     */
    @Override
    public IAnalyticsDelegate getAnalyticsSandbox() {
        return mAnalyticsSandbox;
    }

    @Override
    public ILoggingDelegate getLoggingSandbox() {
        return mLoggingSandbox;
    }

    @Override
    public IWidgetEventDelegate getWidgetEventDelegate() {
        return mWidgetEventDelegate;
    }

    @Override
    public IActionDelegate getActionSandbox() {
        return mActionDelegate;
    }

    @Override
    public IUIDelegate getUIDelegate() {
        return mUIDelegate;
    }

    @Override
    public IDataDelegate getDataSandbox() {
        return mDataDelegate;
    }

    @Override
    public IAuthenticationDelegate getAuthenticationDelegate() {
        return mAuthenticationDelegate;
    }

    @Override
    public IPerformanceDelegate getPerformanceDelegate() {
        return mPerformanceDelegate;
    }
}
