/*
 * Shows one TxnDto in the layout that getLayoutId names and sends row taps to edit dialogs. The
 * constructor inflates the layout, wires each clickable row to onClick and finds the first nested
 * AttachmentView. setOwner, setTxnDto and setIsNew store their values and pass them on to that
 * AttachmentView. drawFragment fills the tag-name map when it is empty, writes each field into its
 * view, then shows or hides the pending row and enables or disables the rows from isEditable.
 * onClick checks the owner and editability again before it opens the dialog for the tapped row.
 */
package com.lorlemex.core.txn;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.base.MintDialogFragment;
import com.lorlemex.core.txn.mercury.ui.views.NotesBottomSheetDialogFragment;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dao.TagDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.TagDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.util.MintFormatUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The editable part of the transaction detail screen: amount, merchant, category, date, tags and
 * notes, with the receipt attachment. Tapping a row opens the dialog that edits that field; the
 * owner's OnTxnChangedListener gets the new value. A pending transaction shows the pending row and
 * cannot be edited, except while it is being created. Call setOwner and setTxnDto (or
 * setTransaction) before drawFragment.
 */
public class TxnDetailView extends LinearLayout implements View.OnClickListener {

    /** The rows that open an edit dialog. */
    public static final int[] clickableViewIds = new int[]{
            R.id.merchant_row,
            R.id.category_row,
            R.id.date_row,
            R.id.tags_row,
            R.id.notes_row,
    };

    /**
     * Null until setTxnDto is called; while it is null, drawFragment returns at once and
     * isEditable is false.
     */
    protected TxnDto txn;
    /**
     * Supplies the fragment that dialogs are shown from and the listener for notes changes;
     * onClick ignores taps while it is null.
     */
    protected TxnDetailListener owner;
    /** Tag names by tag id, filled from the TagDao when the view draws. */
    protected Map<Long, String> tagMap = new HashMap<>();
    /**
     * Lets a pending transaction be edited while it is being created; isEditable reads it.
     */
    private boolean isNew = false;
    /**
     * The first AttachmentView inside the inflated layout, or null when the layout has none, in
     * which case every call forwarded to it is skipped.
     */
    private AttachmentView attachmentView;

    public TxnDetailView(Context context) {
        this(context, null);
    }

