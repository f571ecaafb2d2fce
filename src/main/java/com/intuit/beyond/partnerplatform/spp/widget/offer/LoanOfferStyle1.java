/*
 * Fills a loan offer card with tag labels and five amounts: monthly payment, APR, term, total
 * interest and total cost. init inflates the layout, caches the views and applies the AppStyle
 * typefaces and button background. setOffer wires the shared CTA behaviour through BaseOfferStyle,
 * rebuilds the tag row, then formats each amount with SPPUtils.
 */
package com.intuit.beyond.partnerplatform.spp.widget.offer;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.fragment.workflow.PartnerResultsFragment;
import com.intuit.beyond.partnerplatform.spp.models.Offer;
import com.intuit.beyond.partnerplatform.spp.models.OfferTag;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;

import java.util.List;

/**
 * First layout for offers containing monthly, rate, duration, interest and total values of the offers.
 */
public class LoanOfferStyle1 extends BaseOfferStyle{
    /**
     * Package-private, so other classes in this package can reach these views directly.
     */
    TextView monthlyPaymentTV;
    TextView aprTV;
    TextView durationTV;
    TextView interestTotalTV;
    TextView totalTV;
    /**
     * Holds the tag views and the dividers between them; it is hidden when the offer has no
     * labels.
     */
    LinearLayout offerTags;

    public LoanOfferStyle1(Context context) {
        super(context);
        init(context);
    }

    public LoanOfferStyle1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoanOfferStyle1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.offer_card_style_1, this);

        offerTags = findViewById(R.id.offer_tags);
        monthlyPaymentTV = findViewById(R.id.monthly_payment);
        aprTV = findViewById(R.id.apr);
        durationTV = findViewById(R.id.duration);
        interestTotalTV = findViewById(R.id.interest);
        totalTV = findViewById(R.id.total);
        Button cta = findViewById(R.id.offer_cta);
        // The button background is resolved from the drawable name that AppStyle supplies.
        cta.setBackground(ContextCompat.getDrawable(context, SPPUtils.getDrawableResourceByName(context, AppStyle.getInstance().getButtonBackground())));
        monthlyPaymentTV.setTypeface(Typeface.create(AppStyle.getInstance().getOfferTextFont(),AppStyle.getInstance().getOfferTextStyle()));
        aprTV.setTypeface(Typeface.create(AppStyle.getInstance().getOfferTextFont(),AppStyle.getInstance().getOfferTextStyle()));
        durationTV.setTypeface(Typeface.create(AppStyle.getInstance().getOfferTextFont(),AppStyle.getInstance().getOfferTextStyle()));
        interestTotalTV.setTypeface(Typeface.create(AppStyle.getInstance().getOfferTextFont(),AppStyle.getInstance().getOfferTextStyle()));
        totalTV.setTypeface(Typeface.create(AppStyle.getInstance().getOfferTextFont(), AppStyle.getInstance().getOfferTextStyle()));
    }

    /**
     * Sets the offer data into the offer style.
     * @param offer offer data.
     */
    public void setOffer(Offer offer, PartnerResultsFragment.OnOfferCtaClickedListener workflowCtaEventListener , int offerResultsCount, String category, String applicationId) {
        // The listener is wired even for a null offer, which then leaves every view unchanged.
        super.setOfferCtaListener(offer, workflowCtaEventListener , offerResultsCount, category, applicationId);

        if (offer == null) {
            return;
        }
        // Offer tags
        List<OfferTag> offerTagList = offer.getLabels();
        if (offerTagList != null && offerTagList.size() > 0) {
            offerTags.setVisibility(View.VISIBLE);

            // Existing children are cleared first, so calling setOffer again on the same view
            // shows only the current set.
            offerTags.removeAllViews();
            // For n labels this adds 2n-1 children; for example, 3 labels give tag, divider, tag,
            // divider, tag.
            for (int i = 0; i < offerTagList.size(); i++) {
                // Horizontal Divider
                if (i > 0) {
                    LinearLayout divider = new LinearLayout(getContext());
                    // The divider is MATCH_PARENT wide and 4 pixels tall, because layout params
                    // take raw pixels.
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4);
                    dividerParams.setMargins(0, 0, 0, 0);
                    divider.setLayoutParams(dividerParams);
                    divider.setBackgroundColor(getResources().getColor(R.color.white));

                    offerTags.addView(divider);
                }

                // Offer Tag
                OfferTag offerTag = offerTagList.get(i);
                OfferResultTag tagView = new OfferResultTag(getContext());
                // The name is reformatted for display, while the raw name is kept as the category.
                String labelText = SPPUtils.formatOfferTagLabel(offerTag.getName());
                tagView.setLabelText(labelText);
                // This runs on every pass, so the category sent with the CTA click is the last
                // label's name.
                setOfferCategory(offerTag.getName());
                offerTags.addView(tagView);
            }
        } else {
            // With no labels the row is hidden, but its earlier children stay in place.
            offerTags.setVisibility(View.GONE);
        }

        // The cast to long truncates toward zero, so a fractional amount such as 1234.99 is shown
        // as 1234; the same holds for interest and total.
        monthlyPaymentTV.setText(SPPUtils.formatCurrency(((long) offer.getMonthlyPayment())));
        // APR and term go through their own SPPUtils formatters without any cast.
        aprTV.setText(SPPUtils.formatApr(offer.getApr()));
        durationTV.setText(SPPUtils.formatLoanTenor(offer.getLoanTenor()));
        interestTotalTV.setText(SPPUtils.formatCurrency(((long) offer.getInterestTotal())));
        totalTV.setText(SPPUtils.formatCurrency(((long) offer.getOfferTotal())));
    }
}
