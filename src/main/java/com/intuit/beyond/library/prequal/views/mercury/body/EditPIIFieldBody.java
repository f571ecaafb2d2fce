/*
 * Lays out editable personal-information fields in a vertical column inflated from a fixed layout.
 * The view-model constructor chains to the one-argument constructor for setup, then builds one
 * child per field view model. TEXT and PASSWORD types become date or plain input fields, DROPDOWN
 * becomes a dropdown, and other types add nothing. Optionally the final input field gets a done
 * keyboard action.
 */
package com.intuit.beyond.library.prequal.views.mercury.body;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualBaseFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualDropdownFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodels.group.EditPIIGroupViewModel;
import com.intuit.beyond.library.prequal.views.mercury.field.EditPiiDateField;
import com.intuit.beyond.library.prequal.views.mercury.field.EditPiiDropdownField;
import com.intuit.beyond.library.prequal.views.mercury.field.EditPiiInputField;

import java.util.List;

public class EditPIIFieldBody extends LinearLayout {

    /**
     * Group view model supplied by the main constructor. Only its field view models are read here.
     */
    EditPIIGroupViewModel viewModel;


    public EditPIIFieldBody(Context context, EditPIIGroupViewModel viewModel, boolean lastFieldImeAction) {
        // Chaining here inflates the layout and sets vertical orientation and a white background
        // before any fields are added.
        this(context);
        this.viewModel = viewModel;
        setFieldViewModels(this.viewModel.getFieldViewModels(),lastFieldImeAction);
    }

    public EditPIIFieldBody(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.spp_pii_body, this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.offers_lib_white));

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
     * fieldViewModels must not be null. Fields are appended after whatever the view already holds.
     */
    public void setFieldViewModels(List<PreQualBaseFieldViewModel> fieldViewModels, boolean lastFieldImeAction) {
        invalidate();
        // i counts every model, skipped ones included, so it tracks list position. With three
        // models whose last is a non-date TEXT field, i reaches 2, which equals 3 - 1, so that
        // field gets the done action. If the last model is a dropdown or a date field, no field
        // gets it.
        int i = 0;

        for (PreQualBaseFieldViewModel viewModel : fieldViewModels) {
           if ("TEXT".equals(viewModel.getInputType()) || "PASSWORD".equals(viewModel.getInputType())) {
                // getDataType must be non-null for TEXT and PASSWORD models. A DATE type gets a
                // date field, which never receives the done action.
                if (viewModel.getDataType().equals("DATE")) {
                    addView(new EditPiiDateField(getContext(), (PreQualTextFieldViewModel) viewModel));
                } else {
                    EditPiiInputField field = new EditPiiInputField(getContext(), (PreQualTextFieldViewModel) viewModel);
                    addView(field);
                    // The last input field gets a "done" keyboard action
                    if (lastFieldImeAction && i == fieldViewModels.size() - 1) {
                        ((EditText) field.findViewById(R.id.pii_text_input)).setImeOptions(EditorInfo.IME_ACTION_DONE);
                    }
                }
            } else if ("DROPDOWN".equals(viewModel.getInputType())) {
                addView(new EditPiiDropdownField(getContext(), (PreQualDropdownFieldViewModel) viewModel));
            }
            i++;
        }

    }
}
