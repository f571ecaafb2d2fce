/*
 * Represents one transaction with its account, descriptions, amount, categories, dates, note,
 * flags, version and optional tag, and defines a default sort order for lists of transactions.
 * Because it is Serializable, every field, including the referenced TransactionTagDTO, is written
 * when an instance is serialized. The setters never keep datePosted and datePostedString in step,
 * nor the posted and original date strings. compareTo relies on datePosted and amount being set on
 * both objects.
 */
package com.lorlemex.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class TransactionDTO implements Comparable<TransactionDTO>, Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -7875640003305075566L;
    private long              id;
    private long              accountId;
    private String            description;
    private BigDecimal        amount;
    private String            cpDescription;
    private long              categoryId;
    private long              inferredCategoryId;
    /**
     * Text form of the posting date, set independently of datePosted.
     */
    private String              datePostedString;
    private Date              datePosted;
    private String            userNote;
    private String            originalDatePostedString;
    private int               status;
    private boolean           isPending;
    private boolean           duplicate;
    private boolean           isCategory;
    private boolean           isMerchant;
    private String            yodDesc;
    private int               version;
    private boolean           bankCc;
    private String 			  categoryName;
    /**
     * Because this class is Serializable, the tag object must also be serializable, or null, for
     * serialization to succeed.
     */
    private TransactionTagDTO transactionTagDTO;

    public Date getDatePosted() {
        return datePosted;
    }

    public void setDatePosted(Date datePosted) {
        this.datePosted = datePosted;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCpDescription() {
        return cpDescription;
    }

    public void setCpDescription(String cpDescription) {
        this.cpDescription = cpDescription;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getInferredCategoryId() {
        return inferredCategoryId;
    }

    public void setInferredCategoryId(long inferredCategoryId) {
        this.inferredCategoryId = inferredCategoryId;
    }

    public String getDatePostedString() {
        return datePostedString;
    }

    public void setDatePostedString(String datePostedString) {
        this.datePostedString = datePostedString;
    }

    public String getUserNote() {
        return userNote;
    }

    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }

    public String getOriginalDatePostedString() {
        return originalDatePostedString;
    }

    public void setOriginalDatePostedString(String originalDatePostedString) {
        this.originalDatePostedString = originalDatePostedString;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isPending() {
        return isPending;
    }

    public void setPending(boolean isPending) {
        this.isPending = isPending;
    }

    public boolean isDuplicate() {
        return duplicate;
    }

    public void setDuplicate(boolean duplicate) {
        this.duplicate = duplicate;
    }

    public boolean isCategory() {
        return isCategory;
    }

    public void setCategory(boolean isCategory) {
        this.isCategory = isCategory;
    }

    public boolean isMerchant() {
        return isMerchant;
    }

    public void setMerchant(boolean isMerchant) {
        this.isMerchant = isMerchant;
    }

    public String getYodDesc() {
        return yodDesc;
    }

    public void setYodDesc(String yodDesc) {
        this.yodDesc = yodDesc;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

	public boolean isBankCc() {
		return bankCc;
	}

	public void setBankCc(boolean bankCc) {
		this.bankCc = bankCc;
	}

	/**
	 * Sorts newest first: the dates are compared and the result negated. On equal dates the larger
	 * amount comes first. For two transactions on the same date with amounts 20 and 5,
	 * amount.compareTo gives 1, which is negated to -1, so the 20 sorts first. A null datePosted
	 * or amount on either side throws.
	 */
	@Override
	public int compareTo(TransactionDTO another) {
		int reply = -getDatePosted().compareTo(another.getDatePosted());
		if(reply == 0){
			reply = -amount.compareTo(another.amount);
			// Keeps a nonzero amount result. Otherwise it compares descriptions alphabetically,
			// ignoring case, and treats the pair as equal when either description is null.
			reply = reply != 0 ? reply : description != null && another.getDescription() != null ? description.compareToIgnoreCase(another.getDescription()) : 0;
		}
		return reply;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public TransactionTagDTO getTransactionTagDTO() {
		return transactionTagDTO;
	}

	public void setTransactionTagDTO(TransactionTagDTO transactionTagDTO) {
		this.transactionTagDTO = transactionTagDTO;
	}

	/**
	 * Debug summary of the id, description, note, amount and date string; null fields print as
	 * "null" because StringBuilder.append accepts null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ID:").append(this.id);
		sb.append("_DESCR:").append(this.getDescription());
		sb.append(" Note:").append(this.getUserNote());
		sb.append(" Amount:").append(this.getAmount());
		sb.append(" Date:").append(this.getDatePostedString());
		return sb.toString();
	}
}
