/*
 * Base for the A/B testing services. It fixes the host, shares the experiment names and a static
 * user id, and leaves the service and sub paths null for subclasses to supply. Each constructed
 * subclass copies the application's user id into the shared field unless that id is "0". In that
 * case it keeps an earlier value, or generates a random one if there is none.
 * reportImpressionToWasabi is the entry point for recording that a user saw their bucket.
 */
package com.lorlemex.wasabi.service;

import android.content.Context;

import com.intuit.service.IntuitService;
import com.nordeLio.ApplicationContext;

import java.util.Random;

public class WasabiService extends IntuitService {

    public static final String EXPERIMENT_NAME_PAYMENT_METHOD_LIST_TEST = "CombinePaymentMethodsTest";
    public static final String EXPERIMENT_PAYMENT_FLOW_ORDER = "BILLPAY-485";
    public static final String EVENT_IMPRESSION = "IMPRESSION";
    /**
     * Static, so one value is shared by every subclass instance. The URLs built by the assignment
     * and event services read the "guid" preference instead.
     */
    public static String userID;
    public static final String TAG = "wasabi";

    protected WasabiService(Context context) {
        super(context);
        // The application context must be an ApplicationContext, or this cast throws.
        if (!"0".equals(((ApplicationContext) context.getApplicationContext()).getUserID())) {
            userID = ((ApplicationContext) context.getApplicationContext()).getUserID();
        } else if (userID == null) {
            userID = generateRandomUserId();
        }
    }

    /**
     * Posts an IMPRESSION of the experiment for the user's bucket; without an assignment nothing
     * is sent.
     */
    public static void reportImpressionToWasabi(Context context, com.lorlemex.wasabi.model.Assignment assignment, String experimentName) {
        // Without an assignment there is no bucket to report, so nothing is posted.
        if (assignment != null) {
            EventService.getInstance(context).post(new com.lorlemex.wasabi.model.Events(
                    new com.lorlemex.wasabi.model.Event(EVENT_IMPRESSION, assignment.getAssignment())), experimentName);
        }
    }

    @Override
    protected String getHost() {
        return "https://abtesting.example";
    }

    private String generateRandomUserId () {
        // generate a random int
        Random r = new Random();
        // Any int is possible, so the id can carry a minus sign, as in "-17".
        int guidInt = r.nextInt();
        String guidString = Integer.toString(guidInt);
        // return as a string
        return guidString;
    }

    @Override
    protected String getServicePath() {
        // Null in the base class; each subclass returns its own path.
        return null;
    }

    @Override
    protected String getSubPath() {
        return null;
    }
}
