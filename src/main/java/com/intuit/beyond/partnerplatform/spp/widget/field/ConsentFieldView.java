/*
 * A label-and-value row used in two ways: with fixed strings through setViewValues, or bound to a
 * text field view model whose display value it mirrors through the Observer callback. Bound rows
 * also get GridLayout params with weight 1 on both axes, so rows in a grid share space evenly.
 * Observation is added in the bound constructor, added again on attach and removed on detach.
 */
package com.intuit.beyond.partnerplatform.spp.widget.field;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPTextFieldViewModel;

import java.util.Observable;
import java.util.Observer;

public class ConsentFieldView extends LinearLayout implements Observer {

    private TextView labelTV;
    private TextView valueTV;
    private SPPTextFieldViewModel viewModel;

    public ConsentFieldView(Context context) {
        super(context);
        initViews(context);
    }

    public ConsentFieldView(Context context, SPPTextFieldViewModel viewModel) {
        super(context);
        initViews(context);

        this.viewModel = viewModel;
        // The model is dereferenced at once, so callers of this constructor must pass a non-null
        // model.
        this.viewModel.addObserver(this);
        // An UNDEFINED start lets the GridLayout choose the cell. A weight of 1f on row and column
        // spreads the rows evenly.
        GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        setLayoutParams(gridParams);

        if (this.viewModel.getLabel() != null) {
            labelTV.setText(this.viewModel.getLabel());
        }
        if (this.viewModel.getDisplayValue() != null) {
            valueTV.setText(this.viewModel.getDisplayValue());
        }
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.spp_consent_field_item, this);

        labelTV = (TextView) findViewById(R.id.consent_field_label);
        valueTV = (TextView) findViewById(R.id.consent_field_value);
        // Both constructors apply the AppStyle consent font to the value text here, so fixed and
        // bound rows look the same.
        valueTV.setTypeface(Typeface.create(AppStyle.getInstance().getConsentBodyFieldFontFamily(), AppStyle.getInstance().getConsentBodyFieldStyle()));
    }

    public void setViewValues(String label, String value) {
        labelTV.setText(label);
        valueTV.setText(value);
    }
    // Observer write zone --------------------------
    @Override
    public void update(Observable observable, Object arg) {
        // This reads the bound model; only the bound constructor registers this view, so unbound
        // rows never receive it.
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
