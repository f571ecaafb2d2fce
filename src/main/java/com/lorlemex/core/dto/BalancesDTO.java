/*
 * Holds five balance totals (cash, credit, investment, loan and mortgage) as a plain bean with one
 * getter and setter per total.
 */
package com.lorlemex.core.dto;

import java.math.BigDecimal;

public class BalancesDTO {
    /**
     * Every total starts at BigDecimal.ZERO, so a getter returns zero rather than null for a total
     * that was never set; the setters store any value passed, null included.
     */
    private BigDecimal cashBalance = BigDecimal.ZERO;
    private BigDecimal creditBalance = BigDecimal.ZERO;
    private BigDecimal investmentBalance = BigDecimal.ZERO;
    private BigDecimal loanBalance = BigDecimal.ZERO;
    private BigDecimal mortgageBalance = BigDecimal.ZERO;

    public BigDecimal getLoanBalance() {
        return loanBalance;
    }

    public void setLoanBalance(BigDecimal loanBalance) {
        this.loanBalance = loanBalance;
    }

    public BigDecimal getMortgageBalance() {
        return mortgageBalance;
    }

    public void setMortgageBalance(BigDecimal mortgageBalance) {
        this.mortgageBalance = mortgageBalance;
    }

    public BigDecimal getCashBalance() {
        return cashBalance;
    }

    public void setCashBalance(BigDecimal cash) {
        this.cashBalance = cash;
    }

    public BigDecimal getCreditBalance() {
        return creditBalance;
    }

    public void setCreditBalance(BigDecimal credit) {
        this.creditBalance = credit;
    }

    public BigDecimal getInvestmentBalance() {
        return investmentBalance;
    }

    public void setInvestmentBalance(BigDecimal investments) {
        this.investmentBalance = investments;
    }
}
