package com.intuit.spc.authorization.ui.mfa.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.mfa.data.IdentityProofingQuestionAnswerSet;

/**
 * A table row that holds one identity-proofing choice. The choice object and the displayed text
 * are set separately, and setText does not read the choice.
 */
public class MultipleChoiceTableRow extends TableRow {
    /**
     * {@link IdentityProofingQuestionAnswerSet.IdentityProofingChoice} displayed on the row.
     */
    private IdentityProofingQuestionAnswerSet.IdentityProofingChoice choice = null;

    /**
     * Choice TextView.
     */
    private TextView tableRowTextView = null;

    /**
     * Constructor.
     *
     * @param context Context used to inflate and style the row.
     * @param choice {@link IdentityProofingQuestionAnswerSet.IdentityProofingChoice} shown on the row.
     */
    public MultipleChoiceTableRow(Context context, final IdentityProofingQuestionAnswerSet.IdentityProofingChoice choice) {
        super(context);
        // setChoice only stores the field, so it is fine to call it before the layout is inflated.
        setChoice(choice);

        // Inflate the row
        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the single-line layout; the row is its root, so the layout is attached here.
        View view = inflater.inflate(R.layout.mfa_single_line_table_row, this);

        int questionTextSize = context.getResources().getInteger(R.integer.mfa_question_text_size);
        // ContextCompat resolves the color through the context's theme where the platform supports
        // it.
        int questionTextColor = ContextCompat.getColor(context, R.color.mfa_question_text_color);

        // setText and getTableRowTextView depend on this lookup, so the layout must contain this
        // id.
        tableRowTextView = (TextView) view.findViewById(R.id.mfa_single_line_table_row_text_view);
        tableRowTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, questionTextSize);
        tableRowTextView.setTextColor(questionTextColor);

        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Assigned the row's {@link IdentityProofingQuestionAnswerSet.IdentityProofingChoice} instance variable.
     *
     * @param choice The {@link IdentityProofingQuestionAnswerSet.IdentityProofingChoice} shown on the row.
     */
    public void setChoice(final IdentityProofingQuestionAnswerSet.IdentityProofingChoice choice) {
        this.choice = choice;
    }

    /**
     * @return The row's current {@link IdentityProofingQuestionAnswerSet.IdentityProofingChoice}.
     */
    public IdentityProofingQuestionAnswerSet.IdentityProofingChoice getChoice() {
        return this.choice;
    }

    /**
     * Assigns the text to the row's {@link TextView}.
     *
     * @param text The text to display in {@link #tableRowTextView}.
     */
    public void setText(final String text) {
        tableRowTextView.setText(text);
    }

    /**
     * @return The row's {@link TextView}.
     */
    public TextView getTableRowTextView() {
        return tableRowTextView;
    }
}
