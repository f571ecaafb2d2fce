/*
 * Holds one transaction with its account, category, amount, dates, location, and split and
 * manual-entry details, and orders transactions through compareTo. Split children point at a
 * parent through splitParentId, where 0 means top level. A manualTxnType other than
 * MANUAL_TXN_TYPE_NONE marks a manual entry. MintTransactionType maps integer codes and strings to
 * three kinds, and the getShouldDisplay methods turn pending, manual and split state into
 * yes-or-no answers for split and delete.
 */
package com.lorlemex.core.dto;

import com.lorlemex.core.base.App;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class TransactionDTO implements Comparable<TransactionDTO>, Serializable {
	public static final int MANUAL_TXN_TYPE_NONE=0;
	public static final int MANUAL_TXN_TYPE_CASH=1;
	public static final int MANUAL_TXN_TYPE_CHECK=2;
	public static final int MANUAL_TXN_TYPE_CREDIT=3;
	
	private static final long serialVersionUID = -7875640003305075566L;
	private long id = 0;
	private long accountId = 0; 
	private long categoryId;
	private long inferredCategoryId;
	private CategoryDTO.CategoryFamily categoryFam;
	private String description = null;
	private String cpDescription = null;
	private BigDecimal amount;
	/**
	 * Starts at zero rather than null, unlike amount, which stays null until setAmount is called.
	 */
	private BigDecimal percentage = new BigDecimal(0);
	private Date datePosted;
	private Date originalDatePosted;
	private String userNote = null;
	private String yodDesc = null;
	private String categoryName;
	private MintTransactionType type;
	private boolean duplicate;
	private boolean isCategory;
	private boolean isMerchant;
	private boolean isSplitParent;
	private int accuracy;
	private double latitude;
	private double longitude;
	private boolean pending;
	
	private boolean isSplitByPercent = false;
	/**
	 * 0 means the transaction is not a split child, and getShouldDisplayDelete depends on that.
	 */
	private Long splitParentId = 0L;
	private int mtCheckNumber;
	private int manualTxnType;
	private boolean softDeleted;
	private boolean mtSplit = false;
	private int version;
	private TransactionTagDTO transactionTagDTO;

	public boolean hasAttachment() {
		return false;
	}
	public boolean setHasAttachment() {
		return false;
	}
	public String getHasAttachmentString() {
		return null;
	}
	public boolean isSplitParent() {
		return isSplitParent;
	}

	public void setSplitParent(boolean isSplitParent) {
		this.isSplitParent = isSplitParent;
	}
	
	public boolean isSplitByPercent() {
		return isSplitByPercent;
	}

	public void setSplitByPercent(boolean isSplitByPercent) {
		this.isSplitByPercent = isSplitByPercent;
	}

	public long getSplitParentId() {
		// Returns 0 in place of a null id, so compareTo and other callers can treat the value as a
		// plain long.
		return (splitParentId == null) ? 0 : splitParentId;
	}

	public void setSplitParentId(long splitParentId) {
		this.splitParentId = splitParentId;
	}

	public boolean isManual() {
		// Any nonzero type counts: MANUAL_TXN_TYPE_CHECK (2) gives true, and only
		// MANUAL_TXN_TYPE_NONE (0) gives false.
		return manualTxnType != 0;
	}
	/**
	 * @return the latitude
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude the latitude to set
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the longitude
	 */
	public double getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude the longitude to set
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public Date getDatePosted() {
		return datePosted;
	}

	
	public long getId() {
		return id;
	}

	
	public MintTransactionType getType() {
		return type;
	}

	
	public void setType(MintTransactionType type) {
		this.type = type;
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

	public BigDecimal getPercentage() {
        return percentage;
    }

    public void setPercentage(BigDecimal percentage) {
        this.percentage = percentage;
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

	
	public void setInferredCategoryId(long categoryId) {
		this.inferredCategoryId = categoryId;
	}
	
	
	public CategoryDTO.CategoryFamily getCategoryFamily() {
		return categoryFam;
	}

	public void setCategoryFamily(CategoryDTO.CategoryFamily f) {
		this.categoryFam = f;
	}
	
	public boolean isBusinessCategory() {
		return categoryFam == CategoryDTO.CategoryFamily.BUSINESS;
	}

	public void setDatePosted(Date datePosted) {
		this.datePosted = datePosted;
	}

	public String getUserNote() {
		return userNote;
	}

	public void setUserNote(String userNote) {
		this.userNote = userNote;
	}

	public Date getOriginalDatePosted() {
		return originalDatePosted;
	}

	public void setOriginalDatePosted(Date originalDate) {
		this.originalDatePosted = originalDate;
	}

	public boolean isPending() {
		return pending;
	}
	
	public void setPending(boolean pending) {
		this.pending = pending;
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

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

    public TransactionTagDTO getTransactionTagDTO() {
        return transactionTagDTO;
    }

    public void setTransactionTagDTO(TransactionTagDTO txnTagDTO) {
        this.transactionTagDTO = txnTagDTO;
    }	
	
	/**
	 * Both objects need a non-null datePosted and amount, or this throws NullPointerException.
	 */
	@Override
	public int compareTo(TransactionDTO another) {
		//Compare by Date
		int reply = -this.datePosted.compareTo(another.getDatePosted());
		if (reply == 0) {
			// Compare by SplitParentId
			reply = Long.valueOf(another.getSplitParentId()).compareTo(this.getSplitParentId());
			if (reply == 0) {
				//Compare by Amount
				reply = -this.amount.compareTo(another.amount);
				if (reply == 0) {
					//Compare by Description
					if (this.description != null && another.getDescription() != null) {
						reply = this.description.compareToIgnoreCase(another.getDescription());
					}
				}
			}
		}
		return reply;
	}
	
	
	/**
	 * StringBuilder appends null fields as the text null.
	 */
	public String toString() {
		StringBuilder ret = new StringBuilder();
		ret.append("ID:").append(this.id);
		ret.append("_DESCR:").append(this.getDescription());
		ret.append(" Note:").append(this.getUserNote());
		ret.append(" Amount:").append(this.getAmount());
		ret.append(" Date:").append(this.getDatePosted());
		
		return ret.toString();
	}

	public void setAccuracy(int acc) {
		accuracy = acc;
	}

	public int getAccuracy() {
		return accuracy;
	}

	public boolean hasLocation() {
		// A zero latitude or longitude counts as no location, so a point exactly on the equator or
		// the prime meridian reads as absent.
		return latitude != 0.0 && longitude != 0.0;
	}
	public int getManualTxnType() {
		return manualTxnType;
	}
	
	public void setManualTxnType(int manualTxnType) {
		this.manualTxnType= manualTxnType;
	}
	
	public boolean isMtSplit() {
		return mtSplit;
	}

	public void setMtSplit(boolean mtSplit) {
		this.mtSplit = mtSplit;
	}
	public int getMtCheckNumber() {
		return mtCheckNumber;
	}
	
	public void setMtCheckNumber(int _mtCheckNumber) {
		mtCheckNumber = _mtCheckNumber;
	}
	/**
	 * Each constant carries the integer code that toInteger returns and that
	 * getTransactionType(int) maps back.
	 */
	public enum MintTransactionType {
		TransactionType_BankCC (0),
		TransactionType_Invest(1),
		TransactionType_Loan(2);

		private int id;

		private MintTransactionType(int id){
			this.id = id;
		}
		public int toInteger(){
			return id;
		}

		/**
		 * Null or empty gives BankCC. A leading digit sends the parsed number to the int overload,
		 * so "1" gives Invest, "7" gives null and "12x" throws NumberFormatException. "false" or
		 * "INVESTMENT" gives Invest and "LOAN" gives Loan. Any other text, including lowercase
		 * "loan", gives BankCC.
		 */
		public static MintTransactionType getTransactionType(String type) {
			if (type == null || type.length() == 0) {
				return TransactionType_BankCC;
			} else if (Character.isDigit(type.charAt(0))) { 
				return getTransactionType(Integer.parseInt(type));
			} else if ("false".equals(type) || "INVESTMENT".equals(type)) {
				return TransactionType_Invest;
			} else if ("LOAN".equals(type)) {
				return TransactionType_Loan;
			} else {
				return TransactionType_BankCC;
			}
		}

		/**
		 * Codes outside 0 to 2 return null rather than a default.
		 */
		public static MintTransactionType getTransactionType(int id) {
			switch (id) {
				case 0: return TransactionType_BankCC;
				case 1: return TransactionType_Invest;
				case 2: return TransactionType_Loan;
			}
			
			return null;
		}
		
		/**
		 * These strings feed back through getTransactionType(String): "INVESTMENT" and "LOAN"
		 * match directly and "BANKCC" falls through to the default, so each round trip gives back
		 * the same constant.
		 */
		public String toString() {
			switch (id) {
				case 0: return "BANKCC";
				case 1: return "INVESTMENT";
				case 2: return "LOAN";
			}
			
			return "";
		}
	}
	
	public boolean isSoftDeleted() {
		return softDeleted;
	}
	public void setSoftDeleted( boolean softDeleted) {
		this.softDeleted = softDeleted;
	}
	
	public boolean isBankCc() {
		// Calling equals on the constant keeps a null type from throwing; it simply gives false.
		return MintTransactionType.TransactionType_BankCC.equals(this.type);
	}
	/**
	 * Manual entries take their answer from App.supports(3); other entries give true only when
	 * they are not pending.
	 */
	public boolean getShouldDisplaySplit() {
		if(isManual()) {
			// server feature flag 3
			return App.getInstance().supports(3);
		} else {
			return !isPending();
		}
	}
	public boolean getShouldDisplayDelete() {
		// True only for a top-level transaction (parent id 0) that is pending or manual; a split
		// child always gives false.
		return getSplitParentId() == 0 && (isPending() || isManual());
	}
	
}
