/*
 * Declares app-wide services that data code calls: feature and widget checks, broadcasts, queue
 * name, budget ids and updates, country code.
 */
package com.lorlemex.data;

import android.content.Context;

import org.json.JSONObject;

public interface ApplicationContext {
    boolean isSubCategoryEnabled();

    boolean hasWidgetsInstalled();

    void sendGlobalBroadcast(Context context, String intentAction, String filter);

    String getAmtQueueName();

    long[] getAllBudgetIds();

    void refreshBudgetCategoryName(long budgetId);

    void updateBudgets(JSONObject object);

    String getCountryCode();
}
