/*
 * Builds the customization form by turning each field view model into its matching widget, chosen
 * by the model's input type, and appending the widgets in list order.
 */
package com.intuit.beyond.partnerplatform.spp.widget.body;

import android.content.Context;
import android.util.AttributeSet;

import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPBaseFieldViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPDropdownFieldViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPSliderFieldViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPTextFieldViewModel;
import com.intuit.beyond.partnerplatform.spp.widget.field.CustomizationDropdownField;
import com.intuit.beyond.partnerplatform.spp.widget.field.CustomizationEditTextField;
import com.intuit.beyond.partnerplatform.spp.widget.field.CustomizationSeparatorField;
import com.intuit.beyond.partnerplatform.spp.widget.field.CustomizationSliderField;

import java.util.List;

public class CustomizationBody extends SPPBaseBody {

    public CustomizationBody(Context context) {
        super(context);
    }

    public CustomizationBody(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizationBody(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Existing children are not removed, so each call appends to what is already shown; a null
     * list adds nothing.
     */
    public void setViewModels(List<SPPBaseFieldViewModel> viewModels) {
        if (viewModels != null) {
            for (SPPBaseFieldViewModel vm : viewModels) {
                // Each cast relies on the model's runtime class matching its input type. For
                // example, a model reporting "SLIDER" must be an SPPSliderFieldViewModel, or the
                // cast throws ClassCastException. Types outside the four cases are skipped.
                switch (vm.getInputType()) {
                    case "SEPARATOR":
                        // The separator widget is built from the context alone and does not use
                        // the view model.
                        addView(new CustomizationSeparatorField(getContext()));
                        break;
                    case "DROPDOWN":
                        addView(new CustomizationDropdownField(getContext(), (SPPDropdownFieldViewModel) vm));
                        break;
                    case "TEXT":
                        addView(new CustomizationEditTextField(getContext(), (SPPTextFieldViewModel) vm));
                        break;
                    case "SLIDER":
                        addView(new CustomizationSliderField(getContext(), (SPPSliderFieldViewModel) vm));
                        break;
                }
            }
        }
    }
}
