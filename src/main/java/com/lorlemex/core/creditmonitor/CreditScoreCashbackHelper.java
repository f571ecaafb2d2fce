/*
 * Offers shared helpers for a cashback experiment through a lazily created single instance that
 * observers can watch. The assignment getter turns the experiment off and notifies observers when
 * feature 83 is not supported. calculateYearlyExpenses sums credit card transactions from a
 * filtered query, leaves out category 2101 and rounds the absolute total to a coarser step as it
 * grows. Two logging methods report invalid experiment statuses and null assignments as events.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;

import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.mm.dto.TxnRef;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class CreditScoreCashbackHelper extends Observable {
    private static CreditScoreCashbackHelper instance;
    private static String TAG = "CreditScoreCashbackHelper";
    private boolean shouldShowExperiment = false;

    public static CreditScoreCashbackHelper getInstance(){
        // Created on first use and kept for the life of the process; every caller shares the same
        // instance and its observers.
        if(instance == null) instance = new CreditScoreCashbackHelper();
        return instance;
    }

    public boolean getCashbackExperimentAssignment(Context context){
        // When the flag is off, the value is set to false and observers receive it as a Boolean;
        // when it is on, the stored value is returned without notifying anyone.
        if(!isCashbackTestFlagOn()){
            shouldShowExperiment = false;
            setChanged();
            notifyObservers(shouldShowExperiment);
        }

        return shouldShowExperiment;
    }

    public void logInvalidExperimentStatus(Context context, String experiment, String status){
        // Report the invalid status
        Event event = new Event("Wasabi_Invalid_Experiment_Status");
        event.addProp("Experiment_Name", experiment);
        event.addProp("Experiment_Status", status);
        Reporter.getInstance(context)
                .reportEvent(event);
    }

    public void logNullAssignment(Context context, String experiment) {
        Event event = new Event("Wasabi_Null_Assignment_Received");
        event.addProp("Experiment_Name", experiment);
        Reporter.getInstance(context).reportEvent(event);
    }

    public int calculateYearlyExpenses() {
        FilterSpec fs = new FilterSpec();
        fs.setRange(5);

        // Restrict the query to credit card accounts
        fs.setAccountIds(AccountDao.getInstance().getAccountIdsByType(new long[]{AccountDto.AccountType.CREDIT.toInt()}));

        // A null result is treated as an empty list, giving a total of 0.
        TxnDao.TxnQueryResults queryResult = TxnDao.getInstance().getTransactionsByFilter(fs, 0);
        List<TxnRef> txnRefs = queryResult != null ? queryResult.txnRefs : new ArrayList<TxnRef>();
        double yearlyExpenses = 0;

        for (TxnRef txnRef : txnRefs) {
            if (txnRef != null) {
                long txnId = txnRef.getId();

                TxnDto txnDto = TxnDao.getInstance().getDto(txnId);
                if (txnDto == null) {
                    // A single referenced transaction with no DTO makes the method return 0 for
                    // the whole calculation instead of a partial sum.
                    return 0;
                }
                double txnAmount = txnDto.getAmount().doubleValue();
                if (!isTransfer(txnDto)) {
                    // The sum is kept as double, so fractional amounts are retained.
                    yearlyExpenses += txnAmount;
                }
            }
        }

        // Round expenses to the hundreds from 100 and to the thousands from 1000
        double expense = Math.abs(yearlyExpenses);
        if(expense < 100){
            expense = (int) Math.round(expense); // kept as is
        }else if(expense < 1000){
            // Math.round rounds halves up, e.g. 450 gives 4.5, then 5, then 500, and 950 gives
            // 1000.
            expense = Math.round(expense / 100)*100; // round to nearest hundreds
        }else {
            // E.g., 1234.56 gives 1.23456, which rounds to 1, giving 1000; 1500 gives 2000.
            expense = Math.round(expense / 1000) * 1000; // round to nearest thousands
        }

        return (int) expense;
    }

    private static boolean isTransfer(TxnDto txnDto) {
        // Category id 2101 marks a transfer here; a null DTO is never treated as one.
        return txnDto != null && txnDto.getCategoryId() == 2101L;
    }

    public boolean isCashbackTestFlagOn() {
        // The cashback test flag follows whether the app delegate supports feature 83.
        if(App.getDelegate().supports(83)){
            return true;
        }
        else{
            return false;
        }
    }
}
