/*
 * A PreQualBaseBody that turns a list of field view models into field views and appends them in
 * list order. It picks the view by the model's input-type string. DROPDOWN, TILES, TEXT, SLIDER
 * and SLIDER_TEXT each build their own view from the model cast to the matching class. SEPARATOR
 * builds a padded divider that ignores the model, and any other type adds nothing. The cast
 * expects each model's class to match its input type, so a mismatch throws ClassCastException.
 */
package com.intuit.beyond.library.prequal.views.legacy.body;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.views.viewutils.UiUtils;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualBaseFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualDropdownFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualSliderFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextSliderViewModel;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTilesViewModel;
import com.intuit.beyond.library.prequal.views.body.PreQualBaseBody;
import com.intuit.beyond.library.prequal.views.field.CustomizationSeparatorField;
import com.intuit.beyond.library.prequal.views.field.CustomizationSliderField;
import com.intuit.beyond.library.prequal.views.field.CustomizationTextSliderField;
import com.intuit.beyond.library.prequal.views.legacy.field.CustomizationInputField;
import com.intuit.beyond.library.prequal.views.legacy.field.EditPiiDropdownField;
import com.intuit.beyond.library.prequal.views.legacy.field.TilesView;
import com.lorlemex.util.ui.PixelUtils;

import java.util.List;

/**
 * View for showing different types of fields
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
     * Adds a view for each input field.
     * @param fields input fields
     * @param fragmentManager fragment manager
     * @param dobTag tag
     */
    @SuppressWarnings("ConstantConditions")
    public void setViewModels(List<PreQualBaseFieldViewModel> fields, FragmentManager fragmentManager, String dobTag) {
        // A null list adds nothing, but every element and its input type must be non-null, since
        // switching on a null string throws NullPointerException.
        if(fields != null) {
            for (PreQualBaseFieldViewModel fieldViewModel : fields) {
                // Matching is exact and case-sensitive; a type with no case falls through the
                // switch and adds no view.
                switch (fieldViewModel.getInputType()) {
                    case "DROPDOWN":
                        // Dropdowns here use the partner_platform_dropdown_field layout, unlike
                        // the spp_pii_dropdown_field layout that EditPIIFieldBody passes.
                        addView(
                                new EditPiiDropdownField(getContext(), (PreQualDropdownFieldViewModel) fieldViewModel,
                                        R.layout.partner_platform_dropdown_field));
                        break;
                    case "TILES":
                        // The model must be a PreQualTilesViewModel when its type is TILES, or the
                        // cast throws.
                        addView(new TilesView(getContext(), (PreQualTilesViewModel) fieldViewModel));
                        break;
                    case "TEXT":
                        // TEXT here always gives a CustomizationInputField, with no DATE check
                        // like the one in EditPIIFieldBody.
                        addView(
                                new CustomizationInputField(getContext(),
                                        (PreQualTextFieldViewModel) fieldViewModel));
                        break;

                    case "SEPARATOR":
                        // The separator takes no view model; only its position in the list
                        // matters.
                        CustomizationSeparatorField separatorField = new CustomizationSeparatorField(getContext());
                        // The values 10 and 15 go through PixelUtils.dpToPixels, so the gap above
                        // the divider is smaller than the one below.
                        UiUtils.setTopPadding(separatorField, PixelUtils.dpToPixels(getContext(),10));
                        UiUtils.setBottomPadding(separatorField, PixelUtils.dpToPixels(getContext(), 15));
                        addView(separatorField);
                        break;

                    case "SLIDER":
                        // The model must be a PreQualSliderFieldViewModel when its type is SLIDER.
                        addView(
                                new CustomizationSliderField(getContext(),
                                        (PreQualSliderFieldViewModel) fieldViewModel));
                        break;

                    case "SLIDER_TEXT":
                        // SLIDER_TEXT needs a PreQualTextSliderViewModel, and its view is a
                        // different class from the plain slider's.
                        addView(
                                new CustomizationTextSliderField(getContext(),
                                        (PreQualTextSliderViewModel) fieldViewModel));
                        break;
                }
            }
        }
    }
}
