/*
 * Builds a customization form by turning each field view model into a matching field view and
 * stacking the views as children in list order. The model's input type picks the view class, and
 * the model is cast to the subclass that view needs. Dropdown and text fields get horizontal
 * padding and separators get vertical padding. Unrecognised types add nothing.
 */
package com.intuit.beyond.library.prequal.views.mercury.body;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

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
import com.intuit.beyond.library.prequal.views.mercury.field.CustomizationInputField;
import com.intuit.beyond.library.prequal.views.mercury.field.EditPiiDropdownField;
import com.intuit.beyond.library.prequal.views.mercury.field.TilesView;
import com.lorlemex.util.ui.PixelUtils;

import java.util.List;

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
     * A null list adds nothing. Views are appended without removing existing children, so each
     * call adds to what is already shown.
     */
    public void setViewModels(List<PreQualBaseFieldViewModel> fieldViewModels, FragmentManager fragmentManager, String backFragmentName) {
        if (fieldViewModels != null) {
            for (PreQualBaseFieldViewModel viewModel : fieldViewModels) {
                // Switching on a String throws NullPointerException if getInputType returns null.
                // Each case's cast throws ClassCastException if the model is not the subclass that
                // case expects, for example a "SLIDER" model that is not a
                // PreQualSliderFieldViewModel.
                switch (viewModel.getInputType()) {
                    case "SLIDER":
                        addView(new CustomizationSliderField(getContext(), (PreQualSliderFieldViewModel) viewModel));
                        break;
                    case "DROPDOWN":
                        EditPiiDropdownField dropdownField = new EditPiiDropdownField(getContext(), (PreQualDropdownFieldViewModel) viewModel);
                        // 12dp is converted to pixels for the current screen density, then applied
                        // as both right and left padding.
                        UiUtils.setRightPadding(dropdownField,  PixelUtils.dpToPixels(getContext(),12));
                        UiUtils.setLeftPadding(dropdownField,  PixelUtils.dpToPixels(getContext(),12));
                        addView(dropdownField);
                        break;
                    case "TEXT":
                        CustomizationInputField textField = new CustomizationInputField(getContext(), (PreQualTextFieldViewModel) viewModel);
                        UiUtils.setRightPadding(textField,  PixelUtils.dpToPixels(getContext(),12));
                        UiUtils.setLeftPadding(textField,  PixelUtils.dpToPixels(getContext(),12));
                        addView(textField);
                        break;
                    case "TILES":
                        addView(new TilesView(getContext(), (PreQualTilesViewModel) viewModel));
                        break;
                    case "SEPARATOR":
                        CustomizationSeparatorField customizationSeparatorField = new CustomizationSeparatorField(getContext());

                        // Separators get 10dp above and 15dp below, each converted to pixels, and
                        // no horizontal padding.
                        UiUtils.setTopPadding(customizationSeparatorField, PixelUtils.dpToPixels(getContext(),10));
                        UiUtils.setBottomPadding(customizationSeparatorField, PixelUtils.dpToPixels(getContext(),15));
                        addView(customizationSeparatorField);
                        break;
                    case "SLIDER_TEXT":
                        // Like slider and tiles views, text sliders are added without the extra
                        // padding that text and dropdown fields get.
                        addView(new CustomizationTextSliderField(getContext(),
                                (PreQualTextSliderViewModel) viewModel));
                        break;
                    // Any other input type is skipped silently, so the form shows only the
                    // recognised fields.
                    default:
                        break;
                }
            }
        }
    }
}
