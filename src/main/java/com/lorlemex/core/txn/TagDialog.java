/*
 * Lets the user pick tags for a transaction from a checkable list and passes the chosen tags back
 * through the base dialog's transaction listener. Checked flags live in stateMap and names in
 * nameMap, both keyed by tag id. onCreateView fills them either from the saved bundle or by
 * comparing all stored tags with the transaction's tag ids. The adapter rows read and write
 * stateMap, and doneClicked turns the checked rows into the tag list, reports it and dismisses.
 */
package com.lorlemex.core.txn;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.txn.tracking.TxnSegmentTracker;
import com.lorlemex.data.mm.dao.TagDao;
import com.lorlemex.data.mm.dto.TagDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TagDialog extends TxnDetailBaseDialog {

    TagAdapter adapter;
    ListView listView;

    /**
     * Checked flag per tag id; every tag in the adapter's list gets an entry in onCreateView,
     * which hasTag relies on.
     */
    HashMap<Long, Boolean> stateMap = new HashMap<>();
    /**
     * Tag name per id, kept so the list can be rebuilt from the saved bundle without reading
     * TagDao again.
     */
    HashMap<Long, String> nameMap = new HashMap<>();

    /**
     * The target fragment goes to the base dialog's init together with this dialog's layout and
     * title string; requestCode is not used.
     */
    @Override
    public void setTargetFragment(Fragment f, int requestCode) {
        super.init(f, getLayoutId(), R.string.mint_mt_tags);
    }

    protected int getLayoutId() {
        return R.layout.mint_tag_dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Set<Long> keys = stateMap.keySet();

        long[] tagIds = new long[keys.size()];
        boolean[] checks = new boolean[keys.size()];
        String[] names = new String[keys.size()];
        int i = 0;
        for (Long l : keys) {
            tagIds[i] = l;
            checks[i] = stateMap.get(l);
            names[i] = nameMap.get(l);
            i++;
        }
        outState.putLongArray("tag_ids", tagIds);
        outState.putBooleanArray("checks", checks);
        outState.putStringArray("names", names);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        List<TagDto> dtoList = null;
        // After recreation the list comes only from the saved arrays, so in-progress checkbox
        // changes survive; the rebuilt DTOs carry just id and name.
        if (savedInstanceState != null) {
            long[] tagIds = savedInstanceState.getLongArray("tag_ids");
            boolean[] checks = savedInstanceState.getBooleanArray("checks");
            String[] names = savedInstanceState.getStringArray("names");
            dtoList = new ArrayList<TagDto>();
            for (int i = 0; i < tagIds.length; i++) {
                stateMap.put(tagIds[i], checks[i]);
                nameMap.put(tagIds[i], names[i]);
                TagDto tagDto = new TagDto();
                tagDto.setId(tagIds[i]);
                tagDto.setName(names[i]);
                dtoList.add(tagDto);
            }
            Collections.sort(dtoList);
        } else {
            TagDao tagDao = TagDao.getInstance();
            dtoList = tagDao.getAllDtos();
            // With no listener, no transaction or no tag ids, txnTags stays null and every tag
            // starts unchecked.
            List<TagDto> txnTags = null;
            if (getOnTxnChangedListener() != null && getOnTxnChangedListener().getTransaction() != null) {
                long[] ids = getOnTxnChangedListener().getTransaction().getTagIds();
                if (ids != null && ids.length > 0) {
                    txnTags = new ArrayList<TagDto>(ids.length);
                    for (long id : ids) {
                        txnTags.add(tagDao.getDto(id));
                    }
                }
            }
            // Transaction tag ids {3, 9} against stored tags 3, 5 and 9 give 3 true, 5 false, 9
            // true.
            for (TagDto dto : dtoList) {
                boolean match = false;
                if (txnTags != null) {
                    for (TagDto d : txnTags) {
                        if (d.getId() == dto.getId()) {
                            match = true;
                            break;
                        }
                    }
                }
                stateMap.put(dto.getId(), match);
                nameMap.put(dto.getId(), dto.getName());
            }
        }
        listView = (ListView) view.findViewById(R.id.tag_list);
        adapter = new TagAdapter(dtoList);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only manual transactions and bulk updates report the page view, with the count of tags
        // currently checked.
        if (getOnTxnChangedListener().isManualTxn() || getOnTxnChangedListener().isBulkUpdateFlow()) {
            int countSelectedTags = 0;
            for (Map.Entry<Long, Boolean> item : stateMap.entrySet()) {
                if (item.getValue()) {
                    countSelectedTags++;
                }
            }
            TxnSegmentTracker.INSTANCE.trackTagsPageViewed(getContext(), countSelectedTags, getScreenName());
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        TxnSegmentTracker.INSTANCE.trackTagsPageClosed(getContext());
    }

    /**
     * Row layout for getView; a replacement must still contain tag_text and tag_check.
     */
    protected int getTagEntryLayoutId() {
        return R.layout.mint_tag_entry;
    }

    class TagAdapter extends ArrayAdapter<TagDto> {

        TagAdapter(List<TagDto> dtoList) {
            super(getActivity(), R.layout.mint_tag_entry, R.id.tag_list, dtoList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, so every view on it is reset for the new position
            // below.
            View rowView = convertView;
            if (rowView == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                rowView = inflater.inflate(getTagEntryLayoutId(), null);
            }

            final TagDto tagDto = getItem(position);

            TextView text = (TextView) rowView.findViewById(R.id.tag_text);
            text.setText(tagDto.getName());

            CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.tag_check);
            // The tag is set before setChecked because the change listener reads the DTO from the
            // view's tag: on a recycled row the old listener is still attached, and any callback
            // then writes this row's own id with the value just read from stateMap.
            checkBox.setTag(tagDto);
            final CheckBox checkBox2 = checkBox;
            checkBox.setChecked(hasTag(tagDto));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TagDto dto = (TagDto) buttonView.getTag();
                    stateMap.put(dto.getId(), isChecked);
                }
            });
            // Only a click that leaves the box checked sends the tag-added event; unchecking is
            // not reported.
            InstrumentationCallbacks.setOnClickListenerCalled(checkBox, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox2.isChecked()) {
                        TxnSegmentTracker.INSTANCE.trackTagAdded(getContext());
                    }
                }
            });

            return rowView;
        }
    }

    /**
     * Unboxes the stored flag, so the DTO's id must have an entry in stateMap.
     */
    private boolean hasTag(TagDto dto) {
        return stateMap.get(dto.getId());
    }

    @Override
    public void doneClicked() {
        int count = adapter.getCount();
        List<TagDto> tags = new ArrayList<TagDto>(count);
        for (int i = 0; i < count; i++) {
            TagDto dto = adapter.getItem(i);
            if (hasTag(dto)) {
                tags.add(dto);
            }
        }
        getOnTxnChangedListener().setTags(tags);
        TxnSegmentTracker.INSTANCE.trackTagsSavedClicked(getContext(), tags.size());
        dismiss();
    }

    @Override
    public String getTrackingName() {
        return "tags";
    }
}
