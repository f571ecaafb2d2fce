/*
 * Holds the criteria used to narrow which categories are returned: a type, several boolean
 * switches, a Google places category and an allowed category family. Callers set only the fields
 * they need, and the checks themselves are done elsewhere by reading these getters. Every flag
 * starts as false and every reference starts as null.
 */
package com.lorlemex.core.service.category;

import com.lorlemex.core.dto.CategoryDTO;

public class CategoryFilter
{
    private CategoryDTO.CategoryType type;
    private boolean cashSafe = false;
    private boolean investment = false;
    private boolean obeyTrending = false;
    private boolean requestedForBudget = false;
    private boolean requestedForInvestment = false;
    private boolean allowedForNewTransaction = false;
    private boolean disallowExcludedCompletely = false;
    private String googleCategory = null;
    /**
     * A null family means no family restriction; any other value limits categories to that family
     * through the two disallow methods below.
     */
    CategoryDTO.CategoryFamily family = null;

    public boolean isObeyTrending()
    {
        return obeyTrending;
    }

    public void setObeyTrending( boolean obeyTrending)
    {
        this.obeyTrending = obeyTrending;
    }

    public boolean isAllowedForNewTransaction()
    {
        return allowedForNewTransaction;
    }

    public void setAllowedForNewTransaction( boolean allowedForNewTransaction)
    {
        this.allowedForNewTransaction = allowedForNewTransaction;
    }

    public boolean isRequestedForBudget()
    {
        return requestedForBudget;
    }

    public void setRequestedForBudget( boolean requestedForBudget)
    {
        this.requestedForBudget = requestedForBudget;
    }

    public boolean isCashSafe()
    {
        return cashSafe;
    }

    public void setCashSafe( boolean cashSafe)
    {
        this.cashSafe = cashSafe;
    }

    public boolean isRequestedForInvestment()
    {
        return requestedForInvestment;
    }

    public void setRequestedForInvestment( boolean requestedForInvestment)
    {
        this.requestedForInvestment = requestedForInvestment;
    }

    public CategoryDTO.CategoryType getType()
    {
        return type;
    }

    public void setType( CategoryDTO.CategoryType type)
    {
        this.type = type;
    }

    public boolean isInvestment()
    {
        return investment;
    }

    public void setInvestment( boolean investment)
    {
        this.investment = investment;
    }

    public String getGoogleCategory()
    {
        return googleCategory;
    }

    public void setGoogleCategory( String googleCategory)
    {
        this.googleCategory = googleCategory;
    }


    public boolean isDisallowExcludedCompletely()
    {
        return disallowExcludedCompletely;
    }

    public void setDisallowExcludedCompletely(boolean disallowExcludedCompletely)
    {
        this.disallowExcludedCompletely = disallowExcludedCompletely;
    }

    public CategoryDTO.CategoryFamily getAllowCategoryFamily()
    {
        return family;
    }

    /**
     * This is true only when a family is set and it is not BUSINESS. For example, PERSONAL makes
     * this true and disallowPersonalCategories false, while null makes both false.
     */
    public boolean disallowBusinessCategories()
    {
        return family!=null && !CategoryDTO.CategoryFamily.BUSINESS.equals( family);
    }

    public boolean disallowPersonalCategories()
    {
        return family!=null && !CategoryDTO.CategoryFamily.PERSONAL.equals( family);
    }

    public void setAllowCategoryFamily(CategoryDTO.CategoryFamily fam)
    {
        this.family = fam;
    }

    /**
     * Check if a filter is empty.
     */
    public boolean isEmpty()
    {
        // isEmpty does not look at type, investment, requestedForInvestment or googleCategory, so
        // a filter that sets only those still reports empty.
        return !obeyTrending && !cashSafe && !requestedForBudget && !allowedForNewTransaction &&
               !disallowExcludedCompletely && family==null;
    }


}