    public TxnDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TxnDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        // getLayoutId is called from this constructor, so a subclass override runs before the
        // subclass's own fields are set and can only rely on constants.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        for (int viewId : clickableViewIds) {
            View view = findViewById(viewId);
            // Rows the layout lacks are skipped.
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        attachmentView = findAttachmentView(this);
    }

    /**
     * Searches depth-first in child order, and the first match wins, so a view nested in an
     * earlier child is found before a later sibling.
     */
    private static AttachmentView findAttachmentView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AttachmentView) {
                return (AttachmentView) child;
            }
            if (child instanceof ViewGroup) {
                AttachmentView found = findAttachmentView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected int getLayoutId() {
        return R.layout.mint_txn_detail_view_phone_mercury;
    }

    protected int getTagItemLayoutId() {
        return R.layout.txn_detail_tag;
    }

    protected int getPendingTransactionsTextRes() {
        return R.string.mint_txndetails_pending_text_mercury;
    }

    public void setOwner(TxnDetailListener owner) {
        this.owner = owner;
        if (attachmentView != null) {
            attachmentView.setOwner(owner);
        }
    }

    public void setTxnDto(TxnDto txn) {
        this.txn = txn;
        if (attachmentView != null) {
            attachmentView.setTxnDto(txn);
        }
    }

    /** Sets the transaction; with forceRefresh it is read again from the TxnDao first. */
    public void setTransaction(TxnDto txn, boolean forceRefresh) {
        // Without forceRefresh, or when the DAO has no row for the id, the given object is used as
        // it is.
        if (forceRefresh && txn != null) {
            TxnDto fresh = TxnDao.getInstance().getDto(txn.getId());
            if (fresh != null) {
                txn = fresh;
            }
        }
        setTxnDto(txn);
    }

    /** A transaction being created is editable even before it is saved. */
    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
        if (attachmentView != null) {
            attachmentView.setIsNew(isNew);
        }
    }

    public boolean isEditable() {
        // Example: a pending transaction is read-only unless isNew is set, a posted one is always
        // editable, and a null transaction is never editable.
        return txn != null && (isNew || !txn.isPending());
    }

    public boolean isNonEditable() {
        return !isEditable();
    }

    /** The owner screen's tracking name, which the edit dialogs and events are reported under. */
    public String getSegmentTrackingName() {
        // Null when there is no owner or when its fragment is neither a MintBaseFragment nor a
        // MintDialogFragment; the dialogs are then given a null name.
        Fragment fragment = owner == null ? null : owner.getFragment();
        if (fragment instanceof MintBaseFragment) {
            return ((MintBaseFragment) fragment).getSegmentTrackingName();
        }
        if (fragment instanceof MintDialogFragment) {
            return ((MintDialogFragment) fragment).getSegmentTrackingName();
        }
        return null;
    }

    public void getData() {
        // The map is cleared first so that tags deleted since the last load drop out; the
        // attachment view then loads its own data.
        tagMap.clear();
        for (TagDto tag : TagDao.getInstance().getAllDtos()) {
            tagMap.put(tag.getId(), tag.getName());
        }
        if (attachmentView != null) {
            attachmentView.getData();
        }
    }

    public void drawFragment() {
        if (txn == null) {
            return;
        }
        // The map is loaded only when it is empty, so tags added after the first draw appear only
        // after getData is called again, and a user with no tags reloads it on every draw.
        if (tagMap.isEmpty()) {
            getData();
        }
        populateTransactionsRowUI();
        displayCategory();
        displayDate();
        displayTag();
        displayNotes();
        togglePendingTransactionViews();
        if (attachmentView != null) {
            attachmentView.drawFragment();
        }
    }

    protected void populateTransactionsRowUI() {
        TextView amount = findViewById(R.id.transactionAmount);
        // A null amount leaves the view's previous text in place.
        if (amount != null && txn.getAmount() != null) {
            amount.setText(MintFormatUtils.formatCurrency(txn.getAmount().doubleValue()));
        }
        displayMerchantModularMint();
        displayDateModularMint();
    }

    protected void displayMerchantModularMint() {
        setText(R.id.merchant, txn.getDescription());
    }

    protected void displayDateModularMint() {
        // This method and displayDate write the same posted date, in one format, to two different
        // views; a null date leaves both views unchanged.
        if (txn.getDatePosted() != null) {
            setText(R.id.transaction_detail_date_label, TxnConstants.TRANSACTION_DATE_FORMAT.format(txn.getDatePosted()));
        }
    }

    protected void displayDate() {
        if (txn.getDatePosted() != null) {
            setText(R.id.date, TxnConstants.TRANSACTION_DATE_FORMAT.format(txn.getDatePosted()));
        }
    }

    protected void displayCategory() {
        setText(R.id.category, txn.getCategoryName());
    }

    private void displayNotes() {
        setText(R.id.notes, txn.getUserNote());
    }

    /** Lists the transaction's tag names in the tags row, or shows the hint when it has none. */
    protected void displayTag() {
        ViewGroup tagRow = findViewById(R.id.tag_row);
        View hint = findViewById(R.id.hint_for_tags);
        if (tagRow == null) {
            return;
        }
        // The row is emptied first so that a redraw does not add the tags twice.
        tagRow.removeAllViews();
        long[] tagIds = txn.getTagIds();
        if (tagIds != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (long tagId : tagIds) {
                // Ids missing from tagMap are skipped. Example: ids {3, 7} with only 3 in the map
                // give one tag view, the row shown and the hint hidden; no ids leave the row gone
                // and the hint visible.
                String name = tagMap.get(tagId);
                if (name != null) {
                    TextView tagView = (TextView) inflater.inflate(getTagItemLayoutId(), tagRow, false);
                    tagView.setText(name);
                    tagRow.addView(tagView);
                }
            }
        }
        boolean hasTags = tagRow.getChildCount() > 0;
        tagRow.setVisibility(hasTags ? VISIBLE : GONE);
        if (hint != null) {
            hint.setVisibility(hasTags ? GONE : VISIBLE);
        }
    }

    /** Shows the pending row for pending transactions and disables the rows that cannot be edited. */
    protected void togglePendingTransactionViews() {
        View pendingRow = findViewById(R.id.row_pending);
        if (pendingRow != null) {
            // Visibility follows isPending alone, so a new pending transaction still shows this
            // row while its rows stay enabled.
            pendingRow.setVisibility(txn.isPending() ? VISIBLE : GONE);
            TextView pendingText = pendingRow.findViewById(R.id.description);
            if (pendingText != null) {
                pendingText.setText(getPendingTransactionsTextRes());
            }
        }
        disableRows(isNonEditable());
    }

    protected void disableRows(boolean isNonEditable) {
        for (int viewId : clickableViewIds) {
            View row = findViewById(viewId);
            if (row != null) {
                // Both flags are set so that a disabled row neither looks active nor takes taps.
                row.setEnabled(!isNonEditable);
                row.setClickable(!isNonEditable);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rows are already disabled when the transaction is not editable; this check also covers
        // taps that come before drawFragment has run.
        if (owner == null || !isEditable()) {
            return;
        }
        Fragment fragment = owner.getFragment();
        int viewId = v.getId();
        if (viewId == R.id.merchant_row) {
            showMerchantDialog(fragment);
        } else if (viewId == R.id.category_row) {
            showCategoryDialog(fragment);
        } else if (viewId == R.id.date_row) {
            showDateDialog(fragment);
        } else if (viewId == R.id.tags_row) {
            showTagsDialog(fragment);
        } else if (viewId == R.id.notes_row) {
            showNotesDialog(fragment);
        }
    }

    protected void showMerchantDialog(Fragment fragment) {
        MintUtils.showDialog(fragment, MerchantDialog.class, getSegmentTrackingName());
    }

    protected void showCategoryDialog(Fragment fragment) {
        MintUtils.showDialog(fragment, CategoryDialog.class, getSegmentTrackingName());
    }

    protected void showDateDialog(Fragment fragment) {
        MintUtils.showDialog(fragment, DateDialog.class, getSegmentTrackingName());
    }

    protected void showTagsDialog(Fragment fragment) {
        MintUtils.showDialog(fragment, TagDialog.class, getSegmentTrackingName());
    }

    protected void showNotesDialog(Fragment fragment) {
        // Without a fragment there is no child FragmentManager, so the notes sheet is not shown;
        // the other dialogs pass the fragment to MintUtils.showDialog as it is.
        if (fragment != null) {
            // The sheet is given the owner's OnTxnChangedListener to report the edited note.
            NotesBottomSheetDialogFragment notes = new NotesBottomSheetDialogFragment(owner.getOnTxnChangedListener());
            notes.show(fragment.getChildFragmentManager(), notes.getTag());
        }
    }

    /**
     * Null when the layout has no AttachmentView.
     */
    public AttachmentView getAttachmentView() {
        return attachmentView;
    }

    /** Receipt photos picked or taken for the attachment come back here from the owner. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (attachmentView != null) {
            attachmentView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Views that are missing or are not TextViews are skipped, and a null text shows as empty.
     */
    private void setText(int viewId, CharSequence text) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
