/*
 * Shows a sponsored credit-card offer card whose content comes from the shared
 * CreditSponsorViewModel singleton. When the view is created, the fragment binds its views, asks
 * the model to fetch an ad and registers itself as an observer; each model notification goes to
 * update, which calls the base card's backgroundQueryAndUpdate. drawFragment chooses one of two
 * layouts. It uses a cash-back estimate layout when the model holds spending, a cash-back rate and
 * an ad, and otherwise a control layout with headline, description and a rates-and-fees link.
 * Click handlers report ad clicks and views through FeedUtils, and onDestroyView removes the
 * observer.
 */
package com.lorlemex.core.creditmonitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.lorlemex.core.appshell.MintLoggingDelegateImpl;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.bup.OffersProvider;
import com.lorlemex.core.bup.smartAd.entity.BUPOffer;
import com.lorlemex.core.bup.smartAd.entity.TrackEvent;
import com.lorlemex.core.feed.FeedUtils;
import com.lorlemex.core.provider.WebViewActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.util.VolleySingleton;

import java.util.Observable;
import java.util.Observer;

public class CreditSponsorFragmentNew extends BaseCardFragment implements Observer {

    private Button btnCreditApplyNow;
    private TextView tvAdDisclosure, tvSavings, tvSavingsBasedOn;
    private ImageView ivCreditOfferInfo;
    private NetworkImageView ivCreditCardImage, controlCard_ivCreditCardImage;
    /**
     * Captured in onCreateView and used by the click handlers, the dialogs and buildModel, which
     * keeps it as the model's context.
     */
    private Activity activity;
    private RelativeLayout cashBackLayout;
    private LinearLayout creditControlLayout;
    private View rootView;
    /**
     * Loaded once in onViewCreated and shown later as the message of the advertiser-disclosure
     * dialog.
     */
    private String advertiserDisclosure;
    /**
     * Shared singleton that outlives this fragment, which is why the observer must be detached in
     * onDestroyView.
     */
    private CreditSponsorViewModel creditSponsorViewModel;
    private TextView controlCard_tvCTA, creditCardHeadline, creditCardDescription;
    private TextView ratesAndFees;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(R.layout.mint_cr_sponsor_card, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        ratesAndFees =  (TextView) view.findViewById(R.id.controlCard_ratesAndfees);
        advertiserDisclosure = getString(R.string.mint_credit_offer_advertiser_disclosure);

        // Because the model is a process-wide singleton, values from an earlier fragment instance,
        // such as the ad or yearly spend, may already be present here.
        creditSponsorViewModel = CreditSponsorViewModel.getInstance();
        activity.setTitle(R.string.offers_title_horz_filter);
        // buildModel starts the ad request; on the smart-ad path the result arrives later in a
        // callback that calls notifyObservers.
        creditSponsorViewModel.buildModel(activity);
        // Registration comes after buildModel, so a notification fired before this line does not
        // reach this fragment.
        creditSponsorViewModel.addObserver(this);
    }

    @Override
    public void getData() {
            // Sets the model's yearlySpend from transaction history, but only when a credit report
            // exists; shouldShowABTestAd depends on that value.
            creditSponsorViewModel.calculateYearlySpending(activity);
    }

    @Override
    protected boolean shouldDrawFragment() {
        // True only once the model holds an ad with a non-empty image URL; until then the card and
        // both card images are hidden.
        boolean visible = creditSponsorViewModel.shouldShowAd();
        setCardVisible(visible);
        ivCreditCardImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        controlCard_ivCreditCardImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        return visible;
    }

