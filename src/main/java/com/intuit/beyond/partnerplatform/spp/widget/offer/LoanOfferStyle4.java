/*
 * Builds a loan offer card by inflating the offer_card_style_4 layout into itself and styling its
 * call-to-action button and four figure fields from the AppStyle singleton, then fills the card
 * from an Offer. Every constructor calls initViews, which must run before setOffer because
 * setOffer writes to the fields that initViews looks up. setOffer first passes the listener data
 * to the base class. It then rebuilds the row of labels as OfferResultTag views separated by thin
 * white spacers, and writes the formatted monthly payment, APR, tenor and interest total.
 */
package com.intuit.beyond.partnerplatform.spp.widget.offer;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

public class LoanOfferStyle4 extends BaseOfferStyle {

    /**
     * Set once by initViews from the inflated layout and rewritten on each setOffer call with a
     * non-null offer.
     */
    TextView monthlyPaymentTV;
    TextView aprTV;
    TextView durationTV;
    TextView interestTotalTV;

    /**
     * Cleared and refilled by each setOffer call, and hidden when the offer has no labels.
     */
    LinearLayout offerTags;

    public LoanOfferStyle4(Context context) {
        super(context);
        initViews(context);
    }

    public LoanOfferStyle4(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LoanOfferStyle4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children to this card, so the
     * findViewById calls below can find them; the button background is a drawable whose name comes
     * from AppStyle and is resolved to a resource id by SPPUtils.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.offer_card_style_4, this);
        offerTags = (LinearLayout) findViewById(R.id.offer_tags);
        monthlyPaymentTV = (TextView) findViewById(R.id.monthly_payment);
        aprTV = (TextView) findViewById(R.id.apr);
        durationTV = (TextView) findViewById(R.id.duration);
        interestTotalTV = (TextView) findViewById(R.id.interest);

        Button ctaButton = (Button) findViewById(R.id.offer_cta);
        ctaButton.setBackground(ContextCompat.getDrawable(context, SPPUtils.getDrawableResourceByName(context, AppStyle.getInstance().getButtonBackground())));

        // All four figure fields get the same font family and style from AppStyle; label tags are
        // styled separately inside OfferResultTag.
        monthlyPaymentTV.setTypeface(Typeface.create(AppStyle.getInstance().getOfferTextFont(), AppStyle.getInstance().getOfferTextStyle()));
        aprTV.setTypeface(Typeface.create(AppStyle.getInstance().getOfferTextFont(), AppStyle.getInstance().getOfferTextStyle()));
        durationTV.setTypeface(Typeface.create(AppStyle.getInstance().getOfferTextFont(), AppStyle.getInstance().getOfferTextStyle()));
        interestTotalTV.setTypeface(Typeface.create(AppStyle.getInstance().getOfferTextFont(), AppStyle.getInstance().getOfferTextStyle()));
    }

    /**
     * A null offer still reaches the base-class listener call, but every view keeps whatever it
     * showed before.
     */
    public void setOffer(Offer offer, PartnerResultsFragment.OnOfferCtaClickedListener offerCtaClickedListener, int position, String partnerReferenceId, String payloadSignature) {
        super.setOfferCtaListener(offer, offerCtaClickedListener, position, partnerReferenceId, payloadSignature);

        if (offer != null) {
            List<OfferTag> labels = offer.getLabels();
            if (labels != null && labels.size() > 0) {
                offerTags.setVisibility(VISIBLE);
                // Clearing first means a repeated setOffer call replaces the previous tags rather
                // than appending to them.
                offerTags.removeAllViews();
                for (int  i = 0; i < labels.size(); i++) {
                    // A spacer goes only before the second and later tags, so 3 labels yield 5
                    // children: tag, spacer, tag, spacer, tag.
                    if (i > 0) {
                        LinearLayout spacer = new LinearLayout(this.getContext());
                        // The height of 4 is in pixels, because LayoutParams sizes are raw pixels,
                        // and MATCH_PARENT makes the spacer full width.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 4);
                        lp.setMargins(0, 0, 0, 0);
                        spacer.setLayoutParams(lp);
                        spacer.setBackgroundColor(getResources().getColor(R.color.white));
                        offerTags.addView(spacer);
                    }
                    OfferTag tag = labels.get(i);
                    OfferResultTag label = new OfferResultTag(this.getContext());
                    label.setLabelText(SPPUtils.formatOfferTagLabel(tag.getName()));
                    // This is called once per tag in label order, so the final call receives the
                    // last label's name.
                    setOfferCategory(tag.getName());
                    offerTags.addView(label);
                }
            } else {
                offerTags.setVisibility(GONE);
            }

            // If the getter returns a floating value, the long cast drops the fraction toward zero
            // before formatting, so 250.75 is formatted as 250.
            monthlyPaymentTV.setText(SPPUtils.formatCurrency((long)offer.getMonthlyPayment()));
            aprTV.setText(SPPUtils.formatApr(offer.getApr()));
            durationTV.setText(SPPUtils.formatLoanTenor(offer.getLoanTenor()));
            interestTotalTV.setText(SPPUtils.formatCurrency((long)offer.getInterestTotal()));
        }
    }
}
