/*
 * Holds one category's summed amount with its id, name, family and type, and compareTo orders
 * these records for display.
 */
package com.lorlemex.core.dto;

/**
 * The net amount of one category's transactions (expenses negative) over a filter spec. The natural
 * order is by size of the amount, largest first, then by name and id.
 */
public class AggregateCategorySpendingDTO implements Comparable<AggregateCategorySpendingDTO> {

    private long categoryId;
    private String categoryName;
    private Double amount;
    private CategoryDTO.CategoryFamily categoryFamily;
    private CategoryDTO.CategoryType categoryType;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public CategoryDTO.CategoryFamily getCategoryFamily() {
        return categoryFamily;
    }

    public void setCategoryFamily(CategoryDTO.CategoryFamily categoryFamily) {
        this.categoryFamily = categoryFamily;
    }

    public CategoryDTO.CategoryType getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(CategoryDTO.CategoryType categoryType) {
        this.categoryType = categoryType;
    }

    @Override
    public int compareTo(AggregateCategorySpendingDTO another) {
        // The arguments are swapped so larger sizes sort first: for amounts -250.0 and 40.0 this
        // compares 40 with 250 and returns negative, so the -250 entry comes first. Both amounts
        // must be non-null, because Math.abs unboxes them.
        int reply = Double.compare(Math.abs(another.amount), Math.abs(amount));
        if (reply == 0) {
            // String.valueOf turns a null name into the text "null", so a tie on size never throws
            // here, and names compare without regard to case.
            reply = String.valueOf(categoryName).compareToIgnoreCase(String.valueOf(another.categoryName));
        }
        // The id breaks any remaining tie, so the result is 0 only when size, name (ignoring case)
        // and id all match.
        return reply != 0 ? reply : Long.compare(categoryId, another.categoryId);
    }
}
