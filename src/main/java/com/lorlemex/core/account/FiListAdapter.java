/*
 * getView picks a row by the item's class. It checks Searching and Banner first because they need
 * views other than the simple text row. Every other item becomes a simple_list_item_1 TextView.
 */
package com.lorlemex.core.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.data.dto.FiDto;

import java.util.List;

/**
 * The rows of FiListDialogHelper's institution list: section banners, the searching spinner, the
 * "show more" row, institutions (by name) and plain text such as the no-results line. Only
 * institutions and the "show more" row can be tapped.
 */
class FiListAdapter extends ArrayAdapter<Object> {

    FiListAdapter(Context context, List<Object> items) {
        // getView never uses the 0 resource, because it inflates its own rows.
        super(context, 0, items);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row, so banners, the spinner and
        // plain text rows ignore taps.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        Object o = getItem(position);
        return o instanceof FiDto || o instanceof FiListDialogHelper.GetMore;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object o = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (o instanceof FiListDialogHelper.Searching) {
            ProgressBar spinner = new ProgressBar(getContext());
            spinner.setIndeterminate(true);
            return spinner;
        }
        if (o instanceof FiListDialogHelper.Banner) {
            View row = inflater.inflate(R.layout.mint_list_banner, parent, false);
            ((TextView) row.findViewById(R.id.list_banner_text)).setText(((FiListDialogHelper.Banner) o).getText());
            return row;
        }
        TextView row = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        if (o instanceof FiDto) {
            row.setText(((FiDto) o).getFiName());
        } else if (o instanceof FiListDialogHelper.GetMore) {
            row.setText(R.string.show_more);
        } else {
            // Any other item is shown by its string value; a null item reads "null".
            row.setText(String.valueOf(o));
        }
        return row;
    }
}
