/*
 * Displays a consent form's personal details: a name line, primary fields for email, phone and
 * address in a vertical container, and secondary fields in a grid. The content comes from a
 * PrequalConsentFieldGroupViewModel, which setFields builds from raw fields and
 * setFieldGroupViewModel receives ready-made. Only a supplied model is observed, and its changes
 * rebuild the primary fields through update(). Each secondary ConsentFieldView observes its own
 * field model, and the subscribed flag tells attach and detach which path was taken.
 */
package com.intuit.beyond.library.prequal.views.body;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.utils.StyleConfig;
import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodels.group.PrequalConsentFieldGroupViewModel;
import com.intuit.beyond.library.prequal.views.field.ConsentFieldView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang3.StringUtils;

public class PrequalConsentFieldBody extends LinearLayout implements Observer {
    private LinearLayout primaryFieldView;
    private GridLayout secondaryFieldView;
    /**
     * Null until a setter runs with a non-null argument; each later setter unregisters from the
     * old model before replacing it.
     */
    private PrequalConsentFieldGroupViewModel viewModel;
    /**
     * True only after setFieldGroupViewModel; setFields resets it, so a model built from raw
     * fields is never observed on attach.
     */
    private boolean subscribed;

    private TextView nameField;

    public PrequalConsentFieldBody(final Context context) {
        super(context);
        initViews(context);
    }

    public PrequalConsentFieldBody(final Context context,
                                   @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PrequalConsentFieldBody(final Context context,
                                   @Nullable final AttributeSet attrs,
                                   final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.partner_platform_consent_field_body, this);
        // The name goes into its own text view rather than becoming a labelled primary row.
        nameField = findViewById(R.id.spp_consent_name_field);
        primaryFieldView = findViewById(R.id.consent_primary_fields);
        secondaryFieldView = findViewById(R.id.consent_secondary_fields);
    }

    public void setFields(final List<Field> dataFields) {
        // A null list is ignored entirely, leaving the current model and children in place.
        if (dataFields != null) {
            if (viewModel != null) {
                // Unregisters from the previous model so it can no longer trigger update() on this
                // view.
                viewModel.deleteObserver(this);
            }
            subscribed = false;
            viewModel = new PrequalConsentFieldGroupViewModel(dataFields);
            // Both containers are cleared before rebuilding so no rows from the previous model
            // remain.
            primaryFieldView.removeAllViews();
            secondaryFieldView.removeAllViews();

            constructPrimaryFields();
            constructSecondaryFields();
        }
    }

    /**
     * Unlike setFields, this registers as an observer while attached, so later changes to the
     * model trigger update().
     */
    public void setFieldGroupViewModel(final PrequalConsentFieldGroupViewModel groupViewModel) {
        if (groupViewModel != null) {
            if (viewModel != null) {
                viewModel.deleteObserver(this);
            }
            viewModel = groupViewModel;
            viewModel.addObserver(this);
            subscribed = true;
            primaryFieldView.removeAllViews();
            secondaryFieldView.removeAllViews();

            constructPrimaryFields();
            constructSecondaryFields();
        }
    }

    private void constructPrimaryFields() {
        // Only email, phone and address become rows in primaryFieldView, and each one is skipped
        // when its value is null or empty.
        constructName();
        constructEmail();
        constructPhoneNumber();
        constructAddress();
    }

    private void constructSecondaryFields() {
        List<PreQualTextFieldViewModel> fieldViewModels = viewModel.getSecondaryFieldViewModels();
        if (fieldViewModels != null) {
            for (PreQualTextFieldViewModel vm : fieldViewModels) {
                ConsentFieldView view = new ConsentFieldView(this.getContext(), vm);
                secondaryFieldView.addView(view);
            }
        }
    }

    private void constructName() {
        final String displayName = viewModel.getDisplayName();
        // When the name is empty, the text view is left untouched and keeps whatever text it had
        // before.
        if (StringUtils.isNotEmpty(displayName)) {
            nameField.setText(displayName);
            nameField.setTypeface(Typeface.create(StyleConfig.config.getStyles().getConsentBodyFieldFontFamily(), StyleConfig.config.getStyles().getConsentBodyFieldStyle()));
        }
    }

    private void constructEmail() {
        final String displayEmail = viewModel.getDisplayEmail();
        if (StringUtils.isNotEmpty(displayEmail)) {
            addPrimaryField(viewModel.getDisplayEmailLabel(), displayEmail);
        }
    }

    private void constructPhoneNumber() {
        final String displayPhone = viewModel.getDisplayPhone();
        if (StringUtils.isNotEmpty(displayPhone)) {
            addPrimaryField(viewModel.getDisplayPhoneLabel(), displayPhone);
        }
    }

    private void constructAddress() {
        final String displayAddress = viewModel.getDisplayAddress();
        if (StringUtils.isNotEmpty(displayAddress)) {
            addPrimaryField(viewModel.getDisplayAddressLabel(), displayAddress);
        }
    }

    private void addPrimaryField(final String label, final String value) {
        // Uses the constructor without a view model, so these rows are static and observe nothing
        // themselves.
        ConsentFieldView view = new ConsentFieldView(getContext());
        view.setViewValues(label, value);
        primaryFieldView.addView(view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers only when subscribed, because observers are removed on detach. Observable
        // ignores a duplicate add, and the immediate update() picks up any changes made while
        // detached.
        if (subscribed) {
            viewModel.addObserver(this);
            update(viewModel, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the observer on either path before calling the superclass; removing an observer
        // that was never added has no effect.
        if (viewModel != null) {
            viewModel.deleteObserver(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void update(final Observable o, final Object arg) {
        // Only the primary container is rebuilt; secondary fields stay as they are and refresh
        // through their own observers.
        primaryFieldView.removeAllViews();
        constructPrimaryFields();
    }
}
