/*
 * Supplies the rows of a home-screen collection widget from stored transactions. On creation and
 * whenever the data set changes, getData builds a FilterSpec that excludes the categories reported
 * by getExcludedCompletelyIds and sets the subcategory-exclusion flag and a range. It then loads
 * at most LIMIT transactions and wraps them in a TxnListAdapter. Every count, id, stable-id and
 * row-view request then delegates to that adapter, so getData has to run before any of them;
 * onCreate does that.
 */
package com.lorlemex.core.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.lorlemex.core.txn.TxnListAdapter;
import com.lorlemex.core.txn.TxnListFragment;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dto.TxnRef;
import com.lorlemex.data.util.FilterSpec;

import java.util.List;

class TranWidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory
{

    private Context mContext;

    private TxnListAdapter adapter;

    /**
     * Upper bound on how many transactions each refresh loads, passed to TxnListFragment.getData.
     */
    static final int LIMIT = 1000;

    public TranWidgetRemoteViewsFactory(Context context, Intent intent)
    {
        this.mContext = context;
    }

    private void getData()
    {
        CategoryDao catHandle = CategoryDao.getInstance();
        List<Long> excluded = catHandle.getExcludedCompletelyIds();
        int index = 0;
        // Unboxes the excluded ids into a primitive array of the same size, because
        // setCategoriesExcluded takes a long[]; an empty list yields an empty array.
        long[] exclArray = new long[excluded.size()];
        for (Long l : excluded)
        {
            exclArray[index++] = l.longValue();
        }
        FilterSpec filterSpec = new FilterSpec();
        filterSpec.setWithSubcategoriesExcluded(true);
        filterSpec.setCategoriesExcluded(exclArray);
        filterSpec.setRange(3);

        List<TxnRef> data = TxnListFragment.getData(null,
                filterSpec, LIMIT).txnRefs;

        // Each refresh replaces the adapter, so later delegated calls read the list from the
        // latest load.
        adapter = new TxnListAdapter(mContext, data, true, null, false);
    }

    @Override
    public void onCreate()
    {
        getData();
    }

    @Override
    public void onDestroy()
    {

    }

    @Override
    public int getCount()
    {
        return adapter.getCount();
    }

    @Override
    public RemoteViews getLoadingView()
    {
        // Returning null lets the system show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount()
    {
        return adapter.getViewTypeCount();
    }

    @Override
    public long getItemId(int position)
    {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds()
    {
        return adapter.hasStableIds();
    }

    @Override
    public void onDataSetChanged()
    {
        getData();
    }

    @Override
    public RemoteViews getViewAt(int position)
    {
        return adapter.getRemoteViewsAt(position);
    }

}
