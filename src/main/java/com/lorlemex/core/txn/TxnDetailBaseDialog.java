package com.lorlemex.core.txn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintDialogFragment;

/**
 * Base of the dialogs that edit one field of a transaction (category, merchant, date, tags). The
 * fragment that opens one passes itself through setTargetFragment, which subclasses turn into
 * init: that fragment is the TxnDetailListener whose OnTxnChangedListener gets the new value. The
 * dialog shows its layout under a title; the layout's done button calls doneClicked.
 */
public class TxnDetailBaseDialog extends MintDialogFragment {

    private TxnDetailListener owner;
    private int layoutId;
    private int titleId;

    /**
     * @param fragment the opening fragment, a TxnDetailListener
     * @param layoutId the dialog's layout
     * @param titleId  the title's string
     */
    protected void init(Fragment fragment, int layoutId, int titleId) {
        this.owner = (TxnDetailListener) fragment;
        this.layoutId = layoutId;
        this.titleId = titleId;
    }

    /** Replaces the title given to init; takes effect when the view is created. */
    public void setTitle(int titleId) {
        this.titleId = titleId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        TextView title = view.findViewById(R.id.title);
        if (title != null && titleId != 0) {
            title.setText(titleId);
        }
        View done = view.findViewById(R.id.done);
        if (done != null) {
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doneClicked();
                }
            });
        }
        return view;
    }

    /** The done button: dialogs that collect a value hand it on here; this one just closes. */
    public void doneClicked() {
        dismiss();
    }

    /** The listener of the opening fragment, null when the dialog was not opened through init. */
    public OnTxnChangedListener getOnTxnChangedListener() {
        return owner == null ? null : owner.getOnTxnChangedListener();
    }

    /** The screen name the dialog's events are reported under. */
    public String getScreenName() {
        return getSegmentTrackingName();
    }
}
