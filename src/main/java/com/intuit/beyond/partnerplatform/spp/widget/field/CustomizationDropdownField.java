/*
 * A dropdown field bound to a dropdown view model. It lists a hint row, then one row for each
 * option whose key is not empty, and preselects the row whose key matches the model's mapping
 * context value. Choosing a row writes the row index back to the model and, for a real option, a
 * 1-based option number. After the first selection callback, choosing a row also logs an input
 * event. The model notifies with a Boolean to show or hide the error text. Observation is added in
 * setViewModel and on attach, and removed on detach.
 */
package com.intuit.beyond.partnerplatform.spp.widget.field;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import androidx.core.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.databinding.PartnerPlatformDropdownFieldBinding;
import com.intuit.beyond.partnerplatform.spp.logging.LoggingUtil;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPDropdownFieldViewModel;
import com.intuit.beyond.partnerplatform.spp.widget.textview.SPPTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CustomizationDropdownField extends LinearLayout implements Observer {
    private Spinner spinner;
    private SPPTextView labelTV;
    private TextView errorTV;
    private SPPDropdownFieldViewModel viewModel;

    public CustomizationDropdownField(final Context context, SPPDropdownFieldViewModel viewModel) {
        super(context);

        initViews(context);
        setViewModel(viewModel);
    }

    public CustomizationDropdownField(Context context) {
        super(context);
    }

    private void initViews(final Context context) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        PartnerPlatformDropdownFieldBinding dropDownView = DataBindingUtil.inflate(layoutInflater, R.layout.partner_platform_dropdown_field, this, true);
        dropDownView.setStyle(AppStyle.getInstance());

        spinner = (Spinner) findViewById(R.id.options);
        labelTV = (SPPTextView) findViewById(R.id.slider_title);
        errorTV = (TextView) findViewById(R.id.dropdown_error_message);
    }

    private void setViewModel(SPPDropdownFieldViewModel viewModel) {
        this.viewModel = viewModel;
        if (this.viewModel != null) {
            this.viewModel.addObserver(this);
            // Index 0 is the hint row, so a model with no options, or with no matching key, starts
            // on the hint.
            this.viewModel.setSelectedOptionIndex(0);
            labelTV.setText(this.viewModel.getLabel());
            if (this.viewModel.getOptions() != null) {
                setupSpinner();
            }
        }
    }

    private void setupSpinner() {
        // A one-element array lets the anonymous listener change it. It is false during the first
        // onItemSelected call, which setAdapter and setSelection trigger, so that programmatic
        // selection is not logged.
        final boolean[] initializingComplete = {false};
        int selectedIndex = 0;
        final List<String> optionList = new ArrayList<>();
        optionList.add(getContext().getString(R.string.dropdown_select_hint));
        // The option index of each row (-1 for the hint), since empty keys get no row.
        final List<Integer> rowOptions = new ArrayList<>();
        rowOptions.add(-1);

        // j ends on the row of the last matching key, so if several keys match the mapping value,
        // the later one wins.
        int j = 0;

        for(int i = 0; i < this.viewModel.getOptions().size(); i ++) {
            final String key = this.viewModel.getOptions().get(i).getKey();
            if(!TextUtils.isEmpty(key)) {
                optionList.add(key);
                rowOptions.add(i);
                if(key.equals(this.viewModel.getMappingContextValue())) {
                    // For example, with keys "A", "", "B" and a mapping value of "B", the rows are
                    // hint, A, B and rowOptions is [-1, 0, 2], so B sits at row 2 and 2 is
                    // selected.
                    j = optionList.size() - 1;
                    this.viewModel.setSelectedOptionIndex(j);
                    selectedIndex = j;
                }
            }
        }

        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, optionList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView)v;
                tv.setTextAppearance(getContext(), R.style.SPPDropdownText);
                // Row 0 is the hint and is greyed only in the closed spinner; getDropDownView does
                // not grey it in the open list.
                if (position == 0) tv.setTextColor(getContext().getResources().getColorStateList(R.color.spp_gray));
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView)v;
                    tv.setTextAppearance(getContext(), R.style.SPPDropdownText);
                return v;
            }
        };

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position counts rows and includes the hint row, so it is not an index into
                // getOptions.
                viewModel.setSelectedOptionIndex(position);
                // Continuing the example, picking row 2 maps to option index 2, which is sent as
                // 3: a 1-based position in the full option list, empty keys included. Picking the
                // hint sends nothing, so the chosen value stays as it was.
                if (position > 0) viewModel.updateChosenValue(rowOptions.get(position) + 1);
                if (initializingComplete[0]) {
                    String workflowName = viewModel.getWorkflowName();
                    String eventName = workflowName + "_personalize_loan";
                    LoggingUtil.INSTANCE.trackInputActionEvent(getContext(), eventName, "prequal_user_inputs", workflowName, "Click", "Screen", "input", viewModel.getType(), null, null);
                }
                // Any selection, the hint included, restores the normal underline tint and clears
                // the model's error.
                ViewCompat.setBackgroundTintList(spinner, ColorStateList.valueOf(getContext().getResources().getColor(R.color.spp_pii_field_line_enabled)));
                viewModel.hideError();

                initializingComplete[0] = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(selectedIndex);
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Only Boolean true shows the message and sets the red tint. Anything else hides the
        // message but keeps the current tint, which the next selection resets.
        if (arg instanceof Boolean && (boolean) arg) {
            errorTV.setVisibility(VISIBLE);
            ViewCompat.setBackgroundTintList(spinner, ColorStateList.valueOf(getContext().getResources().getColor(R.color.spp_error)));
        } else {
            errorTV.setVisibility(INVISIBLE);
        }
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