    @Override
    @SuppressWarnings("all")
    protected void drawFragment() {

        // Both layouts sit inside this container, which is made visible before one of its two
        // child layouts is chosen.
        rootView.findViewById(R.id.card_content_cred_util).setVisibility(View.VISIBLE);

        // The cash-back layout needs yearlySpend above zero, a non-zero cash-back rate, an ad and
        // an image URL; if any of these is missing, the control layout is shown instead.
        if (creditSponsorViewModel.shouldShowABTestAd()) {
            cashBackLayout.setVisibility(View.VISIBLE);
            creditControlLayout.setVisibility(View.GONE);
            // tvAdDisclosure is re-pointed to the disclosure view of whichever layout is shown, so
            // the listener set after the branch lands on the visible one.
            tvAdDisclosure = (TextView) rootView.findViewById(R.id.tvAdDisclosure);

            ivCreditOfferInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOfferInfoDialog(activity);
                }
            });

            if(creditSponsorViewModel.getImageUrl() != null) {
                ivCreditCardImage.setImageUrl(creditSponsorViewModel.getImageUrl(),
                        VolleySingleton.getInstance().getImageLoader());
            }

            // getCashBackAmount returns "0" when rate or spend is not positive, which hides the
            // savings text; spend 12000 at rate 0.03 gives "360".
            if (!TextUtils.equals("0", creditSponsorViewModel.getCashBackAmount())) {
                tvSavings.setText(creditSponsorViewModel.getCashBackAmount());
                tvSavings.setVisibility(View.VISIBLE);
            } else {
                tvSavings.setVisibility(View.GONE);
            }

            // The yearly spend is grouped only when it is longer than four characters: 5000 stays
            // "5000", while 12000 becomes "12,000".
            if (!TextUtils.isEmpty(creditSponsorViewModel.getFormattedDollarAmount(creditSponsorViewModel.getYearlySpend()))) {
                tvSavingsBasedOn.setText(String.format(getString(R.string.cs_offer_based_on), creditSponsorViewModel.getFormattedDollarAmount(creditSponsorViewModel.getYearlySpend())));
            } else {
                tvSavingsBasedOn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(creditSponsorViewModel.getCallToActionText())) {
                btnCreditApplyNow.setText(creditSponsorViewModel.getCallToActionText());
                btnCreditApplyNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click is reported only when an ad exists, but onClickAd is called
                        // either way with whatever getAd returns.
                        if (creditSponsorViewModel != null && creditSponsorViewModel.getAd() != null) {
                            FeedUtils.trackOfferInIAC(getContext(), "credit_score_smart_ad_clicked", creditSponsorViewModel.getAd());
                        }
                        FeedUtils.onClickAd(activity, creditSponsorViewModel.getAd());
                    }
                });
            } else {
                btnCreditApplyNow.setVisibility(View.GONE);
            }

        } else {
            cashBackLayout.setVisibility(View.GONE);
            creditControlLayout.setVisibility(View.VISIBLE);

            // The control layout uses the same image URL but its own image view.
            if(creditSponsorViewModel.getImageUrl() != null) {
                controlCard_ivCreditCardImage.setImageUrl(creditSponsorViewModel.getImageUrl(),
                        VolleySingleton.getInstance().getImageLoader());
            }

            creditCardHeadline.setText(creditSponsorViewModel.getHeadline());
            creditCardDescription.setText(creditSponsorViewModel.getDescription());

            // The link text is a fixed string; the model's rates-and-fees value is used only as
            // the URL opened on click.
            if(!TextUtils.isEmpty(creditSponsorViewModel.getRatesAndFees())) {
                ratesAndFees.setText(R.string.mint_credit_rates_fees);
                ratesAndFees.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Rates and Fees Page
                        Intent intent = new Intent();
                        // The activity class name is resolved through MintUtils.getActivityName,
                        // and the page URL and a fixed display name go in as the "url" and "name"
                        // extras.
                        intent.setClassName(rootView.getContext(), MintUtils.getActivityName(WebViewActivity.class.getName()));
                        intent.putExtra("url", creditSponsorViewModel.getRatesAndFees());
                        intent.putExtra("name", "Mint");
                        rootView.getContext().startActivity(intent);
                    }
                });
            } else {
                ratesAndFees.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(creditSponsorViewModel.getCallToActionText())) {
                controlCard_tvCTA.setText(creditSponsorViewModel.getCallToActionText());
                controlCard_tvCTA.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View view ) {
                        // Send the Call To Action click to IAC
                        if (creditSponsorViewModel != null && creditSponsorViewModel.getAd() != null) {
                            FeedUtils.trackOfferInIAC(getContext(), "credit_score_smart_ad_clicked", creditSponsorViewModel.getAd());
                        }
                        FeedUtils.onClickAd(activity, creditSponsorViewModel.getAd());
                    }
                } );
            } else {
                controlCard_tvCTA.setVisibility(View.GONE);
            }

            // Points at the disclosure view inside the control layout.
            tvAdDisclosure = (TextView) rootView.findViewById(R.id.controlCard_tvAdDisclosure);
        }

        // Set after both branches, so one handler serves whichever disclosure view was picked
        // above; the empty OK handler relies on the dialog's own dismissal.
        tvAdDisclosure.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.mint_credit_advertiser_disclosure)
                .setMessage(advertiserDisclosure)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int id ) {
                    }
                }).create();
                alertDialog.show();
            }
        });

        // Runs on every draw that has an ad, so each redraw reports another view.
        if (creditSponsorViewModel.getAd() != null) {
            trackAdView(creditSponsorViewModel.getAd());
        }
    }
    /**
     * Reports one ad view twice: as a view event queued by OffersProvider, and to FeedUtils as
     * "credit_score_smart_ad_viewed".
     */
    private void trackAdView(BUPOffer csAd) {

        OffersProvider.getInstance(new MintLoggingDelegateImpl()).trackBUPOffer(csAd, "credit_score_smart_ad_viewed", csAd.getTrackAdViewUrl(), TrackEvent.TYPE.view);
        FeedUtils.trackOfferInIAC(getContext(), "credit_score_smart_ad_viewed", csAd);

    }

    /**
     * Reached only from the info icon in the cash-back layout; it shows fixed explanatory text
     * with a Close button.
     */
    private void showOfferInfoDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setPositiveButton(context.getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        builder.setMessage(context.getString(R.string.cs_offer_info));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected String getMixpanelCardName() {
        return getString(R.string.mint_credit_sponsor);
    }

    @Override
    public void update(Observable observable, Object o) {
        // The notification argument is ignored; any change in the model triggers the base card's
        // backgroundQueryAndUpdate(false).
        backgroundQueryAndUpdate(false);
    }

    @Override
    public void onDestroyView() {
        if (creditSponsorViewModel != null) {
            // Detaching here stops the long-lived singleton from calling update on a fragment
            // whose views are gone.
            creditSponsorViewModel.deleteObserver(this);
        }
        super.onDestroyView();
    }
}
