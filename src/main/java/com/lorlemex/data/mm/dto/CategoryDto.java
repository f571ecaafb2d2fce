/*
 * Holds one category record (id, parent link, name, type, family and a packed int of flag bits),
 * and most setters return true only when the stored value really changes, so callers can tell
 * whether anything needs saving. Every flag accessor goes through hasMask and setMask on bitFlags.
 * Tree position comes from the parent id and an optional CategoryNode, and depth is looked up
 * through CategoryDao on first need and cached. isCompliantWithFilter screens a category against a
 * CategoryFilter, and two orderings are offered: compareTo and a case-insensitive name comparator.
 */
package com.lorlemex.data.mm.dto;

import android.text.TextUtils;

import com.lorlemex.data.mm.AbstractDto;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.CategoryFilter;
import com.lorlemex.data.mm.dao.CategoryNode;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

public class CategoryDto extends AbstractDto implements Comparable<CategoryDto> {

    /**
     * Each mask is a distinct single bit (bits 0 to 7) within bitFlags, so flags combine with OR
     * and are tested independently.
     */
    public static final int EXCLUDE_FROM_EVERYTHINGELSE_BUDGET_MASK = 1 << 5;
    public static final int  DISALLOW_BUDGETCREATION_MASK = 1 << 3;
    public static final int DISALLOW_TRANSACTION_MASK = 1 << 2;
    public static final int EXCLUDE_COMPLETELY_MASK = 1 << 4;
    public static final int EXCLUDE_FROM_TRENDS_MASK = 1 << 0;

    public static final int DEFAULT_MASK = 1 << 1;
    public static final int INVESTMENT_MASK = 1 << 6;
    public static final int TRANSFER_MASK = 1 << 7;

    public static CategoryNameComparator getNameComparator() {
        return nameComparator;
    }

    private long id;
    private Long parentId;
    private String categoryName;
    private boolean softDeleted;
    private boolean deleted;
    private boolean standard;
    private int bitFlags;
    /**
     * New objects start as EXPENSE and PERSONAL until a setter changes them.
     */
    private CategoryType type = CategoryType.EXPENSE;
    private CategoryFamily family = CategoryFamily.PERSONAL;
    private String googlePlacesCategory;
    private Long mintRefId;
    private BigDecimal trendAmountValue;
    private CategoryNode categoryNode;
    /**
     * Zero means the depth is not known yet; getDepth treats it as a cache miss.
     */
    private int depth;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Returns false and leaves the field untouched when the new name equals the current one; the
     * boolean return signals a real change, the same pattern used by the other setters here.
     */
    public boolean setCategoryName(String categoryName) {
        if (equals(this.categoryName, categoryName)) {
            return false;
        }
        this.categoryName = categoryName;
        return true;
    }

    public boolean isSoftDeleted() {
        return softDeleted;
    }

    public boolean setSoftDeleted(boolean softDeleted) {
        if (this.softDeleted == softDeleted) {
            return false;
        }
        this.softDeleted = softDeleted;
        return true;
    }

    public Long getParentId() {
        return parentId;
    }

    public boolean setParentId(Long parentId) {
        if (equals(this.parentId, parentId)) {
            return false;
        }
        this.parentId = parentId;
        return true;
    }

    /**
     * True when parentId is null or 0, the same test as isL1; for example parentId 0 gives true
     * and parentId 42 gives false.
     */
    public boolean isParent() {
        return !(getParentId() != null && getParentId() != 0);
    }

    public boolean isL1() {
        if(getParentId() == null || getParentId() == 0) {
            return true;
        } else{
            return false;
        }
    }

    public CategoryFamily getCategoryFamily() {
        return family;
    }

    public boolean setCategoryFamily( CategoryFamily categoryFamily) {
        if( equals( family, categoryFamily ) ) {
            return false;
        } else {
            family = categoryFamily;
            return  true;
        }
    }

    public boolean isBusinessCategory() {
        return CategoryFamily.BUSINESS.equals( family );
    }

    public boolean isPersonalCategory() {
        return CategoryFamily.PERSONAL.equals( family );
    }

    public int getBitFlags() {
        return bitFlags;
    }

