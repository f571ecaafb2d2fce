/*
 * Turns a list of field view models into child field views for the customization page, adding them
 * to this body in list order. Each model's input type string picks the field class: TILES, SLIDER,
 * SLIDER_TEXT, TEXT and DROPDOWN build a field from the model cast to its matching subclass.
 * SEPARATOR adds a padded divider that takes no model, and any other type adds nothing. Nothing is
 * removed first, so each call appends to whatever the body already holds.
 */
package com.intuit.beyond.library.prequal.views.body;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualBaseFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualDropdownFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualSliderFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualTextFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualTextSliderViewModel;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualTilesViewModel;
import com.intuit.beyond.library.prequal.views.field.CustomizationEditTextField;
import com.intuit.beyond.library.prequal.views.field.CustomizationSeparatorField;
import com.intuit.beyond.library.prequal.views.field.CustomizationSliderField;
import com.intuit.beyond.library.prequal.views.field.CustomizationTextSliderField;
import com.intuit.beyond.library.prequal.views.field.CustomizationTilesField;
import com.intuit.beyond.library.prequal.views.field.EditPIIDropdownField;
import com.intuit.beyond.library.util.UiUtils;

import java.util.List;

/**
 * Body class for Customization Page
 */
public class CustomizationBody extends PreQualBaseBody {

    public CustomizationBody(Context context) {
        super(context);
    }

    public CustomizationBody(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizationBody(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set the view models.
     * @param viewModels List of view models
     * @param fragmentManager FragmentManager
     * @param prefix Prefix, not used here
     */
    public void setViewModels(List<PreQualBaseFieldViewModel> viewModels, FragmentManager fragmentManager,
            String prefix) {
        // A null list returns at once: no views are added and existing children stay as they were.
        if (viewModels == null) {
            return;
        }

        // Each model adds at most one view, so the on-screen order matches the list order.
        for (PreQualBaseFieldViewModel viewModel : viewModels) {
            String inputType = viewModel.getInputType();
            // A switch on a String needs a non-null input type; a null value throws
            // NullPointerException instead of reaching the default branch.
            switch (inputType) {
                case "TILES":
                    // Each cast relies on the model's runtime class matching its input type, for
                    // example a "TILES" model being a PreQualTilesViewModel; a mismatch throws
                    // ClassCastException.
                    CustomizationTilesField customizationTilesField = new CustomizationTilesField(getContext(),
                            (PreQualTilesViewModel)viewModel);
                    addView(customizationTilesField);
                    break;
                case "SLIDER":
                    CustomizationSliderField sliderField = new CustomizationSliderField(getContext(),
                            (PreQualSliderFieldViewModel)viewModel);
                    addView(sliderField);
                    break;
                case "SLIDER_TEXT":
                    CustomizationTextSliderField textSliderField = new CustomizationTextSliderField(getContext(),
                            (PreQualTextSliderViewModel)viewModel);
                    addView(textSliderField);
                    break;
                case "TEXT":
                    CustomizationEditTextField editTextField = new CustomizationEditTextField(getContext(),
                            (PreQualTextFieldViewModel)viewModel);
                    addView(editTextField);
                    break;
                case "DROPDOWN":
                    // The same dropdown class is used in EditPIIFieldBody, which passes
                    // spp_pii_dropdown_field; here it is given the partner_platform_dropdown_field
                    // layout.
                    EditPIIDropdownField editPIIDropdownField = new EditPIIDropdownField(getContext(),
                            (PreQualDropdownFieldViewModel)viewModel, R.layout.partner_platform_dropdown_field);
                    addView(editPIIDropdownField);
                    break;
                case "SEPARATOR":
                    // The separator gets 10 dp of space above and 15 dp below, each converted to
                    // pixels for this context before it is set.
                    CustomizationSeparatorField separatorField = new CustomizationSeparatorField(getContext());
                    UiUtils.setTopPadding(separatorField, UiUtils.dpToPixels(getContext(), 10));
                    UiUtils.setBottomPadding(separatorField, UiUtils.dpToPixels(getContext(), 15));
                    addView(separatorField);
                    break;
                // Unrecognised types, "PASSWORD" included, produce no view and are skipped.
                default:
                    break;
            }
        }

    }
}
