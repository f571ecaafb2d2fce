/*
 * Holds the choices for one payment as a serializable bean: bill, payment method, selected option,
 * amount and schedule date. toPaymentOptions turns them into a PaymentOptions request. Equality
 * and hashing cover all five fields, and two nulls count as equal.
 */
package com.intuit.bpFlow.paymentHub;

import androidx.annotation.Keep;

import com.intuit.bp.model.paymentOptions.PaymentOption;
import com.intuit.bp.model.paymentOptions.PaymentOptions;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;

import java.io.Serializable;
import java.util.Date;

@Keep
public class PaymentInput implements Serializable {
	private static final String LOG_TAG = "PaymentHubEditData";

	private BillViewModel billViewModel;
	private PaymentMethodViewModel paymentMethodViewModel;
	private PaymentOption paymentOption;
    /**
     * Boxed, so an unset amount stays null; equals and hashCode handle null.
     */
    private Double amount;
    /**
     * Null means no schedule; toPaymentOptions then also leaves timing type and service level
     * null.
     */
    private Date scheduleDate;

	public PaymentInput(BillViewModel billViewModel, PaymentMethodViewModel paymentMethodViewModel, PaymentOption paymentOption, Date scheduleDate, Double amount) {
		this.billViewModel = billViewModel;
		this.paymentMethodViewModel = paymentMethodViewModel;
		this.paymentOption = paymentOption;
		this.scheduleDate = scheduleDate;
		this.amount = amount;
	}

	/**
	 * Leaves every field null.
	 */
	public PaymentInput() {
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public BillViewModel getBillViewModel() {
		return billViewModel;
	}

	public void setBillViewModel(BillViewModel billViewModel) {
		this.billViewModel = billViewModel;
	}

	public PaymentMethodViewModel getPaymentMethodViewModel() {
		return paymentMethodViewModel;
	}

	public void setPaymentMethodViewModel(PaymentMethodViewModel paymentMethodViewModel) {
		this.paymentMethodViewModel = paymentMethodViewModel;
	}

	public PaymentOption getPaymentOption() {
		return paymentOption;
	}

	public void setPaymentOption(PaymentOption paymentOption) {
		this.paymentOption = paymentOption;
	}

	public Date getScheduleDate() {
		return scheduleDate;
	}

	public void setScheduleDate(Date scheduleDate) {
		this.scheduleDate = scheduleDate;
	}

	/**
	 * Needs non-null bill and payment method view models, since their ids are read directly. With
	 * a schedule date, timing is SCHEDULE and service level REGULAR; without one, the schedule
	 * date, timing type and service level are all null.
	 */
	public PaymentOptions toPaymentOptions() {
		PaymentOptions paymentOptions = new PaymentOptions();
		BillViewModel bill = getBillViewModel();
		PaymentMethodViewModel paymentMethodViewModel = getPaymentMethodViewModel();
		paymentOptions.setBillID(bill.getBill().getId());
		paymentOptions.setAmount(getAmount());
		paymentOptions.setPaymentMethodID(paymentMethodViewModel.getPaymentMethod().getId());
		paymentOptions.setScheduleDate(getScheduleDate() == null ? null : getScheduleDate());
		paymentOptions.setTimingType(getScheduleDate() == null ? null : PaymentOption.TimingType.SCHEDULE);
		paymentOptions.setServiceLevel(getScheduleDate() == null ? null : PaymentOption.ServiceLevel.REGULAR);
		return paymentOptions;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PaymentInput that = (PaymentInput) o;

		// Each field is compared in turn, and two nulls count as equal.
		if (amount != null ? !amount.equals(that.amount) : that.amount != null) return false;
		if (billViewModel != null ? !billViewModel.equals(that.billViewModel) : that.billViewModel != null) return false;
		if (paymentMethodViewModel != null ? !paymentMethodViewModel.equals(that.paymentMethodViewModel) : that.paymentMethodViewModel != null)
			return false;
		if (paymentOption != null ? !paymentOption.equals(that.paymentOption) : that.paymentOption != null)
			return false;
		return scheduleDate != null ? scheduleDate.equals(that.scheduleDate) : that.scheduleDate == null;

	}

	@Override
	public int hashCode() {
		// Combines the same five fields as equals using the multiply-by-31 scheme, with null
		// counting as 0, so equal inputs hash alike.
		int result = amount != null ? amount.hashCode() : 0;
		result = 31 * result + (billViewModel != null ? billViewModel.hashCode() : 0);
		result = 31 * result + (paymentMethodViewModel != null ? paymentMethodViewModel.hashCode() : 0);
		result = 31 * result + (paymentOption != null ? paymentOption.hashCode() : 0);
		result = 31 * result + (scheduleDate != null ? scheduleDate.hashCode() : 0);
		return result;
	}

}
