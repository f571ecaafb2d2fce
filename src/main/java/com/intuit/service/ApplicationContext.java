/*
 * Declares the services a host application provides to this code: user postal code, authorization
 * client and identity environment, activity launchers, event reporting, debug and mock flags,
 * navigation setup, and per-feature support checks keyed by the integer FEATURE constants.
 */
package com.intuit.service;

import android.app.Activity;

import com.google.android.material.navigation.NavigationView;
import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.dto.IdentityEnvironment;

import java.util.Calendar;
import java.util.Map;

public interface ApplicationContext {

    String getUserPostalCode();

    AuthorizationClient getAuthorizationClient();

    void startAddAccountActivity(Activity activity, String source, Calendar startDate);

    void openNotificationsSettings(Activity activity);

    <T> void updateAffected(Class modelClass, ServiceCaller<T> idModelCaller, T idModel);

    boolean isDebugBuild();

    boolean shouldUseMocks();

    void reportEvent(String eventName, Map<String, Object> payload);

    void start(Activity activity, Object intentObject, String bundleId, String bundleVersion);

    void configureNavigationView(NavigationView navigationView);

    /**
     * Feature ids for supports(int); interface fields are implicitly public static final, and the
     * values run from 100002 to 100010 with no gaps.
     */
    int FEATURE_BILL_PAY = 100002;
    int FEATURE_ADD_RECURRING_OFFLINE_BILLS = 100003;
    int FEATURE_SHOW_CREDIT_CARD_TRANSACTIONS = 100004;
    int FEATURE_REFRESH_BILLS_VIEW_MODEL_ENABLED = 100005;
    int FEATURE_REFRESH_BILLS_VIEW_MODEL_DISABLED = 100006;
    int FEATURE_PAYCHECK = 100007;
    int FEATURE_HIDE_PAYCHECK = 100008;
    int FEATURE_PAYCHECK_DETAILS = 100009;
    int FEATURE_SITE_LAST_PAYMENT = 100010;

    IdentityEnvironment getEnvironment();

    boolean supports(int featureId);
}
