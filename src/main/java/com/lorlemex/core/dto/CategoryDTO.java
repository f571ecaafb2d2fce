/*
 * Models a spending or income category with an id, a name, an optional parent id, a type, a
 * personal or business family and a bit field of usage flags. Each mask constant is one bit of
 * mBitFlags, and each is/set pair reads or toggles its bit through setMask. Depth is looked up
 * through the default category service when first needed and then cached, while leaf status comes
 * from an attached CategoryNode. isCompliantWithFilter checks the flags and family against a
 * CategoryFilter's rules.
 */
package com.lorlemex.core.dto;

import android.text.TextUtils;

import com.lorlemex.core.service.category.CategoryFactory;
import com.lorlemex.core.service.category.CategoryFilter;
import com.lorlemex.core.service.category.CategoryNode;
import com.lorlemex.core.service.category.CategoryProtocol;

import java.util.Comparator;
import java.util.List;

public class CategoryDTO implements Comparable<CategoryDTO> {

    /** Bit Mask for trends exclusion */
    public static final int EXCLUDE_FROM_TRENDS_MASK = 0x0001;

    /** Default category mask */
    public static final int DEFAULT_MASK = 0x0002;

    /** Mask that says DONT permit category to be used for a new transaction */
    public static final int DISALLOW_TRANSACTION_MASK = 0x0004;

    /** Mask that says that we dont allow this category to be used in budgets */
    public static final int DISALLOW_BUDGETCREATION_MASK = 0x0008;

    /** Mask that says completely exclude this category */
    public static final int EXCLUDE_COMPLETELY_MASK = 0x0010;

    /** Mask that says that when setting the budget for the Everything Else budget, exclude this category */
    public static final int EXCLUDE_FROM_EVERYTHINGELSE_BUDGET_MASK = 0x0020;

    /**
     * Category used for investment activity
     */
    public static final int INVESTMENT_MASK = 0x0040;

    /** Transfer mask */
    public static final int TRANSFER_MASK = 0x0080;

    /**
     * Optional places category name; equals treats two nulls as equal.
     */
    private String googlePlacesCategory;

	private Long id;
	private String categoryName;

	/**
	 * 0 means not yet known; getDepth fills it on demand for non-L1 categories.
	 */
	private int depth;

    private boolean softDeleted;

	public enum CategoryType {
        /**
         * These are the integer codes for the category type, which setType(int) reads back through
         * getTypeByInt.
         */
        NONE(-1), EXPENSE(0), INCOME(1), OTHER(2);
		
		int intValue; 
		
		private CategoryType(int v) {
			intValue = v;
		}
		public int intValue() {
			return intValue;
		}
		static CategoryType getTypeByInt(int v) {
			// For example, -5 gives NONE, 0 gives EXPENSE, 1 gives INCOME and 7 gives OTHER.
			return (v < 0) ? NONE : (v == 0) ? EXPENSE : (v == 1) ? INCOME : OTHER;
		}
	}

    /**
     * Holds the bitwise OR of the mask constants; for example, 0x0081 means excluded from trends
     * and a transfer.
     */
    private int mBitFlags;
    /**
     * Optional; equals reads a null here as -1.
     */
    private Long mintRefId;

    /**
     * A null or 0 value marks a top-level (L1) category.
     */
    private Long parentId;
	
	private CategoryType type = CategoryType.EXPENSE;

	/**
	 * Tree node from the category service; only isLeaf reads it.
	 */
	private CategoryNode categoryNode;
	private CategoryFamily categoryFamily = CategoryFamily.PERSONAL;
	
	public enum CategoryFamily {
		PERSONAL(0), BUSINESS(1);

		int intValue;

		CategoryFamily(int value) {
			intValue = value;
		}

		public int intValue() {
			return intValue;
		}

		/**
		 * Returns null, not a default, for any code other than 0 and 1.
		 */
		public static CategoryFamily valueOf(int value) {
			for (CategoryFamily a : CategoryFamily.values()) {
				if (value == a.intValue()) {
					return a;
				}
			}
			return null;
		}
	}

    /**
     * One shared instance serves every sort, since the comparator holds no state.
     */
    static CategoryNameComparator nameComparator = new CategoryNameComparator();


    /** 
     * Returns the Category Name comparator for use in Collection sorts
     */
    public static CategoryNameComparator getNameComparator() {
        return nameComparator;
    }

    public static class CategoryNameComparator implements Comparator<CategoryDTO> {

        /**
         * Package-private, so code in other packages obtains it through getNameComparator.
         */
        CategoryNameComparator() {
        }

        @Override
        public int compare(CategoryDTO lhs, CategoryDTO rhs) {
            // Ignores case, unlike compareTo, which compares names case-sensitively.
            return lhs.getCategoryName().compareToIgnoreCase(rhs.getCategoryName());
        }
    }
	
