/*
 * A RecyclerView adapter that renders an offers list from OffersTabViewModel rows. Each row's type
 * field (0 header, 1 offer card, 2 footer, 3 sub header) becomes its view type, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then passes the row
 * and the model's credit-score and registration flags to that holder. Offer cards do not display
 * the row's own offer: they fetch one from the view model using an index adjusted for the rows
 * above it. That index is then reused by the apply and full-details clicks. Header and sub header
 * swap in a clickable credit-score link when the user has no score.
 */
package com.lorlemex.core.overview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.intuit.beyond.BUPOffer;
import com.intuit.beyond.OfferViewHolder;
import com.intuit.beyond.OffersProvider;
import com.intuit.beyond.TrackEvent;
import com.intuit.beyond.util.OffersUtil;
import com.lorlemex.core.R;
import com.lorlemex.core.feed.FeedUtils;
import com.lorlemex.core.provider.WebViewActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.OffersTabUtil;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.util.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows backing the list, one per header, sub header, offer or footer. It starts empty, so
     * getItemCount is 0 until setOffersData supplies the model's list.
     */
    List<OffersTabViewData> offersList = new ArrayList<>();
    /**
     * Supplies the flags and the offers shown on cards; while it is null, onBindViewHolder binds
     * nothing and getItemViewType returns -1.
     */
    private OffersTabViewModel viewModel;

    /**
     * Does not notify the adapter itself, so the caller must refresh the list afterwards. A null
     * model keeps the previous rows but stops all binding.
     */
    public void setOffersData(OffersTabViewModel viewModel) {
        this.viewModel = viewModel;
        if (viewModel != null) {
            this.offersList = this.viewModel.getOffersList();
        }
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View layoutView;
        // The cases match the numbers from getItemViewType; any other value, including -1,
        // produces no holder.
        switch (viewType) {
            case 0: // header
                layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offers_item_header, parent, false);
                viewHolder = new HeaderViewHolder(layoutView);
                return viewHolder;
            case 1: // offers list item
                layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offers_item, parent, false);
                viewHolder = new ContentViewHolder(layoutView);
                return viewHolder;
            case 2: // footer
                layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offers_item_footer, parent, false);
                viewHolder = new FooterViewHolder(layoutView);
                return viewHolder;
            case 3: // sub header
                layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offers_sub_header, parent, false);
                viewHolder = new SubHeaderViewHolder(layoutView);
                return viewHolder;
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returns without binding when the model or rows are missing.
        if (viewModel == null || offersList == null || position < 0 || position > getItemCount()){
           return;
        }
        OffersTabViewData offerData = offersList.get(position);
        if (null != offerData) {
            // The footer (type 2) falls to default because its holder has nothing to bind.
            switch (offerData.type) {
                case 0: // header
                    HeaderViewHolder headerVH = (HeaderViewHolder) holder;
                    headerVH.bindHeader(viewModel.hasCreditScore(), viewModel);
                    break;
                case 3: // sub header
                    SubHeaderViewHolder subHeaderVH = (SubHeaderViewHolder) holder;
                    subHeaderVH.bindHeader(viewModel.hasCreditScore(), viewModel);
                    break;
                case 1: // offers list item
                    ContentViewHolder contentVH = (ContentViewHolder) holder;
                    BUPOffer currentOffer = offerData.offer;
                    // The row's own offer is only stored in the holder for getOffer; the card's
                    // content comes from the view-model offer chosen by position.
                    contentVH.bindAdOffer(
                            currentOffer,
                            viewModel,
                            viewModel.hasCreditScore(),
                            viewModel.isUserNotRegistered(),
                            position);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 when there is no model or rows, or for an unknown row type.
        if (viewModel == null || offersList == null || position < 0 || position > getItemCount()){
            return -1;
        }
        OffersTabViewData offersTabViewData = offersList.get(position);
        int viewType;
        // Each known row type maps to the same view type number, keeping onCreateViewHolder and
        // onBindViewHolder in agreement.
        switch (offersTabViewData.type) {
            case 0:
                viewType = 0;
                break;
            case 3:
                viewType = 3;
                break;
            case 1:
                viewType = 1;
                break;
            case 2:
                viewType = 2;
                break;
            default: viewType = -1;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Counts every row, including the header, sub header and footer, not just offers.
        return offersList.size();
    }

    /**
     * Turns the credit-score phrase inside the null-state description into a link. It finds the
     * phrase with indexOf in the full description and spans it underlined in the blue color. A tap
     * tracks an event and starts the credit score registration activity by class name.
     */
    private static void setClickableTextLink(final Context context, TextView textView) {
        final String creditScoreText= context.getString(R.string.offers_free_credit_score);
        SpannableString spannableStringDescription = new SpannableString(context.getString(R.string.offers_matches_description_null_state));
        ClickableSpan clickableCreditScore = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Mixpanel.trackEvent("offers_free_credit_score_click");
                Intent activityIntent = new Intent();
                activityIntent.setClassName(context, MintConstants.ACTIVITY_CREDIT_SCORE_REGISTRATION);
                context.startActivity(activityIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(context, R.color.mint_m2t_blue));
            }
        };
        // The span covers the phrase alone; for example, a phrase found at index 20 with 17
        // characters spans 20 up to 37.
        final int start = spannableStringDescription.toString().indexOf(creditScoreText);
        final int end = start + creditScoreText.length();
        spannableStringDescription.setSpan(clickableCreditScore, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the link is drawn but
        // does nothing when tapped.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringDescription);
    }

    /**
     * Shows a light alert built from title and message string resources, with a close button that
     * dismisses it. The header's advertiser disclosure uses it.
     */
    public static void showDialog(Context context, int titleId, int messageId) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,
                R.style.Theme_AppCompat_Light_Dialog_Alert);
        alertDialogBuilder.setPositiveButton(context.getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setTitle(context.getString(titleId));
        alertDialogBuilder.setMessage(context.getString(messageId));

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Holder for one offer card. The constructor looks up its views once, and each bind resets
     * their text, image, visibility and listeners so a recycled card keeps nothing from its
     * previous offer.
     */
    public static class ContentViewHolder extends OfferViewHolder {
        private TextView tvOfferName;
        private TextView tvRatesFees;
        private TextView tvOfferText;
        private TextView tvOngoingPurchaseApr;
        private TextView tvPurchaseAprDesc;
        private TextView tvIntroPurchaseApr;
        private TextView tvBalanceTransferApr;
        private NetworkImageView ivOfferImage;
        private Button applyNowButton;
        private Button fullDetailsButton;
        /**
         * The offer passed to bindAdOffer and returned by getOffer, which may differ from the
         * offer shown on the card.
         */
        private BUPOffer offer;
        private TextView tvEstimatedSavings;
        private OffersApprovalOddsView approvalOddsView;

        ContentViewHolder(View itemView) {
            super(itemView);
            approvalOddsView = (OffersApprovalOddsView) itemView.findViewById(R.id.approvalOddsView);
            ivOfferImage = (NetworkImageView) itemView.findViewById(R.id.ivOfferImg);
            tvOfferName = (TextView) itemView.findViewById(R.id.tvOfferName);
            tvRatesFees = (TextView) itemView.findViewById(R.id.tvRatesFees);
            tvOfferText = (TextView) itemView.findViewById(R.id.tvOfferText);
            tvOngoingPurchaseApr = (TextView) itemView.findViewById(R.id.tvOngoingPurchaseApr);
            tvPurchaseAprDesc = (TextView) itemView.findViewById(R.id.tvPurchaseAprDesc);
            tvIntroPurchaseApr = (TextView) itemView.findViewById(R.id.tvIntroPurchaseApr);
            tvBalanceTransferApr = (TextView) itemView.findViewById(R.id.tvBalanceTransferApr);
            applyNowButton = (Button) itemView.findViewById(R.id.btnApplyNow);
            fullDetailsButton = (Button) itemView.findViewById(R.id.btnFullDetails);
            tvEstimatedSavings = (TextView) itemView.findViewById(R.id.estimated_savings_amount);
        }

        void bindAdOffer(BUPOffer offer, OffersTabViewModel viewModel, final boolean hasCreditScore, final boolean isUserNotRegistered,
                         final int position) {
            // With a null offer or model the card keeps whatever it showed before.
            if (offer == null || viewModel == null) {
                return;
            }
            this.offer = offer;
            // Row 0 is the header. When the predictive test is on and position > 1, one more row
            // sits above, so one more is subtracted. For example, position 4 gives 4-1-1 = 2 with
            // the test on and 3 with it off, while position 1 gives 0 either way.
            boolean hasTopPickAd = viewModel.isPredictiveOffersTest() && position > 1;
            final int updatedPositionIndex = (position - (hasTopPickAd ? 1 : 0)) - 1;
            // The displayed offer comes from the view model at this index, not from the offer
            // argument.
            final BUPOffer updatedOffer = viewModel.getSmartAdOffer(updatedPositionIndex);
            approvalOddsView.showData(itemView.getContext(), hasCreditScore, isUserNotRegistered, updatedOffer);

            ivOfferImage.setImageUrl(
                    updatedOffer.getImageUrl(),
                    VolleySingleton.getInstance(itemView.getContext()).getImageLoader()
            );

            tvOfferName.setText(updatedOffer.getHeadline());
            // The rates-and-fees link shows only for a non-empty value, though its listener is set
            // either way.
            if (hasRatesAndFees(updatedOffer))
            {
                tvRatesFees.setVisibility(View.VISIBLE);
            }
            else
            {
                tvRatesFees.setVisibility((View.GONE));
            }

            tvRatesFees.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent activityIntent = new Intent();
                    activityIntent.setClassName(itemView.getContext(),
                            MintUtils.getActivityName(WebViewActivity.class.getName()));
                    // Opens the offer's rates-and-fees value in the web view activity under a
                    // fixed title.
                    activityIntent.putExtra("url", updatedOffer.getRatesAndFees());
                    activityIntent.putExtra("name", "Mint");
                    itemView.getContext().startActivity(activityIntent);
                }
            });

            // A missing description is set to "" explicitly so a recycled card does not keep the
            // previous offer's text.
            if (!StringUtils.isEmpty(updatedOffer.getDescription())) {
                tvOfferText.setText(updatedOffer.getDescription());
            } else {
                tvOfferText.setText("");
            }

            String ongoingPurchaseApr = OffersTabUtil.getFormattedDisplayOngoingApr(updatedOffer);
            tvOngoingPurchaseApr.setText(ongoingPurchaseApr);

            String ongoingPurchaseAprDesc =  itemView.getContext().getString(R.string.offers_regular_apr);
            tvPurchaseAprDesc.setText(ongoingPurchaseAprDesc);

            // When not blank, the APR type is appended after the regular APR label, formatted by
            // formatParthensisValue.
            if (StringUtils.isNotBlank(updatedOffer.getAprType())){
              tvPurchaseAprDesc.append(OffersTabUtil.formatParthensisValue(updatedOffer.getAprType()));
            }
            setIntroPurchaseAprText(updatedOffer);

            setBalanceTransferText(updatedOffer);

            applyNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tracks the click, then passes the offer and adjusted index on. The holder's
                    // context is cast to Activity, so the list must be inflated from an Activity
                    // context.
                    OffersUtil.trackOfferInIACAndSplunk(itemView.getContext(), "offers_tab_smart_ad_apply_now_on_card_clicked", updatedOffer);
                    OffersUtil.onClickOffer((Activity) itemView.getContext(), updatedOffer, updatedPositionIndex);
                }
            });
            // Cleared first, then filled only when both currency and amount are non-blank, with
            // the currency prepended; for example, "$" and "120" show "$120".
            tvEstimatedSavings.setText("");
            if(updatedOffer.getPersonalization() != null) {
                String estimatedSavingsCurrency = updatedOffer.getPersonalization().getEstimatedSavingsCurrency();
                String estimatedSavings = updatedOffer.getPersonalization().getEstimatedSavings();
                if(StringUtils.isNotBlank(estimatedSavings) && StringUtils.isNotBlank(estimatedSavingsCurrency)){
                    tvEstimatedSavings.setText(estimatedSavingsCurrency+estimatedSavings);
                }
            }

            fullDetailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Mixpanel.trackEvent("offers_see_full_details_click");
                    trackMoreDetailsClicked(itemView.getContext(), updatedOffer);
                    OffersProvider offersProvider = OffersProvider.getInstance();
                    //track offer as view if not already viewed
                    if (!offersProvider.hasOfferBeenViewed(updatedOffer)) {
                        offersProvider.trackBUPOffer(updatedOffer, TrackEvent.TYPE.view);
                        OffersProvider.getInstance().markOfferAsViewed(updatedOffer);
                    }
                    // The detail screen is started by class name. It receives the adjusted index
                    // rather than the adapter position, plus the origin, credit-score and
                    // registration flags.
                    Intent activityIntent = new Intent();
                    activityIntent.setClassName(itemView.getContext(), MintConstants.ACTIVITY_OFFERS_DETAIL);
                    activityIntent.putExtra("offerPositionExtra", updatedPositionIndex);
                    activityIntent.putExtra("AdViewOrigin", "OffersTab");
                    activityIntent.putExtra("hasCreditScoreExtra", hasCreditScore);
                    activityIntent.putExtra("userNotRegistered", isUserNotRegistered);
                    itemView.getContext().startActivity(activityIntent);
                }
            });
        }

        @Override
        public BUPOffer getOffer() {
            return this.offer;
        }

        public void trackMoreDetailsClicked(Context context, BUPOffer ad) {
            // A null offer is simply not tracked.
            if (ad != null) {
                OffersUtil.trackOfferInIACAndSplunk(context, "offers_tab_smart_ad_more_details_clicked", ad);
            }
        }

        /**
         * Gets the intro purchase APR from OffersTabUtil and shows it in the span-formatted APR
         * style.
         */
        private void setIntroPurchaseAprText(BUPOffer ad) {
            String introPurchaseApr = OffersTabUtil.getIntroPurchaseApr(ad);
            SpannableString finalText = OffersTabUtil.getFormattedAprText(itemView.getContext(), introPurchaseApr);
            tvIntroPurchaseApr.setText(finalText);
        }

        /**
         * Does the same as the intro APR for the balance transfer APR.
         */
        private void setBalanceTransferText(BUPOffer ad) {
            String balanceTransferApr = OffersTabUtil.getBalanceTransferApr(ad);
            SpannableString finalText = OffersTabUtil.getFormattedAprText(itemView.getContext(), balanceTransferApr);
            tvBalanceTransferApr.setText(finalText);
        }

        private boolean hasRatesAndFees(BUPOffer offer)
        {
            return( offer != null
                    && (offer.getRatesAndFees() != null)
                    && (!offer.getRatesAndFees().isEmpty()));
        }
    }

    /**
     * Holder for the sub header row, which shows the default filter's sub header title.
     */
    private static class SubHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView subHeader;
        private TextView subHeaderDescription;
        private TextView tvMatchesDescriptionNullState;

        public SubHeaderViewHolder(View v) {
            super(v);
            subHeader = (TextView) v.findViewById(R.id.offer_subheader);
            subHeaderDescription = (TextView) v.findViewById(R.id.offer_subheader_description);
            tvMatchesDescriptionNullState = (TextView) v.findViewById(R.id.tvMatchesDescriptionNullState);
        }

        void bindHeader(boolean hasCreditScore, OffersTabViewModel viewModel) {
            // Without a credit score, the description is hidden and replaced by the clickable
            // null-state text. Otherwise the model's sub header text shows only when it is
            // non-blank.
            subHeader.setText(viewModel.getDefaultOffersFilter().getSubHeader());
            subHeader.setVisibility(View.VISIBLE);
            if (hasCreditScore == false) {
                subHeaderDescription.setVisibility(View.GONE);
                tvMatchesDescriptionNullState.setVisibility(View.VISIBLE);
                OffersAdapter.setClickableTextLink(itemView.getContext(), tvMatchesDescriptionNullState);
            } else if (StringUtils.isNotBlank(viewModel.getSubHeaderText())) {
                subHeaderDescription.setText(viewModel.getSubHeaderText());
                subHeaderDescription.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holder for the top header row, with the filter description, an optional pick header and the
     * advertiser disclosure link.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOurPickHeader;
        private TextView tvMatchesDescription;
        private TextView tvMatchesDescriptionNullState;
        private TextView tvAdvertiserDisclosure;

        HeaderViewHolder(View itemView) {
            super(itemView);

            tvOurPickHeader = (TextView) itemView.findViewById(R.id.tvTopPickHeader);
            tvMatchesDescription = (TextView) itemView.findViewById(R.id.tvMatchesDescription);
            tvMatchesDescriptionNullState = (TextView) itemView.findViewById(R.id.tvMatchesDescriptionNullState);
            tvAdvertiserDisclosure = (TextView) itemView.findViewById(R.id.tvAdvertiserDisclosure);
        }

        void bindHeader(boolean hasCreditScore, OffersTabViewModel viewModel) {
            if (viewModel == null){
                return;
            }
             // The filter description is a string resource id; 0 means none, so the view is
             // hidden.
             if (viewModel.getDefaultOffersFilter().getFilterDescription() != 0){
                 tvMatchesDescription.setText(viewModel.getDefaultOffersFilter().getFilterDescription());
                 tvMatchesDescription.setVisibility(View.VISIBLE);
             } else {
                 tvMatchesDescription.setVisibility(View.GONE);
             }
            // Hidden by default; only the no-credit-score branch below shows it.
            tvMatchesDescriptionNullState.setVisibility(View.GONE);
            // Priority order: with the predictive test on, the pick header and a fixed description
            // win. Failing that, no credit score shows the null-state link. Otherwise the filter
            // description is shown.
            if (viewModel.isPredictiveOffersTest()) {
                tvOurPickHeader.setVisibility(View.VISIBLE);
                tvMatchesDescription.setText(R.string.top_match_description);
            } else if (hasCreditScore == false) {
                tvMatchesDescription.setVisibility(View.GONE);
                tvMatchesDescriptionNullState.setVisibility(View.VISIBLE);
                OffersAdapter.setClickableTextLink(itemView.getContext(), tvMatchesDescriptionNullState);
            } else if (viewModel.getDefaultOffersFilter().getFilterDescription() != 0) {
                tvMatchesDescription.setText(viewModel.getDefaultOffersFilter().getFilterDescription());
            }

            tvAdvertiserDisclosure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the tap before showing the disclosure dialog.
                    Reporter.getInstance(view.getContext()).reportEvent(new Event("offer_advertiser_disclosure_clicked"));
                    OffersAdapter.showDialog(itemView.getContext(),
                            R.string.advice_advertiser_disclosure_action,
                            R.string.offers_advertiser_disclosure_message);
                }
            });
        }

    }


    /**
     * Footer rows use a static layout, so nothing is bound.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }


}
