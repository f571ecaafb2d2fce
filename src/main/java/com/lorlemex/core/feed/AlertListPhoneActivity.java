/*
 * Shows every alert in the shared feed list, sorted with the feed adapter's comparator, and marks
 * the alerts tab in bottom navigation. The base class does the loading, the empty text and the
 * clearing of new-alert flags.
 */
package com.lorlemex.core.feed;

import android.os.Bundle;

import androidx.annotation.LayoutRes;

import com.lorlemex.core.R;
import com.lorlemex.data.mm.dao.AlertDao;
import com.lorlemex.data.mm.dto.AlertDto;
import com.nordeLio.LayoutUtils.BottomNavigationContent;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

import java.util.Collections;
import java.util.List;

public class AlertListPhoneActivity extends BaseFeedListPhoneActivity implements BottomNavigationContent {
    @Override
    protected void doSetContentView(Bundle savedInstanceState, @LayoutRes int layoutId){
        new NavigationLayoutWrapper(savedInstanceState)
                .wrap(this,layoutId);
    }

    @Override
    protected int getTitleResId() {
        return R.string.mint_alert_title;
    }

    @Override
    protected int getEmptyResId() {
        return R.string.mint_no_alerts;
    }

    @Override
    protected List<?> getSortedFeedList() {
        List<AlertDto> alerts = AlertDao.getInstance().getAllDtos();
        Collections.sort(alerts, FeedListAdapter.getComparator());
        return alerts;
    }

    @Override
    public int getBottomNavigationItem() {
        return R.id.action_alerts;
    }

    @Override
    public int getLocation() {
        return 0;
    }

    @Override
    public String getMixpanelLocation() {
        // A null location makes each tracking helper in the base class skip reporting, so this
        // screen sends no Mixpanel events.
        return null;
    }
}
