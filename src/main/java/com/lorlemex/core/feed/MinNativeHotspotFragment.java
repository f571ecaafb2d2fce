/*
 * Shows a single advice "hotspot" card for the screen named in the fragment arguments. getData
 * loads the hotspot list for that screen and keeps only its first entry; drawFragment then
 * rebuilds the card inside a bare FrameLayout, or hides it when there is none. The card starts
 * hidden and becomes visible only after a draw with data. Clicks either dismiss the advice and
 * requery, or follow its offer link.
 */
package com.lorlemex.core.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.util.MintBitmapCache;
import com.lorlemex.data.mm.dao.AdviceDao;
import com.lorlemex.data.mm.dto.AdviceDto;

import java.net.URI;
import java.util.List;

import org.jsoup.Jsoup;

/**
 * A card showing the first hotspot advice for the current screen
 */
public class MinNativeHotspotFragment extends BaseCardFragment implements View.OnClickListener {

    private LayoutInflater inflater;
    private ViewGroup rootView;

    private String screenName;

    private int[] layoutIds = new int[] {
            R.layout.mint_min_native_hotspot_fragment,
            R.layout.mint_min_hotspot_check
    };

    /**
     * Holds our current hotspot card data
     */
    private AdviceDto hotspot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();

        // Without an "activityName" argument screenName stays null and getData never loads
        // anything, so the card stays hidden.
        if (b != null) {
            screenName = b.getString("activityName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        rootView = new FrameLayout(getActivity());

        // we start off hidden because we want to load our data first before we show this card
        hiddenByDefault = true;

        return rootView;
    }

    /** @see com.lorlemex.core.base.BaseCardFragment#getData() */
    @Override
    protected void getData() {
        if (screenName != null) {
            List<AdviceDto> hotspotList = AdviceDao.getInstance().getHotspotList(4, screenName);

            AdviceDto newHotspot = null;

            // Only the first hotspot is used; an empty or null list clears the current one.
            if (hotspotList != null && hotspotList.size() != 0) {
                newHotspot = hotspotList.get(0);
            }

            // The comparison is by reference, so the tracking event fires whenever a different
            // object arrives, not only when the content changes.
            if (newHotspot != this.hotspot && newHotspot != null) {
                FeedUtils.trackOmniture(0, 0, newHotspot);
            }

            this.hotspot = newHotspot;
        }
    }

    /** The card draws on every update; drawFragment hides it while there is no hotspot. */
    @Override
    protected boolean shouldDrawFragment() {
        return true;
    }

    @Override
    protected String getMixpanelCardName() {
        return "hotspot";
    }

    /** @see com.lorlemex.core.base.BaseCardFragment#drawFragment() */
    @Override
    protected void drawFragment() {
        if (hotspot == null) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);

            // Clamps the layout choice into layoutIds; with two layouts, -2 becomes 0 and 5
            // becomes 1.
            int layoutIndex = hotspot.getHotspotLayout();

            if (layoutIndex < 0) {
                layoutIndex = 0;
            } else if (layoutIndex >= layoutIds.length) {
                layoutIndex = layoutIds.length - 1;
            }

            // Clearing first keeps repeated draws from stacking cards in the frame.
            rootView.removeAllViews();
            // With attach set to true, inflate returns rootView itself, so the lookups below
            // search the whole card.
            View view = inflater.inflate(layoutIds[layoutIndex], rootView, true);

            View closeButton = view.findViewById(R.id.cls_button);
            if (closeButton != null) {
                closeButton.setOnClickListener(this);
            }

            // Set the advice title,
            TextView adviceTitle = (TextView) findViewById(R.id.list_row_title);
            adviceTitle.setText(hotspot.getHotspotHeadline());

            // Set the advice subtitle
            TextView adviceSubtitle = (TextView) findViewById(R.id.list_row_subtitle);
            // Parsing with Jsoup turns the HTML body into plain text for the subtitle.
            adviceSubtitle.setText(Jsoup.parse(hotspot.getBody()).text());

            TextView actionTV = (TextView) findViewById(R.id.list_row_action);
            actionTV.setText(hotspot.getCallToAction());
            actionTV.setOnClickListener(this);
            // Re-enables the action view that onClick disables after a tap.
            actionTV.setEnabled(true);

            ImageView iconIV = (ImageView) findViewById(R.id.list_row_icon);

            if (iconIV != null) {
                // The icon stays hidden unless a usable image URL is found below.
                iconIV.setVisibility(View.GONE);

                URI uri = FeedUtils.getAdviceImageUri(hotspot);

                if (uri != null) {
                    String imageUrl = uri.toString();

                    // Do not load an image when the URI path is the string "null"
                    if (!uri.getPath().equals("null") && null != imageUrl && imageUrl.length() != 0) {
                        MintBitmapCache.getInstance().loadBitmap(imageUrl, iconIV, false, 0);
                        iconIV.setVisibility(View.VISIBLE);
                    }
                }
            }

            rootView.setVisibility(View.VISIBLE);
        }
    }

    /** @see View.OnClickListener#onClick(android.view.View) */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cls_button) {
            if (hotspot != null) {
                FeedUtils.onDismissAdvice(hotspot);
                // Dismisses the advice, then queries again through the base card so the next
                // hotspot, or none, is drawn.
                backgroundQueryAndUpdate(false);
            }
        } else if (id == R.id.list_row_action && hotspot != null) {
            // Disabled so repeated taps do not follow the link twice; the next drawFragment
            // enables it again.
            v.setEnabled(false);

            FeedUtils.trackOmniture(2, 0, hotspot);

            FeedUtils.followUrl(getActivity(), hotspot.getOfferLink(), hotspot.isForceWebView());
        }
    }
}
