package com.intuit.spc.authorization.ui.mfa.widget;

import android.content.Context;
import android.widget.TableRow;

import com.intuit.spc.authorization.mfa.data.ConfirmationType;

/**
 * Abstract base class for table rows responsible for displaying {@link ConfirmationType}s.
 */
public abstract class ConfirmationTypeTableRow extends TableRow {
    /**
     * Row's {@link ConfirmationType}.
     */
    protected ConfirmationType confirmationType = null;

    /**
     * Constructor.
     *
     * @param context Context the row runs in.
     */
    public ConfirmationTypeTableRow(final Context context) { super(context); }

    /**
     * Sets row's {@link ConfirmationType}.  Calls {@link #configureRow()} after setting {@link #confirmationType}.
     *
     * @param confirmationType {@link ConfirmationType} to be displayed on the row.
     */
    public void setConfirmationType(final ConfirmationType confirmationType) {
        // The field is set before configureRow so subclasses see the new type when they rebuild
        // their views.
        this.confirmationType = confirmationType;
        configureRow();
    }

    /**
     * @return The row's {@link ConfirmationType}.
     */
    public ConfirmationType getConfirmationType() { return this.confirmationType; }

    /**
     * Configures row's views.
     */
    protected abstract void configureRow();
}
