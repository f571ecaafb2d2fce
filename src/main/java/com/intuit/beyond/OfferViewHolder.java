package com.intuit.beyond;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that shows one offer. VisibilityRecyclerView reads the row's offer and position when
 * it reports the offer as viewed.
 */
public abstract class OfferViewHolder extends RecyclerView.ViewHolder {

    protected BUPOffer offer;
    protected int index;

    public OfferViewHolder(View itemView) {
        super(itemView);
    }

    public BUPOffer getOffer() {
        return offer;
    }

    public void setOffer(BUPOffer offer) {
        this.offer = offer;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
