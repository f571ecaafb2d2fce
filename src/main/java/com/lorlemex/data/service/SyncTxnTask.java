/*
 * Downloads changed transactions for a set of accounts through repeated server requests, keeping
 * progress in an IncrementalStatus stored in MintSharedPreferences. refreshTransactions builds a
 * getModifiedTransactions request and sends it with TxnService.pullAsyncTransaction. An inner loop
 * pages further back in time while the stored status reports earlier transactions, and an outer
 * loop makes up to three passes. The App delegate's logout lock is checked around each request, so
 * a logout ends the sync with USER_HAS_LOGGED_OUT. Progress and failure messages go out through
 * MintService.sendHandlerMessage.
 */
package com.lorlemex.data.service;

import android.content.Context;

import com.google.gson.Gson;
import com.intuit.service.Log;
import com.lorlemex.data.R;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.IncrementalStatus;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.shared.cache.MintUserPreference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SyncTxnTask {

    static SimpleDateFormat SDF = new SimpleDateFormat("hh:mm dd MMM yyyy", Locale.getDefault());

    /**
     * Returns a negative millisecond overlap to subtract from the last modified-to time. The
     * thresholds treat the interval as seconds: more than a day gives 1 hour, more than an hour
     * gives 5 minutes, and otherwise 1 minute. For example, an interval of -7200 gives 7200 >
     * 3600, so the result is -300000.
     */
    @SuppressWarnings("unchecked")

    static int getModTimeFactor(IncrementalStatus iStatus) {
        long dureation = -iStatus.getTimeIntervalSinceNow();
        if (dureation > 24L * 60 * 60 /*1 day*/) {
            return -1000 * 60 * 60; //1 hour
        } else if (dureation > 60 * 60) {
            return -5 * 60 * 1000; //5 min
        }

        return -60 * 1000; //1 minut
    }

    public static MintResponseStatus refreshTransactions(List<Long> accountIDs) {
        Log.d(SyncTxnTask.class.getSimpleName(), "refresh transactions for " + accountIDs);
        // A null list means every account known to AccountDao.
        if (accountIDs == null) {
            AccountDao accountDao = AccountDao.getInstance();
            accountIDs = accountDao.getAllAccountIds();
        }

        long[] accountIDArr = new long[accountIDs.size()];

        int i = 0;
        for (long a : accountIDs) {
            accountIDArr[i++] = a;
        }

        Context context = App.getInstance();
        MintResponseStatus status = null;
        // With no accounts, nothing is requested and the result is DownloadCompleted.
        if (accountIDArr.length == 0) {
            MintService.sendHandlerMessage(3, context.getString(R.string.mint_transactions_no_accounts), false);
            status = MintResponseStatus.DownloadCompleted;
        } else if (!DataUtils.checkNetworkConnection()) {
            MintService.sendHandlerMessage(3, context.getString(R.string.mint_transactions_network_down), false);
            status = MintResponseStatus.NO_CONNECTION_DETECTED;
        } else {
            MintService.sendHandlerMessage(3, context.getString(R.string.mint_download_transactions), true);
            int maxCntOverride = 0;
            int maxCnt = 0;

            Request request = new Request();
            RequestArguments args = new RequestArguments();
            request.args = args;

            args.accountIDs = accountIDArr;


            HashMap<String, String> params;
            // Counts consecutive failed requests; each success resets it to 4, and reaching 0 ends
            // the outer loop after the current pass.
            int kountDown = 4;
            Gson gson = new Gson();

            // When the reset flag is set, the stored status is removed, the flag is cleared, and
            // an event is reported before the status is read below.
            if (MintUserPreference.Companion.getInstance(context).getBoolean("mint.reset.transactions.on.rules.flow", false)) {
                MintSharedPreferences.removeIncrementalStatus();
                MintUserPreference.Companion.getInstance(context).put("mint.reset.transactions.on.rules.flow", false);

                Reporter.getInstance(context).reportEvent(new Event("transactionRulesHistoricTransactionsRefreshTriggered"));
            }

            IncrementalStatus iStatus = MintSharedPreferences.getIncrementalStatus();
            Long modFrom = null;
            // The start point is chosen as follows: with neither modified-from nor modified-to
            // stored, the visible window starts at the previous month; with only modified-to,
            // modifiedFrom is that time minus the overlap. When modified-from is already stored,
            // neither value is set.
            if (iStatus.getModifiedFrom() == null) {
                Long modTo = iStatus.getModifiedTo();
                if (modTo == null) {
                    //start from the first day of the previous month
                    Calendar cal = Calendar.getInstance();
                    // On 15 March this yields 1 February 00:00:00 local time; the millisecond
                    // field keeps its current value.
                    cal.add(Calendar.MONTH, -1);
                    cal.set(Calendar.DAY_OF_MONTH, 1);
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    modFrom = cal.getTimeInMillis();
                } else {
                    args.modifiedFrom = modTo + getModTimeFactor(iStatus);
                }
            }
            Date syncStartDate = iStatus.getSyncStart();
            // The sync start is saved so it persists across passes, and it is compared after each
            // completed pass.
            if (syncStartDate == null) {
                syncStartDate = new Date();
                iStatus.setSyncStart(syncStartDate);
            }
            MintSharedPreferences.setIncrementalStatus(iStatus);

            int retryCount = 0;
            int keepRetrying = 1;
            while ((keepRetrying != 0) && retryCount < 3) {
                int range = 0;
                Log.d(SyncTxnTask.class.getSimpleName(), "in outer loop " + retryCount);
                retryCount++;
                while (true) {
                    Log.d(SyncTxnTask.class.getSimpleName(), "in inner loop " + range);
                    params = new HashMap<String, String>();
                    App.Delegate del = App.getDelegate();
                    boolean earlyReached = false;
                    // The lock object also serves as the logged-out flag, which is read while
                    // holding it.
                    synchronized (del.getLogoutLock()) {
                        if (del.getLogoutLock().equals(Boolean.TRUE)) {
                            return MintResponseStatus.USER_HAS_LOGGED_OUT;
                        }
                        iStatus = MintSharedPreferences.getIncrementalStatus();
                        Log.d("123", "INCR STATUS:" + gson.toJson(iStatus));

                        Long earliestDate = iStatus.getVisibleDateFrom();

                        earlyReached = iStatus.getHasEarlierTransactions();
                        // The server's override wins; otherwise the first page asks for 200 and
                        // later pages for 800. For example, range 0 gives 200, range 1 gives 800,
                        // and range 2 stays at 800 because 800 is not below 600.
                        if (maxCntOverride > 0) {
                            maxCnt = maxCntOverride;
                        } else if (range == 0) {
                            maxCnt = 200;
                        } else if (maxCnt < 600) {
                            maxCnt += 600;
                        }
                        args.maxCount = maxCnt;

                        if (modFrom != null) {
                            args.visibleDateFrom = modFrom;
                        } else {
                            args.visibleDateFrom = null;
                        }

                        if (earliestDate != null) {
                            // Ends the window one day before the earliest date already visible, so
                            // each later page reaches further back.
                            args.visibleDateTo = (earliestDate - 24 * 60 * 60 * 1000);
                        } else {
                            args.visibleDateTo = null;
                        }
                        request.id = String.valueOf(new Date().getTime() * 10);

                        params.put("input", gson.toJson(new Request[]{request}));
                        if (args.modifiedFrom != null) {
                            logDate("Modified From:", new Date((long) args.modifiedFrom));
                        }

                    }

                    Log.d(SyncTxnTask.class.getSimpleName(), "requesting " + gson.toJson(args));
                    // The request runs outside the lock, so the lock is not held during the
                    // network call.
                    ResponseDto respStr = TxnService.pullAsyncTransaction(params);

                    status = respStr.getStatus();
                    if (status.equals(MintResponseStatus.DownloadCompleted)) {
                        synchronized (del.getLogoutLock()) {
                            // Any lock value other than FALSE counts as logged out.
                            if (!del.getLogoutLock().equals(Boolean.FALSE)) {
                                return MintResponseStatus.USER_HAS_LOGGED_OUT;
                            }
                            iStatus = MintSharedPreferences.getIncrementalStatus();
                            earlyReached = iStatus.getHasEarlierTransactions();
                            kountDown = 4;
                            maxCntOverride = 0;
                        }
                    } else {
                        --kountDown;
                        switch (status) {
                            case USER_HAS_LOGGED_OUT:
                                return MintResponseStatus.USER_HAS_LOGGED_OUT;
                            case DownloadInsufficientMaxCount:
                                // The response data holds the count the server needs, and the
                                // retry asks for 50 more; for example, 950 becomes 1000.
                                maxCntOverride = (Integer) respStr.getData() + 50;
                                break;
                            default:
                                break;
                        }

                        // too many consecutive failures: stop retrying after this pass
                        if (kountDown <= 0) {
                            keepRetrying = 0;
                        }
                    }
                    range++;
                    // Paging continues only after a completed download that still reports earlier
                    // transactions; later pages then drop the month-start bound.
                    if (!MintResponseStatus.DownloadCompleted.equals(status) || !earlyReached) {
                        break;
                    }
                    modFrom = null;
                }


                if (MintResponseStatus.DownloadCompleted.equals(status)) {
                    Date ts = new Date();
                    long du = ts.getTime() - syncStartDate.getTime();
                    // 5000L * 60 * 1000 is 5000 minutes. A sync that began more recently stops
                    // here; an older one gets a new start time and another pass.
                    if (du < 5000L * 60 * 1000) {
                        break;
                    }

                    syncStartDate = ts;
                    iStatus.setSyncStart(syncStartDate);
                    MintSharedPreferences.setIncrementalStatus(iStatus);
                    modFrom = null;
                } else {
                    modFrom = null;
                }
            }

            if (!MintResponseStatus.DownloadCompleted.equals(status)) {
                MintService.sendHandlerMessage(3, context.getString(R.string.mint_download_transactions_failed), false);
            }

            // Clears the in-progress fields so the next refresh begins from the stored modified-to
            // time.
            iStatus.setSyncStart(null);
            iStatus.setModifiedFrom(null);
            iStatus.setVisibleDateFrom(null);
            MintSharedPreferences.setIncrementalStatus(iStatus);
        }
        return status;
    }

    private static void logDate(String title, Date dt) {
        String s = new SimpleDateFormat("MMM:dd HH:mm  yyyy", Locale.getDefault()).format(dt) + " :" + dt.getTime();
    }

    /**
     * Serialised by Gson as a one-element JSON array under the "input" parameter, with field names
     * as JSON keys.
     */
    static private class Request {
        String id;
        String service = "MintUserMobileService";
        String task = "getModifiedTransactions";
        RequestArguments args;
    }

    /**
     * The bounds are boxed so an unset value stays null, which the default Gson omits from the
     * JSON.
     */
    static private class RequestArguments {
        long[] accountIDs;
        int maxCount;
        Long modifiedFrom;
        Long visibleDateFrom;
        Long visibleDateTo;
    }
}
