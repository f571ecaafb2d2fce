package com.lorlemex.data.dto;

import com.lorlemex.data.mm.dto.CategoryDto;

import java.math.BigDecimal;

/**
 * Container class for holding aggregated spending of one category
 */
public class AggCatSpendingDto implements Comparable<AggCatSpendingDto> {
	private long categoryId;
	private String categoryName;
	private CategoryDto.CategoryType categoryType;
	private CategoryDto.CategoryFamily categoryFamily;
	private double amount;

	public AggCatSpendingDto() {
	}

	/**
	 * A category's total given at once; a null amount counts as zero.
	 */
	public AggCatSpendingDto(long categoryId, BigDecimal amount) {
		this.categoryId = categoryId;
		addAmount(amount);
	}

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

	public void setCategoryType(CategoryDto.CategoryType categoryType) {
		this.categoryType = categoryType;
	}

	public void setCategoryFamily(CategoryDto.CategoryFamily categoryFamily) {
		this.categoryFamily = categoryFamily;
	}

	public double getAmount() {
		return amount;
	}

	/**
	 * Adds one transaction's amount to the total; a null amount adds nothing.
	 */
	public void addAmount(BigDecimal bigDecimal) {
		if (bigDecimal != null) {
			this.amount += bigDecimal.doubleValue();
		}
	}

	/**
	 * Orders by total amount, smallest first, so the largest spending (most negative) comes first.
	 */
	@Override
	public int compareTo(AggCatSpendingDto other) {
		return Double.compare(this.getAmount(), other.getAmount());
	}
}
