package com.lorlemex.data.trends;

/**
 * The spending of one category over the trend period.
 */
public class SpendingByCategory extends SpendingGroup {
    private long categoryId;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }
}
