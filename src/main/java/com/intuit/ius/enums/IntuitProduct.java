/*
 * Maps each product constant to the lowercase string that serves as its target key in sign-on
 * URLs.
 */
package com.intuit.ius.enums;

public enum IntuitProduct {
    TURBOTAX("turbotax");

    private String productName;

    IntuitProduct(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }
}
