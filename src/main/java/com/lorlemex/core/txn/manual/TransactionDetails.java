/*
 * Holds the payment details of a manual transaction: payment type, account id and name, check
 * number, income and ATM-split flags, and a login id. SaveRunnable in SaveTransaction sends it
 * with the transaction to TransactionsService.createTransaction. Payment type 1 forces the cash
 * account (id 0, name "Cash"), and the constructor applies this to the default type.
 */
package com.lorlemex.core.txn.manual;

import java.io.Serializable;

public class TransactionDetails implements Serializable
{
	public long getAccountId()
	{
		return accountId;
	}

	public void setAccountId(long accountId)
	{
		this.accountId = accountId;
	}

	public boolean isAtmSplit()
	{
		return atmSplit;
	}

	public void setAtmSplit(boolean atmSplit)
	{
		this.atmSplit = atmSplit;
	}

	public boolean isIncome()
	{
		return income;
	}

	public void setIncome(boolean income)
	{
		this.income = income;
	}

	public int getPaymentType()
	{
		return paymentType;
	}

	/**
	 * Order matters: setPaymentType(1) overwrites any account set earlier, while account setters
	 * called afterwards override the cash values.
	 */
	public void setPaymentType(int paymentType)
	{
		this.paymentType = paymentType;
		// payment type 1 is cash, which has no account of its own
		if (paymentType == 1)
		{
			accountId = 0;
			accountName = "Cash";
		}
	}

	public String getAccountName()
	{
		return accountName;
	}

	public void setAccountName(String accountName)
	{
		this.accountName = accountName;
	}

	public int getCheckNumber()
	{
		return checkNumber;
	}

	public void setCheckNumber(int checkNumber)
	{
		this.checkNumber = checkNumber;
	}

	private int paymentType = 1;
	private String accountName = "Cash";
	private long accountId;
	private boolean atmSplit = true;
	private boolean income;
	private int checkNumber;
	private long fiLoginId;

	public TransactionDetails()
	{
		// Applies the cash rule to the default type 1, so a new instance starts as account 0 named
		// "Cash".
		setPaymentType(paymentType);
	}

	public void setFiLoginId(long fiLoginId) {
		this.fiLoginId = fiLoginId;
	}

	public long getFiLoginId() {
		return fiLoginId;
	}
	
}
