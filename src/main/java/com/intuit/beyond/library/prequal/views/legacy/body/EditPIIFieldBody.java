/*
 * A vertical LinearLayout that inflates the PII body layout and builds one input view per field
 * view model of an edit-PII group, in list order. TEXT and PASSWORD models become a date field
 * when their data type is DATE, or a text input field otherwise. DROPDOWN models become a dropdown
 * field, and any other type adds nothing. The text input can optionally get the IME done action
 * when it is the last model.
 */
package com.intuit.beyond.library.prequal.views.legacy.body;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualBaseFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualDropdownFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodels.group.EditPIIGroupViewModel;
import com.intuit.beyond.library.prequal.views.legacy.field.EditPiiDateField;
import com.intuit.beyond.library.prequal.views.legacy.field.EditPiiDropdownField;
import com.intuit.beyond.library.prequal.views.legacy.field.EditPiiInputField;
import com.lorlemex.util.ui.PixelUtils;

import java.util.List;

/**
 * Field body class for setting EditPII fields.
 */
public class EditPIIFieldBody extends LinearLayout {

    EditPIIGroupViewModel viewModel;

    /**
     * Chains to the one-argument constructor for inflation, padding and background, then builds
     * the fields; viewModel and its field list must be non-null.
     */
    public  EditPIIFieldBody (Context context, EditPIIGroupViewModel viewModel, boolean enableImeDone) {
        this(context);
        this.viewModel = viewModel;
        setFieldViewModels(this.viewModel.getFieldViewModels(), enableImeDone);
    }

    public EditPIIFieldBody(Context context) {
        super(context);
        inflate(context, R.layout.spp_pii_body, this);
        setOrientation(VERTICAL);
        // Only this code path sets padding and a white background; the XML-inflated constructors
        // leave both to the attributes.
        setPadding((int)getResources().getDimension(R.dimen.offers_lib_padding),
                (int)getResources().getDimension(R.dimen.offers_lib_large_padding),
                (int)getResources().getDimension(R.dimen.offers_lib_padding),
                0);
        setBackgroundColor(context.getResources().getColor(R.color.offers_lib_white));

    }


    public EditPIIFieldBody(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.spp_pii_body, this);
        setOrientation(VERTICAL);
    }

    public EditPIIFieldBody(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.spp_pii_body, this);
        setOrientation(VERTICAL);
    }

    /**
     * Sets the view models and adds an input field for each.
     *
     * @param fieldViewModels view models
     * @param enableImeDone whether the last text field gets the done action
     */
    public void setFieldViewModels(List<PreQualBaseFieldViewModel> fieldViewModels, boolean enableImeDone) {
        // This only requests a redraw; existing children stay, so a second call appends another
        // set of fields.
        invalidate();
        int index = 0;
        for (PreQualBaseFieldViewModel viewModel : fieldViewModels) {
            if ("TEXT".equals(viewModel.getInputType()) ||
                    "PASSWORD".equals(viewModel.getInputType())) {
                // Text and password models must have a non-null data type, because equals is
                // called on it.
                if(viewModel.getDataType().equals("DATE")) {
                    addView(new EditPiiDateField(getContext(), (PreQualTextFieldViewModel) viewModel));
                }
                else {
                    EditPiiInputField editPiiInputField = new EditPiiInputField(getContext(), (PreQualTextFieldViewModel) viewModel);
                    addView(editPiiInputField);
                    // The index counts every model, so for TEXT, TEXT, DROPDOWN the last index is
                    // 2 and no text field gets the done action.
                    if(enableImeDone && index == (fieldViewModels.size() - 1)) {
                        ((EditText)editPiiInputField.findViewById(R.id.pii_text_input)).setImeOptions(EditorInfo.IME_ACTION_DONE);
                    }
                }
            } else if ("DROPDOWN".equals(viewModel.getInputType())) {
                // The dropdown uses the spp_pii_dropdown_field layout and the model must be a
                // PreQualDropdownFieldViewModel.
                addView(
                        new EditPiiDropdownField(getContext(), (PreQualDropdownFieldViewModel) viewModel,
                                R.layout.spp_pii_dropdown_field));
            }
            // The index also advances for models that add no view, keeping it equal to the
            // position in the list.
            index++;
        }
    }
}
