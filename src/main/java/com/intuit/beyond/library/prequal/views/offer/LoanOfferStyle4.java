/*
 * Loan offer card that inflates its layout into itself and shows a tag row, monthly payment, APR,
 * loan term and interest total from an Offer. Construction styles the CTA button and four text
 * views from StyleConfig, then passes the button and its layout label to the base class. setOffer
 * sets up the listener through the base class, rebuilds the tag row and formats the amounts
 * through SPPUtils. A null offer only sets up the listener and leaves the views as they were.
 */
package com.intuit.beyond.library.prequal.views.offer;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.StyleConfig;
import com.intuit.beyond.library.prequal.SPPUtils;
import com.intuit.beyond.library.prequal.models.Offer;
import com.intuit.beyond.library.prequal.models.OfferTag;

import java.util.List;

public class LoanOfferStyle4 extends BaseOfferStyle {

  LinearLayout offerTags;
  TextView monthlyPaymentTV;
  TextView aprTV;
  TextView durationTV;
  TextView interestTotalTV;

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

  private void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.offer_card_style_4, this);
    offerTags = findViewById(R.id.offer_tags);
    monthlyPaymentTV = findViewById(R.id.monthly_payment);
    aprTV = findViewById(R.id.apr);
    durationTV = findViewById(R.id.duration);
    interestTotalTV = findViewById(R.id.interest);

    Button ctaButton = findViewById(R.id.offer_cta);
    ctaButton.setBackground(StyleConfig.config.getStyles().getFormattedButtonBackground(context));
    setOfferCta(ctaButton);
    // The base class's CTA text is seeded from the button's layout label, because this card never
    // reads a CTA label from the offer.
    if (ctaButton.getText() != null) {
      setOfferCtaText(ctaButton.getText().toString());
    }

    // One typeface from the configured offer font and style is shared by the four value views.
    Typeface font = Typeface.create(StyleConfig.config.getStyles().getOfferTextFont(),
        StyleConfig.config.getStyles().getOfferTextStyle());

    monthlyPaymentTV.setTypeface(font);
    aprTV.setTypeface(font);
    durationTV.setTypeface(font);
    interestTotalTV.setTypeface(font);
  }

  public void setOffer(Offer offer, int index, String offerCtaText, String offerCtaUrl) {
    // Runs before the null check, so the listener is set up even for a null offer.
    super.setOfferCtaListener(offer, index, offerCtaText, offerCtaUrl);

    if (offer != null) {
      List<OfferTag> offerTagList = offer.getLabels();
      // Each call clears offerTags first, so only the current tags and dividers are shown. With
      // no labels the whole row is hidden.
      if (offerTagList != null && offerTagList.size() > 0) {
        offerTags.setVisibility(VISIBLE);
        offerTags.removeAllViews();
        // Tags after the first are preceded by a thin white divider.
        for (int i = 0; i < offerTagList.size(); i++) {
          if (i > 0) {
            LinearLayout separator = new LinearLayout(getContext());
            LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 4);
            separatorLayoutParams.setMargins(0, 0, 0, 0);
            separator.setLayoutParams(separatorLayoutParams);
            separator.setBackgroundColor(getResources().getColor(R.color.white));
            offerTags.addView(separator);
          }
          OfferTag offerTag = offerTagList.get(i);
          OfferResultTag offerResultTag = new OfferResultTag(getContext());
          // Names pass through formatOfferTagLabel. Two tags give three children in order: tag,
          // divider, tag.
          offerResultTag.setLabelText(SPPUtils.formatOfferTagLabel(offerTag.getName()));
          offerTags.addView(offerResultTag);
        }
      } else {
        // Hiding the row does not remove tags added by an earlier call; they stay attached but are
        // not shown.
        offerTags.setVisibility(GONE);
      }

      // Amounts are cast to long before formatting, so any fractional part is lost; for example,
      // 1499.99 is shown as 1499.
      monthlyPaymentTV.setText(SPPUtils.formatCurrency((long) offer.getMonthlyPayment()));
      aprTV.setText(SPPUtils.formatApr(offer.getApr()));
      durationTV.setText(SPPUtils.formatLoanTenor(offer.getLoanTenor()));
      interestTotalTV.setText(SPPUtils.formatCurrency((long) offer.getInterestTotal()));
    }
  }
}
