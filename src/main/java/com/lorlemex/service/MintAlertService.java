/*
 * Deletes alerts on the server and in local storage, and reports every stored alert as viewed.
 */
package com.lorlemex.service;

import android.content.Context;

import com.lorlemex.dao.AlertDao;
import com.lorlemex.dto.AlertDTO;

import java.util.List;

public class MintAlertService {

	public static void deleteAlerts(List<Long> alertIds, Context context) {
		// A null or empty list skips both calls.
		if ( alertIds != null && alertIds.size() > 0 ) {
			WebService.deleteAlerts(alertIds, context);
			AlertDao.deleteAlerts(alertIds, context);
		}
	}
	
	public static void markAlertsViewed(Context context) {
		List<AlertDTO> alerts = AlertDao.getAlerts(context);
		StringBuilder string = new StringBuilder();
		for (AlertDTO alert : alerts) {
			// Each id is followed by a comma, so ids 4 and 7 send "4,7,".
			string.append(alert.getId() + ",");
		}
		
		WebService.markAlertsViewed(context, string.toString());
	}
}
