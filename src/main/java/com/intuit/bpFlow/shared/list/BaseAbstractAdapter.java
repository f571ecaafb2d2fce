/*
 * Base list adapter that keeps the owning activity for subclasses; its default getView returns the
 * recycled view passed in, unchanged and possibly null.
 */
package com.intuit.bpFlow.shared.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.intuit.bpFlow.shared.AbstractActivity;

public abstract class BaseAbstractAdapter extends BaseAdapter
{
    protected AbstractActivity _context;

    public BaseAbstractAdapter(AbstractActivity context) {
        _context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

}
