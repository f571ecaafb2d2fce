/*
 * Fills a compact loan offer card with monthly payment, APR and term. initViews inflates the
 * layout, caches the three text views and applies the AppStyle typefaces and button background.
 * setOffer wires the shared CTA behaviour through BaseOfferStyle and then writes the formatted
 * values.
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
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;

/**
 * Second layout for offers containing monthly, rate, duration  values of the offers.
 */

public class LoanOfferStyle2 extends BaseOfferStyle {
    /**
     * Package-private, so other classes in this package can reach these views directly.
     */
    TextView monthlyPaymentTV;
    TextView aprTV;
    TextView durationTV;

    public LoanOfferStyle2(Context context) {
        super(context);
        initViews(context);
    }

    public LoanOfferStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LoanOfferStyle2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * Initializes views and sets the defaults styles.
     *
     * @param context Current context
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.offer_card_style_2, this);
        monthlyPaymentTV = findViewById(R.id.monthly_payment);
        aprTV = findViewById(R.id.apr);
        durationTV = findViewById(R.id.duration);
        Button cta = findViewById(R.id.offer_cta);
        // The drawable id is resolved at runtime from the background name given by AppStyle.
        cta.setBackground(ContextCompat.getDrawable(context, SPPUtils.getDrawableResourceByName(context, AppStyle.getInstance().getButtonBackground())));
        monthlyPaymentTV.setTypeface(Typeface.create(AppStyle.getInstance().getOfferTextFont(),AppStyle.getInstance().getOfferTextStyle()));
        aprTV.setTypeface(Typeface.create(AppStyle.getInstance().getOfferTextFont(),AppStyle.getInstance().getOfferTextStyle()));
        durationTV.setTypeface(Typeface.create(AppStyle.getInstance().getOfferTextFont(),AppStyle.getInstance().getOfferTextStyle()));
    }

    /**
     * Sets the offer data into the offer style.
     *
     * @param offer offer data.
     */
    public void setOffer(Offer offer, PartnerResultsFragment.OnOfferCtaClickedListener workflowCtaEventListener , int offerResultsCount, String category, String applicationId) {
        // The offer must be non-null: once the listener is wired, its fields are read directly.
        super.setOfferCtaListener(offer, workflowCtaEventListener , offerResultsCount, category, applicationId);
        // Casting to int truncates any fraction, so 850.75 is shown as 850.
        monthlyPaymentTV.setText(SPPUtils.formatCurrency((int) offer.getMonthlyPayment()));
        // APR and term use their SPPUtils formatters without a cast.
        aprTV.setText(SPPUtils.formatApr(offer.getApr()));
        durationTV.setText(SPPUtils.formatLoanTenor(offer.getLoanTenor()));
    }
}
