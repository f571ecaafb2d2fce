/*
 * Abstract fragment base exposing an offer, its root view and a list index through read-only
 * getters used by visibility tracking.
 */
package com.intuit.beyond;

import androidx.fragment.app.Fragment;
import android.view.View;

public abstract class BaseOfferFragment extends Fragment {

    private BUPOffer offer;
    private View rootView;
    private int index;

    public BUPOffer getOffer() {
        return offer;
    }

    public View getRootView() {
        return rootView;
    }

    public int getIndex() {
        return index;
    }
}
