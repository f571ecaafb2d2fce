/*
 * Packages a transaction list with the time of the last refresh, two transaction counts and a
 * response status for one fetch. The counts are stored as given and are not derived from the list,
 * so they can differ from its size.
 */
package com.lorlemex.dto;

import com.lorlemex.dto.type.MintResponseStatus;

import java.util.Date;
import java.util.List;

/**
 * Struct to hold transactions list along with the last mint refresh time
 *
 */
public class TransactionWrapperDTO {

	private Date lastMintRefresh;
	private List<TransactionDTO> transactions;
	/**
	 * The setters take the counts as plain ints, and nothing checks that the on-phone and in-Mint
	 * counts relate to each other or to the list.
	 */
	private int numTransactionsOnPhone;
	private int numTransactionsInMint;
	private MintResponseStatus responseStatus;
	
	public Date getLastMintRefresh() {
		return lastMintRefresh;
	}
	
	public void setLastMintRefresh(Date lastMintRefresh) {
		this.lastMintRefresh = lastMintRefresh;
	}
	
	public List<TransactionDTO> getTransactions() {
		return transactions;
	}
	
	public void setTransactions(List<TransactionDTO> transactions) {
		this.transactions = transactions;
	}
	
	public int getNumTransactionsOnPhone(){
		return numTransactionsOnPhone;
	}
	
	public void setNumTransactionsOnPhone(int numOnPhone){
		this.numTransactionsOnPhone = numOnPhone;
	}
	
	public void setNumTransactionsInMint(int numInMint){
		this.numTransactionsInMint = numInMint;
	}
	
	public int getNumTransactionsInMint(){
		return numTransactionsInMint;
	}

	public MintResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(MintResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
}
