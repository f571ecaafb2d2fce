/*
 * Holds category selection options, all off or null by default, which cloneWithFilter in
 * CategoryNode hands to CategoryDto.isCompliantWithFilter; its result decides which children stay
 * in a filtered tree. Callers set only the options they need and leave the rest at their defaults.
 * The family option works differently from the flags: a chosen family disallows business
 * categories unless it is BUSINESS, and personal ones unless it is PERSONAL. isEmpty reports
 * whether a subset of the options is still at its defaults.
 */
package com.lorlemex.data.mm.dao;

import com.lorlemex.data.mm.dto.CategoryDto.CategoryFamily;
import com.lorlemex.data.mm.dto.CategoryDto.CategoryType;

public class CategoryFilter {

	/**
	 * Stays null unless setType is called; isEmpty ignores it.
	 */
	private CategoryType type;	
	private boolean cashSafe = false;
	private boolean investment = false;
	private boolean obeyTrending = false;
	private boolean disallowHidden = false;
	private boolean requestedForBudget = false;
	private boolean requestedForInvestment = false;
	private boolean allowedForNewTransaction = false;
	private boolean disallowExcludedCompletely = false;
	private boolean disableAddSubCategory = false;
	private boolean allowDeleted = false;
	private boolean allowTransferOnly = false;
	private boolean allowIncomeOnly = false;
	private boolean allowExpenseOnly = false;
	
	private String googleCategory = null;
	/**
	 * Package-private and null by default; null means that neither business nor personal
	 * categories are disallowed.
	 */
	CategoryFamily family = null;
	/**
	 * @return the obeyTrending
	 */
	public boolean isObeyTrending() {
		return obeyTrending;
	}
	/**
	 * @param obeyTrending the obeyTrending to set
	 */
	public void setObeyTrending(boolean obeyTrending) {
		this.obeyTrending = obeyTrending;
	}
	/**
	 * @return the allowedForNewTransaction
	 */
	public boolean isAllowedForNewTransaction() {
		return allowedForNewTransaction;
	}
	/**
	 * @param allowedForNewTransaction the allowedForNewTransaction to set
	 */
	public void setAllowedForNewTransaction(boolean allowedForNewTransaction) {
		this.allowedForNewTransaction = allowedForNewTransaction;
	}
	/**
	 * @return the requestedForBudget
	 */
	public boolean isRequestedForBudget() {
		return requestedForBudget;
	}
	/**
	 * @param requestedForBudget the requestedForBudget to set
	 */
	public void setRequestedForBudget(boolean requestedForBudget) {
		this.requestedForBudget = requestedForBudget;
	}
	/**
	 * @return the cashSafe
	 */
	public boolean isCashSafe() {
		return cashSafe;
	}
	/**
	 * @param cashSafe the cashSafe to set
	 */
	public void setCashSafe(boolean cashSafe) {
		this.cashSafe = cashSafe;
	}
	public boolean isRequestedForInvestment() {
		return requestedForInvestment;
	}
	public void setRequestedForInvestment(boolean requestedForInvestment) {
		this.requestedForInvestment = requestedForInvestment;
	}
	public CategoryType getType() {
		return type;
	}
	public void setType(CategoryType type) {
		this.type = type;
	}
	public boolean isInvestment() {
		return investment;
	}
	public void setInvestment(boolean investment) {
		this.investment = investment;
	}
	public String getGoogleCategory() {
		return googleCategory;
	}
	public void setGoogleCategory(String googleCategory) {
		this.googleCategory = googleCategory;
	}
	
	public boolean isDisallowExcludedCompletely() {
		return disallowExcludedCompletely;
	}
	public void setDisallowExcludedCompletely(boolean disallowExcludedCompletely) {
		this.disallowExcludedCompletely = disallowExcludedCompletely;
	}
	public boolean isAllowDeleted() {
		return allowDeleted;
	}
	public void setAllowDeleted(boolean allowDeleted) {
		this.allowDeleted = allowDeleted;
	}
	public CategoryFamily getAllowCategoryFamily() {
	    return family;
	}
	public boolean disallowBusinessCategories() {
	    // For example, family PERSONAL gives true here and false from disallowPersonalCategories,
	    // and family BUSINESS gives the reverse.
	    return (family!=null && !CategoryFamily.BUSINESS.equals(family));              
	}
   public boolean disallowPersonalCategories() {
       return (family!=null && !CategoryFamily.PERSONAL.equals(family));              
   }
   public boolean allowTransferOnly() {
       return allowTransferOnly;
   }
   /**
    * Takes a boxed Boolean, so a null argument throws NullPointerException when it unboxes into
    * the primitive field; the expense and income setters below behave the same way.
    */
   public void setAllowTransferOnly(Boolean val) { allowTransferOnly = val;}
   public boolean allowExpenseOnly() {
       return allowExpenseOnly;
   }
   public void setAllowExpenseOnly(Boolean val) { allowExpenseOnly = val;}
   public boolean allowIncomeOnly() {
       return allowIncomeOnly;
   }
   public void setAllowIncomeOnly(Boolean val) { allowIncomeOnly = val;}
   public void setAllowCategoryFamily(CategoryFamily family) {
       this.family = family;
   }
	
	public boolean isEmpty() {
		
		// Checks only obeyTrending, cashSafe, requestedForBudget, allowedForNewTransaction,
		// disallowExcludedCompletely, allowDeleted and family. type, googleCategory, investment,
		// disallowHidden and the remaining flags can all be set while this still returns true.
		return (!obeyTrending && !cashSafe && !requestedForBudget && !allowedForNewTransaction && !disallowExcludedCompletely && !allowDeleted && (family == null));
	}
    /**
     * @return the disallowHidden
     */
    public boolean isDisallowHidden() {
        return disallowHidden;
    }
    /**
     * @param disallowHidden the disallowHidden to set
     */
    public void setDisallowHidden(boolean disallowHidden) {
        this.disallowHidden = disallowHidden;
    }
    
  	public void setDisableAddSubCategory(boolean val) {
        this.disableAddSubCategory = val;
    }
    public boolean isDisableAddSubCategory() {
        return this.disableAddSubCategory;
    }
    
}