	public CategoryNode getCategoryNode() {
		return categoryNode;
	}
	
	public void setCategoryNode(CategoryNode categoryNode) {
		this.categoryNode = categoryNode;
	}

    public String getGooglePlacesCategory () {
        return googlePlacesCategory;
    }

    public void setGooglePlacesCategory (String googlePlacesCategory) {
        this.googlePlacesCategory = googlePlacesCategory;
    }

    public int getBitFlags() {
        return mBitFlags;
    }

    public void setBitFlags(int mBitFlags) {
        this.mBitFlags = mBitFlags;
    }

    public CategoryType getType()
    {
        return type;
    }
    
    public void setType(CategoryType t)
    {
        type = t;
    }

    public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCategoryName() {
		return categoryName;
	}

    @Override
    public String toString() {
        // Produces debug text such as "Food ID:4 ParentID:null Flags:2".
        return categoryName + " ID:" + id + " ParentID:" + getParentId() + " Flags:" + mBitFlags;
    }

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public boolean isSoftDeleted() {
		return softDeleted;
	}

	public void setSoftDeleted(boolean softDeleted) {
		this.softDeleted = softDeleted;
	}

    /** Returns the depth of this category. Categories at L1 are depth 1, categories at L2 are depth 2.
     * An unset depth is computed through the default category service and cached.
     */
    public int getDepth () {
        if (isL1()) {
            // no further computation needed
            return 1;
        }
        else {
            // A service result of 0 is not kept as known, so the lookup repeats on each call until
            // a nonzero depth comes back.
            if (depth == 0) {
                CategoryProtocol cp = CategoryFactory.getDefaultCategoryService();
                depth = cp.getDepth(id);
            }

            return depth;
        }
    }

    /**
     * Returns the depth as it was set, without computing it.
     */
    public int getReportedDepth() {
        return depth;
    }

	public void setDepth(int i) {
		depth = i;		
	}

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    /** returns true if this node is a parent (l1) category. (no pIds) */
    public boolean isParent() {
        // Applies the same test as isL1.
        return ((parentId == null) || (parentId.longValue() == 0L));
    }

    public CategoryFamily getCategoryFamily() {
        return categoryFamily;
    }

    public void setCategoryFamily(CategoryFamily categoryFamily) {
        this.categoryFamily = categoryFamily;
    }

    public boolean isBusinessCategory() {
        return CategoryFamily.BUSINESS.equals(categoryFamily);
    }

    public boolean isPersonalCategory() {
        return CategoryFamily.PERSONAL.equals(categoryFamily);
    }

    /**
     * A zero id on this object returns -1 before the other id is checked; otherwise the names
     * decide, compared with case.
     */
    @Override
    public int compareTo(CategoryDTO another) {
        Long id1 = id;
        Long id2 = another.getId();

        if (id1 == 0L)
            return -1;

        if (id2 == 0L)
            return 1;

        return categoryName.compareTo(another.categoryName);
    }

    /**
     * Two nulls match, while a null and a non-null do not.
     */
    private boolean areGooglePlacesEqual(CategoryDTO other) {
        if (getGooglePlacesCategory() == null && other.getGooglePlacesCategory() == null) {
            return true;
        }
        else if (getGooglePlacesCategory() != null && other.getGooglePlacesCategory() != null) {
            return getGooglePlacesCategory().equals(other.getGooglePlacesCategory());
        }
        else {
            return false;
        }
    }

