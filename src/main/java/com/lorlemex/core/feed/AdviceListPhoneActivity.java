/*
 * Shows advice items in the shared feed list and marks them viewed. The base class's onCreate
 * calls getSortedFeedList, which loads and sorts the advice and keeps it in the advices field.
 * onStart then reports each item as seen, and onResume flags every item viewed, writes the list
 * back through AdviceDao and records the page visit.
 */
package com.lorlemex.core.feed;

import android.os.Bundle;
import android.view.Menu;

import androidx.annotation.LayoutRes;

import com.lorlemex.core.R;
import com.lorlemex.data.mm.dao.AdviceDao;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.util.App;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

import java.util.Collections;
import java.util.List;

public class AdviceListPhoneActivity extends BaseFeedListPhoneActivity
{
    /**
     * Filled by getSortedFeedList during onCreate, so onStart and onResume, which run after it,
     * can iterate it; a refresh replaces it with a newly loaded list.
     */
    private List<AdviceDto> advices;

    @Override
    protected void doSetContentView(Bundle savedInstanceState, @LayoutRes int layoutId){
        new NavigationLayoutWrapper(savedInstanceState)
                .wrap(this, layoutId, true,getNavigationItemId(),!App.getDelegate().supports(100001));
    }


    @Override
    protected void onResume()
    {
        super.onResume();

        for (AdviceDto dto : advices) {
            if (!dto.isViewed()) {
                dto.setViewed(true);
            }
        }
        // The whole list is written back on every resume, even when no flag changed.
        AdviceDao.getInstance().replaceDtos(advices, false);
        trackLocation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (AdviceDto dto : advices) {
            trackAdviceSeen(dto);
        }
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.mint_offers_title;
    }

    @Override
    protected int getEmptyResId()
    {
        return R.string.mint_no_offer;
    }

    @Override
    protected List<?> getSortedFeedList()
    {
        advices = AdviceDao.getInstance().getAdviceToShowInSuggestedOffers();
        // Uses AdviceDto's natural ordering, so the DTO must be Comparable; the list is sorted in
        // place before the base class builds the adapter from it.
        Collections.sort(advices);
        return advices;
    }

    public int getNavigationItemId(){
        return R.id.mint_nav_advice;
    }

    @Override
    protected void adjustActionBarMenu(Menu menu)
    {
        menu.removeItem(R.id.menu_newtxn);
        menu.removeItem(R.id.menu_add_account);
        menu.removeItem(R.id.search);
    }

    @Override
    public int getLocation()
    {
        return 2;
    }

    @Override
    public String getMixpanelLocation() {
        return "Advice List";
    }


}
