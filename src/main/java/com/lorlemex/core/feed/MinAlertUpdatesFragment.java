package com.lorlemex.core.feed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.comp.MintCarousel;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dao.AlertDao;
import com.lorlemex.data.mm.dto.AlertDto;

import java.util.List;

/**
 * List fragment to show new alerts, if any.
 */
public class MinAlertUpdatesFragment extends BaseCardFragment implements View.OnClickListener,
        MintCarousel.OnSelectionChangedListener {
    
    // Instance member variables
    private List<AlertDto> alerts;
    private MintCarousel cardCarousel;
    /**
     * Set by drawFragment and cleared by onResume. While it is true, drawFragment only refreshes
     * the count and leaves the carousel as built.
     */
    private boolean fragmentDrawn;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(CoreDelegate.getInstance().convertResourceId(R.layout.mint_min_alert_updates_fragment), container, false);
        View bulkMarkAllAlertsRead = root.findViewById(R.id.card_action);
        if (bulkMarkAllAlertsRead != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(bulkMarkAllAlertsRead, this);
        }
        return root;
    }

    @Override
    public void onResume() {
    	super.onResume();
    	// Assume the fragment hasn't been drawn yet once resumed
    	fragmentDrawn = false;
    }
    
    @Override
    protected void getData() {
        // At most 20 new alerts are loaded into the carousel.
        alerts = AlertDao.getInstance().getNewAlerts(20);
    }

    @Override
    protected boolean shouldDrawFragment() {
        // Hides the card when there are no new alerts. On this path drawFragment always gets at
        // least one alert for alerts.get(0).
        boolean shouldBeVisible = !isEmpty(alerts);
        setCardVisible(shouldBeVisible);

        return shouldBeVisible;
    }

    @Override
    protected void drawFragment() {
    	int size = alerts == null ? 0 : alerts.size();

        // Put in 'Alerts: N' number
        TextView numAlerts = (TextView) findViewById(R.id.num_alerts);
        if (numAlerts != null) {
            numAlerts.setText(Integer.toString(size));
        }

        // Put in the alert cards
        if (!fragmentDrawn) {
	        // Register the first alert as viewed
	        scheduleMarkAlertsViewed(alerts.get(0));
	        
	        // Set flag that fragment has been drawn so we don't redraw it from scratch
	        // if onResume is called again.
	        fragmentDrawn = true;
	        
	        // Construct the group of alert cards
	        LayoutInflater inflater = LayoutInflater.from(getActivity());
	        cardCarousel = (MintCarousel) findViewById(R.id.card_carousel);
	        cardCarousel.setOnSelectionChangedListener(this);
	        for (int i = 0; i < size; i++) {
	            AlertDto alert = alerts.get(i);
	
	            View card = null;
	            int cardIndex = -1;
	
	            // Walk existing carousel cards looking for view that corresponds to this alert.
	            for (int j = 0, count = cardCarousel.getChildCount(); j < count; j++) {
	                View existingCard = cardCarousel.getChildAt(j);
	                // This is an identity comparison. A card matches only the exact AlertDto
	                // instance it was tagged with, so an equal but distinct instance counts as no
	                // match.
	                if (existingCard.getTag() == alert) {
	                    card = existingCard;
	                    cardIndex = j;
	                    break;
	                }
	            }
	
	            // If the card is not in the correct position, or we don't have a
	            // corresponding card, then take appropriate action.
	            if (cardIndex != i) {
	                // Positions below i already hold alerts 0..i-1. A card found elsewhere
	                // therefore sits above i, and removing it first leaves index i valid for the
	                // re-insert.
	                if (card == null) {
	                    // Card isn't in the carousel, so inflate a new one
	                    card = inflater.inflate(R.layout.mint_min_alert_card, cardCarousel, false);
	                    // The tag drives both the match on redraw and the alert lookup in onClick
	                    // and the context menu.
	                    card.setTag(alert);
	                    InstrumentationCallbacks.setOnClickListenerCalled(card, this);
	                } else {
	                    // Card is in the correct carousel but in wrong location.
	                    // Remove the existing copy, for later insertion in correct location.
	                    cardCarousel.removeViewAt(cardIndex);
	                }
	
	                // Configure the card dynamic content
	                configure(card, alert);
	
	                // Add the card to the carousel in the correct location.
	                cardCarousel.addView(card, i);
	                // Long-press opens the context menu, and onCreateContextMenu identifies the
	                // card by its child index.
	                registerForContextMenu(card);
	            }
	        }
	
	        // Remove any excess cards
	        for (int i = cardCarousel.getChildCount() - 1; i >= size; i--) {
	            // Removes from the end so lower indexes stay put. With 5 children and size 3,
	            // index 4 goes, then index 3.
	            cardCarousel.removeViewAt(i);
	        }
	
	        // If we removed at least one card and the selected card position is now 
	        // off the end of the carousel, then re-center on the final card.
	        if (size > 0 && cardCarousel.getSelectedCard() >= size) {
	            // For example, a selection at card 4 with only 3 cards left moves to card 2.
	            cardCarousel.animateToCard(size - 1, false);
	        }
	
	        cardCarousel.reinitialize();
	
	        // The hint animation runs only when there is a second card to reveal.
	        if (size > 1) {
	            // Start a short card animation
	            cardCarousel.animateCards(1, 0, 0);
	        }
        }        
    }
    
    /**
     * A missing title or details hides its view with INVISIBLE, which keeps the space, so every
     * card keeps the same layout.
     */
    private void configure(View card, AlertDto alert) {
        // Configure view with the alert details
        TextView title = (TextView) card.findViewById(R.id.list_row_title);
        TextView subtitle = (TextView) card.findViewById(R.id.list_row_subtitle);
        ImageView icon = (ImageView) card.findViewById(R.id.list_row_icon);
        
        // Title
        if (title != null) {
            String text = alert.getAlertTitle(getActivity());
            if (TextUtils.isEmpty(text)) {
                title.setVisibility(View.INVISIBLE);
            }
            else {
                title.setText(text);
                title.setVisibility(View.VISIBLE);
            }
        }
        
        // Subtitle
        if (subtitle != null) {
            String text = alert.getDetails();
            if (TextUtils.isEmpty(text)) {
                subtitle.setVisibility(View.INVISIBLE);
            }
            else {
                subtitle.setText(text);
                subtitle.setVisibility(View.VISIBLE);
            }
        }
        
        // Icon
        if (icon != null) {
            int resId = FeedListAdapter.getSmallAlertIcon(alert);
            icon.setBackgroundResource(resId);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // card_action opens the full list. A tap on an alert card, identified by alert_root, opens
        // that card's own alert.
        if (id == R.id.card_action) {
        	// Open the full alerts list
            Intent i = new Intent();
            i.setClassName(getActivity(), MintConstants.ACTIVITY_ALERTS_LIST);
            startActivity(i);
            FeedUtils.trackAlertList(this.getSourceFromArgs(), FeedUtils.getTotalNewAlerts(),
                    AlertDao.getInstance().getAllDtos().size());
        }
        else if (id == R.id.alert_root) {
        	// Travel to alert referenced by the card clicked.
            Object tag = v.getTag();
            if (tag instanceof AlertDto) {
                AlertDto alert = (AlertDto) tag;
                FeedUtils.onClickAlert(getActivity(), alert, v);
            }
        }
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		int position = cardCarousel.indexOfChild(v);
		FeedUtils.onCreateContextMenu(menu, v, v.getTag(), position, cardCarousel.getChildCount(), true);
	}
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Determine if we support the action requested
        switch (id) {
        case 1:
        case 2:
        case 5:
        	// The menu item's group id is used as the index into alerts.
        	int position = item.getGroupId();
        	AlertDto select = alerts.get(position);
        	FeedUtils.onContextItemSelected(getActivity(), 0, item, alerts, 0, null);
        	// Action 1 drops only the chosen alert. Actions 2 and 5 empty the list. Either way the
        	// cards are rebuilt, or the card is hidden when no alerts remain.
        	if (id == 1) {
        		alerts.remove(position);
        	}
        	else {
        		alerts.clear();
        	}
        	fragmentDrawn = false;
        	if (shouldDrawFragment()) {
        		drawFragment();
        	}
        	return true;
        }
        return false;
    }

    @Override
    public void onSelectionChanged(int newCard) {
        // newCard is used as an index into alerts, so the carousel order must match the list order
        // that drawFragment builds.
        scheduleMarkAlertsViewed(alerts.get(newCard));
    }
    
    private void scheduleMarkAlertsViewed(AlertDto alert) {
    	// Only queues the id. The alert is not marked viewed here.
    	FeedUtils.addAlertToMarkViewed(alert.getId());
    }
    
    @Override
    protected String getMixpanelCardName() {
        return "alerts";
    }
}
