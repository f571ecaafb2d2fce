/*
 * Shows suggested offers as a full-size swipeable carousel card. getData asks the view model for
 * the advice list and the newest unseen advice. shouldDrawFragment shows the card when such advice
 * exists and allows one build until fragmentDrawn is cleared by onResume or a handled no-thanks
 * action. drawFragment binds one child view per advice in list order, reusing views already tagged
 * with the same object, and marks the first advice viewed. Selection changes, taps and the
 * disclosure dialog report through the Reporter and Tracker, which fall back to shared defaults
 * unless injected.
 */
package com.lorlemex.core.feed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.comp.MintCarousel;
import com.lorlemex.core.util.MintBitmapCache;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.service.AdviceService;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.nordeLio.LayoutUtils.ViewUtil;

import java.net.URI;
import java.util.List;

/**
 * Full-sized Suggested Offers carousel card.
 *
 */
public class SuggestedOffersCarouselFragment extends BaseCardFragment
                                    implements View.OnClickListener, MintCarousel.OnSelectionChangedListener {

    /**
     * Mixpanel property keys shared by the click and view events below.
     */
    protected static final String PROP_CAROUSEL_POSITION = "carousel position";
    protected static final String PROP_OFFER_ID = "offer id";
    protected static final String PROP_OFFER_NAME = "offer name";
    protected static final String PROP_OFFER_POSITION = "offer position";

    protected List<AdviceDto> adviceList;
    protected AdviceDto newestAdvice;
    protected MintCarousel cardCarousel;
    /**
     * Optional injected collaborators; when either is null its getter supplies a default.
     */
    Reporter reporter;
    Tracker tracker;

    private SuggestedOffersCarouselFragmentViewModel viewModel;
    /**
     * True once the carousel has been built since the last resume; it stops drawFragment from
     * rebinding the views on every draw pass.
     */
    private boolean fragmentDrawn;

    public Reporter getReporter() {
        // The fallback is not cached; each call asks Reporter.getInstance for the reporter of the
        // current context.
        if (reporter == null) {
            return Reporter.getInstance(getContext());
        } else  {
            return reporter;
        }
    }

    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    public void setTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    public Tracker getTracker() {
        if (tracker != null) {
            return tracker;
        }
        // Default tracker, built anew on each call. It ignores the list, event type, card name and
        // position it is given: it always sends this fragment's adviceList, the list-viewed event
        // type, the name SuggestedOffersBig and a one-based position recomputed with indexOf, so
        // the advice at index 2 is reported as position 3.
        return new Tracker() {

            @Override
            public void trackAdvice(List<AdviceDto> adviceList, int eventType, AdviceDto adviceDto, String cardName, int position) {
                AdviceService.trackAdvice(
                        SuggestedOffersCarouselFragment.this.adviceList,
                        AdviceService.kAdviceListViewedEventType,
                        adviceDto,
                        "SuggestedOffersBig",
                        SuggestedOffersCarouselFragment.this.adviceList.indexOf(adviceDto) + 1);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mint_advice_carousel_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on each resume so the next draw pass rebuilds the carousel from freshly loaded
        // data.
        fragmentDrawn = false;
    }

    @Override
    protected void getData() {
        viewModel = getViewModel();
        adviceList = viewModel.getAdviceList();
        // The view model sorts adviceList in place while picking the newest advice, so the
        // carousel order follows that sort.
        newestAdvice = viewModel.getNewestAdvice(adviceList);
    }

    public SuggestedOffersCarouselFragmentViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new SuggestedOffersCarouselFragmentViewModel();
        }
        // build runs on every call, including for a view model set through setViewModel, so each
        // getData reloads the list from the DAO.
        viewModel.build();
        return viewModel;
    }

    protected void setViewModel(SuggestedOffersCarouselFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean shouldDrawFragment() {
        boolean has = (newestAdvice != null);
        setCardVisible(has);
        // True only when advice exists and the carousel is not yet drawn: has=true with
        // fragmentDrawn=false gives true, has=true with fragmentDrawn=true gives false, and
        // has=false always gives false and hides the card.
        return !has || fragmentDrawn ? false : true;
    }

    @Override
    protected void drawFragment() {
        int size = adviceList == null ? 0 : adviceList.size();
        if (!fragmentDrawn) {
            // An empty or missing list returns before fragmentDrawn is set, so a later pass can
            // still draw.
            if (adviceList == null || adviceList.size() <= 0) {
                return;
            }

            // draw the first advice and mark it as viewed
            AdviceDto adviceToDraw = adviceList.get(0);

            scheduleMarkAdviceViewed(adviceToDraw);

            getTracker().trackAdvice(adviceList,
                    AdviceService.kAdviceListViewedEventType,
                    adviceToDraw,
                    "SuggestedOffersBig",
                    this.adviceList.indexOf(adviceToDraw) + 1);

            // Set before binding, so later draw passes skip the rebuild below.
            fragmentDrawn = true;

            LayoutInflater li = LayoutInflater.from(getActivity());

            cardCarousel = (MintCarousel) findViewById(R.id.card_carousel);

            cardCarousel.setFullSize();
            cardCarousel.setOnSelectionChangedListener(this);

            // bind each advice to the carousel
            for (int i = 0; i < size; i++) {
                AdviceDto adviceDto = adviceList.get(i);
                int childIndex = -1;
                View childView = null;
                int n = cardCarousel.getChildCount();
                // Finds an existing child by reference equality on its tag, so only the very same
                // AdviceDto object is reused; an equal but different object gets a newly inflated
                // view.
                for (int j = 0; j < n; j++) {
                    View child = cardCarousel.getChildAt(j);
                    if (child.getTag() == adviceDto) {
                        childIndex = j;
                        childView = child;
                        break;
                    }
                }
                if (childView == null) {
                    childView = li.inflate(R.layout.mint_suggested_offer_full_size_carousel, cardCarousel, false);
                    childView.setTag(adviceDto);
                    childView.setOnClickListener(this);
                } else {
                    // A reused view is detached first and then re-added at index i, so child order
                    // follows adviceList order. Example: list [A,B] with children [B,X] becomes
                    // [A,B,X] after both passes, and the trimming loop then removes X.
                    cardCarousel.removeViewAt(childIndex);
                }

                configure(childView, adviceDto, i);
                cardCarousel.addView(childView, i);

                // Each child gets the no-thanks context menu built in onCreateContextMenu.
                registerForContextMenu(childView);
            }

            // remove extra views in the carousel
            while (cardCarousel.getChildCount() > size) {
                cardCarousel.removeViewAt(size);
            }

            // keep the selection within the remaining cards
            if (size > 0 && cardCarousel.getSelectedCard() >= size) {
                cardCarousel.animateToCard(size - 1, false);
            }
        }
    }

    private void configure(View view, AdviceDto adviceDto, int counter) {
        TextView titleView = (TextView) view.findViewById(R.id.list_row_title);
        ImageView iconView = (ImageView) view.findViewById(R.id.list_row_icon);
        TextView subtitleView = (TextView) view.findViewById(R.id.list_row_subtitle);
        TextView actionView = (TextView) view.findViewById(R.id.list_row_action2);
        // The header shows a one-based counter over the whole list, so counter 0 in a list of 3
        // gives 1/3    Suggested Offers.
        int counterTotal = adviceList.size();
        ((TextView) view.findViewById(R.id.card_title))
                .setText(counter + 1 + "/" + counterTotal + "    " + "Suggested Offers");

        if (titleView != null) {
            String headline = adviceDto.getHeadline();

            if (TextUtils.isEmpty(headline)) {
                // INVISIBLE rather than GONE keeps the empty title's space in the layout.
                titleView.setVisibility(View.INVISIBLE);
            } else {
                titleView.setText(headline);
                titleView.setVisibility(View.VISIBLE);
            }
        }

        // Load the image
        URI imageUri = adviceDto.getExtraLargeImageUrl();
        String imageUrl = imageUri.toString();
        // The image is loaded only when the URI path is not the literal text null and the URL
        // string is non-empty.
        if (!imageUri.getPath().equals("null") && (imageUrl != null) && !(imageUrl.length() == 0)) {
            MintBitmapCache.getInstance().loadBitmap(imageUrl, iconView, false, 0);
        }

        if (subtitleView != null) {
            String body = adviceDto.getBody();

            if (TextUtils.isEmpty(body)) {
                subtitleView.setVisibility(View.INVISIBLE);
            } else {
                subtitleView.setText(body);
                subtitleView.setVisibility(View.VISIBLE);
            }
        }

        FeedUtils.showAction(view, adviceDto.getCallToAction());

        if (actionView != null) {
            String advertiserDisclosure = adviceDto.getAdvertiserDisclosure();

            // The disclosure link shows only when the advice has disclosure text; the advice is
            // tagged on the link so onClick can open that advice's disclosure, and GONE otherwise
            // removes the link's space.
            if (!TextUtils.isEmpty(advertiserDisclosure)) {
                actionView.setText(R.string.advice_advertiser_disclosure_action);
                actionView.setTag(adviceDto);
                actionView.setVisibility(View.VISIBLE);
                actionView.setOnClickListener(this);
            } else {
                actionView.setVisibility(View.GONE);
            }
        }
    }

    public void onClick(final View view) {
        // Taps are ignored whenever ViewUtil.checkAndDisableView(view, 200) returns false.
        if (!ViewUtil.checkAndDisableView(view, 200)) {
            return;
        }
        final AdviceDto adviceDto;

        int viewId = view.getId();

        if (view.getId() == R.id.list_row_action2) {
            // The disclosure shown comes from the advice tagged on the tapped action view.
            openAdvertiserDisclosureDialog(getActivity(), (AdviceDto) view.getTag());
        } else if (viewId == R.id.advice_root){
            Object tag = view.getTag();
            // Carousel children are tagged with their AdviceDto in drawFragment; a view with any
            // other tag ends the click here.
            if (!(tag instanceof AdviceDto)) {
                return;
            }
            adviceDto = (AdviceDto) tag;

            // handleAdviceClick gets a one-based position, the selected index plus one, while the
            // Mixpanel offer position below is the zero-based selected index.
            FeedUtils.handleAdviceClick(
                    getActivity(),
                    1,
                    adviceDto,
                    "SuggestedOffersBig",
                    cardCarousel.getSelectedCard() + 1);

            MixpanelEvent eventClicked = new MixpanelEvent("carousel advice big card clicked");
            eventClicked.addProp(PROP_OFFER_NAME, adviceDto.getCampaignName());
            eventClicked.addProp(PROP_OFFER_ID, adviceDto.getId());
            eventClicked.addProp(PROP_OFFER_POSITION, cardCarousel.getSelectedCard());
            eventClicked.addProp(PROP_CAROUSEL_POSITION, "below transaction card");
            getReporter().reportEvent(eventClicked);
        }
    }

    /**
     * A context menu for no thanks options.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(getActivity().getString(R.string.mint_options));
        // Adds a single item with id 3, which onContextItemSelected handles together with ids 4
        // and 5.
        menu.add(0, 3, 3, R.string.mint_no_thanks_offer);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 3:
            case 4:
            case 5:
                // When FeedUtils reports the selected advice as handled, fragmentDrawn is cleared
                // and backgroundQueryAndUpdate(false) is called, so the next draw pass can rebuild
                // the carousel; ids 3 to 5 are consumed either way.
                if (adviceList != null && FeedUtils.onContextItemSelected(
                        getActivity(), 1, item, adviceList,
                        cardCarousel.getSelectedCard(), "advice")) {
                    fragmentDrawn = false;
                    backgroundQueryAndUpdate(false);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onSelectionChanged(final int selectedCard) {
        // selectedCard indexes adviceList directly, which relies on drawFragment keeping carousel
        // children in list order.
        final AdviceDto adviceDto = adviceList.get(selectedCard);
        scheduleMarkAdviceViewed(adviceDto);
        MixpanelEvent event = new MixpanelEvent("carousel advice big card viewed");
        event.addProp(PROP_OFFER_NAME, adviceDto.getCampaignName());
        event.addProp(PROP_OFFER_ID, adviceDto.getId());
        // Here the offer position is one-based, matching the tracker position below.
        event.addProp(PROP_OFFER_POSITION, selectedCard+1);
        event.addProp(PROP_CAROUSEL_POSITION, "below transaction card");
        getReporter().reportEvent(event);

        getTracker().trackAdvice(adviceList,
                AdviceService.kAdviceListViewedEventType,
                adviceDto,
                "SuggestedOffersBig",
                selectedCard+1);

    }

    /**
     * Sets the viewed flag on the DTO immediately rather than deferring it.
     */
    private void scheduleMarkAdviceViewed(AdviceDto adviceDto) {
        adviceDto.getId();
        adviceDto.setViewed(true);
    }

    public static void openAdvertiserDisclosureDialog(Context context, AdviceDto adviceDto) {
        AlertDialog.Builder urlDialog = new AlertDialog.Builder(context);
        AlertDialog dialog = urlDialog.setTitle("Advertiser Disclosure").setMessage(adviceDto.getAdvertiserDisclosure())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        // The message TextView is styled only after show, once the dialog's views exist; the null
        // check covers a dialog layout without that id.
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextColor(context.getResources().getColor(R.color.mint_gray2));
            message.setTextSize(13);
        }
    }

    // region implements
    @Override
    protected String getMixpanelCardName() {
        return "suggested offers carousel";
    }
    // end region

    // region inner
    interface Tracker {
        /**
         * Tracking hook that setTracker can replace; without one, getTracker falls back to
         * AdviceService.trackAdvice.
         */
        void trackAdvice(List<AdviceDto> adviceList, int eventType, AdviceDto adviceDto, String cardName, int position) ;
    }
    // end region
}
