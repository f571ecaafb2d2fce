/*
 * Downloads modified transactions in pages for a list of account ids, calling
 * WebService.pullAsyncTransaction in nested retry loops. Sync progress lives in an
 * IncrementalStatus stored in MintSharedPreferences; the code reads it again before each page and
 * after each completed page. Each request is a Gson-serialised array holding one Request, sent as
 * the "input" parameter. The logout lock is checked before and after each page. Progress text goes
 * to the handler through WebService.sendHandlerMessage.
 */
package com.lorlemex.core.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.lorlemex.core.R;
import com.lorlemex.core.base.App;
import com.lorlemex.core.dao.AccountDao;
import com.lorlemex.core.dto.MintResponseStatus;
import com.lorlemex.core.dto.ResponseDTO;
import com.lorlemex.core.util.IncrementalStatus;
import com.lorlemex.core.util.MintSharedPreferences;
import com.lorlemex.core.util.MintUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SyncTransactionTask {

	private static final long SECONDS_IN_DAY = 24 * 60 * 60;
	private static final int SECONDS_IN_HOUR = 60 * 60;
	private static final int SECONDS_IN_MINUTE = 60;

	/**
	 * Returns a millisecond offset added to the saved modifiedTo, with the negated interval read
	 * as seconds since the last sync. Over a day gives -3,600,000 (one hour earlier). Over an hour
	 * gives -300,000 (five minutes earlier). Otherwise it gives -60,000.
	 */
	static int getModTimeFactor(IncrementalStatus status) {
		long timeFromLastSync = -status.getTimeIntervalSinceNow();
		if (timeFromLastSync > SECONDS_IN_DAY) {
			return 60 * -60 * 1000;
		} else if (timeFromLastSync > SECONDS_IN_HOUR) {
			return 5 * -60 * 1000;
		} else {
			return -60 * 1000;
		}
	}

	/**
	 * 3000 × 100000 = 300,000,000 ms, about 83.3 hours, which still fits in an int before widening
	 * to long.
	 */
	private final static long MAX_SYNC_TIME = 3000 * 100000;
	private final static int MAX_ERROR_RETRIES = 3;
	/**
	 * Page size for the pages after the first one, which asks for 200.
	 */
	private static final int DEFAULT_INCREMENTAL_TRANSACTION_MAXCOUNT = 600;

	static SimpleDateFormat SDF = new SimpleDateFormat("hh:mm dd MMM yyyy");

	public static MintResponseStatus refreshTransactions(Context context,
			Handler handler, List<Long> accountIdsList) {
		MintResponseStatus responseStatus = null;
		long[] accountIds;
		
		// A null list means all accounts that AccountDao knows about.
		if(accountIdsList == null){
			accountIdsList = AccountDao.getAllAccountIds(context);
		}
		
		accountIds = new long[accountIdsList.size()];
		int i = 0;
		for(Long id : accountIdsList){
			accountIds[i++] = id;
		}
		if (accountIds == null || accountIds.length == 0) {
			// With no accounts, nothing is fetched and the call still reports DownloadCompleted.
			WebService.sendHandlerMessage(handler, MintService.UPDATE_PROGRESS,
					context.getString(R.string.transactions_no_accounts), false);
			return MintResponseStatus.DownloadCompleted;
		}
		if (!MintUtils.checkNetworkConnection()) {
			WebService.sendHandlerMessage(handler, MintService.UPDATE_PROGRESS,
					context.getString(R.string.transactions_network_down),
					false);
			return MintResponseStatus.NO_CONNECTION_DETECTED;
		}
		WebService.sendHandlerMessage(handler, MintService.UPDATE_PROGRESS,
				context.getString(R.string.download_transactions), true);

		int maxCount = 0;
		int errorRetries = 0;

		Request request = new Request();
		RequestArguments args = new RequestArguments();
		request.args = args;
		args.accountIDs = accountIds;
		Gson gson = new Gson();
		boolean isMore = true;
		IncrementalStatus incrementalStatus = MintSharedPreferences.getIncrementalStatus(context);
		Long modifiedFrom = incrementalStatus.getModifiedFrom();
		Long visibleDateFrom = null;
		boolean hasEarlierTransactions = false;
		if (modifiedFrom == null && !hasEarlierTransactions) {
			Long modTo= incrementalStatus.getModifiedTo();
			// Example: a saved modifiedTo of 1,000,000,000 with the last sync two hours ago gives
			// 1,000,000,000 − 300,000 = 999,700,000.
			if (modTo != null) {
				modifiedFrom = modTo + getModTimeFactor(incrementalStatus);
				args.modifiedFrom = modifiedFrom;
			}
			else
			{
				// With no saved modifiedTo, the first page is limited to visible dates from
				// 00:00:00 on the first day of the previous month; run on 15 March, that is 1
				// February.
				Calendar validationDate = Calendar.getInstance();
				validationDate.add(Calendar.MONTH, -1);
				validationDate.set(Calendar.DATE, 1);
				validationDate.set(Calendar.HOUR_OF_DAY, 0);
				validationDate.set(Calendar.MINUTE, 0);
				validationDate.set(Calendar.SECOND, 0);
				visibleDateFrom = validationDate.getTimeInMillis();
			}
			
		}
		// A saved syncStart is reused. The early logout returns skip the reset at the end, so
		// syncStart and modifiedFrom carry over into the next call.
		Date syncStart = incrementalStatus.getSyncStart();
		if ( syncStart == null )
		{
			syncStart = new Date();
			incrementalStatus.setSyncStart(syncStart);

		}
		MintSharedPreferences.setIncrementalStatus(context,incrementalStatus);
		
		int repeatSync = 0;
		final int repeatMaximum = 3;
		// At most three passes. The inner loop keeps paging while pages complete and the stored
		// status says earlier transactions remain; any failed page ends the current pass.
		while (isMore && repeatSync++ < repeatMaximum  ) {
			int loopCount = 0;
			do {
				loopCount ++;
				HashMap<String, String> parameters = new HashMap<String, String>();

				synchronized (App.getInstance().getLogoutLock()) {
					if (App.getInstance().getLogoutLock().equals(Boolean.TRUE)) {
						responseStatus = MintResponseStatus.USER_HAS_LOGGED_OUT;
						return responseStatus;
					}
					incrementalStatus = MintSharedPreferences.getIncrementalStatus(context);
					Long visibleDateTo = incrementalStatus.getVisibleDateFrom();
					hasEarlierTransactions = incrementalStatus.getHasEarlierTransactions();
					// maxCount comes from a DownloadInsufficientMaxCount reply and then stays for
					// every later page. Example: a reported 830 gives 880. Without one, page one
					// asks for 200 and later pages at least 600.
					if( maxCount > 0 ){
						args.maxCount = maxCount;
					}
					else if ( loopCount == 1) {
						args.maxCount = 200;
					} else if (args.maxCount < DEFAULT_INCREMENTAL_TRANSACTION_MAXCOUNT ) {
						args.maxCount = DEFAULT_INCREMENTAL_TRANSACTION_MAXCOUNT;
					}
	
					// visibleDateFrom is set to null after every page, so only the first request
					// of the call carries it.
					if (visibleDateFrom != null) {
						args.visibleDateFrom = visibleDateFrom;
					} else {
						args.visibleDateFrom = null;
					}
					if (visibleDateTo != null) {
						args.visibleDateTo = visibleDateTo;
					} else {
						args.visibleDateTo = null;
					}
			
					// Current epoch milliseconds × 10, as a decimal string.
					request.id = String.valueOf(new Date().getTime() * 10);
					String s = gson.toJson(new Request[] { request });
					parameters.put("input", s);
					if (args.modifiedFrom != null) {
						logDate("Modified From:", new Date(args.modifiedFrom));				
					}
					
				}
	
				// Runs outside the logout lock, so a logout can take the lock while the download
				// is in progress.
				ResponseDTO response = WebService.pullAsyncTransaction(parameters,context);
				
				responseStatus = response.getStatus();
				if (!responseStatus.equals(MintResponseStatus.DownloadCompleted)) {
					// Counts failures in a row; a completed page resets it to zero.
					errorRetries++;
					switch (responseStatus) {
                    case USER_HAS_LOGGED_OUT:
                        return MintResponseStatus.USER_HAS_LOGGED_OUT;
					case DownloadInsufficientMaxCount:
                       int limitFactor = 50;
						maxCount = ((Integer) response.getData()).intValue() + limitFactor;	
						break;
					default:
						break;
					}
					if (errorRetries > MAX_ERROR_RETRIES) {
						isMore = false;
					}
				} else {
					// stop if the user logged out while the download was running
					synchronized(App.getInstance().getLogoutLock())
					{
						// After a completed page, any lock value other than FALSE is treated as a
						// logout.
						if ( !App.getInstance().getLogoutLock().equals(Boolean.FALSE))
						{
							return MintResponseStatus.USER_HAS_LOGGED_OUT;
						}
						incrementalStatus = MintSharedPreferences.getIncrementalStatus(context);
						hasEarlierTransactions = incrementalStatus.getHasEarlierTransactions();
						errorRetries = 0;
					}
				}
	
				visibleDateFrom = null;
			} while (MintResponseStatus.DownloadCompleted
					.equals(responseStatus)
					&& hasEarlierTransactions);
			if ( MintResponseStatus.DownloadCompleted .equals(responseStatus)) {
				Date now = new Date();
				// Stops once a pass completes within MAX_SYNC_TIME of syncStart. Example: started
				// 90 hours earlier gives 324,000,000 > 300,000,000, so syncStart moves to now and
				// another pass runs if any remain.
				if ( (now.getTime() - syncStart.getTime()) < MAX_SYNC_TIME) {
					break;
				}
				else
				{
					syncStart = now;
					incrementalStatus.setSyncStart(syncStart);
					MintSharedPreferences.setIncrementalStatus(context, incrementalStatus);
				}
			}
		}
		if (!MintResponseStatus.DownloadCompleted.equals(responseStatus)) {
			WebService.sendHandlerMessage(handler, MintService.UPDATE_PROGRESS,
					context.getString(R.string.download_transactions_failed),
					false);
		}
		
		// Clears the per-run fields so the next call starts from the saved modifiedTo.
		incrementalStatus.setSyncStart(null);
		incrementalStatus.setModifiedFrom(null);
		incrementalStatus.setVisibleDateFrom(null);
		MintSharedPreferences.setIncrementalStatus(context,incrementalStatus);
		return responseStatus;
	}

	/**
	 * Gson writes these field names as JSON keys, so renaming one changes the request; by default
	 * it leaves out null Longs.
	 */
	static private class RequestArguments {
		long[] accountIDs;
		Long modifiedFrom;
		Long visibleDateFrom;
		Long visibleDateTo;
		int maxCount;
	}

	/**
	 * service and task are fixed values that are serialised with every request.
	 */
	static private class Request {
		String service = "MintUserMobileService";
		String task = "getModifiedTransactions";
		RequestArguments args;
		String id;
	}

	/**
	 * Logs the date, formatted, together with its epoch milliseconds at debug level.
	 */
	private static void logDate(String message, Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMM:dd HH:mm  yyyy");
		String string = sdf.format(date) + " :" + date.getTime();
		Log.d("123", message + ":" + string);
	}
}
