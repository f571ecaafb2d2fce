package com.lorlemex.core.dto;

/**
 * The net amount and number of one merchant's transactions over a filter spec. The natural order
 * is by number of transactions, most first, then by size of the amount, then by name.
 */
public class AggregateMerchantSpendingDTO implements Comparable<AggregateMerchantSpendingDTO> {

    private String merchantName;
    private Double amount;
    private int count;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int compareTo(AggregateMerchantSpendingDTO another) {
        int reply = another.count - count;
        if (reply == 0) {
            reply = Double.compare(Math.abs(another.amount), Math.abs(amount));
        }
        return reply != 0 ? reply : String.valueOf(merchantName).compareToIgnoreCase(String.valueOf(another.merchantName));
    }
}
