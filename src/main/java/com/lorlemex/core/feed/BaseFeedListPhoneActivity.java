/*
 * Base activity for phone feed lists. onCreate lets the subclass install the layout, sets the
 * title, wires the list's empty view and calls fillData. fillData asks the subclass for a sorted
 * list, shows the empty text when that list is empty, builds a FeedListAdapter and schedules
 * clearing of new-alert flags. Context menu calls are forwarded to that adapter, and the tracking
 * helpers send Mixpanel events only when the subclass returns a non-null location.
 */
package com.lorlemex.core.feed;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.view.ViewCompat;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dao.AlertDao;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.mm.dto.AlertDto;
import com.lorlemex.data.service.AlertService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.Mixpanel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFeedListPhoneActivity extends MintBaseActivity implements FeedListAdapter.FeedListParent
{
    /** A pointer to the adapter so we can delegate context menu handling. */
    private FeedListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        doSetContentView(savedInstanceState, R.layout.mint_feed_list_activity);

        setTitle(getTitleResId());
        ListView listView = (ListView) findViewById(android.R.id.list);
        ViewCompat.setNestedScrollingEnabled(listView, true);

        View emptyView = findViewById(android.R.id.empty);
        // The empty view is optional here, but fillData casts and uses it whenever the list is
        // empty, so layouts that can show an empty feed must supply it as a TextView.
        if (emptyView != null) {
            listView.setEmptyView(emptyView);
        }

        fillData();
    }

    protected abstract void doSetContentView(Bundle savedInstanceState, @LayoutRes int layoutId);

    protected abstract int getEmptyResId();

    protected abstract int getTitleResId();

    public abstract String getMixpanelLocation();

    /**
     * Subclasses may override this; it is sent with the location in every Mixpanel call below.
     */
    public String getMixpanelLocationType() {
        return "Page";
    }

    /**
     * Each tracking helper reads the location anew and drops the event when it is null.
     */
    public void trackLocation() {
        String mixpanelLocation = getMixpanelLocation();
        if (mixpanelLocation != null) {
            Mixpanel.trackLocation(mixpanelLocation, getMixpanelLocationType());
        }
    }

    public void trackButtonClick(String buttonTitle) {
        String mixpanelLocation = getMixpanelLocation();
        if (mixpanelLocation != null) {
            Mixpanel.trackButtonClick(buttonTitle, mixpanelLocation, getMixpanelLocationType());
        }
    }

    @Override
    public void trackListClick(String rowName) {
        String mixpanelLocation = getMixpanelLocation();
        if (mixpanelLocation != null) {
            Mixpanel.trackListClick(rowName, mixpanelLocation, getMixpanelLocationType());
        }
    }

    @Override
    public void trackMenuItemClick(String rowName) {
        String mixpanelLocation = getMixpanelLocation();
        if (mixpanelLocation != null) {
            Mixpanel.trackMenuItemClick(rowName, mixpanelLocation, getMixpanelLocationType());
        }
    }

    public void trackAdviceSeen(AdviceDto advice) {
        String mixpanelLocation = getMixpanelLocation();
        if (mixpanelLocation != null) {
            Mixpanel.trackAdviceSeen(advice, mixpanelLocation, getMixpanelLocationType());
        }
    }

    @Override
    public MintBaseActivity getFeedListActivity()
    {
        return this;
    }

    protected abstract List<?> getSortedFeedList();

    /**
     * Delegate context menu handling.
     * @param  menu     context menu
     * @param  v        view the menu is for
     * @param  menuInfo menu info
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        adapter.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        return adapter.onContextItemSelected(item);
    }

    private void fillData()
    {
        List<?> sortedFeed = getSortedFeedList();
        // An empty list still gets an adapter below, so the ListView falls back to the empty view
        // showing this text.
        if (sortedFeed.size() == 0) {
            TextView emptyView = (TextView) findViewById(android.R.id.empty);
            emptyView.setText(getEmptyResId());
        }

        ListView listView = (ListView) findViewById(android.R.id.list);
        adapter = new FeedListAdapter(this, FeedListAdapter.formFeedList(this, sortedFeed, false));
        listView.setAdapter(adapter);

        // Only AlertDto items whose new flag is set are collected, and advice is ignored. Example:
        // three alerts with one new give a one-element list and one scheduled job; with none new,
        // nothing is scheduled.
        final List<AlertDto> newAlerts = new ArrayList<AlertDto>();
        for (Object item : sortedFeed) {
            if (item instanceof AlertDto) {
                AlertDto alert = (AlertDto) item;
                if (alert.getNewAlert()) {
                    newAlerts.add(alert);
                }
            }
        }

        if (newAlerts.size() > 0) {
            // After 2000 ms on coreHandler, the flags are cleared in a background task, and the
            // redraw is then posted back through coreHandler rather than run on the background
            // thread.
            MintUtils.coreHandler.postDelayed(new Runnable() {
                public void run() {
                    App.getDelegate().runInBackground(new Runnable() {
                        public void run() {
                            // Mark alerts as viewed
                            for (AlertDto alert : newAlerts) {
                                alert.setNewAlert(false);
                            }
                            AlertDao dao = AlertDao.getInstance();
                            // Clears the flag in storage as well as on the in-memory objects, then
                            // reports the alerts viewed through AlertService.
                            dao.clearNewFlag();
                            AlertService.markAlertsViewed();

                            MintUtils.coreHandler.post(new Runnable() {
                                public void run() {
                                    // Redraw the list so the cleared flags show
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                }
            }, 2000);
        }
    }

    @Override
    public void refresh() {
        // Refresh just rebuilds the list through fillData, which schedules flag clearing again for
        // any alerts still marked new.
        onRefreshComplete();
    }

    @Override
    public void onRefreshComplete() {
        fillData();
    }
}