    public boolean setBitFlags(int bitFlags) {
        if (this.bitFlags == bitFlags) {
            return false;
        }
        this.bitFlags = bitFlags;
        return true;
    }

    /**
     * True only when every bit of field is set: with bitFlags 0b0101, field 0b0100 gives 4 == 4
     * (true), but field 0b0110 gives 4 != 6 (false); a field of 0 always matches.
     */
    public boolean hasMask(int field) {
        return (field == (bitFlags & field));
    }

    /**
     * Returns false without touching bitFlags when the current state already matches; otherwise
     * sets the bits with OR or clears them with AND NOT, leaving all other bits as they were.
     */
    public boolean setMask(int field, boolean value) {
        if (value == hasMask(field)) {
            return false;
        }
        if (value) {
            bitFlags |= field;
        } else {
            bitFlags &= ~field;
        }
        return true;
    }

    public boolean isExcludedFromEverythingElseBudget() {
        return hasMask(EXCLUDE_FROM_EVERYTHINGELSE_BUDGET_MASK);
    }

    public boolean setExcludedFromEverythingElseBudget(boolean excluded) {
        return setMask(EXCLUDE_FROM_EVERYTHINGELSE_BUDGET_MASK, excluded);
    }

    public boolean isExcludedFromTrends() {
        return hasMask(EXCLUDE_FROM_TRENDS_MASK);
    }


    public boolean setExcludedFromTrends(boolean excluded) {
        return setMask(EXCLUDE_FROM_TRENDS_MASK, excluded);
    }


    public boolean isExcludedCompletely() {
        return hasMask(EXCLUDE_COMPLETELY_MASK);
    }


    public boolean setExcludedCompletely(boolean excluded) {
        return setMask(EXCLUDE_COMPLETELY_MASK, excluded);
    }


    public boolean isDisallowedForTransaction() {
        return hasMask(DISALLOW_TRANSACTION_MASK);
    }


    public boolean setDisallowedForTransaction(boolean excluded) {
        return setMask(DISALLOW_TRANSACTION_MASK, excluded);

    }

    public boolean isInvestment() {
        return hasMask(INVESTMENT_MASK);
    }


    public boolean setInvestment(boolean enable) {
        return setMask(INVESTMENT_MASK, enable);
    }

    public boolean isTransfer() {
        return hasMask(TRANSFER_MASK);
    }


    public boolean setTransfer(boolean enable) {
        return setMask(TRANSFER_MASK, enable);
    }


    public boolean isDisallowedForBudget() {
        return hasMask(DISALLOW_BUDGETCREATION_MASK);
    }


    public boolean setDisallowedForBudget(boolean excluded) {
        return setMask(DISALLOW_BUDGETCREATION_MASK, excluded);
    }

    public boolean isDefault() {
        return hasMask(DEFAULT_MASK);
    }


    public boolean setDefault(boolean excluded) {
        return setMask(DEFAULT_MASK, excluded);
    }

    public CategoryType getType() {
        return type;
    }


    public boolean setType(CategoryType type) {
        if (equals(this.type, type)) {
            return false;
        }
        else {
            this.type = type;
            return true;
        }
    }

    /**
     * Maps the stored integer through getTypeByInt: negatives become NONE, 0 EXPENSE, 1 INCOME and
     * anything above 1 OTHER.
     */
    public boolean setType(int type) {
        return setType(CategoryType.getTypeByInt(type));
    }

    public boolean isIncome() {
        return type.equals(CategoryType.INCOME);
    }

    public boolean isExpense() {
        return type.equals(CategoryType.EXPENSE);
    }

    public boolean isOther() {
        return type.equals(CategoryType.OTHER);
    }

    public String getGooglePlacesCategory() {
        return googlePlacesCategory;
    }

    public boolean setGooglePlacesCategory(String googlePlacesCategory) {
        if(equals(this.googlePlacesCategory, googlePlacesCategory)) {
            return false;
        }else {
            this.googlePlacesCategory = googlePlacesCategory;
            return true;
        }
    }

