/*
 * Shows a mixed list in one ListView: FiDTO items as name rows, String items as section titles,
 * and any other object as a tap-to-load-more row. getItemViewType sorts each item into one of
 * these three kinds. getView inflates the matching layout only when no view is offered for reuse,
 * then fills that layout's single text field.
 */
package com.lorlemex.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.dto.FiDTO;

import java.util.List;

/**
 * A list adapter for FI rows, section titles and a load-more row
 */
public class MintFiAdapter extends ArrayAdapter<Object> {
	private LayoutInflater inflater = null;

	public MintFiAdapter(Context context, List<Object> objects) {
		super(context, R.layout.filist_row, objects);
	}

	/**
	 * Matches the three kinds getItemViewType returns, so the list only hands back a recycled view
	 * built from the same layout as the item's kind.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = null;
		int type = getItemViewType(position);
		Object obj = getItem(position);

		if (convertView == null) {
			// Fetched only when a new row is inflated; a reused view needs no inflater.
			inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.filist_row, null);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.filist_title, null);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.filist_more, null);
				break;
			}
		}

		if (type == 0) {
			FiDTO dto = (FiDTO) obj;
			tv = (TextView) convertView.findViewById(R.id.fi_name);
			tv.setText(dto.getFiName());
		} else if (type == 1) {
			String str = (String) obj;
			tv = (TextView) convertView.findViewById(R.id.list_title);
			tv.setText(str);
		} else {
			tv = (TextView) convertView.findViewById(R.id.more);
			tv.setText(getContext().getResources().getString(R.string.tap_to_load_more));
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		Object obj = getItem(position);
		if (obj instanceof FiDTO) {
			return 0;
		} else if (obj instanceof String) {
			return 1;
		} else {
			return 2;
		}
	}

}
