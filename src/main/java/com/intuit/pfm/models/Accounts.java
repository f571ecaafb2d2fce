package com.intuit.pfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Extends Page, so the paging metadata comes along.
 */
public class Accounts extends Page{
    @SerializedName("Account")
    public List<Account> list;
}
