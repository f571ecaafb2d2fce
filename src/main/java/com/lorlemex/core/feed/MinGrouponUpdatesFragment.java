/*
 * Shows a feed card with one nearby deal chosen from the user's spending. onCreate builds a
 * spending filter, maps the first spending group's title to a deal category, and launches async
 * action 1 to fetch one deal near the last known location. When that action succeeds,
 * onActionComplete starts a background requery. The getData, shouldDrawFragment and drawFragment
 * overrides then read the stored deal, show or hide the card, and fill the views. The
 * fragmentDrawn flag limits drawing to once per resume.
 */
package com.lorlemex.core.feed;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.util.MintBitmapCache;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.GrouponDao;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.service.rest.GrouponService;
import com.lorlemex.data.trends.SpendingGroup;
import com.lorlemex.data.trends.TrendData;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.FilterSpec;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MinGrouponUpdatesFragment extends BaseCardFragment implements View.OnClickListener {

    /**
     * Static key shared by every instance; it is passed both to setActionKey and to
     * AsyncAction.launch so the completion comes back under the same key.
     */
    private static final AsyncAction.Key actionKey = new AsyncAction.Key(
            MinGrouponUpdatesFragment.class, 0);

    protected FilterSpec filterSpec;
    protected TrendData categoryInfo;
    /**
     * Passed as the range to createSpendingFilterSpec; -1 unless set before onCreate.
     */
    protected int filterSpecRange = -1;
    private AdviceDto newestGroupon;
    /**
     * Set only when drawFragment finds a large image URI, and cleared in onResume, so a deal
     * without an image is drawn again on each requery.
     */
    private boolean fragmentDrawn;
    private View rootView;

    /**
     * Maps spending group titles to deal category filter values, for example "Personal Care"
     * becomes "beauty-and-spas"; unmodifiable so lookups cannot change it.
     */
    private static final Map<String, String> categoryMap;

    static {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Food & Dining", "food-and-drink");
        map.put("Home", "home-improvement");
        map.put("Auto & Transport", "automotive");
        map.put("Health & Fitness", "health-and-fitness");
        map.put("Shopping", "shopping");
        map.put("Personal Care", "beauty-and-spas");
        categoryMap = Collections.unmodifiableMap(map);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A spec already set before onCreate is kept rather than rebuilt.
        if (filterSpec == null) {
            buildFilterSpec();
        }

        // Fallback category is whichever value the HashMap iterates first, not any fixed entry.
        String category = (String) categoryMap.values().toArray()[0];
        categoryInfo = TrendData.byGroup(filterSpec, 0);
        // Only the first spending group decides the category; an empty list or an unmapped title
        // keeps the fallback.
        if (categoryInfo.spendingList.size() > 0) {
            SpendingGroup spendingGroup = categoryInfo.spendingList.get(0);
            if (categoryMap.containsKey(spendingGroup.getTitle())) {
                category = categoryMap.get(spendingGroup.getTitle());
            }
        }

        final String GROUPON_LAT = "lat";
        final String GROUPON_LNG = "lng";
        final String GROUPON_FILTERS = "filters";
        final String GROUPON_OFFSET = "offset";
        final String GROUPON_LIMIT = "limit";

        Location location = MintUtils.getLastKnownLocation(getActivity());

        final Map<String, String> parameters = new HashMap<String, String>();
        // Any exception is only printed, and the request still goes out with whatever parameters
        // were added before it.
        try {
            parameters.put(GROUPON_OFFSET, Integer.toString(0));
            // Offset 0 and limit 1 ask for just the first deal.
            parameters.put(GROUPON_LIMIT, Integer.toString(1));
            // Without a known location no lat or lng is sent, so the request carries only paging
            // and category.
            if (location != null) {
                parameters.put(GROUPON_LAT, Double.toString(location.getLatitude()));
                parameters.put(GROUPON_LNG, Double.toString(location.getLongitude()));
            }
            parameters.put(GROUPON_FILTERS, "category:" + category);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setActionKey(actionKey);
        // Action code 1 is what onActionComplete checks to recognise this fetch.
        AsyncAction.launch(actionKey, 1,
                new AsyncAction.Action() {
                    @Override
                    public ResponseDto run() {
                        GrouponService service = new GrouponService();
                        return service.getDeals(parameters);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mint_min_groupon_updates_fragment, container, false);
        // The card starts hidden; shouldDrawFragment shows it only once a deal exists.
        hiddenByDefault = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag lets the next requery draw the card again after the fragment resumes.
        fragmentDrawn = false;
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int action, ResponseDto responseInfo) {
        // Only a successful action 1 triggers the requery; failures and other actions go to the
        // base handling.
        if (action == 1
                && responseInfo.getStatus().equals(MintResponseStatus.OPERATION_SUCCESS)) {
            // Deals were fetched, so requery and redraw
            backgroundQueryAndUpdate(false);
        }
        else {
            super.onActionComplete(key, action, responseInfo);
        }
    }

    @Override
    protected void getData() {
        newestGroupon = GrouponDao.getInstance().getDeal();
    }

    @Override
    protected boolean shouldDrawFragment() {
        // Card visibility follows whether a deal is stored, and drawing is allowed only for a
        // stored deal not yet drawn.
        setCardVisible(newestGroupon != null);
        return (newestGroupon != null && !fragmentDrawn);
    }

    @Override
    protected void drawFragment() {
        // Tracking is sent on every draw, before the views are filled.
        FeedUtils.trackOmniture(3, 1, newestGroupon);

        // Set up title (onClick lets us pop up a browser view)
        ImageView title = (ImageView) rootView.findViewById(R.id.card_title_image);
        // Tapping the title image opens the deal site in a browser through a browsable ACTION_VIEW
        // intent.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse("http://www.groupon.com"));
                startActivity(i);
            }
        });

        // Set up card title
        TextView overview = (TextView) rootView.findViewById(R.id.card_title);
        overview.setText(R.string.mint_groupon_your_deal_text);

        TextView updates = (TextView) rootView.findViewById(R.id.list_row_title);
        updates.setText(newestGroupon.getHeadline());

        TextView updateSubText = (TextView) rootView.findViewById(R.id.list_row_subtitle);
        // The deal body is inserted into the sold-so-far format string.
        updateSubText.setText(
                getResources().getString(R.string.mint_groupon_sold_so_far_text,
                (newestGroupon.getBody())));

        TextView dealAction = (TextView) rootView.findViewById(R.id.list_row_action);
        dealAction.setText(R.string.mint_groupon_get_this_deal_text);
        // This fragment's onClick handles the get-deal action.
        dealAction.setOnClickListener(this);

        URI imageURI = newestGroupon.getLargeImageUrl();

        if (imageURI != null) {
            String uriString = imageURI.toString();

            ImageView listRowIcon = (ImageView) rootView.findViewById(R.id.list_row_icon);

            // The bitmap is loaded only when the path is not the text "null" and the string is not
            // empty; otherwise the icon is left as it is.
            if (!imageURI.getPath().equals("null") && uriString != null
                    && uriString.length() > 0) {
                MintBitmapCache.getInstance().loadBitmap(uriString, listRowIcon, false, 0);
            }

            fragmentDrawn = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Tracks the click, then hands the stored deal to FeedUtils to open it.
        FeedUtils.trackOmniture(4, 1, newestGroupon);
        FeedUtils.onClickGroupon(getActivity(), newestGroupon);
    }

    protected void buildFilterSpec() {
        filterSpec = FilterSpec.createSpendingFilterSpec(filterSpecRange);
    }

    @Override
    protected String getMixpanelCardName() {
        return "groupon";
    }

}
