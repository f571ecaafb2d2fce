/*
 * Full-screen detail page for one credit card offer, reached with the extras that the card row's
 * "full details" button sets. onCreate sets the layout and toolbar, finds the views, then takes
 * the offer either from a serialized "adExtra" or from the shared view model at the passed
 * position, and populateUI fills the views and click handlers. The advertiser disclosure link
 * opens a dialog, and the options menu is kept empty.
 */
package com.lorlemex.core.offers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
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
import com.intuit.beyond.util.OffersTabUtil;
import com.intuit.beyond.util.OffersUtil;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.databinding.MintOffersDetailBinding;
import com.lorlemex.core.feed.FeedUtils;
import com.lorlemex.core.provider.WebViewActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.util.VolleySingleton;
import com.nordeLio.LayoutUtils.BottomNavigationContent;

import org.apache.commons.lang3.StringUtils;

public class CreditCardDetailActivity extends MintBaseActivity implements BottomNavigationContent {
    /**
     * Adds no members, so it behaves exactly like its parent.
     */
    public static class XLarge extends CreditCardDetailActivity {
    }

    private NetworkImageView ivOfferImg;
    private TextView tvAdvertiserDisclosure;
    private TextView tvOfferName;
    private TextView tvRatesFees;
    private Button applyNowButton;
    private LinearLayout cardDetailsLayout;
    private LinearLayout whyWeLikeItLayout;
    private TextView tvPurchaseIntroAprPeriod;
    private TextView tvPurchaseIntroAprValue;
    private TextView tvTransferAprPeriod;
    private TextView tvTransferAprValue;
    private TextView tvPurchaseRegularAprValue;
    private TextView tvRegularAprType;
    private TextView tvAnnualFeeValue;
    private MintOffersDetailBinding binding;
    /**
     * Index into the view model's smart ad offers, read from the launching intent.
     */
    private int offerPosition;
    private CreditCardViewModel creditCardViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout, toolbar and title are set only when the base class's getActivity() returns an
        // activity; otherwise the view lookups below run without a set content view.
        MintBaseActivity activity = (MintBaseActivity) getActivity();
        if (activity != null) {
            binding = DataBindingUtil.setContentView(this, R.layout.mint_offers_detail);

            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }

