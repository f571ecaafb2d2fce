/*
 * Drives a full data refresh through the alarm and service path against a local HTTP stub. The
 * test asks for a refresh and fires the alarm this schedules. It then picks the service start that
 * carries the refresh-aggregation extra and runs that service until it stops. Finally it checks
 * that a primary mobileData POST went out and that the stubbed account is all the account DAO
 * holds.
 */
package com.lorlemex.data.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.intuit.service.LocalRest;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.util.DataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * B, the overview's data refresh: the refresh menu's request (an alarm that starts MintService) posts
 * mobileData to the Mint server and stores the accounts it answers.
 */
@RunWith(MintTestRunner.class)
public class DataRefreshTest {

    @After
    public void putBack() {
        // Stopping the stub and clearing the DAOs keeps the served answers and the stored accounts
        // from reaching later tests.
        LocalRest.INSTANCE.stopHttp();
        AbstractDao.clearDaos();
    }

    @Test
    public void aRefreshPostsMobileDataAndStoresItsAccounts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalRest.INSTANCE.serve(Map.of()); // the REST calls beside it find nothing
        LocalRest.INSTANCE.serveHttp(Map.of("mobileData.xevent", "{responseType:'USER_DATA', dataType:'primary',"
                + " fiLogins:[{fiLoginId:10, fiName:'First Bank', lastUpdated:'-2 days', lastUpdatedTime:'1700000000000', mintStatus:0}],"
                + " accounts:[{accountId:1, fiLoginId:10, accountName:'Checking', accountType:1, balance:120.5, numTransactions:0}]}"));

        DataUtils.initiateRefresh(true, false);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        Intent started = shadowOf(app).getNextStartedService();
        while (!started.getBooleanExtra(MintService.EXTRA_REFRESH_AGGREGATION, false)) started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MintService.class, started).create().startCommand(0, 1);
        // Polls at most 200 times with a 50 ms sleep each, about ten seconds in all, running
        // posted main-thread work while the service reports that it is running.
        for (int i = 0; i < 200 && MintService.isRunning(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertTrue(LocalRest.INSTANCE.getRequested().toString(), LocalRest.INSTANCE.getRequested().stream().anyMatch(r -> r.startsWith("POST /mobileData.xevent") && r.contains("dataType=primary")));
        // The list must be exactly [1], the one account the stub answered with.
        assertEquals(List.of(1L), AccountDao.getInstance().getAllAccountIds());
        assertEquals("Checking", AccountDao.getInstance().getDto(1L).getAccountName());
    }
}
