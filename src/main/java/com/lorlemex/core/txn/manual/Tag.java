/*
 * Builds a check state and a name for every tag that TagService returns, marks the transaction's
 * own tags as checked, and lists the tags through TagAdapter. Each row's check box writes straight
 * into checkedTags. getCheckedTags hands the owner that same map, so the owner sees each change
 * without a separate save step.
 */
package com.lorlemex.core.txn.manual;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.dto.TagDTO;
import com.lorlemex.core.dto.TransactionTagDTO;
import com.lorlemex.core.service.TagService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tag chooser page of ManualTransactionDialog: every user tag with a check box, starting from the
 * transaction's tags. The owner reads the checks and names back when the page is left.
 */
public class Tag extends MtEntity {

	/**
	 * Maps tag id to checked. Tag ids on the transaction that TagService did not list are still
	 * added as true, with no entry in tagNames.
	 */
	private final HashMap<Long, Boolean> checkedTags = new HashMap<Long, Boolean>();
	private final HashMap<Long, String> tagNames = new HashMap<Long, String>();

	public Tag(Context context, ViewGroup container, ManualTransactionDialog mgr) {
		super(context, container, mgr, R.layout.mint_tag_dialog);
		// Copied into a new list that the adapter works on.
		List<TagDTO> tags = new ArrayList<TagDTO>(TagService.getInstance().getAllTags());
		for (TagDTO dto : tags) {
			checkedTags.put(dto.getId(), false);
			tagNames.put(dto.getId(), dto.getName());
		}
		TransactionTagDTO txnTags = owner.getTransaction().getTransactionTagDTO();
		if (txnTags != null && txnTags.getTagDTOs() != null) {
			for (TagDTO dto : txnTags.getTagDTOs()) {
				checkedTags.put(dto.getId(), true);
			}
		}
		((ListView) findViewById(R.id.tag_list)).setAdapter(new TagAdapter(tags));
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public HashMap<Long, Boolean> getCheckedTags() {
		return checkedTags;
	}

	public HashMap<Long, String> getTagNames() {
		return tagNames;
	}

	protected String getTitle() {
		return getContext().getResources().getString(R.string.mint_mt_tags);
	}

	class TagAdapter extends ArrayAdapter<TagDTO> {

		TagAdapter(List<TagDTO> tags) {
			super(Tag.this.getContext(), R.layout.mint_tag_entry, R.id.tag_text, tags);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.mint_tag_entry, parent, false);
			}
			// dto is final, so the listener set below updates the tag that this row shows now.
			final TagDTO dto = getItem(position);
			((TextView) convertView.findViewById(R.id.tag_text)).setText(dto.getName());
			CheckBox check = (CheckBox) convertView.findViewById(R.id.tag_check);
			// The listener is dropped before setChecked, so a recycled row does not write its old
			// tag's state.
			check.setOnCheckedChangeListener(null);
			// Boolean.TRUE.equals treats an id with no entry as unchecked.
			check.setChecked(Boolean.TRUE.equals(checkedTags.get(dto.getId())));
			check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					checkedTags.put(dto.getId(), isChecked);
				}
			});
			return convertView;
		}
	}
}
