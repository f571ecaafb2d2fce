package com.intuit.bpFlow.viewModel.suggestions;

import com.lorlemex.appServices.models.Suggestion;

import java.io.Serializable;
import java.util.Date;

/**
 * One suggested bill in the bills list: the suggestion itself, the biller name and the
 * amount-and-date text shown on its tile, and where it sorts in the list.
 */
public class SuggestionViewModel implements Serializable {
    private Suggestion suggestion;
    private String providerName;
    private String amountAndDate;
    private Date sortingDate;
    private String section;

    public Suggestion getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(Suggestion suggestion) {
        this.suggestion = suggestion;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getAmountAndDate() {
        return amountAndDate;
    }

    public void setAmountAndDate(String amountAndDate) {
        this.amountAndDate = amountAndDate;
    }

    public Date getSortingDate() {
        return sortingDate;
    }

    public void setSortingDate(Date sortingDate) {
        this.sortingDate = sortingDate;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
