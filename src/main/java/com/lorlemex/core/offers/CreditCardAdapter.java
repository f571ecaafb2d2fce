/*
 * Shows a list of credit card offers in a RecyclerView, with header, sub-header, footer and card
 * rows, and wires each card's buttons to tracking, web pages and a detail screen. The row list and
 * the flags come from a CreditCardViewModel passed to setOffersData, and each row's type number
 * picks both the layout built in onCreateViewHolder and the binding done in onBindViewHolder.
 * getInstance hands out one shared adapter and gives it the caller's activity on every call. A
 * card row shows the smart ad offer the view model returns for an index derived from the row
 * position, not the offer stored in the row.
 */
package com.lorlemex.core.offers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.intuit.beyond.BUPOffer;
import com.intuit.beyond.OfferViewHolder;
import com.intuit.beyond.util.OffersTabUtil;
import com.intuit.beyond.util.OffersUtil;
import com.lorlemex.core.BR;
import com.lorlemex.core.R;
import com.lorlemex.core.databinding.CreditCardItemBinding;
import com.lorlemex.core.provider.WebViewActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.util.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CreditCardAdapter extends OffersFactoryAdapter {
    /**
     * Rows in display order; each row's type field is the view type, and setOffersData replaces
     * the list with the view model's own.
     */
    private List<OffersTabViewData> offersList = new ArrayList<>();
    private Activity activity;
    /**
     * Holds the binding of the most recently inflated card row only, because each new card holder
     * overwrites it.
     */
    private CreditCardItemBinding binding;
    private CreditCardViewModel viewModel;
    private static CreditCardAdapter instance = null;

    public CreditCardAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null view model leaves the previous row list in place but clears viewModel, so
     * getItemCount still counts those rows while binding and view-type lookup do nothing for them.
     */
    public void setOffersData(CreditCardViewModel creditCardViewModel) {
        this.viewModel = creditCardViewModel;
        if (creditCardViewModel != null) {
            offersList = creditCardViewModel.getOffersList();
        }
    }

    /**
     * Later calls return the same adapter and replace its activity with their argument.
     */
    public static CreditCardAdapter getInstance(Activity activity) {
        // The first call creates the adapter; the second null check under the class lock keeps two
        // threads that race on that first call from creating two adapters.
        if (instance == null) {
            synchronized (CreditCardAdapter.class) {
                if (instance == null) {
                    instance = new CreditCardAdapter(activity);
                }
            }
        }
        instance.activity = activity;
        return instance;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Types 0, 1, 3 and 2 map to header, card, sub-header and footer; any other value,
        // including the -1 from getItemViewType, gets an ItemViewHolder on the footer layout.
        switch(viewType) {
            case 0: // header
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offers_item_header, parent, false);
                return new HeaderViewHolder(view);
            case 1: // credit card offer
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.credit_card_item, parent, false);
                // Each card holder keeps the activity the adapter had when the holder was created,
                // even if a later getInstance call swaps in another one.
                return new CreditCardViewHolder(binding.getRoot(), activity);
            case 3: // sub header
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offers_sub_header, parent, false);
                return new SubHeaderViewHolder(view);
            case 2: // footer
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offers_item_footer, parent, false);
                return new FooterViewHolder(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offers_item_footer, parent, false);
                return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are bound only when a view model is set and the position is inside the list; footer
        // rows (type 2) and unknown types get no binding.
        if (viewModel != null && offersList != null && position >= 0 && position < getItemCount()) {
            OffersTabViewData item = offersList.get(position);
            if (item != null) {
                // Each cast depends on onCreateViewHolder having built the matching holder for the
                // same type number that getItemViewType reported.
                switch (item.type) {
                    case 0:
                        ((HeaderViewHolder) holder).bindCreditCardHeader(viewModel.hasCreditScore(), viewModel);
                        break;
                    case 1:
                        ((CreditCardViewHolder) holder).bindAdOffer(item.offer, viewModel, viewModel.hasCreditScore(), viewModel.isUserNotRegistered(), position);
                        break;
                    case 3:
                        ((SubHeaderViewHolder) holder).bindHeader(viewModel.hasCreditScore(), viewModel);
                        break;
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // -1 sends an invalid or missing-model position to the default branch of
        // onCreateViewHolder.
        if (viewModel != null && offersList != null && position >= 0 && position < getItemCount()) {
            return offersList.get(position).type;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows.
        return (offersList != null) ? offersList.size() : 0;
    }

    /**
     * Card row holder that looks up its views once and keeps the bound offer and its smart ad
     * index for getOffer and getIndex.
     */
    public static class CreditCardViewHolder extends OfferViewHolder {
        private NetworkImageView ivOfferImage;
        private TextView tvOfferName;
        private TextView tvRatesFees;
        private TextView tvOfferText;
        private TextView tvOngoingPurchaseApr;
        private TextView tvPurchaseAprDesc;
        private TextView tvIntroPurchaseApr;
        private TextView tvBalanceTransferApr;
        private Button applyNowButton;
        private Button fullDetailsButton;
        private TextView tvEstimatedSavings;
        private ViewDataBinding binding;
        private BUPOffer offer;
        private Activity activity;
        private int index;

        CreditCardViewHolder(View container, Activity activity) {
            super(container);
            this.activity = activity;
            binding = DataBindingUtil.bind(container);

            ivOfferImage = (NetworkImageView)container.findViewById(R.id.ivOfferImg);
            tvOfferName = (TextView)container.findViewById(R.id.tvOfferName);
            tvRatesFees = (TextView)container.findViewById(R.id.tvRatesFees);
            tvOfferText = (TextView)container.findViewById(R.id.tvOfferText);
            tvOngoingPurchaseApr = (TextView)container.findViewById(R.id.tvOngoingPurchaseApr);
            tvPurchaseAprDesc = (TextView)container.findViewById(R.id.tvPurchaseAprDesc);
            tvIntroPurchaseApr = (TextView)container.findViewById(R.id.tvIntroPurchaseApr);
            tvBalanceTransferApr = (TextView)container.findViewById(R.id.tvBalanceTransferApr);
            applyNowButton = (Button)container.findViewById(R.id.btnApplyNow);
            fullDetailsButton = (Button)container.findViewById(R.id.btnFullDetails);
            tvEstimatedSavings = (TextView)container.findViewById(R.id.estimated_savings_amount);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        /**
         * Does nothing for a null offer or view model; otherwise it sets the binding variables and
         * fills each view from the smart ad offer at the computed index.
         */
        void bindAdOffer(BUPOffer ad, final CreditCardViewModel creditCardViewModel, final boolean hasCreditScore, final boolean userNotRegistered, final int position) {
            if (ad != null && creditCardViewModel != null) {
                offer = ad;
                // Index into the view model's smart ad offer list: skips the header row and,
                // in the predictive offers test, one more row before this position
                index = position - (creditCardViewModel.isPredictiveOffersTest() && position > 1 ? 1 : 0) - 1;

                // For example, position 3 gives index 1 in the predictive offers test (3 - 1 - 1)
                // and index 2 otherwise; position 1 gives index 0 either way.
                final BUPOffer updatedOfferAtPosition = creditCardViewModel.getSmartAdOffer(index);
                getBinding().setVariable(BR.adapterUserNotReg, creditCardViewModel.isUserNotRegistered());
                getBinding().setVariable(BR.adapterHasCreditScore, creditCardViewModel.hasCreditScore());
                getBinding().setVariable(BR.adapterOffer, updatedOfferAtPosition);
                getBinding().setVariable(BR.containerSwitch, false);
                getBinding().setVariable(BR.adapterFeatured, false);
                // The featured flag uses the row's own offer, not the looked-up one, and is true
                // only under the "Top Picks" filter.
                if (creditCardViewModel.getDefaultOffersFilter().getFilterString().equals("Top Picks")) {
                    if (ad.getFeaturedPartner()) {
                        getBinding().setVariable(BR.adapterFeatured, true);
                    }
                }

                // Applies the variables now rather than on the next frame, so a recycled row does
                // not briefly show the previous offer's bound values.
                getBinding().executePendingBindings();

                ivOfferImage.setImageUrl(updatedOfferAtPosition.getImageUrl(), VolleySingleton.getInstance(itemView.getContext()).getImageLoader());

                tvOfferName.setText(updatedOfferAtPosition.getHeadline());

                if (hasRatesAndFees(updatedOfferAtPosition)) {
                    tvRatesFees.setVisibility(View.VISIBLE);
                } else {
                    tvRatesFees.setVisibility(View.GONE);
                }
                // The listener is set even when the view is GONE; it opens the offer's rates and
                // fees URL in the web view activity.
                tvRatesFees.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent customIntent = new Intent();
                        customIntent.setClassName(itemView.getContext(), MintUtils.getActivityName(WebViewActivity.class.getName()));
                        customIntent.putExtra("url", updatedOfferAtPosition.getRatesAndFees());
                        customIntent.putExtra("name", "Mint");
                        itemView.getContext().startActivity(customIntent);
                    }
                });

                // An empty description is cleared explicitly so a recycled row does not keep the
                // previous offer's text.
                if (!StringUtils.isEmpty(updatedOfferAtPosition.getDescription())) {
                    tvOfferText.setText(updatedOfferAtPosition.getDescription());
                } else {
                    tvOfferText.setText("");
                }

                tvOngoingPurchaseApr.setText(OffersTabUtil.getFormattedDisplayOngoingApr(updatedOfferAtPosition));
                tvPurchaseAprDesc.setText(itemView.getContext().getString(R.string.offers_regular_apr));

                // The APR type, formatted by the helper, is appended after the regular APR label
                // only when it is non-blank.
                if (StringUtils.isNotBlank(updatedOfferAtPosition.getAprType())) {
                    tvPurchaseAprDesc.append(OffersTabUtil.formatParthensisValue(updatedOfferAtPosition.getAprType()));
                }

                setIntroPurchaseAprText(itemView.getContext(), updatedOfferAtPosition);
                setBalanceTransferText(itemView.getContext(), updatedOfferAtPosition);

                // The button label comes from the row's offer, while the click below acts on the
                // looked-up offer.
                applyNowButton.setText(offer.getCallToActionText());

                applyNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logs the apply click with the smart ad index, then hands the offer and
                        // index to the offer click handler.
                        OffersUtil.trackOfferInIACAndSplunk(itemView.getContext(), "offers_tab_smart_ad_apply_now_on_card_clicked", updatedOfferAtPosition, index);
                        OffersUtil.onClickOffer(activity,updatedOfferAtPosition, index);
                    }
                });

                // Cleared first for recycled rows; savings show only when both amount and currency
                // are non-blank, e.g. "$" and "150" give "$150".
                tvEstimatedSavings.setText("");
                if (updatedOfferAtPosition.getPersonalization() != null) {
                    String estimatedSavingsCurrency = updatedOfferAtPosition.getPersonalization().getEstimatedSavingsCurrency();
                    String estimatedSavings = updatedOfferAtPosition.getPersonalization().getEstimatedSavings();

                    if (StringUtils.isNotBlank(estimatedSavings) && StringUtils.isNotBlank(estimatedSavingsCurrency)) {
                        tvEstimatedSavings.setText(estimatedSavingsCurrency + estimatedSavings);
                    }
                }

                fullDetailsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Mixpanel.trackEvent("offers_see_full_details_click");

                        trackMoreDetailsClicked(itemView.getContext(), updatedOfferAtPosition, index);
                        Intent customIntent = new Intent();
                        // These extra keys are the ones CreditCardDetailActivity reads, and the
                        // index lets it fetch the same smart ad offer from the view model.
                        customIntent.setClassName(itemView.getContext(), MintConstants.ACTIVITY_OFFERS_DETAIL);
                        customIntent.putExtra("offerPositionExtra", index);
                        customIntent.putExtra("AdViewOrigin", "OffersTab");
                        customIntent.putExtra("hasCreditScoreExtra", hasCreditScore);
                        customIntent.putExtra("userNotRegistered", userNotRegistered);
                        itemView.getContext().startActivity(customIntent);
                    }
                });
            }
        }

        @Override
        public BUPOffer getOffer() {
            return offer;
        }


        @Override
        public int getIndex() {
            return index;
        }

        /**
         * Logs a more-details event for the offer at the given index; a null offer is skipped.
         */
        public void trackMoreDetailsClicked(Context context, BUPOffer offer, int position){
            if(offer != null) {
                OffersUtil.trackOfferInIACAndSplunk(context, "offers_tab_smart_ad_more_details_clicked", offer, position);
            }
        }

        /**
         * The rate text comes from the offer, then the helper styles it into a span before
         * display.
         */
        private void setIntroPurchaseAprText(Context context, BUPOffer ad) {
            String introPurchaseApr = OffersTabUtil.getIntroPurchaseApr(context, ad);
            SpannableString spannedString = OffersTabUtil.getFormattedAprText(itemView.getContext(), introPurchaseApr);
            tvIntroPurchaseApr.setText(spannedString);
        }

        private void setBalanceTransferText(Context context, BUPOffer ad) {
            String balanceTransferApr = OffersTabUtil.getBalanceTransferApr(context, ad);
            SpannableString spannedString = OffersTabUtil.getFormattedAprText(itemView.getContext(), balanceTransferApr);
            tvBalanceTransferApr.setText(spannedString);
        }

        /**
         * False for a null offer or null or empty URL; a whitespace-only URL still counts as
         * present.
         */
        private boolean hasRatesAndFees(BUPOffer ad) {
            if (ad != null && ad.getRatesAndFees() != null) {
                return !ad.getRatesAndFees().isEmpty();
            }

            return false;
        }
    }
}