    /**
     * Determines whether categories have the same values.
     */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CategoryDTO))
			return false;
		
		CategoryDTO other = (CategoryDTO)o;

        // A missing reference id is read as -1, so nulls on both sides match; a stored id of -1
        // would also match a null.
        long mintRefId = getMintRefId() != null ? getMintRefId() : -1;
        long otherMintRefId = other.getMintRefId() != null ? other.getMintRefId() : -1;

		// Depth and the attached category node do not take part in equality. Ids are unboxed, so
		// both must be non-null.
		return (getId().longValue() == other.getId().longValue())
			&& (TextUtils.equals(getCategoryName(),other.getCategoryName()))
			&& (getParentId() == null ? other.getParentId() == null : getParentId().equals(other.getParentId()))
			&& (mintRefId == otherMintRefId)
			&& (isSoftDeleted() == other.isSoftDeleted())
            && areGooglePlacesEqual(other)
			&& (getType().equals(other.getType()))
			&& (getBitFlags() == other.getBitFlags())
            && getCategoryFamily().equals(other.getCategoryFamily());
	}

	// Sets mask on/off based on value
	public void setMask(int mask, boolean value) {
		// For example, flags 0x0003 with setMask(0x0002, false) become 0x0001, and flags 0x0004
		// with true become 0x0006.
		if(value) {
			mBitFlags |= mask;
		} else {
			mBitFlags &= ~mask;
		}
	}

	public boolean isIncome() {
		// These checks call equals on type, so type must not be null.
		return type.equals(CategoryType.INCOME);
	}
	
	public boolean isExpense() {
		return type.equals(CategoryType.EXPENSE);
	}

    public boolean isOther() {
        return type.equals(CategoryType.OTHER);
    }

    public boolean isExcludedFromEverythingElseBudget() {
		return (mBitFlags & EXCLUDE_FROM_EVERYTHINGELSE_BUDGET_MASK) != 0;
	}
	
	public void setExcludedFromEverythingElseBudget(boolean isExcluded) {
		setMask(EXCLUDE_FROM_EVERYTHINGELSE_BUDGET_MASK, isExcluded);
	}

    /**
     * returns true if this category is an L1 (parent) category,
     * i.e. its parent id is 0 or null.
     */
    public boolean isL1() {
        return (getParentId() == null || getParentId().longValue() == 0L);
    }

    /** Determine if a category is a leaf or not */
    public boolean isLeaf() {
        // With no attached node, the category counts as not a leaf even if it has no children.
        if (categoryNode != null) {
            List<CategoryNode> childrenList = categoryNode.getChildren();
            if (childrenList == null || childrenList.size() == 0) {
                return true;
            }
        }

        return false;
    }

    public boolean isExcludedFromTrends() {
		return (mBitFlags & EXCLUDE_FROM_TRENDS_MASK) != 0;
	}
	
	public void setExcludedFromTrends(boolean isExcluded) {
		setMask(EXCLUDE_FROM_TRENDS_MASK, isExcluded);
	}

    public Long getMintRefId() {
        return mintRefId;
    }

    public void setMintRefId(Long mintRefId) {
        this.mintRefId = mintRefId;
    }

    public boolean isExcludedCompletely() {
		return (mBitFlags & EXCLUDE_COMPLETELY_MASK) != 0;
	}
	
	public void setExcludedCompletely(boolean isExcluded) {
		setMask(EXCLUDE_COMPLETELY_MASK, isExcluded);
	}
	
	public boolean isDisallowedForTransaction() {
		return (mBitFlags & DISALLOW_TRANSACTION_MASK) != 0;
	}

	public void setDisallowedForTransaction(boolean isExcluded) {
		setMask(DISALLOW_TRANSACTION_MASK, isExcluded);
	}
	
	/**
	 * A cash-safe filter rejects transfers and fully excluded categories, and an investment
	 * request rejects any category without the investment bit.
	 */
	public boolean isCompliantWithFilter(CategoryFilter categoryFilter) {
		boolean isCompliant = true;
		// The first rule that matches decides. The family rules run before the emptiness check, so
		// even an empty filter rejects a disallowed family; the flag rules that follow apply only
		// to a non-empty filter.
		if (categoryFilter.disallowBusinessCategories() && isBusinessCategory())
			isCompliant = false;
		else if (categoryFilter.disallowPersonalCategories() && isPersonalCategory())
			isCompliant = false;
		else if (categoryFilter.isEmpty())
			isCompliant = true;
		else if (categoryFilter.isObeyTrending() && (isExcludedFromTrends()))
			isCompliant = false;
		else if (categoryFilter.isCashSafe() && (isTransfer() || isExcludedCompletely()))
			isCompliant = false;
		else if (categoryFilter.isDisallowExcludedCompletely() && (isExcludedCompletely()))
			isCompliant = false;
		else if (categoryFilter.isRequestedForInvestment() && (!isInvestment()))
			isCompliant = false;
		else if (categoryFilter.isAllowedForNewTransaction() && (isDisallowedForTransaction()))
			isCompliant = false;
		
		return isCompliant;
	}
	
	public boolean isInvestment() {
		return (mBitFlags & INVESTMENT_MASK) != 0;
	}
	
	public void setInvestment(boolean isInvestment) {
		setMask(INVESTMENT_MASK, isInvestment);
	}
	
	public boolean isTransfer() {
		return (mBitFlags & TRANSFER_MASK) != 0;
	}
	
	public void setTransfer(boolean isTransfer) {
		setMask(TRANSFER_MASK, isTransfer);
	}
	
	public boolean isDisallowedForBudget() {
		return (mBitFlags & DISALLOW_BUDGETCREATION_MASK) != 0;
	}
	
	public void setDisallowedForBudget(boolean isExcluded) {
		setMask(DISALLOW_BUDGETCREATION_MASK, isExcluded);
	}

    public boolean isDefault() {
        return (mBitFlags & DEFAULT_MASK) != 0;
	}
	
	public void setDefault(boolean isDefault) {
		setMask(DEFAULT_MASK, isDefault);
	}

	public void setType(int t) {
		// The raw code is mapped through getTypeByInt, so an unknown positive code becomes OTHER
		// rather than failing.
		type = CategoryType.getTypeByInt(t);
	}
}
