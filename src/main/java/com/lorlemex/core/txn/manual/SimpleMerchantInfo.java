package com.lorlemex.core.txn.manual;

import com.lorlemex.core.dto.CategoryDTO;

import java.io.Serializable;

/**
 * The merchant picked for a manual transaction in ManualTransactionDialog's pages: its name, the
 * category it goes under (in the legacy CategoryDTO's families) and where it was picked. Kept as
 * Gson JSON across recreation. The natural order is by merchant name, ignoring case, so local and
 * place results sort together.
 */
public class SimpleMerchantInfo implements Serializable, Comparable<SimpleMerchantInfo> {

    private static final long serialVersionUID = 1L;

    private String merchantName;
    private long categoryId;
    private String categoryName;
    private CategoryDTO.CategoryFamily categoryFamily;
    private double latitude;
    private double longitude;
    private float accuracy;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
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

    public CategoryDTO.CategoryFamily getCategoryFamily() {
        return categoryFamily;
    }

    public void setCategoryfamily(CategoryDTO.CategoryFamily categoryFamily) {
        this.categoryFamily = categoryFamily;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public int compareTo(SimpleMerchantInfo other) {
        if (merchantName == null || other.merchantName == null) {
            // Unnamed merchants sort first.
            return (merchantName == null ? 0 : 1) - (other.merchantName == null ? 0 : 1);
        }
        return merchantName.compareToIgnoreCase(other.merchantName);
    }
}