            // setElevation exists only from API 21, so older devices keep the toolbar flat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setElevation(MintUtils.dpToPixels(this, 4.0F));
            }

            activity.setTitle(R.string.mint_tab_offers_details_title);
        }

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

        // A missing extra defaults to 0, the first smart ad offer; a negative value skips filling
        // the screen entirely.
        offerPosition = getIntent().getIntExtra("offerPositionExtra", 0);
        creditCardViewModel = CreditCardViewModel.getInstance(getActivity());
        if (offerPosition >= 0) {
            boolean hasCreditScore = getIntent().getBooleanExtra("hasCreditScoreExtra", false);
            // A missing flag treats the user as not registered.
            boolean userNotRegistered = getIntent().getBooleanExtra("userNotRegistered", true);
            String adViewOrigin = (String) getIntent().getSerializableExtra("AdViewOrigin");
            String eventName = "";
            // The origin extra picks the analytics event name; unknown or missing origins leave it
            // empty.
            if (StringUtils.equals(adViewOrigin, "InLineCreditScore")) {
                eventName = "credit_score_smart_ad_clicked";
            } else if (StringUtils.equals(adViewOrigin, "OffersTab")) {
                eventName = "offers_tab_smart_ad_apply_now_on_details_clicked";
            }

            // An offer passed directly in the intent takes precedence over the view model lookup.
            if (getIntent().getSerializableExtra("adExtra") != null &&
                    (getIntent().getSerializableExtra("adExtra") instanceof BUPOffer)) {

                BUPOffer ad = (BUPOffer) getIntent().getSerializableExtra("adExtra");
                populateUI(getActivity(), ad, hasCreditScore, userNotRegistered, eventName, offerPosition);
            } else if (creditCardViewModel != null && creditCardViewModel.getSmartAdOffer(offerPosition) != null) {
                BUPOffer ad = creditCardViewModel.getSmartAdOffer(offerPosition);
                populateUI(getActivity(), ad, hasCreditScore, userNotRegistered, eventName, offerPosition);
            }
        }
    }

    private void populateUI(final Context context, final BUPOffer ad, final boolean hasCreditScore,
                            final boolean userNotRegistered, final String eventName, final int offerPosition) {
        // A null offer is logged as an error and leaves the screen unfilled.
        if (ad == null) {
            FeedUtils.trackError("offers_tab_details_null_ad_error",
                    "Exited populateUI() early due to null Ad as input.");
            return;
        }

        // These binding variables mirror the ones the list adapter sets on its card rows.
        binding.setAdapterHasCreditScore(hasCreditScore);
        binding.setAdapterUserNotReg(userNotRegistered);
        binding.setAdapterOffer(ad);
        binding.setContainerSwitch(false);


        ivOfferImg.setImageUrl(ad.getImageUrl(), VolleySingleton.getInstance(context).getImageLoader());
        tvOfferName.setText(ad.getHeadline());

        // Unlike the list row, a whitespace-only URL here hides the link, and the listener is
        // attached only when it is shown.
        if(!StringUtils.isBlank(ad.getRatesAndFees())) {
            tvRatesFees.setVisibility(View.VISIBLE);
            tvRatesFees.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent customIntent = new Intent();
                    customIntent.setClassName(context, MintUtils.getActivityName(WebViewActivity.class.getName()));
                    customIntent.putExtra("url", ad.getRatesAndFees());
                    customIntent.putExtra("name", "Mint");
                    context.startActivity(customIntent);
                }
            });
        } else {
            tvRatesFees.setVisibility(View.GONE);
        }

        tvAdvertiserDisclosure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdvertiserDisclosureDialog(ad.getDisclosureText());
            }
        });

        // Uses the same position the screen was opened with, so the click refers to the same offer
        // index as the list row.
        applyNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OffersUtil.onClickOffer(getActivity(), ad, offerPosition);
            }
        });

        applyNowButton.setText(ad.getCallToActionText());

        // The "why we like it" section is always hidden on this screen.
        whyWeLikeItLayout.setVisibility(View.GONE);
        String offerText = ad.getOfferText() != null ? ad.getOfferText() : "";
        // Offer text is split on CRLF pairs; a null or empty text still yields one empty piece, so
        // one empty detail row is added.
        String[] offerTextArr = offerText.split("\\r\\n");
        for(int i = 0; i < offerTextArr.length; i++) {
            Spanned spannedString;
            // From Android N the mode flag is required; older versions use the single-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spannedString = Html.fromHtml(offerTextArr[i], Html.FROM_HTML_MODE_LEGACY);
            } else {
                spannedString = Html.fromHtml(offerTextArr[i]);
            }
            View itemView = getLayoutInflater().inflate(R.layout.offers_card_details_item, cardDetailsLayout, false);
            TextView cardDetailsTextView = (TextView)itemView.findViewById(R.id.tvOfferTextItem);
            if(spannedString != null) {
                cardDetailsTextView.setText(spannedString);
            }
            // LinkMovementMethod makes links inside the HTML piece clickable, shown in the blue
            // link color.
            cardDetailsTextView.setMovementMethod(LinkMovementMethod.getInstance());
            cardDetailsTextView.setLinkTextColor(ContextCompat.getColor(this, R.color.blue));
            // Rows are appended without clearing the layout first, so each populateUI call adds to
            // any rows already there.
            cardDetailsLayout.addView(itemView);
        }

        // The same formatter serves both sections, selected by the "IntroApr" or "BalanceTransfer"
        // key.
        tvPurchaseIntroAprPeriod.setText(OffersTabUtil.getFormattedPeriod(context, ad, "IntroApr"));
        tvPurchaseIntroAprValue.setText(OffersTabUtil.getIntroPurchaseAprRate(context, ad));

        tvTransferAprPeriod.setText(OffersTabUtil.getFormattedPeriod(context, ad, "BalanceTransfer"));
        tvTransferAprValue.setText(OffersTabUtil.getBalanceTransferAprRate(context, ad));

        tvPurchaseRegularAprValue.setText(OffersTabUtil.getFormattedDisplayOngoingApr(ad));
        // The APR type label is changed only when the offer has a non-blank type, capitalised by
        // the format helper.
        if (StringUtils.isNotBlank(ad.getAprType())) {
            tvRegularAprType.setText(MintFormatUtils.toCapWord(ad.getAprType()));
        }

        tvAnnualFeeValue.setText(OffersTabUtil.getFormattedAnnualFee(ad));
    }

    /**
     * Reports the disclosure click first, then shows the text in a dialog whose close button only
     * dismisses it.
     */
    public void showAdvertiserDisclosureDialog(String advertiserDisclosure) {
        Reporter.getInstance(this).reportEvent(new Event("offer_advertiser_disclosure_clicked"));
        AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
        adBuilder.setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        adBuilder.setTitle(getString(R.string.advice_advertiser_disclosure_action));
        adBuilder.setMessage(advertiserDisclosure);
        adBuilder.create().show();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing the menu and returning true keeps the menu shown but with no items.
        menu.clear();
        return true;
    }

    @Override
    public int getBottomNavigationItem() {
        return R.id.action_offers;
    }
}
