/*
 * Shows one consent field as a label and value pair. Built without a view model, it is a static
 * row filled through setViewValues. Built with a PreQualTextFieldViewModel, it sizes itself as a
 * GridLayout cell, copies the label, value and tooltip, and observes the model so value changes
 * reach valueTV. Observation follows the window: the observer is added on construction and on
 * attach and removed on detach.
 */
package com.intuit.beyond.library.prequal.views.field;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils;
import com.intuit.beyond.library.config.utils.StyleConfig;
import com.intuit.beyond.library.prequal.models.Tooltip;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextFieldViewModel;

import java.util.Observable;
import java.util.Observer;

public class ConsentFieldView extends LinearLayout implements Observer {
    private TextView labelTV;
    private TextView valueTV;
    private PreQualTextFieldViewModel viewModel;

    public ConsentFieldView(final Context context) {
        super(context);
        initViews(context);
    }

    public ConsentFieldView(final Context context,
                            final PreQualTextFieldViewModel viewModel) {
        super(context);
        // This constructor dereferences viewModel immediately, so the argument must not be null.
        initViews(context);
        this.viewModel = viewModel;
        // Registered again in onAttachedToWindow; java.util.Observable ignores an observer that is
        // already present, so updates are not doubled.
        this.viewModel.addObserver(this);

        // A weight of 1 on both the row and column specs lets the cell share spare grid space with
        // its neighbours; these params only take effect inside a GridLayout.
        GridLayout.LayoutParams layoutParams
                = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        setLayoutParams(layoutParams);

        if (this.viewModel.getLabel() != null) {
            labelTV.setText(this.viewModel.getLabel());
        }

        if (this.viewModel.getDisplayValue() != null) {
            valueTV.setText(this.viewModel.getDisplayValue());
        }

        if (this.viewModel.getTooltip() != null) {
            setTooltip(this.viewModel.getTooltip());
        }
    }

    private void initViews(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.spp_consent_field_item, this);
        labelTV = findViewById(R.id.consent_field_label);
        valueTV = findViewById(R.id.consent_field_value);
        valueTV.setTypeface(Typeface.create(StyleConfig.config.getStyles().getConsentBodyFieldFontFamily(), StyleConfig.config.getStyles().getConsentBodyFieldStyle()));
    }

    public void setViewValues(final String label, final String value) {
        labelTV.setText(label);
        valueTV.setText(value);
    }

    public void setTooltip(final Tooltip tooltip) {
        // Without tooltip text, the label stays plain, with no icon and no click handler.
        if (tooltip != null && tooltip.getText() != null) {
            // Places the question-mark icon to the right of the label text.
            labelTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_question_mark, 0);
            labelTV.setCompoundDrawablePadding((int)getContext().getResources().getDimension(R.dimen.offers_lib_tooltip_padding));
            InstrumentationCallbacks.setOnClickListenerCalled(labelTV, OfferLayoutUtils.onTooltipClicked(getContext(), tooltip.getText()));
        }
    }

    @Override
    public void update(final Observable o, final Object arg) {
        // Only the value is refreshed; the label and tooltip set in the constructor are not read
        // again.
        valueTV.setText(viewModel.getDisplayValue());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewModel != null) {
            viewModel.addObserver(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (viewModel != null) {
            viewModel.deleteObserver(this);
        }
    }
}
