package com.lorlemex.core.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List version of MintBaseActivity, for screens whose layout holds a list with the id
 * android.R.id.list: setListAdapter fills it, and a tapped row goes to onListItemClick. Subclasses
 * say how they refresh.
 */
public abstract class MintBaseListActivity extends MintBaseActivity {

    /**
     * Set by subclasses to log their progress.
     */
    protected boolean enableDebug = false;

    public abstract void refreshActivity();

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ListView list = getListView();
        // A layout without the list takes no row taps.
        if (list != null) {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    onListItemClick((ListView) parent, v, position, id);
                }
            });
        }
    }

    public ListView getListView() {
        return (ListView) findViewById(android.R.id.list);
    }

    public void setListAdapter(ListAdapter adapter) {
        getListView().setAdapter(adapter);
    }

    public ListAdapter getListAdapter() {
        return getListView().getAdapter();
    }

    /**
     * Called when a row of the list is tapped. Rows do nothing unless a subclass acts on them.
     */
    protected void onListItemClick(ListView l, View v, int position, long id) {
    }
}
