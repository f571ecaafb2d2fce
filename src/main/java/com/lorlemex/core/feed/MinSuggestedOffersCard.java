/*
 * A feed card fragment that shows the latest offer from the shared SuggestedOffersViewModel,
 * either as a detailed credit-card layout or as a compact suggested-offer row, chosen by the
 * model's experiment flag. onViewCreated registers the card as an observer and asks the model to
 * build from BUP data, and onDestroyView removes the observer. shouldDrawFragment and drawFragment
 * work as a pair: the first syncs visibility and returns true only while the card should show and
 * is not yet drawn, the second fills the chosen layout and sets fragmentDrawn. Resume, model
 * updates and a dismiss from the context menu clear that flag so the card is refilled.
 */
package com.lorlemex.core.feed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.intuit.beyond.BUPOffer;
import com.intuit.beyond.util.OffersUtil;
import com.intuit.beyond.util.TrackingViewUtil;
import com.lorlemex.core.R;
import com.lorlemex.core.comp.MintCardView;
import com.lorlemex.core.overview.ABTestCardFragment;
import com.lorlemex.core.overview.NewBaseCardFragment;
import com.lorlemex.core.overview.OffersApprovalOddsView;
import com.lorlemex.core.overview.PhoneOverviewFragment;
import com.lorlemex.core.overview.SuggestedOffersViewModel;
import com.lorlemex.core.provider.WebViewActivity;
import com.lorlemex.core.util.MintBitmapCache;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.OffersTabUtil;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.util.VolleySingleton;

import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang3.StringUtils;

public class MinSuggestedOffersCard extends NewBaseCardFragment implements Observer {

    private static final AsyncAction.Key actionKey
            = new AsyncAction.Key(MinSuggestedOffersCard.class, 0L);
    private View rootView;
    private Activity activity;
    private MintCardView cardView;
    /**
     * Set once drawFragment has filled a layout; shouldDrawFragment returns false while it is set,
     * so clearing it is how the other methods ask for a redraw.
     */
    private boolean fragmentDrawn;
    /**
     * Shared model from SuggestedOffersViewModel.getInstance, null until onViewCreated runs; the
     * methods that check it do nothing or report nothing to draw before then.
     */
    private SuggestedOffersViewModel suggestedOffersViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as onCreateView requires; the fragment
        // framework attaches the returned view.
        rootView = inflater.inflate(R.layout.mint_min_advice_updates_fragment, container, false);
        activity = getActivity();

