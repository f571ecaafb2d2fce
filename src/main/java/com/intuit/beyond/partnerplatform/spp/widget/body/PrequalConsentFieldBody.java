/*
 * Shows a consent summary from a group view model: a name line, primary rows for email, phone and
 * address, and a grid of secondary text fields. setFields builds a fresh model from raw fields,
 * while setFieldGroupViewModel adopts a supplied model and subscribes to it. Both paths clear both
 * containers and rebuild them. The subscribed flag records which path was taken, so attaching
 * re-subscribes and refreshes only for a supplied model, while detaching always unsubscribes. A
 * model notification rebuilds only the primary rows and leaves the secondary grid as it is.
 */
package com.intuit.beyond.partnerplatform.spp.widget.body;

import android.content.Context;
import android.graphics.Typeface;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.models.Field;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPTextFieldViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.group.PrequalConsentFieldGroupViewModel;
import com.intuit.beyond.partnerplatform.spp.widget.field.ConsentFieldView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang3.StringUtils;

public class PrequalConsentFieldBody extends LinearLayout implements Observer {
    private TextView nameField;
    private LinearLayout primaryFieldView;
    private GridLayout secondaryFieldView;
    private PrequalConsentFieldGroupViewModel viewModel;
    /**
     * True only after setFieldGroupViewModel; setFields resets it to false so onAttachedToWindow
     * never observes a model this view created itself.
     */
    private boolean subscribed;

    public PrequalConsentFieldBody(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public PrequalConsentFieldBody(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PrequalConsentFieldBody(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this, and every construct method relies on the three child views
     * found here.
     */
    private void initViews(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.partner_platform_consent_field_body, this);

        nameField = (TextView) findViewById(R.id.spp_consent_name_field);
        primaryFieldView = (LinearLayout) findViewById(R.id.consent_primary_fields);
        secondaryFieldView = (GridLayout) findViewById(R.id.consent_secondary_fields);
    }

    /**
     * A null list is ignored and the current model and rows stay. The old model loses this
     * observer before it is replaced, so it can no longer drive this view.
     */
    public void setFields(final List<Field> requestedFields) {
        if (requestedFields != null) {
            if (viewModel != null) {
                viewModel.deleteObserver(this);
            }
            subscribed = false;
            // This view never registers on a model it builds here, so later changes to it do not
            // rebuild the rows.
            viewModel = new PrequalConsentFieldGroupViewModel(requestedFields);
            // Clearing both containers first keeps a repeated call from stacking duplicate rows.
            primaryFieldView.removeAllViews();
            secondaryFieldView.removeAllViews();
            constructPrimaryFields();
            constructSecondaryFields();
        }
    }

    /**
     * A null model is ignored. Otherwise this view subscribes to the model while attached, so
     * update() rebuilds the primary fields when it notifies.
     */
    public void setFieldGroupViewModel(PrequalConsentFieldGroupViewModel viewModel) {
        if (viewModel != null) {
            if (this.viewModel != null) {
                this.viewModel.deleteObserver(this);
            }
            this.viewModel = viewModel;
            this.viewModel.addObserver(this);
            subscribed = true;
            primaryFieldView.removeAllViews();
            secondaryFieldView.removeAllViews();
            constructPrimaryFields();
            constructSecondaryFields();
        }
    }

    /**
     * The call order sets the row order in the primary container: email, then phone, then address.
     * The name goes into its own text view, which removeAllViews does not clear.
     */
    private void constructPrimaryFields() {
        constructName();
        constructEmail();
        constructPhoneNumber();
        constructAddress();
    }

    private void constructSecondaryFields() {
        // A null list leaves the grid empty. Each entry gets a ConsentFieldView bound to that
        // entry's model, so each secondary row updates itself.
        final List<SPPTextFieldViewModel> secondaryFieldViewModels = viewModel.getSecondaryFieldViewModels();

        if (secondaryFieldViewModels != null) {
            for (SPPTextFieldViewModel secondaryFieldVM : secondaryFieldViewModels) {
                ConsentFieldView fieldView = new ConsentFieldView(getContext(), secondaryFieldVM);
                secondaryFieldView.addView(fieldView);
            }
        }
    }

    private void constructName() {
        String name = viewModel.getDisplayName();
        // An empty or null name leaves the previous text and typeface in place.
        if (StringUtils.isNotEmpty(name)) {
            nameField.setText(name);
            nameField.setTypeface(Typeface.create(AppStyle.getInstance().getConsentBodyFieldFontFamily(), AppStyle.getInstance().getConsentBodyFieldStyle()));
        }
    }

    private void constructEmail() {
        String email = viewModel.getDisplayEmail();
        if (StringUtils.isNotEmpty(email)) {
            addPrimaryField(viewModel.getDisplayEmailLabel(), email);
        }
    }

    private void constructPhoneNumber() {
        String phoneNumber = viewModel.getDisplayPhone();
        if (StringUtils.isNotEmpty(phoneNumber)) {
            addPrimaryField(viewModel.getDisplayPhoneLabel(), phoneNumber);
        }
    }

    private void constructAddress() {
        String address = viewModel.getDisplayAddress();
        if (StringUtils.isNotEmpty(address)) {
            addPrimaryField(viewModel.getDisplayAddressLabel(), address);
        }
    }

    /**
     * Rows built here use the unbound constructor, so they never refresh themselves; only update
     * rebuilds them.
     */
    private void addPrimaryField(String label, String value) {
        ConsentFieldView fieldView = new ConsentFieldView(getContext());
        fieldView.setViewValues(label, value);

        primaryFieldView.addView(fieldView);
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This checks the flag rather than viewModel, so a model built by setFields is not
        // observed. java.util.Observable skips an observer that is already registered, so adding
        // again after setFieldGroupViewModel does not double notifications. The direct update call
        // picks up changes made while the view was detached.
        if (subscribed) {
            viewModel.addObserver(this);
            update(viewModel, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This unsubscribes on either path; removing an observer that was never added has no
        // effect in java.util.Observable.
        if (viewModel != null) {
            viewModel.deleteObserver(this);
        }
        super.onDetachedFromWindow();
    }

    // Observer write zone ---------------------------

    @Override
    public void update(Observable observable, Object arg) {
        // The observable and arg are ignored; every notification clears the primary rows and
        // rebuilds them from the model's current values.
        primaryFieldView.removeAllViews();
        constructPrimaryFields();
    }
}
