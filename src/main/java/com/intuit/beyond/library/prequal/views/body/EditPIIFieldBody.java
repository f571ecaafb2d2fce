/*
 * Vertical body for the PII editing screen that builds one editable field view for each field
 * model in a group and stacks them. TEXT and PASSWORD models become a date field when their data
 * type is DATE and a plain text field otherwise. DROPDOWN models become dropdown fields, and every
 * other type is skipped. On the confirm screen, the keyboard action of the last text input becomes
 * Done when that input belongs to the list's final model.
 */
package com.intuit.beyond.library.prequal.views.body;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.prequal.SPPUtils;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualBaseFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualDropdownFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualTextFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodel.group.EditPIIGroupViewModel;
import com.intuit.beyond.library.prequal.views.field.EditPIIDropdownField;
import com.intuit.beyond.library.prequal.views.field.EditPIIEditDateField;
import com.intuit.beyond.library.prequal.views.field.EditPIIEditTextField;

import java.util.List;

public class EditPIIFieldBody extends LinearLayout{

    /**
     * Set only by the group constructor; it stays null when the view is built through any other
     * constructor.
     */
    EditPIIGroupViewModel viewModel;

    /**
     * Constructor that takes a EditPIIGroupViewModel
     * @param context Current Context
     * @param viewModel EditPIIViewModel containing data for this body
     * @param isConfirmEditPII Boolean to determine if we are on the confirm edit pii screen
     */
    public EditPIIFieldBody(Context context, EditPIIGroupViewModel viewModel, boolean isConfirmEditPII){
        // Delegates first, so inflation, orientation, padding and background are all in place
        // before the fields are added.
        this(context);
        this.viewModel = viewModel;
        // The group's field list must be non-null because setFieldViewModels iterates it without a
        // check.
        setFieldViewModels(this.viewModel.getFieldViewModels(), isConfirmEditPII);
    }

    public EditPIIFieldBody(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.spp_pii_body, this);
        setOrientation(LinearLayout.VERTICAL);
        // The padding is 16 dp on the sides, 24 dp on top and none at the bottom. Only this
        // constructor sets padding and a white background; the attribute constructors leave both
        // to XML.
        setPadding((int)SPPUtils.dpToPixels(context, 16),
                (int)SPPUtils.dpToPixels(context, 24),
                (int)SPPUtils.dpToPixels(context, 16), 0);
        setBackgroundColor(context.getResources().getColor(R.color.white));
    }

    public EditPIIFieldBody(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.spp_pii_body, this);
        setOrientation(LinearLayout.VERTICAL);
    }

    public EditPIIFieldBody(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.spp_pii_body, this);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Creates the needed field views from View Models and adds them to this view
     * @param fieldViewModels List of the field view models that will be added
     * @param isConfirmEditPII Boolean to determine if we are on the confirm edit pii screen
     */
    public void setFieldViewModels(List<PreQualBaseFieldViewModel> fieldViewModels,
            boolean isConfirmEditPII){
        // invalidate only requests a redraw; it does not remove earlier children, so a second call
        // appends another set of fields.
        invalidate();
        // The counter is incremented for every model, skipped types included, so it always equals
        // the current model's index in the list.
        int viewCounter = 0;
        for (PreQualBaseFieldViewModel viewModel : fieldViewModels) {
            if ("TEXT".equals(viewModel.getInputType())
                            || "PASSWORD".equals(viewModel.getInputType())) {
                // Text and password models must have a non-null data type, since equals is called
                // on it. DATE models get the date field, which never receives the Done action
                // below.
                if (viewModel.getDataType().equals("DATE")) {
                    EditPIIEditDateField dateField = new EditPIIEditDateField(getContext(),
                            (PreQualTextFieldViewModel) viewModel);
                    addView(dateField);
                } else {
                    EditPIIEditTextField editPIIEditTextField = new EditPIIEditTextField(getContext(),
                            (PreQualTextFieldViewModel) viewModel);
                    addView(editPIIEditTextField);
                    // The Done action applies only when the list's final model is a non-date text
                    // field. For example, with 3 models it applies at index 2 (3 - 1); if the last
                    // model is a dropdown or a date, no input gets it.
                    if (isConfirmEditPII && viewCounter == fieldViewModels.size() - 1) {
                        EditText lastEditTextInput = editPIIEditTextField.findViewById(R.id.pii_text_input);
                        lastEditTextInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    }
                }
            } else if ("DROPDOWN".equals(viewModel.getInputType())) {
                // This uses the PII dropdown layout; types other than TEXT, PASSWORD and DROPDOWN
                // add no view.
                EditPIIDropdownField dropdownField = new EditPIIDropdownField(getContext(),
                        (PreQualDropdownFieldViewModel) viewModel, R.layout.spp_pii_dropdown_field);
                addView(dropdownField);
            }
            viewCounter++;
        }
    }
}