        cardView = ((MintCardView) rootView.findViewById(R.id.mint_min_advice_updates_parent));
        // This fragment is handed to the card view for its menu, which is why onCreateContextMenu
        // and onContextItemSelected are implemented below.
        cardView.setMenuAction(getActivity(), this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        suggestedOffersViewModel = SuggestedOffersViewModel.getInstance();
        // Registering before the build starts ensures any notification the build sends reaches
        // update.
        suggestedOffersViewModel.addObserver(this);
        suggestedOffersViewModel.buildModelFromBUP(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag on every resume makes the next shouldDrawFragment return true if the
        // card is to show, so the card is refilled with whatever the model holds now.
        this.fragmentDrawn = false;
    }

    @Override
    public void onDestroyView() {
        if (suggestedOffersViewModel != null) {
            suggestedOffersViewModel.deleteObserver(this);
        }
        super.onDestroyView();
    }

    @Override
    public boolean shouldDrawFragment() {
        // Without a model the card reports nothing to draw and its visibility is left as it is.
        if (suggestedOffersViewModel == null) {
            return Boolean.FALSE;
        }

        // Visibility is updated on every call, even after drawing, so a model that stops showing
        // the card hides it at once. Example: shouldShowCard true and fragmentDrawn false returns
        // true; after drawFragment the same call returns false.
        boolean shouldShowCard = suggestedOffersViewModel.getShouldShowCard();
        setCardVisible(shouldShowCard);
        if (rootView != null) {
            if (!shouldShowCard) {
                rootView.setVisibility(View.GONE);
            } else {
                rootView.setVisibility(View.VISIBLE);
            }
        }
        return (shouldShowCard && !this.fragmentDrawn);
    }

    @Override
    public void drawFragment() {

        // If the root view, the model or either container is missing, fragmentDrawn stays false so
        // a later draw pass can try again.
        if ((rootView != null) && (suggestedOffersViewModel != null)) {
            LinearLayout adContainerCreditCard = (LinearLayout) rootView.findViewById(R.id.suggested_offers_credit_card_detail_layout);
            LinearLayout adContainerSuggestedOffers = (LinearLayout) rootView.findViewById(R.id.suggested_offers_control_layout);
            if ((adContainerCreditCard != null) && (adContainerSuggestedOffers != null)) {
                // Exactly one container is visible: the experiment gets the credit-card layout,
                // otherwise the suggested-offer row.
                if (suggestedOffersViewModel.shouldShowExperiment()) {
                    adContainerCreditCard.setVisibility(View.VISIBLE);
                    adContainerSuggestedOffers.setVisibility(View.GONE);
                    populateCreditCardOfferLayout();
                } else {
                    adContainerCreditCard.setVisibility(View.GONE);
                    adContainerSuggestedOffers.setVisibility(View.VISIBLE);
                    populateSuggestedOfferLayout();
                }

                // Ad-view tracking is set up only when there is an offer to track.
                if (suggestedOffersViewModel.getLatestAd() != null) {
                    trackAdView(suggestedOffersViewModel.getLatestAd());
                }
                this.fragmentDrawn = true;
            } else {
                this.fragmentDrawn = false;
            }
        } else {
            this.fragmentDrawn = false;
        }
    }

    private void populateCreditCardOfferLayout() {

        // Nothing is filled when there is no model or no latest ad.
        if ((suggestedOffersViewModel == null) || suggestedOffersViewModel.getLatestAd() == null) {
            return;
        }
        TextView tvCardTitle = (TextView) findViewById(R.id.card_title);
        tvCardTitle.setText(R.string.mint_overview_suggested_offers_credit_card);

        final BUPOffer offer = suggestedOffersViewModel.getLatestAd();

        TextView tvOfferCreditScore = (TextView) findViewById(R.id.tvOfferCreditScore);
        // The score line needs both the has-score flag and a score above zero. Example: flag set
        // and score 720 fills the offers_based_on_credit_score format with 720; a score of 0 hides
        // the line.
        if (suggestedOffersViewModel.getHasCreditScore() && (suggestedOffersViewModel.getCreditScore() > 0)) {
            String creditScoreText = cardView.getContext().getString(R.string.offers_based_on_credit_score, suggestedOffersViewModel.getCreditScore());
            tvOfferCreditScore.setText(creditScoreText);
            tvOfferCreditScore.setVisibility(View.VISIBLE);
        } else {
            tvOfferCreditScore.setVisibility(View.GONE);
        }
        OffersApprovalOddsView layoutOdds = (OffersApprovalOddsView) findViewById(R.id.approvalOddsView);
        layoutOdds.showData(cardView.getContext(), suggestedOffersViewModel.getHasCreditScore(),
                suggestedOffersViewModel.getUserNotRegistered(), offer);
        LinearLayout approvalOddsContainer = (LinearLayout) layoutOdds.findViewById(R.id.approvalOddsViewContainer);
        // Only the top padding is replaced, with 2 raw pixels rather than dp; left, right and
        // bottom keep their current values.
        approvalOddsContainer.setPadding(approvalOddsContainer.getPaddingLeft(), 2, approvalOddsContainer.getPaddingRight(), approvalOddsContainer.getPaddingBottom());

        NetworkImageView imgOfferImageView = (NetworkImageView) findViewById(R.id.ivOfferImg);
        // A blank URL makes the image INVISIBLE rather than GONE, so it still holds its space in
        // the layout.
        if (StringUtils.isNotBlank(suggestedOffersViewModel.getLatestAdImageUrl())) {
            imgOfferImageView.setImageUrl(suggestedOffersViewModel.getLatestAdImageUrl(),
                    VolleySingleton.getInstance(cardView.getContext()).getImageLoader());
            imgOfferImageView.setVisibility(View.VISIBLE);
        } else {
            imgOfferImageView.setVisibility(View.INVISIBLE);
        }

        //Offer name
        TextView offerNameTextView = (TextView) findViewById(R.id.tvOfferName);
        offerNameTextView.setText(offer.getHeadline());

        //rates and fees
        final TextView ratesNfeesTextView = (TextView) findViewById(R.id.tvRatesFees);
        // Hidden when the offer has no rates-and-fees URL, so the link below is only reachable
        // when there is a URL to open.
        ratesNfeesTextView.setVisibility(isRatesAndFeesEmpty(offer) ? View.GONE : View.VISIBLE);
        ratesNfeesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rates-and-fees URL in WebViewActivity, whose class name is resolved
                // through MintUtils.getActivityName, with a fixed display name extra.
                Intent mintIntent = new Intent();
                mintIntent.setClassName(cardView.getContext(), MintUtils.getActivityName(WebViewActivity.class.getName()));
                mintIntent.putExtra("url", offer.getRatesAndFees());
                mintIntent.putExtra("name", "Mint");
                cardView.getContext().startActivity(mintIntent);
            }
        });

        //Offer Text
        TextView bupOfferText = (TextView) findViewById(R.id.tvOfferText);
        bupOfferText.setText(offer.getDescription());

        TextView ongoingPurchaseTextView = (TextView) findViewById(R.id.tvOngoingPurchaseApr);
        ongoingPurchaseTextView.setText(OffersTabUtil.getFormattedDisplayOngoingApr(offer));

        TextView purchaseAprDescTextView = (TextView) findViewById(R.id.tvPurchaseAprDesc);
        purchaseAprDescTextView.setText(cardView.getContext().getString(R.string.offers_regular_apr));
        // The APR type, when present, is appended to the regular APR label through
        // formatParthensisValue.
        if (StringUtils.isNotBlank(offer.getAprType())) {
            purchaseAprDescTextView.append(OffersTabUtil.formatParthensisValue(offer.getAprType()));
        }

        TextView intPurchaseTextView = (TextView) findViewById(R.id.tvIntroPurchaseApr);

        String introPurchaseApr = OffersTabUtil.getIntroPurchaseApr(offer);
        intPurchaseTextView.setText(OffersTabUtil.getFormattedAprText(cardView.getContext(), introPurchaseApr));

        TextView intBalTransferTextView = (TextView) findViewById(R.id.tvBalanceTransferApr);
        String balanceTransferApr = OffersTabUtil.getBalanceTransferApr(offer);
        intBalTransferTextView.setText(OffersTabUtil.getFormattedAprText(cardView.getContext(), balanceTransferApr));

        Button btnApplyNow = (Button) findViewById(R.id.btnApplyNow);
        // Apply Now uses the same offer-click listener as every tap target in the compact layout.
        btnApplyNow.setOnClickListener(clickActionCta());

        //Full Details Button
        Button btnFullDetails = (Button) findViewById(R.id.btnFullDetails);
        btnFullDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Track event to IAC and splunk.
                OffersUtil.trackOfferInIACAndSplunk(cardView.getContext(), "suggested_offers_credit_card_details_clicked", offer);
                //Show full details in new activity.
                Intent intent = new Intent();
                // The details activity is started by class name and receives the offer plus the
                // model's credit-score and registration flags, read when the button is tapped
                // rather than when the layout was filled.
                String adDestination = MintConstants.ACTIVITY_OFFERS_DETAIL;
                intent.setClassName(cardView.getContext(), adDestination);
                intent.putExtra("AdViewOrigin", "OffersTab");
                intent.putExtra("hasCreditScoreExtra", suggestedOffersViewModel.getHasCreditScore());
                intent.putExtra("userNotRegistered", suggestedOffersViewModel.getUserNotRegistered());
                intent.putExtra("adExtra", offer);
                cardView.getContext().startActivity(intent);

            }
        });

        // ad disclosure
        TextView adDisclosure = (TextView) findViewById(R.id.tvAdDisclosure);
        // The disclosure link shows only if the offer has disclosure text.
        setupAdDisclosureTV(adDisclosure, suggestedOffersViewModel.getLatestAd());
    }

    private void populateSuggestedOfferLayout() {
        TextView tvCardTitle = (TextView) findViewById(R.id.card_title);
        tvCardTitle.setText(R.string.mint_overview_suggested_offers);

        TextView listRowTitle = (TextView) findViewById(R.id.list_row_title);
        // Title, subtitle, CTA text and icon each get their own clickActionCta listener, all
        // opening the offer.
        listRowTitle.setText(suggestedOffersViewModel.getLatestAd().getHeadline());
        listRowTitle.setOnClickListener(clickActionCta());

        TextView listRowSubTitle = (TextView) findViewById(R.id.list_row_subtitle);
        listRowSubTitle.setText(suggestedOffersViewModel.getLatestAd().getDescription());
        listRowSubTitle.setOnClickListener(clickActionCta());

        //show the smart ad layout
        LinearLayout omsLayout = (LinearLayout) findViewById(R.id.oms_layout);
        LinearLayout smartAdLayout = (LinearLayout) findViewById(R.id.smart_layout);
        // Only the smart-ad row is used here; the other layout is always hidden.
        smartAdLayout.setVisibility(View.VISIBLE);
        omsLayout.setVisibility(View.GONE);

        // ad disclosure
        TextView adDisclosure = (TextView) findViewById(R.id.list_row_action_disclosure_smart);
        setupAdDisclosureTV(adDisclosure, suggestedOffersViewModel.getLatestAd());

        TextView actionCtaTextView = (TextView) findViewById(R.id.list_row_action_cta_smart);
        actionCtaTextView.setText(suggestedOffersViewModel.getLatestAd().getCallToActionText());
        actionCtaTextView.setOnClickListener(clickActionCta());

        final String imageUrl = suggestedOffersViewModel.getLatestAd().getImageUrl();
        final ImageView listRowIcon = (ImageView) findViewById(R.id.list_row_icon);
        // A null or empty image URL removes the icon entirely; otherwise it is loaded through
        // MintBitmapCache and becomes one more tap target.
        if (imageUrl == null || imageUrl.length() == 0) {
            listRowIcon.setVisibility(View.GONE);
        } else {
            listRowIcon.setVisibility(View.VISIBLE);
            MintBitmapCache.getInstance().loadBitmap(imageUrl, listRowIcon, false, 0);
            listRowIcon.setOnClickListener(clickActionCta());
        }
    }

    private void setupAdDisclosureTV(final TextView tv, final BUPOffer offer) {

        // A missing view or offer leaves the view unchanged.
        if ((tv == null) || (offer == null)) {
            return;
        }

        // Blank disclosure text hides the link; otherwise tapping it opens openAdDisclosureDialog
        // with the fragment's current activity.
        if (StringUtils.isNotBlank(offer.getDisclosureText())) {
            tv.setText(R.string.advice_paid_advertiser_disclosure_action);
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAdDisclosureDialog(getActivity(), offer);
                }
            });
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    private void trackAdView(BUPOffer advice) {
        // Tracking needs the overview scroll view, reached through this fragment's parent and that
        // parent's parent; the casts assume an ABTestCardFragment inside a PhoneOverviewFragment,
        // and tracking is skipped when either parent or the scroll view is null.
        ABTestCardFragment fragment = (ABTestCardFragment) getParentFragment();
        if (fragment != null) {
            PhoneOverviewFragment phoneFragment = (PhoneOverviewFragment) fragment.getParentFragment();
            if (phoneFragment != null && phoneFragment.getOverviewScrollView() != null) {
                TrackingViewUtil.setupTrackingForAdView(getActivity(), cardView, phoneFragment.getOverviewScrollView(), advice);
            }
        }
    }

    private boolean isRatesAndFeesEmpty(BUPOffer offer) {
        // True for a null offer, a null URL or an empty string; a whitespace-only value counts as
        // present.
        return offer == null || offer.getRatesAndFees() == null || offer.getRatesAndFees().isEmpty();
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        menu.setHeaderTitle(activity.getString(R.string.mint_options));
        // Item id 3, in group 0 with order 3, is the only item added, and onContextItemSelected
        // acts on that id.
        menu.add(0, 3, 3, R.string.mint_delete_one_offer);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case 3/*Delete only one offer*/:
            case 4:
            case 5:
                // Only id 3 dismisses the offer in the model; FeedUtils then handles the item
                // against the offer list with index 0, and a true result clears fragmentDrawn and
                // starts a background refresh. These ids count as handled even when there is no
                // latest ad.
                if (suggestedOffersViewModel.getLatestAd() != null) {
                    if (item.getItemId() == 3) {
                        suggestedOffersViewModel.dismissOffer(getContext(), suggestedOffersViewModel.getLatestAd());
                    }
                    if (FeedUtils.onContextItemSelected(activity, 1, item, suggestedOffersViewModel.getSuggestedOffersList(), 0, null)) {
                        fragmentDrawn = false;
                        backgroundQueryAndUpdate(false);
                    }
                }
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Each call returns a new listener that reads the model's latest ad at click time, so the
     * offer opened is whatever the model holds when tapped.
     */
    public View.OnClickListener clickActionCta() {
        return new View.OnClickListener() {
            public void onClick(View v) {

                OffersUtil.onClickOffer(getActivity(), "suggested_offers_smart_ad_clicked",
                        suggestedOffersViewModel.getLatestAd());

            }
        };

    }

    @Override
    public void update(Observable o, Object arg) {
        // The argument is expected to be a Boolean; every update clears fragmentDrawn, and only
        // true also runs backgroundQueryAndUpdate.
        boolean updateAttached = (Boolean) arg;
        this.fragmentDrawn = false;

        if (updateAttached == true) {
            backgroundQueryAndUpdate(true);
        }
    }

    @Override
    public String getMixpanelCardName() {
        return "advice";
    }

    @Override
    public String getMixpanelLocation() {
        return "Advice Updates";
    }

    @Override
    protected long getMixpanelUniqueId() {
        // Falls back to id 1 when the model has no newest advice.
        return suggestedOffersViewModel.getNewestAdvice() == null ? 1 :
                suggestedOffersViewModel.getNewestAdvice().getId();
    }

    /**
     * Builds a dialog with a fixed title and the offer's disclosure text; the message view can
     * only be looked up after show, and if it is not found the default style stays.
     */
    public static void openAdDisclosureDialog(Context context, final BUPOffer offer) {

        AlertDialog.Builder ab = new AlertDialog.Builder(context)
                .setTitle("Advertiser Disclosure")
                .setMessage(offer.getDisclosureText())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = ab.create();
        dialog.show();
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextColor(context.getResources().getColor(R.color.mint_gray2));
            // setTextSize with a plain float is in scaled pixels, so 13 follows the user's font
            // scale.
            textView.setTextSize(13);
        }
    }

    /**
     * The same dialog as openAdDisclosureDialog, but showing an AdviceDto's advertiser disclosure.
     */
    public static void openAdvertiserDisclosureDialog(Context context, final AdviceDto advice) {
        AlertDialog.Builder ab = new AlertDialog.Builder(context)
                .setTitle("Advertiser Disclosure")
                .setMessage(advice.getAdvertiserDisclosure())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = ab.create();
        dialog.show();
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextColor(context.getResources().getColor(R.color.mint_gray2));
            textView.setTextSize(13);
        }
    }

}
