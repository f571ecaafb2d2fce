/*
 * Shows a horizontal carousel of advice cards taken from the advice store, ending in a card that
 * opens the full advice list, and reports card views and clicks to analytics. getData builds the
 * card list, shouldDrawFragment sets card visibility from it, and drawFragment makes the
 * carousel's child views match that list once per resume. Selection changes and clicks map a
 * carousel index back into the same list, so the list order must match the children's order.
 * Viewed flags are set on the advice objects themselves.
 */
package com.lorlemex.core.feed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.core.R;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.comp.MintCarousel;
import com.lorlemex.core.overview.NewBaseCardFragment;
import com.lorlemex.core.util.MintBitmapCache;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dao.AdviceDao;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.service.AdviceService;
import com.lorlemex.data.util.Mixpanel;
import com.nordeLio.LayoutUtils.ViewUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdviceCarouselUpdatesFragment extends NewBaseCardFragment implements View.OnClickListener,
        MintCarousel.OnSelectionChangedListener {

    private MintCarousel cardCarousel;
    /**
     * Cards in carousel order, possibly ending in a see-more placeholder with id -1; getData
     * replaces it whole, and carousel indexes are read against it.
     */
    public List<AdviceDto> advices = new ArrayList<>();
    /**
     * Advices already reported as seen; membership follows AdviceDto equals and hashCode, and
     * onResume does not clear it, so coming back to the screen reports nothing again.
     */
    private Set<AdviceDto> adviceImpressions = new HashSet<>();
    private List<AdviceDto> allAdvices;
    /**
     * Makes drawFragment build the carousel once per resume; onResume clears it so the next draw
     * works from the current list.
     */
    private boolean fragmentDrawn;

    public AdviceCarouselUpdatesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View content = inflater.inflate(CoreDelegate.getInstance().convertResourceId(R.layout.mint_advice_carousel_fragment),
                container, false);
        return content;
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentDrawn = false;
    }

    @Override
    public boolean shouldDrawFragment() {
        // The see-more entry is only ever added next to a real advice, so when no campaign
        // matches, the list is empty and the card is hidden.
        boolean hasAdvice = !isEmpty(advices);
        setCardVisible(hasAdvice);
        return hasAdvice;
    }

    @Override
    public void getData() {
        // Without the carouselShown flag nothing is loaded, and advices keeps its earlier content.
        if (!UserPreferences.getInstance(getActivity()).getBoolean("carouselShown")) {
            return;
        }
        AdviceDao adviceDao = AdviceDao.getInstance();
        allAdvices = adviceDao.getAdvice(0, false);
        if (allAdvices != null) {
            // Built apart and swapped in whole, as the main thread reads advices meanwhile.
            List<AdviceDto> advices = new ArrayList<>();
            for (int ii = 0; ii < allAdvices.size(); ii++) {
                AdviceDto advice = allAdvices.get(ii);
                // Matching advices keep the store's order; for example, campaigns X-Carousel, Y
                // and Z-Carousel give [X-Carousel, Z-Carousel, see-more].
                if (advice.getCampaignName().contains("Carousel")) {
                    // advices is rebuilt on each load, and this check stops the same advice from
                    // being added twice, as AdviceDto equality decides.
                    if (!advices.contains(advice)) {
                        advices.add(advice);
                    }
                }
            }
            // Add a card to the end of the carousel to give access to the full list of advices
            if (advices.size() > 0) {
                // The see-more card is appended only when the last entry is not already one.
                if (advices.get(advices.size() - 1).getId() != -1) {
                    advices.add(getSeeMoreOffersAdvice());
                }
            }
            this.advices = advices;
        }
    }

    /**
     * Id -1 is the marker that getData, drawFragment and onSelectionChanged rely on to treat this
     * entry as the see-more card.
     */
    private AdviceDto getSeeMoreOffersAdvice() {
        AdviceDto seeMore = new AdviceDto();
        seeMore.setId(-1);
        return seeMore;
    }

    @Override
    public void drawFragment() {
        int size = advices == null ? 0 : advices.size();

        if (fragmentDrawn) {
            return;
        }

        // mark first advice as viewed
        AdviceDto topAdvice = advices.get(0);
        scheduleMarkAdviceViewed(topAdvice);

        // The first card is on screen without any selection change, so its list-viewed event is
        // sent here, at position 1.
        AdviceService.trackAdvice(advices, AdviceService.kAdviceListViewedEventType,
                topAdvice, "SuggestedOffersSmall", advices.indexOf(topAdvice) + 1);

        fragmentDrawn = true;

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        cardCarousel = (MintCarousel) findViewById(R.id.card_carousel);
        cardCarousel.setOnSelectionChangedListener(this);

        for (int ii = 0; ii < size; ++ii) {
            AdviceDto advice = advices.get(ii);

            View convertView = null;

            // Matching is by object reference, not equals, so advices from a fresh load get
            // freshly inflated views.
            int existingAt = -1;
            for (int jj = 0, count = cardCarousel.getChildCount(); jj < count; ++jj) {
                View view = cardCarousel.getChildAt(jj);
                if (view.getTag() == advice) {
                    existingAt = jj;
                    convertView = view;
                    break;
                }
            }

            // A child already at index ii is left alone; one found elsewhere is removed and
            // reinserted at ii, and a missing one is inflated. Example: advices [A, B, S] over
            // children [B, A, S] moves A from 1 to 0, after which B and S are already in place.
            if (existingAt != ii) {
                if (convertView == null) {
                    if (advice.getId() == -1) {
                        convertView = inflater.inflate(R.layout.mint_see_more_offers_card, cardCarousel, false);
                        convertView.setTag(advice);
                        TextView SeeMoreOffersLabel = (TextView) convertView.findViewById(R.id.tvSeeMoreOffers);
                        SeeMoreOffersLabel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Mixpanel.trackEvent("see_more_offers_click");
                                Intent intent = new Intent();
                                intent.setClassName(getActivity(), MintConstants.ACTIVITY_ADVICE_LIST);
                                startActivity(intent);
                            }
                        });
                    } else {
                        convertView = inflater.inflate(R.layout.mint_advice_card, cardCarousel, false);
                        convertView.setTag(advice);
                        convertView.setOnClickListener(this);
                    }
                } else {
                    cardCarousel.removeViewAt(existingAt);
                }

                if (advice.getId() != -1) {
                    configure(convertView, advice);
                }
                cardCarousel.addView(convertView, ii);

                registerForContextMenu(convertView);
            }
        }

        // Children past the list's length come from an earlier, longer list and are dropped from
        // the end.
        while (cardCarousel.getChildCount() > size) {
            cardCarousel.removeViewAt(size);
        }

        // Keeps the selection valid after trimming by moving to the last card.
        if (size > 0 && cardCarousel.getSelectedCard() >= size) {
            cardCarousel.animateToCard(size - 1, false);
        }
    }

    private void configure(View view, final AdviceDto advice) {
        TextView titleView = (TextView) view.findViewById(R.id.list_row_title);
        ImageView iconView = (ImageView) view.findViewById(R.id.list_row_icon);
        ImageView disclosureView = (ImageView) view.findViewById(R.id.list_row_action2);

        if (titleView != null) {
            String headline = advice.getHeadline();
            if (TextUtils.isEmpty(headline)) {
                // INVISIBLE rather than GONE keeps the title's space, so cards without a headline
                // keep the same layout.
                titleView.setVisibility(View.INVISIBLE);
            } else {
                titleView.setText(headline);
                titleView.setVisibility(View.VISIBLE);
            }
        }

        final URI uri = advice.getExtraLargeImageUrl();
        final String imageUrl = uri.toString();
        // The image is loaded only when the URI's path is not the text "null" and its string form
        // is non-empty.
        if (!uri.getPath().equals("null") && imageUrl != null && imageUrl.length() != 0) {
            MintBitmapCache.getInstance().loadBitmap(imageUrl, iconView, false, 0);
        }

        FeedUtils.showAction(view, advice.getCallToAction());

        if (disclosureView != null) {
            // Advertiser disclosures
            if (!TextUtils.isEmpty(advice.getAdvertiserDisclosure())) {
                disclosureView.setVisibility(View.VISIBLE);
                disclosureView.setOnClickListener(this);
            } else {
                disclosureView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The click goes on only when ViewUtil.checkAndDisableView accepts this view with 400.
        if (!ViewUtil.checkAndDisableView(v, 400)) {
            return;
        }

        if (v.getId() == R.id.list_row_action2) {
            // The dialog uses the advice at the selected index, not the tapped card's tag, so it
            // relies on advices and the children sharing one order.
            AdviceDto topAdvice = advices.get(cardCarousel.getSelectedCard());
            openAdvertiserDisclosureDialog(getActivity(), topAdvice);
        } else if (v.getId() == R.id.advice_root) {
            Object tag = v.getTag();
            if (tag instanceof AdviceDto) {
                AdviceDto advice = (AdviceDto) tag;
                FeedUtils.handleAdviceClick(getActivity(), 1, advice, "SuggestedOffersSmall", cardCarousel.getSelectedCard() + 1);
                HashMap<String, Object> props = new HashMap<>();
                props.put("offer name", advice.getCampaignName());
                props.put("offer id", advice.getId());
                props.put("offer position", cardCarousel.getSelectedCard() + 1);
                props.put("carousel position", "below transaction card");
                Mixpanel.createPropsAndTrack(props, "carousel advice card clicked");
            }
        }
    }

    @Override
    public void onSelectionChanged(int index) {
        // Indexes past the list are ignored; the last index is the see-more card, which only logs
        // its own view event.
        if (index > advices.size() - 1) {
            return;
        }

        if (index == advices.size() - 1) {
            Mixpanel.trackEvent("see_more_offers_view");
        } else {
            AdviceDto advice = advices.get(index);
            if (!adviceImpressions.contains(advice)) {
                // this an advice impression and hasn't been viewed before
                scheduleMarkAdviceViewed(advice);

                HashMap<String, Object> props = new HashMap<>();
                props.put("offer name", advice.getCampaignName());
                props.put("offer id", advice.getId());

                int pos = index + 1;
                props.put("offer position", pos);
                props.put("carousel position", "below transaction card");
                Mixpanel.createPropsAndTrack(props, "carousel advice card viewed");

                AdviceService.trackAdvice(advices, AdviceService.kAdviceListViewedEventType,
                        advice, "SuggestedOffersSmall", pos);
            }

            // Added after the check, so each advice is reported at most once per fragment
            // instance, however often it is reselected.
            adviceImpressions.add(advice);
        }
    }

    private void scheduleMarkAdviceViewed(AdviceDto advice) {
        advice.setViewed(true);
    }

    public static void openAdvertiserDisclosureDialog(final Context context, AdviceDto advice) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle("Advertiser Disclosure")
                .setMessage(advice.getAdvertiserDisclosure())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .create();

        // The message view is looked up after show(), since AlertDialog creates its content views
        // on first show; the null check covers a missing message view.
        alertDialog.show();

        // Format the disclosure text
        TextView msgText = (TextView) alertDialog.findViewById(android.R.id.message);
        if (msgText != null) {
            msgText.setTextColor(ContextCompat.getColor(context, R.color.mint_gray2));
            msgText.setTextSize(13.0f);
        }
    }

    @Override
    public String getMixpanelCardName() {
        return "advice carousel";
    }
}
