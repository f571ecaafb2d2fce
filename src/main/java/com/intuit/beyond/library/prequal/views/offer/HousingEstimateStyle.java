/*
 * Offer card view that inflates a housing-estimate layout into itself and fills its title, range,
 * message and call-to-action button from an Offer. Construction inflates the layout, styles the
 * button and text from the shared StyleConfig and passes the button to the base class. setOffer
 * then sets up the click listener through the base class and copies only the offer fields that are
 * present. A missing field leaves that view's earlier text in place.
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
import com.intuit.beyond.library.prequal.models.Offer;
import com.intuit.beyond.library.prequal.models.OfferTag;
import com.intuit.beyond.library.prequal.models.Text;

public class HousingEstimateStyle extends BaseOfferStyle {

  private TextView title;
  private TextView offerRange;
  private TextView message;
  private Button btOfferCta;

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

  private void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.offer_card_style_3, this);

    title = findViewById(R.id.housing_estimate_title);
    offerRange = findViewById(R.id.housing_estimate_offer_range);
    message = findViewById(R.id.housing_estimate_message);

    btOfferCta = findViewById(R.id.offer_cta);
    // StyleConfig.config must already be set when any constructor runs, since its styles are read
    // here with no null check.
    btOfferCta.setBackground(StyleConfig.config.getStyles().getFormattedButtonBackground(context));
    setOfferCta(btOfferCta);

    // One typeface, built from the configured home-loans message font and style, is shared by the
    // title, range and message views.
    Typeface font = Typeface.create(StyleConfig.config.getStyles().getHomeLoansOfferMessageFont(),
        StyleConfig.config.getStyles().getHomeLoansOfferMessageStyle());

    title.setTypeface(font);
    offerRange.setTypeface(font);
    message.setTypeface(font);
  }

  public void setOffer(Offer offer, int index, String offerCtaText, String offerCtaUrl) {
    // The listener is set up before the null check, so this runs even when offer is null.
    super.setOfferCtaListener(offer, index, offerCtaText, offerCtaUrl);
    if (offer != null) {
      if (offer.getLabels() != null && offer.getLabels().size() > 0) {
        // Only the first label is shown; for example, labels [A, B] put A in the title. The
        // element is cast to OfferTag.
        OfferTag offerTag = (OfferTag) offer.getLabels().get(0);
        String label = offerTag.getName();
        title.setText(label);
      }

      if (offer.getLoanAmountRange() != null) {
        offerRange.setText(offer.getLoanAmountRange());
      }

      if (offer.getMessages() != null && offer.getMessages().size() > 0) {
        message.setText(((Text) offer.getMessages().get(0)).getValue());
      }

      // When the offer has a CTA label, it replaces the button text from the layout and is also
      // passed to the base class as the CTA text.
      if (offer.getCta() != null && offer.getCta().getLabel() != null) {
        btOfferCta.setText(offer.getCta().getLabel());
        setOfferCtaText(offer.getCta().getLabel());
      }
    }
  }
}
