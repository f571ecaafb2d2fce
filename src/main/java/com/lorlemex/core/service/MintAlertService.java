/*
 * Static helpers that delete alerts and mark them viewed. Deletion goes to the server through
 * WebService and to the local store through AlertDao; marking viewed only calls WebService.
 */
package com.lorlemex.core.service;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorlemex.core.dao.AlertDao;
import com.lorlemex.core.dto.AlertDTO;
import com.lorlemex.core.util.MintUtils;

import java.util.List;

public class MintAlertService {

    public static void deleteAlerts(List<Long> alertsToDelete, Fragment fragment) {
        deleteAlerts(alertsToDelete, fragment.getActivity());
    }

    public static void deleteAlerts(List<Long> alertsToDelete, Context context) {
        // Null or empty input makes no calls; otherwise the server delete runs before the local
        // one.
        if (alertsToDelete != null && alertsToDelete.size() > 0) {
            WebService.deleteAlerts(alertsToDelete, context);
            AlertDao.deleteAlerts(alertsToDelete, context);
        }
    }

    public static void markAlertsViewed(Context context) {
        List<AlertDTO> alerts = AlertDao.getAlerts(context);
        StringBuilder string = new StringBuilder();
        // Ids are joined with a trailing comma, so 4 and 7 give "4,7,"; an empty list sends an
        // empty string.
        for (AlertDTO alert : alerts) {
            string.append(alert.getId() + ",");
        }
        WebService.markAlertsViewed(context, string.toString());
    }
    
    public static void markAlertsViewed(Context context, Long[] array) {
    	long[] terms = new long[array.length];

    	int x = 0;
    	for (Long i : array) {
    		// Unboxing throws NullPointerException if any array element is null.
    		terms[x++] = i;
        }
    	
    	WebService.markAlertsViewed(context, MintUtils.longArrayToQueryString(terms));
    }

}
