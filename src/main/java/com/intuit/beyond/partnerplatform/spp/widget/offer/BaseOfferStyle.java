/*
 * Holds the state and click handling shared by every offer card. A subclass inflates a layout
 * containing R.id.offer_cta, then calls setOfferCtaListener from its setOffer. That call copies
 * the redirect link, the offer id and the category from the Offer and installs the click handler.
 * On click, the handler logs a selection event, opens the redirect link and reports the choice to
 * the workflow listener, using whatever field values the most recent call left.
 */
package com.intuit.beyond.partnerplatform.spp.widget.offer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.fragment.workflow.PartnerResultsFragment;
import com.intuit.beyond.partnerplatform.spp.logging.LoggingUtil;
import com.intuit.beyond.partnerplatform.spp.models.Offer;
import com.intuit.beyond.partnerplatform.spp.shared.PartnerApplicationFormInstance;
import com.intuit.beyond.partnerplatform.spp.util.CustomTabUtils;

/**
 * Contains the functionality and fields common to all offer styles
 */

public abstract class BaseOfferStyle extends LinearLayout {

    private String redirectURL;
    private String offerId;
    private String type;
    private String applicationId;
    private String offerCategory;
    /**
     * Receives the selected offer's details on click; every setOfferCtaListener call replaces it.
     */
    private PartnerResultsFragment.OnOfferCtaClickedListener workflowCtaEventListener;
    private Button offerCta;
    private final String HOUSING_ESTIMATE_TYPE = "HOUSING_ESTIMATE_OFFER";
    private final String LOAN_OFFER_TYPE = "LOAN_OFFER";

    public BaseOfferStyle(Context context) {
        super(context);
    }

    public BaseOfferStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseOfferStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getOfferCategory() {
        return offerCategory;
    }

    /**
     * Subclasses may set this while filling the card; it is sent with the click event.
     */
    public void setOfferCategory(String offerCategory) {
        this.offerCategory = offerCategory;
    }


    /**
     * A null offer leaves the offer fields as they were; the listener is wired either way. The
     * subclass layout must contain R.id.offer_cta. Each call replaces the listener and the click
     * state.
     */
    protected void setOfferCtaListener(Offer offer, PartnerResultsFragment.OnOfferCtaClickedListener workflowCtaEventListener, int offerResultsCount, String category, String applicationId) {
        this.workflowCtaEventListener = workflowCtaEventListener;
        this.applicationId = applicationId;
        if (offer != null) {
            setFieldParams(offer, offerResultsCount, category);
        }
        offerCta = findViewById(R.id.offer_cta);
        offerCta.setOnClickListener(onOfferCtaClicked());
    }


    private void setFieldParams(Offer offer, int offerResultsCount, String category) {
        // The CTA link's href wins over the offer URL. If neither exists, redirectURL keeps its
        // previous value, which is null on a fresh view.
        if (offer.getCta() != null && offer.getCta().getLink() != null && offer.getCta().getLink().getHref() != null) {
            redirectURL = offer.getCta().getLink().getHref();
        } else if (offer.getOfferUrl() != null) {
            redirectURL = offer.getOfferUrl();
        }
        offerId = offer.getId();
        if (offerId == null) {
            // Without an id, the results count is used as the offer id; for example, a count of 3
            // gives offerId "3".
            offerId = Integer.toString(offerResultsCount);
        }
        this.type = category;
    }


    private OnClickListener onOfferCtaClicked() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                PartnerApplicationFormInstance partnerApplicationFormInstance = PartnerApplicationFormInstance.getInstance();
                // Logging is skipped when no form instance exists. A missing workflow name becomes
                // Null_Workflow_Name, so for a workflow named W the screen name is W_congrats.
                if (partnerApplicationFormInstance != null) {
                    String workflowName = partnerApplicationFormInstance.getWorkflowName() != null ? partnerApplicationFormInstance.getWorkflowName() : "Null_Workflow_Name";
                    final String congratsScreenName = workflowName + "_congrats";
                    LoggingUtil.INSTANCE.trackInputActionEvent(getContext(), congratsScreenName, "prequal_results", workflowName, "Click", "Screen", "select", offerCta.getText().toString(), getOfferCategory(), offerId);
                }
                // With no redirect link the click only logs: no link opens and the listener is not
                // told.
                if (redirectURL != null) {
                    CustomTabUtils.onClickLink(getContext(), redirectURL);
                    workflowCtaEventListener.notifyOfferCtaSelected(applicationId, type, offerId, redirectURL);
                }
            }
        };
    }
}
