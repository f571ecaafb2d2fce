/*
 * An activity shows a single card offer in full inside the bottom-navigation frame. onCreate reads
 * the offer position, credit-score flags and ad origin from the intent. It takes the offer from a
 * serialized extra if there is one, otherwise from the shared view model at that position.
 * populateUI then fills the approval-odds view, image, name, rates link, disclosure dialog, apply
 * button, HTML bullets and card details. The ad origin only selects the event name that the apply
 * button reports.
 */
package com.lorlemex.core.overview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.intuit.beyond.BUPOffer;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.intuit.beyond.util.OffersUtil;
import com.lorlemex.core.feed.FeedUtils;
import com.lorlemex.core.provider.WebViewActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.OffersTabUtil;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.util.VolleySingleton;
import com.nordeLio.LayoutUtils.BottomNavigationContent;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

import org.apache.commons.lang3.StringUtils;

public class OffersDetailActivity extends MintBaseActivity implements BottomNavigationContent {

    private int offerPosition;
    private NetworkImageView ivOfferImg;
    private TextView tvOfferName;
    private Button applyNowButton;
    private TextView tvRatesFees;
    private OffersApprovalOddsView approvalOddsView;
    private OffersTabViewModel offersTabViewModel;
    private LinearLayout whyWeLikeItLayout;
    private LinearLayout cardDetailsLayout;
    private TextView tvAdvertiserDisclosure;
    //Card details
    private TextView tvPurchaseIntroAprPeriod;
    private TextView tvPurchaseIntroAprValue;
    private TextView tvTransferAprPeriod;
    private TextView tvTransferAprValue;
    private TextView tvPurchaseRegularAprValue;
    private TextView tvRegularAprType;
    private TextView tvAnnualFeeValue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wrapper has to put the detail layout into the navigation frame before any of the
        // findViewById calls below, or they would find nothing.
        new NavigationLayoutWrapper(savedInstanceState).wrap(this, R.layout.mint_offers_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setTitle(getString(R.string.mint_tab_offers_details_title));

        approvalOddsView = (OffersApprovalOddsView) findViewById(R.id.approvalOddsView);
        ivOfferImg = (NetworkImageView) findViewById(R.id.ivOfferImg);
        tvAdvertiserDisclosure = (TextView) findViewById(R.id.tvAdvertiserDisclosure);
        tvOfferName = (TextView) findViewById(R.id.tvOfferName);
        tvRatesFees = (TextView) findViewById(R.id.tvRatesFees);
        applyNowButton = (Button) findViewById(R.id.btnApplyNow);
        whyWeLikeItLayout = (LinearLayout) findViewById(R.id.whyWeLikeItLayout);
        cardDetailsLayout = (LinearLayout) findViewById(R.id.cardDetailsLayout);
        tvPurchaseIntroAprPeriod = (TextView) findViewById(R.id.tvPurchaseIntroAprPeriod);
        tvPurchaseIntroAprValue = (TextView) findViewById(R.id.tvPurchaseIntroAprValue);
        tvTransferAprPeriod = (TextView) findViewById(R.id.tvTransferAprPeriod);
        tvTransferAprValue = (TextView) findViewById(R.id.tvTransferAprValue);
        tvPurchaseRegularAprValue = (TextView) findViewById(R.id.tvPurchaseRegularAprValue);
        tvRegularAprType = (TextView) findViewById(R.id.tvRegularAprType);
        tvAnnualFeeValue = (TextView) findViewById(R.id.tvAnnualFeeValue);

        // The position defaults to 0 when the extra is absent. A negative position skips all
        // population and leaves the views as the layout defines them.
        offerPosition = getIntent().getIntExtra("offerPositionExtra", 0);
        offersTabViewModel = OffersTabViewModel.getInstance(getActivity());

        if (offerPosition >= 0) {
            boolean hasCreditScore = getIntent().getBooleanExtra("hasCreditScoreExtra", false);
            // When the extras are missing, the defaults (no credit score, not registered) make the
            // approval-odds view show the get-credit-score prompt.
            boolean userNotRegistered = getIntent().getBooleanExtra("userNotRegistered", true);

            // "InLineCreditScore" and "OffersTab" map to their own event names. Any other or
            // missing origin leaves the event name empty.
            String adOrigin = (String) getIntent().getSerializableExtra("AdViewOrigin");
            String offerClickEventName = "";

            if (StringUtils.equals(adOrigin, "InLineCreditScore")) {
                offerClickEventName = "credit_score_smart_ad_clicked";
            } else if (StringUtils.equals(adOrigin, "OffersTab")) {
                offerClickEventName = "offers_tab_smart_ad_apply_now_on_details_clicked";
            }

            //Using extra sent with intent
            if (getIntent().getSerializableExtra("adExtra") != null && getIntent().getSerializableExtra("adExtra") instanceof BUPOffer) {
                // An offer passed in the intent takes precedence over the view model. The
                // instanceof test also guards the cast.
                BUPOffer offer = (BUPOffer) getIntent().getSerializableExtra("adExtra");
                populateUI(getActivity(), offer, hasCreditScore, userNotRegistered, offerClickEventName, offerPosition);
            }
            //Otherwise using the offer held by the view model at offerPosition
            else if (offersTabViewModel != null && offersTabViewModel.getSmartAdOffer(offerPosition) != null) {
                // The view model is used only when the intent carries no BUPOffer. If it also has
                // nothing at this position, the screen stays unpopulated.
                BUPOffer offer = offersTabViewModel.getSmartAdOffer(offerPosition);
                populateUI(getActivity(), offer, hasCreditScore, userNotRegistered, offerClickEventName, offerPosition);
            }
        }
    }

