/*
 * Carries the bill totals and counts shown on an overview card, filled through setters and read
 * through getters. A model whose totalCount is zero is in the default state, and then the paid and
 * unpaid getters report a fixed count instead of stored values. Only the due amount sum and four
 * counts take part in parceling, equals and hashCode, so the remaining fields stay at their
 * defaults after a parcel round trip.
 */
package com.intuit.bpFlow.viewModel.bills;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class OverviewCardViewModel implements Parcelable, Serializable {

    /**
     * Rebuilds instances from a parcel through the protected constructor, so the read order there
     * must match writeToParcel.
     */
    public static final Creator<OverviewCardViewModel> CREATOR = new Creator<OverviewCardViewModel>() {
            @Override
            public OverviewCardViewModel createFromParcel(Parcel source) {
                return new OverviewCardViewModel(source);
            }

            @Override
            public OverviewCardViewModel[] newArray(int size) {
                return new OverviewCardViewModel[size];
            }
        };
    /**
     * Count the paid and unpaid getters return while totalCount is zero.
     */
    private static final int DEFAULT_COUNT = 4;
    private String dueAmountSum;
    private String dueAmountThisMonthSum;
    private String dueAmountThisMonthAndOverDueSum;
    private String dueAmountAutoPaySum;
    private int paidCountTotalAutoAndNonAuto;
    private int onAutoPayCount;
    private int paidCountThisMonthViaApp;
    private int unpaidCount;
    private int totalCount;
    private int overdueCount;
    private int dueThisMonth;
    private int overDueThisMonth;
    private int errorCount;

    private int onAutoPayAndPaidCount;
    private int onAutoPayAndPaidCountThisMonth;
    private int onAutoPayCountThisMonth;

    public OverviewCardViewModel() {
    }

    /**
     * Reads the five fields in exactly the order writeToParcel writes them: due amount sum, paid
     * count, unpaid count, total count, overdue count. Changing either side alone shifts every
     * later value.
     */
    protected OverviewCardViewModel( Parcel in )
    {
        dueAmountSum = in.readString();
        paidCountTotalAutoAndNonAuto = in.readInt();
        unpaidCount = in.readInt();
        totalCount = in.readInt();
        overdueCount = in.readInt();

    }

    public String getDueAmountThisMonthSum() {
        return dueAmountThisMonthSum;
    }

    public void setDueAmountThisMonthSum(String dueAmountThisMonthSum) {
        this.dueAmountThisMonthSum = dueAmountThisMonthSum;
    }

    public String getDueAmountThisMonthAndOverDueSum() {
        return dueAmountThisMonthAndOverDueSum;
    }

    public void setDueAmountThisMonthAndOverDueSum(String dueAmountThisMonthAndOverDueSum) {
        this.dueAmountThisMonthAndOverDueSum = dueAmountThisMonthAndOverDueSum;
    }

    /**
     * Stores into dueAmountAutoPaySum, which getDueAutoPayAmountThisMonthSum returns.
     */
    public void setDueAutoPayAmountThisMonthSum(String sum) {
        dueAmountAutoPaySum = sum;
    }

    public String getDueAutoPayAmountThisMonthSum() {
        return dueAmountAutoPaySum;
    }

    /**
     * Returns DEFAULT_COUNT instead of the stored value when totalCount is zero. For example,
     * totalCount 0 with a stored sum of 2 gives 4, while totalCount 5 gives 2.
     */
    public int getPaidCountTotalAutoAndNonAuto() {
        return isDefaultState() ? DEFAULT_COUNT : paidCountTotalAutoAndNonAuto;
    }

    public void setPaidCountTotalAutoAndNonAuto(int sum) {
        paidCountTotalAutoAndNonAuto = sum;
    }

    public void setPaidCountThisMonthViaApp(int paidCountThisMonthViaApp) {
        this.paidCountThisMonthViaApp = paidCountThisMonthViaApp;
    }

    public int getPaidCountThisMonthViaApp() {
        return paidCountThisMonthViaApp;
    }

    /**
     * Same default rule: with totalCount 0 this returns 4 whatever unpaidCount holds.
     */
    public int getUnpaidCount() {
        return isDefaultState()? DEFAULT_COUNT : unpaidCount;
    }

    public void setUnpaidCount(int unpaidCount) {
        this.unpaidCount = unpaidCount;
    }


    /**
     * Returns the stored value even in the default state, unlike the paid and unpaid getters.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getOverdueCount() {
        return overdueCount;
    }

    public void setOverdueCount(int overdueCount) {
        this.overdueCount = overdueCount;
    }

    public void setDueThisMonth(int dueThisMonth) {
        this.dueThisMonth = dueThisMonth;
    }

    public int getDueThisMonth() {
        return dueThisMonth;
    }

    /**
     * True while totalCount is zero, which is also its value before setTotalCount is called.
     */
    public boolean isDefaultState() {
        return totalCount == 0;
    }
    public int getOnAutoPayCount() {
        return onAutoPayCount;
    }

    public void setOnAutoPayCount(int onAutoPayCount) {
        this.onAutoPayCount = onAutoPayCount;
    }

    public void setOnAutoPayCountThisMonth(int onAutoPayCountThisMonth) {
        this.onAutoPayCountThisMonth = onAutoPayCountThisMonth;
    }

    public void setOnAutoPayAndPaidCount(int onAutoPayAndPaidCount) {
        this.onAutoPayAndPaidCount = onAutoPayAndPaidCount;
    }

    public void setOnAutoPayAndPaidCountThisMonth(int onAutoPayAndPaidCountThisMonth) {
        this.onAutoPayAndPaidCountThisMonth = onAutoPayAndPaidCountThisMonth;
    }

    public int getOnAutoPayAndPaidCountThisMonth() {
        return onAutoPayAndPaidCountThisMonth;
    }

    public int getOnAutoPayCountThisMonth() {
        return onAutoPayCountThisMonth;
    }

    public String getDueAmountSum() {
        return dueAmountSum;
    }

    public void setDueAmountSum(String dueAmountSum) {
        this.dueAmountSum = dueAmountSum;
    }

    public int getOverDueThisMonth() {
        return overDueThisMonth;
    }

    public void setOverDueThisMonth(int overDueThisMonth) {
        this.overDueThisMonth = overDueThisMonth;
    }

    public int getOnAutoPayAndPaidCount() {
        return onAutoPayAndPaidCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    /**
     * Compares only the parceled fields, so two models that differ only in, say, errorCount or the
     * monthly sums are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OverviewCardViewModel that = (OverviewCardViewModel) o;

        // Compares the raw paid and unpaid fields, not the getters, so the default count plays no
        // part.
        if (paidCountTotalAutoAndNonAuto != that.paidCountTotalAutoAndNonAuto) return false;
        if (unpaidCount != that.unpaidCount) return false;
        if (totalCount != that.totalCount) return false;
        if (overdueCount != that.overdueCount) return false;
        // Two null due amount sums match, while null against a value does not.
        return dueAmountSum != null ? dueAmountSum.equals(that.dueAmountSum) : that.dueAmountSum == null;

    }

    @Override
    public int hashCode() {
        int result = dueAmountSum != null ? dueAmountSum.hashCode() : 0;
        result = 31 * result + paidCountTotalAutoAndNonAuto;
        result = 31 * result + unpaidCount;
        result = 31 * result + totalCount;
        result = 31 * result + overdueCount;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only five fields; this order is the contract the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dueAmountSum);
        dest.writeInt(paidCountTotalAutoAndNonAuto);
        dest.writeInt(unpaidCount);
        dest.writeInt(totalCount);
        dest.writeInt(overdueCount);
    }
}
