package com.intuit.spc.authorization.ui.mfa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;
import com.intuit.spc.authorization.mfa.data.ConfirmationType;

/**
 * {@link ConfirmationTypeTableRow} that supports a multi-line (2 lines) confirmation.
 * First line denotes column title; second line denotes specific confirmation tied to delivery schema.
 */
public class ConfirmationTypeMultiLineTableRow extends ConfirmationTypeTableRow {
    /**
     * Row's {@link ConfirmationType}.
     */
    private ConfirmationType confirmationType = null;

    /**
     * Column title TextView.
     */
    private TypeFacedTextView tableRowLabelTextView = null;

    /**
     * Confirmation TextView.
     */
    private TypeFacedTextView tableRowValueTextView = null;

    /**
     * Visual indicator that row is loading.
     */
    private ProgressBar progressIndicator = null;

    /**
     * Kept for configureRow, which resolves the display label from it after construction.
     */
    private Context mContext;

    /**
     * Constructor.
     *
     * @param context Context used to inflate and style the row.
     * @param confirmationType {@link ConfirmationType} shown on the row.
     */
    public ConfirmationTypeMultiLineTableRow(final Context context, final ConfirmationType confirmationType) {
        super(context);
        // Assigned before setConfirmationType below, because configureRow reads it.
        mContext = context;

        // Inflate the row
        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.mfa_confirmation_type_table_row, this);
        tableRowLabelTextView = (TypeFacedTextView) view.findViewById(R.id.mfa_confirmation_type_table_row_label_text_view);
        tableRowValueTextView = (TypeFacedTextView) view.findViewById(R.id.mfa_confirmation_type_table_row_value_text_view);
        progressIndicator = (ProgressBar) view.findViewById(R.id.mfa_confirmation_type_table_row_progress_indicator);

        // Theme values for BaseMFAStyle win; the resource values are only fallbacks.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(R.styleable.BaseMFAStyle);
        int questionTextSize = styledAttributes.getInteger(R.styleable.BaseMFAStyle_sc_mfa_question_text_size,
                context.getResources().getInteger(R.integer.mfa_question_text_size));
        int questionTextColor = styledAttributes.getInteger(R.styleable.BaseMFAStyle_sc_mfa_question_text_color,
                context.getResources().getColor(R.color.mfa_question_text_color));
        styledAttributes.recycle();

        int generalTextSize = context.getResources().getInteger(R.integer.mfa_general_text_size);
        int generalTextColor = context.getResources().getColor(R.color.mfa_general_text_color);

        // The label line uses the general style and the value line uses the question style. The
        // integer resources are read as sp.
        tableRowLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, generalTextSize);
        tableRowLabelTextView.setTextColor(generalTextColor);

        tableRowValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, questionTextSize);
        tableRowValueTextView.setTextColor(questionTextColor);

        // Runs only after the views are looked up, since configureRow writes into them and would
        // hit null fields if called earlier.
        setConfirmationType(confirmationType);

        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * @see ConfirmationTypeTableRow#setConfirmationType(ConfirmationType).
     */
    @Override
    public void setConfirmationType(final ConfirmationType confirmationType) {
        // This field hides the base class's protected field. The base copy stays null because this
        // override does not call super.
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
     * Sets visibility of row's progress indicator.  If false, indicator will be invisible.
     *
     * @param visible True to reveal indiccator, otherwise false.
     */
    public void setProgressIndicatorVisible(final boolean visible) {
        // INVISIBLE rather than GONE keeps the indicator's space, so the row does not shift when
        // it toggles.
        if (visible) {
            progressIndicator.setVisibility(VISIBLE);
        } else {
            progressIndicator.setVisibility(INVISIBLE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void configureRow() {
        // confirmationType must be non-null here, since both the label and the value are read from
        // it.
        tableRowLabelTextView.setText(confirmationType.getDisplayLabel(mContext));
        //Hide row value view if no value to display
        if ((confirmationType.getDisplayValue() == null) || (confirmationType.getDisplayValue().trim().length() == 0)) {
            // A value that is only whitespace counts as empty. Nothing in this class adds the view
            // back once it is removed.
            removeView(tableRowValueTextView);
        } else {
            //Display value
            tableRowValueTextView.setText(confirmationType.getDisplayValue());
        }
    }
}
