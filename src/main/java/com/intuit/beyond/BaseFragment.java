/*
 * Abstract fragment base with getters for a root view and an offer; CreditScoreOfferFragment
 * overrides both with its own values.
 */
package com.intuit.beyond;

import androidx.fragment.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment  {

    private View rootView;
    private BUPOffer offer;

    public BUPOffer getOffer() {
        return offer;
    }

    public View getRootView() {
        return rootView;
    }
}
