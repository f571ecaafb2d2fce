/*
 * Builds a table row with one themed text view that shows a confirmation type's display label. The
 * constructor inflates the single-line layout into the row, styles its text from the theme with
 * resource fallbacks, then stores the type through setConfirmationType, which calls configureRow
 * to write the label; any later setConfirmationType call relabels the row the same way.
 */
package com.intuit.spc.authorization.ui.mfa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;
import com.intuit.spc.authorization.mfa.data.ConfirmationType;

/**
 * {@link ConfirmationTypeTableRow} that supports a single-line confirmation.
 * Line displays the label tied to delivery schema.
 */
public class ConfirmationTypeSingleLineTableRow extends ConfirmationTypeTableRow {

    /**
     * This field hides the inherited one of the same name; the overridden getter and setter below
     * read and write this copy.
     */
    private ConfirmationType confirmationType = null;

    private TypeFacedTextView tableRowValueTextView = null;

    private Context mContext;

    /**
     * Constructor.
     *
     * @param context          Context used to inflate and style the row.
     * @param confirmationType {@link ConfirmationType} shown on the row.
     */
    public ConfirmationTypeSingleLineTableRow(final Context context, final ConfirmationType confirmationType) {
        super(context);
        // Kept because configureRow needs a context to resolve the display label each time the
        // type changes.
        mContext = context;
        // Inflate the row
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this row, so the lookup searches the row's own children.
        tableRowValueTextView = (TypeFacedTextView) inflater.inflate(R.layout.mfa_single_line_table_row, this)
                .findViewById(R.id.mfa_single_line_table_row_text_view);

        TypedArray attrArray = context.getTheme().obtainStyledAttributes(R.styleable.BaseMFAStyle);

        // The theme attribute wins; the resource value is used only when the theme does not set
        // it.
        int questionTextSize = attrArray.getInteger(R.styleable.BaseMFAStyle_sc_mfa_question_text_size,
                context.getResources().getInteger(R.integer.mfa_question_text_size));
        int questionTextColor = attrArray.getInteger(R.styleable.BaseMFAStyle_sc_mfa_question_text_color,
                context.getResources().getColor(R.color.mfa_question_text_color));
        attrArray.recycle();

        tableRowValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, questionTextSize);
        tableRowValueTextView.setTextColor(questionTextColor);

        // Must run after the text view lookup, since configureRow writes into that view.
        setConfirmationType(confirmationType);

        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * @see ConfirmationTypeTableRow#setConfirmationType(ConfirmationType).
     */
    @Override
    public void setConfirmationType(final ConfirmationType confirmationType) {
        this.confirmationType = confirmationType;
        configureRow();
    }

    /**
     * @see ConfirmationTypeTableRow#getConfirmationType().
     */
    @Override
    public ConfirmationType getConfirmationType() {
        return this.confirmationType;
    }

    /**
     * @return The {@link TextView} shown on the row.
     */
    public TextView getTableRowTextView() {
        return tableRowValueTextView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void configureRow() {
        // Needs a non-null confirmationType.
        tableRowValueTextView.setText(confirmationType.getDisplayLabel(mContext));
    }
}
