/*
 * Copies an advice DTO's id, large image URL, headline, body and call-to-action into a row model
 * for the transaction list, and exposes all but the call-to-action through getters.
 */
package com.lorlemex.core.txn;

import com.lorlemex.data.mm.dto.AdviceDto;

public class TransactionListAdviceViewModel implements TransactionListItem {

    private long id;

    private String largeImageUrl;

    private String headline;

    private String body;

    private String callToAction;

    public TransactionListAdviceViewModel(final AdviceDto adviceDto) {
        this.id = adviceDto.getId();
        // The DTO's image URL must be non-null here, since toString is called on it.
        this.largeImageUrl = adviceDto.getLargeImageUrl().toString();
        this.headline = adviceDto.getHeadline();
        this.body = adviceDto.getBody();
        this.callToAction = adviceDto.getCallToAction();
    }

    public long getId() {
        return id;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    @Override
    public int getViewType() {
        return 9;
    }

}
