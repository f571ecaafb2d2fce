/*
 * Concrete binding for the notes dialog layout, with one variable, handler, of type
 * NotesBottomSheetDialogFragment. setHandler stores the handler, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. On either bit, executeBindings attaches click
 * listeners that forward the done and cancel buttons to the handler current at that pass. The
 * listeners are rebuilt on each such pass, so a new handler takes effect only after the next
 * executeBindings.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.BR;
import com.lorlemex.core.R;
import com.lorlemex.core.txn.mercury.ui.views.NotesBottomSheetDialogFragment;

public class MintNotesDialogMercuryBindingImpl extends MintNotesDialogMercuryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.note_title, 1);
        sViewsWithIds.put(R.id.note_sub_title, 2);
        sViewsWithIds.put(R.id.txn_edit_note, 3);
        sViewsWithIds.put(R.id.note_cancel, 4);
        sViewsWithIds.put(R.id.done, 5);
    }

    public MintNotesDialogMercuryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MintNotesDialogMercuryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are not in slot order: done (slot 5), note_cancel (4), note_sub_title (2),
        // note_title (1), then txn_edit_note (3). Each cast must match the view at that id.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[3]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for everything and 0x1 for the handler; executeBindings tests
                // both with mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.handler is accepted, and any other id returns false so the caller knows the
        // variable is not used here. A value of another type fails the cast with
        // ClassCastException.
        if (BR.handler == variableId) {
            setHandler((NotesBottomSheetDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(@Nullable NotesBottomSheetDialogFragment Handler) {
        // Stored before the flag is raised, so the pass that follows reads the new handler.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied into a final local so the listeners capture this pass's handler. For example,
        // flags 0x1 after setHandler give 0x1 & 0x3 = 1, so both listeners are rebuilt.
        final NotesBottomSheetDialogFragment handler = mHandler;
        if ((dirtyFlags & 0x3L) != 0) {
            // done saves the typed note through the handler; cancel closes the sheet. Without a
            // handler the buttons do nothing.
            this.done.setOnClickListener(handler == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is read at click time, so the note is whatever is in the field when
                    // done is pressed.
                    handler.updateNotes(txnEditNote.getText().toString());
                }
            });
            this.noteCancel.setOnClickListener(handler == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.cancel();
                }
            });
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