    /**
     * Two null place categories count as equal, and exactly one null counts as different.
     */
    private boolean areGooglePlacesEqual(CategoryDto other) {
        if(getGooglePlacesCategory() == null && other.getGooglePlacesCategory() == null) {
            return true;
        }else if(getGooglePlacesCategory() == null || other.getGooglePlacesCategory() == null) {
            return false;
        }else {
            return getGooglePlacesCategory().equals(other.getGooglePlacesCategory());
        }
    }


    public Long getMintRefId() {
        return mintRefId;
    }


    public boolean setMintRefId(Long mintMintRefId) {
        if (equals(this.mintRefId, mintMintRefId)) {
            return false;
        }
        this.mintRefId = mintMintRefId;
        return true;
    }

    public boolean isDeleted(){
        return deleted;
    }

    public boolean setDeleted(boolean val){
        if(this.deleted==val){
            return false;
        }
        this.deleted=val;
        return true;
    }

    public boolean isStandard() {
        return standard;
    }

    public boolean setStandard(boolean standard) {
        if(this.standard == standard) {
            return false;
        }
        this.standard = standard;
        return true;
    }

    public BigDecimal getTrendAmountValue() {
        return trendAmountValue;
    }

    public boolean setTrendAmountValue(BigDecimal trendAmountValue) {
        if (equals(this.trendAmountValue, trendAmountValue)) {
            return false;
        }
        this.trendAmountValue = trendAmountValue;
        return true;
    }

    public CategoryNode getCategoryNode() {
        return categoryNode;
    }

    public boolean setCategoryNode(CategoryNode categoryNode) {
        if (equals(this.categoryNode, categoryNode)) {
            return false;
        }
        this.categoryNode = categoryNode;
        return true;
    }

    /**
     * With no node attached this returns false even if the category has no children; with a node,
     * a null or empty child list makes it a leaf.
     */
    public boolean isLeaf() {
        if (categoryNode == null) {
            return false;
        } else {
            final List<CategoryNode> children = categoryNode.getChildren();
            return ((children == null) || (children.size() == 0));
        }
    }

    /**
     * Top-level categories return 1 without using the cache; otherwise a nonzero cached depth is
     * returned, else CategoryDao is asked and its answer is stored, so a stored 0 leads to a new
     * query on the next call.
     */
    public int getDepth() {
        if (isL1()) {
            return 1;
        } else if (depth != 0) {
            return depth;
        } else {
            depth = CategoryDao.getInstance().getDepth(id);
            return depth;
        }
    }

    /**
     * Returns the raw field: 0 until computed or set, and unlike getDepth it does not return 1 for
     * top-level categories.
     */
    public int getReportedDepth() {
        return depth;
    }

    public boolean setDepth(int depth) {
        if (this.depth == depth) {
            return false;
        }
        this.depth = depth;
        return true;
    }

    /**
     * Compares id, name, parent, reference id, soft-deleted state, place category, type, flags,
     * family and standard; deleted, depth, trend amount and node are ignored, and a null reference
     * id is treated as -1, so it matches a stored -1.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CategoryDto)) {
            return false;
        }
        CategoryDto catobj = (CategoryDto) o;
        long mintRefId = getMintRefId() != null ? getMintRefId() : -1;
        long mintRefId2 = catobj.getMintRefId() != null ? catobj.getMintRefId() : -1;

        return getId() == catobj.getId() &&
                TextUtils.equals(getCategoryName(), catobj.getCategoryName()) &&
                (getParentId() == null ? catobj.getParentId() == null : getParentId().equals(catobj.getParentId())) &&
                mintRefId == mintRefId2 &&
                isSoftDeleted() == catobj.isSoftDeleted() &&
                areGooglePlacesEqual(catobj) &&
                getType().equals(catobj.getType())&&
                getBitFlags() == catobj.getBitFlags()  &&
                getCategoryFamily().equals(catobj.getCategoryFamily()) &&
                isStandard() == catobj.isStandard();
    }

    /**
     * Any category with id 0 sorts before the other one, and when this id is 0 the result is -1
     * even if the other id is also 0; otherwise names are compared case-sensitively.
     */
    @Override
    public int compareTo(CategoryDto cATEGORYEntity) {
        if (this.id == 0) {
            return -1;
        }
        if (cATEGORYEntity.getId() == 0) {
            return 1;
        }
        else {
            return categoryName.compareTo(cATEGORYEntity.categoryName);
        }
    }

