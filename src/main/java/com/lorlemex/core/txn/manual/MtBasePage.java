/*
 * Base for the pages of the manual-transaction dialog. The constructor inflates a page layout into
 * this LinearLayout, keeps the owning MtDialog, and routes an optional "done" button to the
 * owner's dispatchBack. Subclasses supply a title string id, which is pushed to the owner each
 * time the page becomes visible. The owner field is read directly by subclasses in the same
 * package.
 */
package com.lorlemex.core.txn.manual;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;

public abstract class MtBasePage extends LinearLayout implements View.OnClickListener {

    MtDialog owner;
    /**
     * Set by subclasses; while it is null, removeKeyboard does nothing.
     */
    View editText;

    public MtBasePage(Context context, ViewGroup tabPage, MtDialog owner, int layout) {
        super(context);
        this.owner = owner;

        // Attaching to this page puts the layout's views inside it, so the findViewById calls here
        // and in subclasses find them.
        LayoutInflater.from(context).inflate(layout, this, true);

        View doneButton = findViewById(R.id.done);
        // Layouts without a done button skip the listener.
        if (doneButton != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(doneButton, this);
        }
    }

    abstract protected int getTitle();

    protected MtDialog getOwner() {
        return owner;
    }

    public String getTrackingName() {
        // Defaults to the runtime class's simple name; subclasses override it with fixed names.
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.done) {
            // Only the done button is handled here; subclasses pass other ids up to this method.
            owner.dispatchBack();
        }
    }

    public void onSaveInstanceState(Bundle saveState) {
    }

    @Override
    public void setVisibility(int visibility) {
        // The focus step runs before the page is hidden as well as after it is shown.
        if (visibility == View.GONE) {
            removeKeyboard();
        }
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // The title is resolved from the subclass's getTitle id each time the page is shown.
            owner.setTitle(getContext().getString(getTitle()));
            removeKeyboard();
        }
    }

    /**
     * Moves focus to editText and disables it for 1000 ms, then re-enables it from a posted
     * Runnable.
     */
    protected void removeKeyboard() {
        if (editText != null) {
            editText.requestFocus();
            editText.setEnabled(false);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.setEnabled(true);
                }
            }, 1000);
        }
    }
}
