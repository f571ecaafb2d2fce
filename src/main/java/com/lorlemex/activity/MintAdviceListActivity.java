/*
 * Lists advice entries, loading them from AdviceDao into a list that is shared with
 * AdviceCollection and the list adapter. It listens to the collection, so removals and viewed
 * marks reported there update the rows in place. Each resume reloads the data when needed and
 * sends a list-viewed event plus an analytics record that names every headline. Tapping a row
 * stores its position as the collection's current index and starts another activity by class name.
 */
package com.lorlemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.activity.adapter.MintAdviceListAdapter;
import com.lorlemex.activity.base.MintBaseListActivity;
import com.lorlemex.dao.AdviceDao;
import com.lorlemex.dto.AdviceDTO;
import com.lorlemex.service.MintAdviceService;
import com.lorlemex.util.AdviceCollection;
import com.lorlemex.util.MintOmnitureTrackingUtility;
import com.omniture.android.AppMeasurement;

import java.util.ArrayList;
import java.util.List;

public class MintAdviceListActivity extends MintBaseListActivity implements AdviceCollection.CollectionChangedListener
{
    /**
     * One list object shared with the collection and the adapter; getAdviceList and
     * AdviceDao.getAdvice fill it in place.
     */
    private List<AdviceDTO> mAdvices = new ArrayList<AdviceDTO>();
    private AdviceCollection mCollectionMgr;
    private AppMeasurement measureView;

    @Override
    public void onCreate (Bundle icicle)
    {
        super.onCreate(icicle);
        
        // Initialize advice management data
        mCollectionMgr = AdviceCollection.getInstance(this);
        // Registered here and removed in onDestroy, so callbacks only arrive while the activity
        // exists.
        mCollectionMgr.addCollectionChangeListener(this);
        mCollectionMgr.getAdviceList(mAdvices);
        
        final String MINT_OMNITURE_PAGE_NAME = "advice";
        measureView = MintOmnitureTrackingUtility.initializeAppMeasurement(this, MINT_OMNITURE_PAGE_NAME);
        
        setContentView (R.layout.advicelist);
        
        TextView titleBar = (TextView)findViewById(R.id.titleBarText);
        titleBar.setText("Advice");
        registerForContextMenu(getListView());
    }

    @Override
    protected void onResume ()
    {
        super.onResume();
        fillData();
        
        // Track that the advice list was viewed
        MintAdviceService.trackAdvice(this, mAdvices, MintAdviceService.kAdviceListViewedEventType);
        
        // Track the advice list in omniture
        StringBuilder adviceProducts = new StringBuilder();
        // Headlines "A" and "B" give ";adv_A,;adv_B"; an empty list gives just ";".
        adviceProducts.append(";");
        boolean firstLoopIteration = true;
        for (AdviceDTO adviceDTO : mAdvices) {
        	if (firstLoopIteration) {
        		firstLoopIteration = false;
        		adviceProducts.append("adv_");
        		adviceProducts.append(adviceDTO.getHeadline());
        	} else {
        		adviceProducts.append(",;adv_");
        		adviceProducts.append(adviceDTO.getHeadline());
        	}
        }
       
        measureView.events = "prodview,event42";
        measureView.products = adviceProducts.toString();
        MintOmnitureTrackingUtility.track(measureView);
    }
    
    @Override
    protected void onDestroy ()
    {
        super.onDestroy();
        mCollectionMgr.removeCollectionChangeListener(this);
    }
    
    @Override
    protected void onListItemClick (ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);
        
        // Make sure we're clicking on an AdviceDTO here
        Object obj = getListAdapter().getItem(position);
        if (obj instanceof AdviceDTO)
        {
            // On click mode, show the advice
            mCollectionMgr.setCurrentIndex(position);
            
            // Create an explicit intent to properly route the advice flipper view
            Intent intent = new Intent ();
            // The class is named explicitly under the "com.lorlemex" package.
            intent.setClassName("com.lorlemex", MintAdvDetailActivity.class.getName());
            startActivity(intent);
        }
    }
    
    private void fillData ()
    {
        // mJustCreated comes from the base class; the first fill after creation always sets an
        // adapter.
        boolean bReloadListView = mJustCreated;
        
        // We need to update if the data changed
        if (mAdvices.size() == 0 || mCollectionMgr.getAdviceChanged()) {
            AdviceDao.getAdvice(this, mAdvices);
            mCollectionMgr.onAdviceListChanged(mAdvices);
            mCollectionMgr.setAdvicesChanged(false);
            bReloadListView = true;
        }
        
        if (bReloadListView)
        {
            // Setting the adapter must happen on the UI thread; when already there, runOnUiThread
            // runs it at once.
            runOnUiThread(new Runnable ()
            {
                public void run ()
                {
                    MintAdviceListAdapter adapter = new MintAdviceListAdapter(MintAdviceListActivity.this, mAdvices);
                    setListAdapter(adapter);
                }
            });
        }
    }

    @Override
    public void refreshActivity() 
    {
        // Refresh list of advice
        fillData();
    }

    public void onAdviceRemoved (AdviceDTO dto)
    {
        // Removal relies on AdviceDTO equality, not on a matching id.
        mAdvices.remove(dto);
        onCollectionChanged();
    }
    
    public void onAdviceViewed (AdviceDTO dto)
    {
        // Mark the matching advice in our list item as viewed
        for (AdviceDTO item : mAdvices)
        {
            // Matched by user advice id, so a different object for the same entry still updates
            // the row.
            if (item.getUserAdviceId() == dto.getUserAdviceId())
            {
                item.setViewed(dto.isViewed());
                break;
            }
        }

        onCollectionChanged();
    }
    
    private void onCollectionChanged ()
    {
        // Null until fillData has set an adapter; callbacks before then do nothing.
        BaseAdapter adapter = (BaseAdapter)getListAdapter();
        if (adapter == null)
            return;
        
        adapter.notifyDataSetChanged();
    }
}
