/*
 * Shows the shared offer model as a card on the credit score screen, in either a cash back variant
 * or a control variant. onViewCreated binds the views, starts the model's ad fetch and registers
 * as an observer, and getData computes yearly spending. When the model notifies, update calls
 * backgroundQueryAndUpdate(false) on the base card. shouldDrawFragment shows the card only when
 * the model has an offer with an image. drawFragment picks a layout with shouldShowABTestAd, wires
 * handlers that open details, disclosures or a web page, and sets up view tracking; the observer
 * is removed in onDestroyView.
 */
package com.lorlemex.core.creditmonitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.bup.BUPUtils;
import com.lorlemex.core.bup.smartAd.entity.BUPOffer;
import com.lorlemex.core.feed.FeedUtils;
import com.lorlemex.core.provider.WebViewActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.util.VolleySingleton;

import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer so the shared view model can prompt a refresh once an offer has been stored.
 */
public class CreditSponsorFragment extends BaseCardFragment implements Observer {
    private CreditScoreOfferViewModel creditScoreOfferViewModel;
    private Activity activity;
    private CardView cardView;
    private RelativeLayout cashBackLayout;
    private LinearLayout creditControlLayout;
    private ImageView ivCreditOfferInfo;
    private TextView tvSavings;
    private TextView tvSavingsBasedOn;
    private NetworkImageView ivCreditCardImage;
    private NetworkImageView controlCard_ivCreditCardImage;
    private Button btnCreditApplyNow;
    private TextView controlCard_tvCTA;
    private TextView creditCardHeadline;
    private TextView creditCardDescription;
    private TextView ratesAndFees;
    private TextView tvAdDisclosure;
    private View rootView;
    /**
     * Loaded once in onViewCreated and reused by every disclosure dialog.
     */
    private String advertiserDisclosure;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured here because the click handlers, dialogs and the model's fetch all use this
        // activity later.
        activity = getActivity();
        rootView = inflater.inflate(R.layout.mint_cr_sponsor_card, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardView = (CardView) view.findViewById(R.id.card_content_cred_util);
        cashBackLayout = (RelativeLayout) view.findViewById(R.id.cash_back_card);
        creditControlLayout = (LinearLayout) view.findViewById(R.id.controlCard);
        ivCreditOfferInfo = (ImageView) view.findViewById(R.id.ivCreditOfferInfo);
        tvSavings = (TextView) view.findViewById(R.id.tvSavings);
        tvSavingsBasedOn = (TextView) view.findViewById(R.id.tvSavingsBasedOn);
        ivCreditCardImage = (NetworkImageView) view.findViewById(R.id.ivCreditCardImage);
        controlCard_ivCreditCardImage = (NetworkImageView) view.findViewById(R.id.controlCard_ivCreditCardImage);
        btnCreditApplyNow = (Button) view.findViewById(R.id.btnCreditApplyNow);
        tvAdDisclosure = (TextView) view.findViewById(R.id.tvAdDisclosure);
        controlCard_tvCTA = (TextView) view.findViewById(R.id.controlCard_tvCTA);
        creditCardHeadline = (TextView) view.findViewById(R.id.controlCard_tvHeadline);
        creditCardDescription = (TextView) view.findViewById(R.id.tvDescription);
        ratesAndFees = (TextView) view.findViewById(R.id.controlCard_ratesAndfees);
        advertiserDisclosure = getString(R.string.mint_credit_offer_advertiser_disclosure);
        // Because this is the shared instance, an offer fetched for an earlier screen may already
        // be present when the card first draws.
        creditScoreOfferViewModel = CreditScoreOfferViewModel.getInstance();
        activity.setTitle(R.string.mint_credit_score);
        // Starts the asynchronous assignment and ad fetch. The card learns of the result through
        // update, not through this call.
        creditScoreOfferViewModel.buildModel(activity);
        // Paired with deleteObserver in onDestroyView.
        creditScoreOfferViewModel.addObserver(this);
    }