    /**
     * A null filter accepts everything; the family and deletion checks run even for an empty
     * filter. After the flag rules, the transfer-only, expense-only and income-only rules are
     * tried in that order and the first that applies decides the result, so an INCOME category
     * under allowExpenseOnly returns false.
     */
    public boolean isCompliantWithFilter(CategoryFilter filter) {
        if (filter == null) {
            return true;
        } else if (filter.disallowBusinessCategories() && isBusinessCategory()) {
            return false;
        } else if (filter.disallowPersonalCategories() && isPersonalCategory()) {
            return false;
        } else if (!filter.isAllowDeleted() && ((isDeleted()) || (isSoftDeleted()))) {
            return false;
        } else if (filter.isEmpty()) {
            return true;
        } else {
            if (filter.isObeyTrending()
                    && isExcludedFromTrends()) {
                return false;
            }
            if (filter.isCashSafe()
                    && (isTransfer() || isExcludedCompletely()))
            {
                return false;
            }
            if (filter.isDisallowExcludedCompletely()
                    && isExcludedCompletely()) {
                return false;
            }
            if (filter.isRequestedForInvestment() && !isInvestment()) {
                return false;
            }
            if (filter.isAllowedForNewTransaction() && isDisallowedForTransaction()) {
                return false;
            }
            if (filter.isDisallowHidden()
                    && isDisallowedForTransaction()) {  // Ignore categories hidden from transaction edit
                return false;
            }
            // Rows with a null name or the "Add a subcategory" label skip this rule and the two
            // after it and fall through to true.
            if (filter.allowTransferOnly() && null != getCategoryName() &&
                    !getCategoryName().equals( "Add a subcategory" )) {
                return isTransfer();
            }
            if (filter.allowExpenseOnly() && null != getCategoryName() &&
                    !getCategoryName().equals( "Add a subcategory" )) {
                return isExpense();
            }
            if (filter.allowIncomeOnly() && null != getCategoryName() &&
                    !getCategoryName().equals( "Add a subcategory" )) {
                return isIncome();
            }
            return true;
        }
    }

    public String toString() {
        return categoryName + " ID:" + id + " ParentID:" + getParentId() + " Flags:" + bitFlags;
    }

    /**
     * The constructor is package-private, so code outside the package gets the shared instance
     * from getNameComparator.
     */
    public static class CategoryNameComparator implements Comparator<CategoryDto> {
        CategoryNameComparator() {
        }

        /**
         * Sorts by category name, ignoring case.
         */
        @Override
        public int compare(CategoryDto leftCategory, CategoryDto rightCategory) {
            return leftCategory.getCategoryName().compareToIgnoreCase( rightCategory.getCategoryName() );


        }
    }

    /**
     * Single shared instance returned by getNameComparator.
     */
    static  CategoryNameComparator nameComparator = new CategoryNameComparator();

    public enum CategoryType {
        NONE(-1),
        EXPENSE(0),
        INCOME(1),
        OTHER(2);

        int intValue;

        CategoryType(int value) {
            intValue = value;
        }

        public int intValue() {
            return intValue;
        }

        /**
         * Every int falls into one of the four branches: below 0, exactly 0, exactly 1, or above
         * 1.
         */
        static CategoryType getTypeByInt(int type) {
            if (type < 0) {
                return NONE;
            } else if (type == 0) {
                return EXPENSE;
            } else if (type == 1) {
                return INCOME;
            } else if (type > 1) {
                return OTHER;
            }
            return null;

        }
    }

    public enum CategoryFamily {
        PERSONAL(0),
        BUSINESS(1);

        int intValue;

        CategoryFamily(int value) {
            intValue = value;
        }

        /**
         * Linear scan over values(); an int with no matching family, such as 5, returns null. This
         * overloads the enum's built-in valueOf(String).
         */
        public static CategoryFamily valueOf( int value ) {
            for( CategoryFamily categoryFamily : values() ) {
                if( categoryFamily.intValue == value ) {
                    return categoryFamily;
                }
            }
            return null;
        }

        public int intValue() {
            return intValue;
        }
    }
}