    private void populateUI(final Context context, final BUPOffer offer, boolean hasCreditScore, boolean userNotRegistered, final String clickEventName, final int offerPosition) {

        // A null offer reports an error and returns before any view is touched.
        if (offer == null) {
            FeedUtils.trackError("offers_tab_details_null_ad_error", "Exited populateUI() early due to null Ad as input.");
            return;
        }
        // The activity itself is passed as the context, so the registration screen and the dialogs
        // started from that view run on this activity.
        approvalOddsView.showData(this, hasCreditScore, userNotRegistered, offer);

        ivOfferImg.setImageUrl(offer.getImageUrl(), VolleySingleton.getInstance(context).getImageLoader());

        tvOfferName.setText(offer.getHeadline());

        // The rates link appears only for non-blank text. Tapping it opens the web view screen
        // with the URL and a fixed name extra.
        if (!StringUtils.isBlank(offer.getRatesAndFees())) {
            tvRatesFees.setVisibility(View.VISIBLE);
            tvRatesFees.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClassName(context, MintUtils.getActivityName(WebViewActivity.class.getName()));
                    intent.putExtra("url", offer.getRatesAndFees());
                    intent.putExtra("name", "Mint");
                    context.startActivity(intent);
                }
            });
        } else {
            tvRatesFees.setVisibility(View.GONE);
        }

        tvAdvertiserDisclosure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The disclosure text is read from the offer when the user taps, not when this
                // method runs.
                showAdvertiserDisclosureDialog(offer.getDisclosureText());
            }
        });

        applyNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on apply reports a Mixpanel event, then tracks the offer with the origin
                // event name and position, then hands the offer to OffersUtil.onClickOffer.
                Mixpanel.trackEvent("offers_cta_click");
                OffersUtil.trackOfferInIACAndSplunk(context, clickEventName, offer, offerPosition);
                OffersUtil.onClickOffer(getActivity(), offer, offerPosition);
            }
        });

        applyNowButton.setText(offer.getCallToActionText());

        // Why We Like It

        whyWeLikeItLayout.setVisibility(View.GONE);
        String offerText = offer.getOfferText();
        if (offerText == null) {
            offerText = "";
        }
        // Lines are split on CRLF only. For example, "A\r\nB" gives two bullets and "A\nB" gives
        // one. Null or empty text gives one empty bullet, because splitting "" yields a single
        // empty element.
        String[] lines = offerText.split("\\r\\n");

        for (int i = 0; i < lines.length; i++) {
            Spanned offerBullet;
            // On API 24 and above the flags overload is used, and the older call covers lower
            // levels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                offerBullet = Html.fromHtml(lines[i], Html.FROM_HTML_MODE_LEGACY);
            } else {
                //noinspection deprecation
                offerBullet = Html.fromHtml(lines[i]);
            }
            // Each item is inflated without attaching it and then added explicitly. Nothing
            // removes items that were added earlier.
            View item = getLayoutInflater().inflate(
                    R.layout.offers_card_details_item, cardDetailsLayout, false);
            TextView offerTextBullet = (TextView) item.findViewById(R.id.tvOfferTextItem);
            if (offerBullet != null) {
                offerTextBullet.setText(offerBullet);
            }
            // LinkMovementMethod makes links parsed from the HTML respond to taps, shown in the
            // blue link color.
            offerTextBullet.setMovementMethod(LinkMovementMethod.getInstance());
            offerTextBullet.setLinkTextColor(ContextCompat.getColor(this, R.color.blue));
            cardDetailsLayout.addView(item);
        }

        // Card Details
        tvPurchaseIntroAprPeriod.setText(OffersTabUtil.getFormattedPeriod(offer, "IntroApr"));
        // The text for these fields comes from OffersTabUtil. "IntroApr" and "BalanceTransfer"
        // select which period each period field shows.
        tvPurchaseIntroAprValue.setText(OffersTabUtil.getIntroPurchaseAprRate(offer));
        tvTransferAprPeriod.setText(OffersTabUtil.getFormattedPeriod(offer, "BalanceTransfer"));
        tvTransferAprValue.setText(OffersTabUtil.getBalanceTransferAprRate(offer));
        tvPurchaseRegularAprValue.setText(OffersTabUtil.getFormattedDisplayOngoingApr(offer));
        // The APR type is set only when it is non-blank, with its words capitalized. Otherwise the
        // field keeps its layout text.
        if (!StringUtils.isBlank(offer.getAprType())) {
            tvRegularAprType.setText(MintFormatUtils.toCapWord(offer.getAprType()));
        }
        tvAnnualFeeValue.setText(OffersTabUtil.getFormattedAnnualFee(offer));

    }

    /**
     * Reports the click and then shows the disclosure in a default-themed dialog whose only button
     * is close.
     */
    public void showAdvertiserDisclosureDialog(String disclosureText) {
        Reporter.getInstance(this).reportEvent(new Event("offer_advertiser_disclosure_clicked"));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setTitle(getString(R.string.advice_advertiser_disclosure_action));
        builder.setMessage(disclosureText);
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared on every prepare, so this screen never shows option items. Returning
        // true still lets the empty menu be displayed.
        menu.clear();
        return true;
    }

    @Override
    public int getBottomNavigationItem() {
        // Marks the offers item as the selected bottom-navigation tab.
        return R.id.action_offers;
    }

    /**
     * Overrides nothing, so it behaves exactly like OffersDetailActivity.
     */
    public static class XLarge extends OffersDetailActivity {
    }
}
