/*
 * Lays out one group's editable personal-data fields as a padded vertical list and picks a date,
 * text or dropdown widget for each field view model. The view-model constructor first chains to
 * the context-only constructor, which inflates the spp_pii_body layout and sets padding and a
 * white background. Field widgets are added only after that, so they come below the inflated
 * layout's own children.
 */
package com.intuit.beyond.partnerplatform.spp.widget.body;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPBaseFieldViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPDropdownFieldViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPTextFieldViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.group.EditPIIGroupViewModel;
import com.intuit.beyond.partnerplatform.spp.widget.field.EditPIIDropdownField;
import com.intuit.beyond.partnerplatform.spp.widget.field.EditPIIEditDateField;
import com.intuit.beyond.partnerplatform.spp.widget.field.EditPIIEditTextField;

import java.util.List;

public class EditPIIFieldBody extends LinearLayout {

    EditPIIGroupViewModel viewModel;

    public EditPIIFieldBody(Context context, EditPIIGroupViewModel vm) {
        this(context);
        this.viewModel = vm;
        setFieldViewModels(viewModel.getFieldViewModels());
    }

    public EditPIIFieldBody(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.spp_pii_body, this);
        setOrientation(LinearLayout.VERTICAL);
        //padding around the entire body, the body contents span the remaining horizontal space
        //setPadding(left, top, right, bottom)
        setPadding((int)SPPUtils.dpToPixels(context, 20), (int)SPPUtils.dpToPixels(context, 25), (int)SPPUtils.dpToPixels(context, 28), (int)SPPUtils.dpToPixels(context, 20));
        //white background color by default
        setBackgroundColor(context.getResources().getColor(R.color.white));
    }

    /**
     * The XML constructors inflate the same layout and set vertical orientation, but set no
     * padding or background in code.
     */
    public EditPIIFieldBody(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.spp_pii_body, this);
        setOrientation(LinearLayout.VERTICAL);
    }

    public EditPIIFieldBody(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.spp_pii_body, this);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setFieldViewModels(List<SPPBaseFieldViewModel> viewModels) {
        // invalidate only requests a redraw and keeps existing children, so repeated calls append
        // more fields.
        invalidate();
        for (SPPBaseFieldViewModel vm : viewModels) {
            // Dispatch by input type: "TEXT" with data type "DATE" becomes a date field, any other
            // "TEXT" becomes a plain text field, and "DROPDOWN" becomes a dropdown. Any other
            // input type is skipped. The casts assume the model's class matches its input type.
            if ("TEXT".equals(vm.getInputType())) {
                if (vm.getDataType().equals("DATE")) {
                    addView(new EditPIIEditDateField(getContext(), (SPPTextFieldViewModel) vm));
                } else {
                    addView(new EditPIIEditTextField(getContext(), (SPPTextFieldViewModel) vm));
                }
            } else if ("DROPDOWN".equals(vm.getInputType())) {
                addView(new EditPIIDropdownField(getContext(), (SPPDropdownFieldViewModel) vm));
            }
        }
    }
}
