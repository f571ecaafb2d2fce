/*
 * Measures how long named interactions take and reports each one as an event with a duration
 * property. startInteraction records the current time, optionally with a property map, in two
 * static maps keyed by event name. endInteraction, called later with the same name, merges its own
 * props and the stored ones, adds the elapsed seconds, reports through Reporter and removes both
 * entries.
 */
package com.lorlemex.reports;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TimingEvent {

    public static final class EventName {
        public static final String APP_LOADING = "AppLoadingDuration";
        public static final String LOGIN = "LoginDuration";
        public static final String REFRESH_ALL = "RefreshAllDuration";
        public static final String PAY_A_BILL = "PayABillDuration";
        public static final String PAY_DEEP_LINK = "PayDeepLinkDuration";
        public static final String BILLER_CONFIGURATION = "BillerConfigurationDuration";
        public static final String PAYMENT_METHOD_CONFIGURATION = "PaymentMethodConfigurationDuration";
        public static final String CANCEL_PAYMENT = "CancelPaymentDuration";
        public static final String ADD_ACCOUNT = "AddAccountDuration";
        public static final String UPDATE_SETTINGS = "UpdateSettingsDuration";
        public static final String MARK_AS_PAID = "MarkAsPaidDuration";
        public static final String UNMARK_AS_PAID = "UnMarkAsPaidDuration";

    }

    public static final class EventResult {
        public static final String SUCCESS = "success";
        public static final String FAILURE = "failure";
    }

    public static final class Prop {

        public static final String RESULT = "result";
        public static final String STATUS_CODE = "statusCode";
        public static final String SERVER_ERROR_CODE = "serverErrorCode";
        public static final String FIRST_SCREEN_SHOWN = "firstScreenShown";
        public static final String HARD_REFRESH = "hardRefresh";
        public static final String TIMING_TYPE = "timingType";
        public static final String NUMBER_OF_ACCOUNTS = "numberOfAccounts";
        public static final String HTTP_CODE = "httpCode";
        public static final String PAYMENT_METHOD_TYPE = "paymentMethodType";
        public static final String BILLER_TYPE = "billerType";
        public static final String ACCOUNT_TYPE = "accountType";
        public static final String DEEP_LINK_TYPE = "deepLinkType";
    }

    /**
     * Start times in milliseconds. A second start for the same name overwrites the first, so only
     * the latest start is timed.
     */
    private static Map<String, Long> eventsDuration = new HashMap<>();
    /**
     * Props given at start; the one-argument start leaves any map stored earlier for that name in
     * place.
     */
    private static Map<String, Map<String, Object>> events = new HashMap<>();

    public static void startInteraction(String event, Map<String, Object> appStartEventProperties) {
        eventsDuration.put(event, System.currentTimeMillis());
        events.put(event, appStartEventProperties);
    }

    public static void startInteraction(String event) {
        eventsDuration.put(event, System.currentTimeMillis());
    }

    public static void endInteraction(String event, Context context, Map<String, Object> additionalProps) {
        // An end without a matching start is ignored, so one start produces at most one report.
        if (eventsDuration.containsKey(event)) {
            long endTime = System.currentTimeMillis();
            Event mintEvent = new Event(event.toString());
            if (additionalProps!=null)
                for(Map.Entry<String,Object> entry : additionalProps.entrySet()) {
                    mintEvent.addProp(entry.getKey(),entry.getValue());
                }
            // Stored start props are added after the additional ones, so for a shared key the
            // stored value is added last.
            if (events.containsKey(event)) {
                for (Map.Entry<String, Object> entry : events.get(event).entrySet()) {
                    mintEvent.addProp(entry.getKey(), entry.getValue());
                }
            }
            mintEvent.addProp("duration", getDuration(endTime-eventsDuration.get(event)));
            Reporter.getInstance(context).reportEvent(mintEvent);
            // Removing both entries lets the same name be timed again from a fresh start.
            events.remove(event);
            eventsDuration.remove(event);

        }
    }

    private static String getDuration(long millis){
        // Converts to seconds with two decimals using the default locale, e.g. 1234 ms gives 1.23.
        return String.format("%.2f", ((double)millis/1000));
    }

}
