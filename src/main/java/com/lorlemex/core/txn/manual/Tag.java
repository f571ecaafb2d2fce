package com.lorlemex.core.txn.manual;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lorlemex.core.R;
import com.lorlemex.core.dto.TagDTO;
import com.lorlemex.core.dto.TransactionDTO;
import com.lorlemex.core.dto.TransactionTagDTO;
import com.lorlemex.core.service.TagService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Tag page of the manual transaction dialog: one check box per user tag, checked for the tags the
 * transaction already has. The owner reads the checked ids and the names back when the page is
 * left.
 */
public class Tag extends MtEntity {

    private final HashMap<Long, CheckBox> boxes = new HashMap<Long, CheckBox>();
    private final HashMap<Long, String> names = new HashMap<Long, String>();

    public Tag(Context context, ViewGroup container, ManualTransactionDialog mgr) {
        super(context, container, mgr, R.layout.mt_tag_page);
        LinearLayout list = (LinearLayout) findViewById(R.id.tag_list);

        Set<Long> current = new HashSet<Long>();
        TransactionDTO txn = mgr.getTransaction();
        TransactionTagDTO txnTags = txn == null ? null : txn.getTransactionTagDTO();
        if (txnTags != null && txnTags.getTagDTOs() != null) {
            for (TagDTO dto : txnTags.getTagDTOs()) {
                current.add(dto.getId());
            }
        }

        for (TagDTO dto : TagService.getInstance().getTagsAsList()) {
            CheckBox box = new CheckBox(context);
            box.setText(dto.getName());
            box.setChecked(current.contains(dto.getId()));
            list.addView(box);
            boxes.put(dto.getId(), box);
            names.put(dto.getId(), dto.getName());
        }
    }

    /** Every tag id, mapped to whether its box is checked. */
    public HashMap<Long, Boolean> getCheckedTags() {
        HashMap<Long, Boolean> checked = new HashMap<Long, Boolean>();
        for (Long id : boxes.keySet()) {
            checked.put(id, boxes.get(id).isChecked());
        }
        return checked;
    }

    /** Every tag id, mapped to its name. */
    public HashMap<Long, String> getTagNames() {
        return names;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.mint_mt_tags);
    }
}
