package com.lorlemex.core.dto;

/**
 * Two float totals stored as given. Nothing here rounds, validates or combines them.
 */
public class SpendingDTO {

    private float spendingDebt;
    private float spendingCredit;

    /**
     * @return the spendingDebt
     */
    public float getSpendingDebt() {
        return spendingDebt;
    }

    /**
     * @param spendingDebt the spendingDebt to set
     */
    public void setSpendingDebt(float spendingDebt) {
        this.spendingDebt = spendingDebt;
    }

    /**
     * @return the spendingCredit
     */
    public float getSpendingCredit() {
        return spendingCredit;
    }

    /**
     * @param spendingCredit the spendingCredit to set
     */
    public void setSpendingCredit(float spendingCredit) {
        this.spendingCredit = spendingCredit;
    }


}
