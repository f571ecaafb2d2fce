/*
 * Base panel for ManualTransactionDialog screens. It inflates a given layout into itself and wires
 * an optional done button to the owner's dispatchBack. When shown, it puts the subclass title on
 * the owner, and it hides the soft keyboard on hide and show by briefly disabling editText.
 * Subclasses supply getTitle and may set editText.
 */
package com.lorlemex.core.txn.manual;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;

public abstract class MtEntity extends LinearLayout {
    ManualTransactionDialog owner;
    View editText;

    public String getOmnitureName() {
        return this.getClass().getSimpleName();
    }

    public MtEntity(Context context, ViewGroup parent,
                    ManualTransactionDialog mgr, int layout) {
        super(context);

        this.owner = mgr;
        // Passing true attaches the inflated views as children of this layout.
        LayoutInflater.from(context).inflate(layout, this, true);

        // Layouts without a done button simply get no back handler.
        View doneButton = findViewById(R.id.done);
        if (doneButton != null) {
            doneButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    owner.dispatchBack();
                }
            });
        }
    }

    protected ManualTransactionDialog getOwner() {
        return owner;
    }

    // PUBLIC METHODS
    public void onSaveInstanceState(Bundle bundle) {
    }

    /**
     * Hiding removes the keyboard before the visibility changes; showing sets the owner's title
     * from getTitle and then removes the keyboard.
     */
    public void setVisibility(int vis) {
        if (vis == View.GONE) {
            removeKeyboard();
        }

        super.setVisibility(vis);
        if (vis == VISIBLE) {
            owner.setTitle(getTitle());
            removeKeyboard();
        }
    }

    protected void tracePage() {
        // The page name is the owner's name, an underscore, and this class's simple name.
        MintOmnitureTrackingUtility.tracePage(owner.getOmnitureName() + "_" + getOmnitureName());
    }

    protected void removeKeyboard() {
        if (editText != null) {
            editText.requestFocus();
            // briefly disable the field so the soft keyboard goes away
            editText.setEnabled(false);

            // The field is enabled again one second later.
            postDelayed(new Runnable() {
                public void run() {
                    editText.setEnabled(true);
                }
            }, 1000);
        }
    }

    protected abstract String getTitle();
}
