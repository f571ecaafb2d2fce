/*
 * Renders a list of offers as stacked offer cards, choosing the card widget from the style type
 * set beforehand and putting gray spacers between cards. Each card receives its offer, the click
 * listener, its index and the shared CTA button and disclaimer texts. setStyleType must be called
 * before setOffers, because the style is read while the cards are built.
 */
package com.intuit.beyond.partnerplatform.spp.widget.body;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.fragment.workflow.PartnerResultsFragment;
import com.intuit.beyond.partnerplatform.spp.models.Offer;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.widget.offer.HousingEstimateStyle;
import com.intuit.beyond.partnerplatform.spp.widget.offer.LoanOfferStyle1;
import com.intuit.beyond.partnerplatform.spp.widget.offer.LoanOfferStyle2;
import com.intuit.beyond.partnerplatform.spp.widget.offer.LoanOfferStyle4;

import java.util.List;

public class OfferResultsBody extends LinearLayout {

    /**
     * This stays null until setStyleType runs. A null or unrecognised value makes setOffers add
     * only the spacers and no cards; for example, three offers give two bare spacers.
     */
    private String styleType;

    public OfferResultsBody(Context context) {
        super(context);
    }

    public OfferResultsBody(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OfferResultsBody(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public void setOffers(List<Offer> offers, PartnerResultsFragment.OnOfferCtaClickedListener listener, String ctaButtonText, String ctaDisclaimerText) {
        // Existing children are kept, so calling this again appends another set of cards.
        if (offers != null) {

            for (int i = 0; i < offers.size(); i++) {
                //add spacer between offers
                if (i > 0) {
                    View sep = new View(getContext());
                    sep.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.spp_offer_margin)));
                    sep.setBackgroundColor(getResources().getColor(R.color.turbo_gray5));
                    addView(sep);
                }

                Offer offer = offers.get(i);
                // "LOAN_STYLE_3" maps to HousingEstimateStyle rather than a numbered loan style.
                // The index i passed to each card is the offer's position in the list, counting
                // from 0.
                if ("LOAN_STYLE_1".equals(styleType)) {
                    LoanOfferStyle1 v = new LoanOfferStyle1(getContext());
                    v.setOffer(offer, listener, i, ctaButtonText, ctaDisclaimerText);
                    addView(v);
                } else if ("LOAN_STYLE_2".equals(styleType)) {
                    LoanOfferStyle2 v = new LoanOfferStyle2(getContext());
                    v.setOffer(offer, listener, i, ctaButtonText, ctaDisclaimerText);
                    addView(v);
                } else if ("LOAN_STYLE_3".equals(styleType)) {
                    HousingEstimateStyle v = new HousingEstimateStyle(getContext());
                    v.setOffer(offer, listener, i, ctaButtonText, ctaDisclaimerText);
                    addView(v);
                } else if ("LOAN_STYLE_4".equals(styleType)) {
                    LoanOfferStyle4 v = new LoanOfferStyle4(getContext());
                    v.setOffer(offer, listener, i, ctaButtonText, ctaDisclaimerText);
                    addView(v);
                }
            }
        }
    }
}
