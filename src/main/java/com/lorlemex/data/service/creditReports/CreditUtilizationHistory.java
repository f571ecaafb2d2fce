/*
 * Credit-utilization history response: a Cumulative summary plus per-tradeline entries, with
 * getters only.
 */
package com.lorlemex.data.service.creditReports;

import java.util.List;

public class CreditUtilizationHistory {

    private Cumulative cumulative;
    private List<CreditUtilizationTradeline> tradelines;

    public Cumulative getCumulative() {
        return cumulative;
    }

    public List<CreditUtilizationTradeline> getTradelines() {
        return tradelines;
    }

}
