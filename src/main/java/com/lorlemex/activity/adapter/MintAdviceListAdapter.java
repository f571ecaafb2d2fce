/*
 * Shows one row per AdviceDTO: an unread marker, the headline, and the body reduced from HTML to
 * plain text with Jsoup. Rows are recycled through a ViewHolder stored as the row tag.
 */
package com.lorlemex.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.dto.AdviceDTO;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MintAdviceListAdapter extends BaseAdapter {
	List<AdviceDTO> _advice;
	private LayoutInflater _inflater;

	public MintAdviceListAdapter(Context context, List<AdviceDTO> advice) {
		_advice = advice;
		_inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return _advice.size();
	}

	public Object getItem(int position) {
		return _advice.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		public ImageView adviceUnread;

		public TextView adviceHeading;

		public TextView adviceDetails;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		final ViewHolder holder;
		if (convertView == null) {
			row = _inflater.inflate(R.layout.advicerow, null);
			holder = new ViewHolder();
			holder.adviceUnread = (ImageView)row.findViewById(R.id.new_indicator);
			holder.adviceHeading = (TextView)row.findViewById(R.id.adviceHeading);
			holder.adviceDetails = (TextView)row.findViewById(R.id.adviceDetails);
			row.setTag(holder);
		} else {
			row = convertView;
			holder = (ViewHolder)row.getTag();
		}

		AdviceDTO advice = _advice.get(position);
		// INVISIBLE rather than GONE keeps the marker's space, so read and unread rows line up.
		holder.adviceUnread.setVisibility(advice.isViewed() ? View.INVISIBLE : View.VISIBLE);
		holder.adviceHeading.setText(advice.getHeadline());
		// The body is parsed on every bind; text() drops the tags and joins the text, so "<p>Save
		// <b>more</b></p>" shows as "Save more".
		Document jsoupDoc = Jsoup.parse(advice.getBody());		
		holder.adviceDetails.setText(jsoupDoc.text());
		return row;
	}

}
