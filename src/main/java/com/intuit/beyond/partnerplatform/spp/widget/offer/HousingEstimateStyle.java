/*
 * Fills a housing estimate card with a title, an amount range, a message and a CTA button.
 * Construction inflates the layout and styles each view from AppStyle. setOffer first wires the
 * shared CTA handling in BaseOfferStyle, then copies whichever offer fields are present into the
 * views.
 */
package com.intuit.beyond.partnerplatform.spp.widget.offer;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.fragment.workflow.PartnerResultsFragment;
import com.intuit.beyond.partnerplatform.spp.models.Offer;
import com.intuit.beyond.partnerplatform.spp.models.OfferTag;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;

/**
 * Third layout for offers containing a title with the category, offer range, a message and a cta button.
 */

public class HousingEstimateStyle extends BaseOfferStyle {

    private TextView title;
    private TextView offerRange;
    private TextView message;
    /**
     * This is the same view the base class finds by R.id.offer_cta; here it is styled and
     * labelled, while the base class attaches the click handler.
     */
    private Button offerCtaButton;

    public HousingEstimateStyle(Context context) {
        super(context);
        initViews(context);
    }

    public HousingEstimateStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HousingEstimateStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * Initializes views and sets the defaults styles.
     *
     * @param context Current context
     */
    private void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.offer_card_style_3, this);
        title = findViewById(R.id.housing_estimate_title);
        offerRange = findViewById(R.id.housing_estimate_offer_range);
        message = findViewById(R.id.housing_estimate_message);
        offerCtaButton = findViewById(R.id.offer_cta);
        // The background drawable is looked up at runtime by the resource name AppStyle supplies.
        offerCtaButton.setBackground(ContextCompat.getDrawable(context, SPPUtils.getDrawableResourceByName(context, AppStyle.getInstance().getButtonBackground())));
        // The title and the message share the home-loans message typeface; the range uses the
        // offer text typeface.
        title.setTypeface(Typeface.create(AppStyle.getInstance().getHomeLoansOfferMessageFont(),AppStyle.getInstance().getHomeLoansOfferMessageStyle()));
        offerRange.setTypeface(Typeface.create(AppStyle.getInstance().getOfferTextFont(),AppStyle.getInstance().getOfferTextStyle()));
        message.setTypeface(Typeface.create(AppStyle.getInstance().getHomeLoansOfferMessageFont(),AppStyle.getInstance().getHomeLoansOfferMessageStyle()));
    }

    /**
     * Sets the offer data into the offer style.
     *
     * @param offer offer data.
     */
    public void setOffer(Offer offer, PartnerResultsFragment.OnOfferCtaClickedListener workflowCtaEventListener , int offerResultsCount, String category, String applicationId) {
        // This runs before the null check, so even a null offer gets a click handler wired to the
        // listener.
        super.setOfferCtaListener(offer, workflowCtaEventListener , offerResultsCount, category, applicationId);

        if (offer == null) {
            return;
        }
        // Only the first label and the first message are used; missing data leaves each view with
        // its previous text.
        if (offer.getLabels() != null && offer.getLabels().size() > 0) {
            OfferTag firstTag = offer.getLabels().get(0);
            String titleText = firstTag.getName();
            title.setText(titleText);
        }

        if (offer.getLoanAmountRange() != null) {
            offerRange.setText(offer.getLoanAmountRange());
        }

        if (offer.getMessages() != null && offer.getMessages().size() > 0) {
            message.setText(offer.getMessages().get(0).getValue());
        }

        // The button label changes only when both the CTA and its label exist; otherwise the
        // layout's text stays.
        if (offer.getCta() != null && offer.getCta().getLabel() != null) {
            offerCtaButton.setText(offer.getCta().getLabel());
        }
    }
}
