/*
 * Replays stored offline actions: each stored request is handed to runInBackground, and its row is
 * deleted by timestamp after makeRequest returns. A data refresh is started once all tasks are
 * scheduled.
 */
package com.lorlemex.data.service;

import com.lorlemex.data.dto.OfflineActionDto;
import com.lorlemex.data.mm.dao.OfflineActionDao;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;

import java.util.ArrayList;

public class OfflineActionLog {

	private static ArrayList<OfflineActionDto> requestList;
	private static boolean processing = false;

	public static void processRequestList() {

		if (processing) {
			return;
		}
		processing = true;
		requestList = OfflineActionDao.getAllOfflineActions();
		for (final OfflineActionDto action : requestList) {
			App.getDelegate().runInBackground(new Runnable() {
				public void run() {
					WebService.makeRequest(action.getURL(), action.getParameters(), true);
					OfflineActionDao.deleteActionById(action.getTimeStamp());
				}
			});
		}

		// processing blocks re-entry only while the list is loaded and the tasks are scheduled.
		processing = false;
		DataUtils.initiateRefresh();

	}


}
