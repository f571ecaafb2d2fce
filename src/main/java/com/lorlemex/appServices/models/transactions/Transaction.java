package com.lorlemex.appServices.models.transactions;

import com.intuit.service.model.BaseResource;

import java.util.Date;

/**
 * A transaction of the transactions service: its date, amount (negative for money spent), the
 * account it was posted to, its description and its category (null when uncategorized).
 */
public class Transaction extends BaseResource {

    private Date date;
    private double amount;
    private String accountId;
    private String description;
    private Category category;

    public Date getDate() {
        return date;
    }

    public double getAmount() {
        return amount;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getDescription() {
        return description;
    }

    public Category getCategory() {
        return category;
    }

}