    @Override
    public void getData() {
        // Updates yearlySpend only when a credit report exists; otherwise the previous value
        // stays.
        creditScoreOfferViewModel.calculateYearlySpending(activity);
    }

    @Override
    protected boolean shouldDrawFragment() {
        // Both image views follow the same flag as the card, so neither shows when there is no
        // offer with an image.
        boolean visible = creditScoreOfferViewModel.shouldShowAd();
        setCardVisible(visible);
        ivCreditCardImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        controlCard_ivCreditCardImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        return visible;
    }

    @Override
    protected void drawFragment() {
        rootView.findViewById(R.id.card_content_cred_util).setVisibility(View.VISIBLE);
        // The cash back layout needs a positive yearly spend, a nonzero cash back fraction and a
        // showable ad. Anything else gets the control layout, and the two layouts are toggled so
        // that only one is visible.
        if (creditScoreOfferViewModel.shouldShowABTestAd()) {
            cashBackLayout.setVisibility(View.VISIBLE);
            creditControlLayout.setVisibility(View.GONE);
            tvAdDisclosure = (TextView) rootView.findViewById(R.id.tvAdDisclosure);
            // The info icon, and its explanation dialog, exists only in the cash back variant.
            ivCreditOfferInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOfferInfoDialog(activity);
                }
            });
            if (creditScoreOfferViewModel.getImageUrl() != null) {
                ivCreditCardImage.setImageUrl(creditScoreOfferViewModel.getImageUrl(),
                        VolleySingleton.getInstance().getImageLoader());
            }
            // The model returns the string "0" when there is no cash back, so zero spend or zero
            // percentage hides the savings text.
            if (!TextUtils.equals("0", creditScoreOfferViewModel.getCashBackAmount())) {
                tvSavings.setText(creditScoreOfferViewModel.getCashBackAmount());
                tvSavings.setVisibility(View.VISIBLE);
            } else {
                tvSavings.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(creditScoreOfferViewModel.getFormattedDollarAmount(creditScoreOfferViewModel.getYearlySpend()))) {
                // Inserts the grouped yearly spend into the localized sentence, for example 12000
                // appears as "12,000".
                tvSavingsBasedOn.setText(String.format(getString(R.string.cs_offer_based_on), creditScoreOfferViewModel.getFormattedDollarAmount(creditScoreOfferViewModel.getYearlySpend())));
            } else {
                tvSavingsBasedOn.setVisibility(View.GONE);
            }
            if (creditScoreOfferViewModel.getOffer() != null) {
                btnCreditApplyNow.setText(getString(R.string.cs_offer_view_details_cta));
                btnCreditApplyNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rechecked at click time because the model is a shared singleton whose
                        // offer is cleared by each new render.
                        if (creditScoreOfferViewModel != null && creditScoreOfferViewModel.getOffer() != null) {
                            FeedUtils.trackOfferInIACAndSplunk(getContext(), "credit_score_smart_ad_more_details_clicked", creditScoreOfferViewModel.getOffer());
                            Intent intentToDetailsPage = new Intent();
                            // The extras mark the card as the origin and carry the offer object
                            // itself to the details activity.
                            intentToDetailsPage.setClassName(activity, MintConstants.ACTIVITY_OFFERS_DETAIL);
                            intentToDetailsPage.putExtra("AdViewOrigin", "InLineCreditScore");
                            intentToDetailsPage.putExtra("hasCreditScoreExtra", true);
                            intentToDetailsPage.putExtra("userNotRegistered", false);
                            intentToDetailsPage.putExtra("adExtra", creditScoreOfferViewModel.getOffer());
                            activity.startActivity(intentToDetailsPage);
                        }
                    }
                });
            } else {
                btnCreditApplyNow.setVisibility(View.GONE);
            }
        } else {
            // Control variant: shows the offer's own headline, description, rates link and call to
            // action text.
            cashBackLayout.setVisibility(View.GONE);
            creditControlLayout.setVisibility(View.VISIBLE);
            if (creditScoreOfferViewModel.getImageUrl() != null) {
                controlCard_ivCreditCardImage.setImageUrl(creditScoreOfferViewModel.getImageUrl(),
                        VolleySingleton.getInstance().getImageLoader());
            }
            creditCardHeadline.setText(creditScoreOfferViewModel.getHeadline());
            creditCardDescription.setText(creditScoreOfferViewModel.getDescription());
            // The rates link appears only when a URL is present, and the click reads the URL from
            // the model at click time.
            if (!TextUtils.isEmpty(creditScoreOfferViewModel.getRatesAndFees())) {
                ratesAndFees.setText(R.string.mint_credit_rates_fees);
                ratesAndFees.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClassName(rootView.getContext(), MintUtils.getActivityName(WebViewActivity.class.getName()));
                        intent.putExtra("url", creditScoreOfferViewModel.getRatesAndFees());
                        intent.putExtra("name", "Mint");
                        rootView.getContext().startActivity(intent);
                    }
                });
            } else {
                ratesAndFees.setVisibility(View.GONE);
            }
            // The call to action is hidden when the offer has no text. A click goes through the
            // shared offer click handler with this card's event name, again only if an offer is
            // still held.
            if (!TextUtils.isEmpty(creditScoreOfferViewModel.getCallToActionText())) {
                controlCard_tvCTA.setText(creditScoreOfferViewModel.getCallToActionText());
                controlCard_tvCTA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (creditScoreOfferViewModel != null && creditScoreOfferViewModel.getOffer() != null) {
                            FeedUtils.onClickOffer(activity, "credit_score_smart_ad_clicked", creditScoreOfferViewModel.getOffer());
                        }
                    }
                });
            } else {
                controlCard_tvCTA.setVisibility(View.GONE);
            }
            // This switches the field to the control card's disclosure view so the listener below
            // lands on the visible layout. The cash back branch points the field back at its own
            // view.
            tvAdDisclosure = (TextView) rootView.findViewById(R.id.controlCard_tvAdDisclosure);
        }
        // Attached to whichever disclosure view the branch above selected, so the listener is on
        // the visible layout.
        tvAdDisclosure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.mint_credit_advertiser_disclosure)
                        .setMessage(advertiserDisclosure)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    // Left empty; an AlertDialog closes itself when its button is
                                    // pressed.
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                })
                        .create();
                alertDialog.show();
            }
        });
        //Scroll Tracking
        if (creditScoreOfferViewModel.getOffer() != null) {
            // View tracking needs an offer to report, so none is set up without one.
            trackAdView(creditScoreOfferViewModel.getOffer());
        }
    }

    /**
     * Set up tracking to fire when Smart Ad view has been scrolled into view
     */
    private void trackAdView(BUPOffer csAd) {
        // Tracking is set up only when the parent fragment provides a scroll view; otherwise no
        // view event is wired.
        CreditScoreFragment parentFragment = (CreditScoreFragment) getParentFragment();
        if (parentFragment != null && parentFragment.getCreditScoreScrollView() != null) {
            BUPUtils.setupTrackingForAdView(getActivity(), cardView, parentFragment.getCreditScoreScrollView(),
                    "credit_score_smart_ad_viewed",
                    csAd);
        }
    }

    //Show dialog when the user clicks the info icon on credit offer card
    private void showOfferInfoDialog(Context activity) {
        // Themed alert that explains the cash back figure, with a close button that dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setPositiveButton(activity.getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        builder.setMessage(activity.getString(R.string.cs_offer_info));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // Removing the observer first stops the shared model from keeping this fragment and
        // calling update after its views are gone.
        creditScoreOfferViewModel.deleteObserver(this);
        super.onDestroyView();
    }

    @Override
    protected String getMixpanelCardName() {
        return getString(R.string.mint_credit_sponsor);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Both the source and the argument are ignored; any notification from the model triggers
        // the refresh.
        backgroundQueryAndUpdate(false);
    }
}
