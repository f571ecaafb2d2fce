/*
 * Compact loan offer card that inflates its layout into itself and shows only the monthly payment,
 * APR and loan term from an Offer. Construction styles the CTA button and the three text views
 * from StyleConfig, then passes the button and its layout label to the base class. setOffer sets
 * up the listener through the base class and then formats the three values through SPPUtils.
 */
package com.intuit.beyond.library.prequal.views.offer;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.StyleConfig;
import com.intuit.beyond.library.prequal.SPPUtils;
import com.intuit.beyond.library.prequal.models.Offer;

public class LoanOfferStyle2 extends BaseOfferStyle {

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

  private void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.offer_card_style_2, this);
    monthlyPaymentTV = findViewById(R.id.monthly_payment);
    aprTV = findViewById(R.id.apr);
    durationTV = findViewById(R.id.duration);

    Button ctaButton = findViewById(R.id.offer_cta);
    ctaButton.setBackground(StyleConfig.config.getStyles().getFormattedButtonBackground(context));
    setOfferCta(ctaButton);
    // The base class's CTA text is seeded from the button's layout label, since setOffer never
    // reads a label from the offer.
    if (ctaButton.getText() != null) {
      setOfferCtaText(ctaButton.getText().toString());
    }

    Typeface font = Typeface.create(StyleConfig.config.getStyles().getOfferTextFont(),
        StyleConfig.config.getStyles().getOfferTextStyle());

    monthlyPaymentTV.setTypeface(font);
    aprTV.setTypeface(font);
    durationTV.setTypeface(font);
  }

  public void setOffer(Offer offer, int index, String offerCtaText, String offerCtaUrl) {
    // offer must be non-null here, because its getters are called below without any check.
    super.setOfferCtaListener(offer, index, offerCtaText, offerCtaUrl);
    // The payment is cast to int before formatting, so any fractional part is dropped; for
    // example, 250.9 is shown as 250.
    monthlyPaymentTV.setText(SPPUtils.formatCurrency((int) offer.getMonthlyPayment()));
    aprTV.setText(SPPUtils.formatApr(offer.getApr()));
    durationTV.setText(SPPUtils.formatLoanTenor(offer.getLoanTenor()));
  }
}
