/*
 * Stacks one EditPIIFieldBody per group view model in a vertical layout, with a transparent spacer
 * after each group so that groups are separated by a fixed gap.
 */
package com.intuit.beyond.partnerplatform.spp.widget.body;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.viewmodel.group.EditPIIGroupViewModel;

import java.util.List;

public class EditPIIBodyContainer extends LinearLayout {

    public EditPIIBodyContainer(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public EditPIIBodyContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public EditPIIBodyContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Views are appended without clearing existing children, and a null list adds nothing. Two
     * groups give body, spacer, body, spacer, so a gap also follows the last group.
     */
    public void setGroups(List<EditPIIGroupViewModel> viewModels) {
        if (viewModels != null) {
            for (int i = 0; i < viewModels.size(); i++) {
                EditPIIGroupViewModel groupVM = viewModels.get(i);

                addView(new EditPIIFieldBody(getContext(), groupVM));

                //add separator to display below the section
                View sep = new View(getContext());
                // The spacer spans the full width, and its height is the default_pii_body_margin
                // dimension; being transparent, it lets the container's background show through.
                sep.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.default_pii_body_margin)));
                sep.setBackgroundColor(Color.TRANSPARENT);
                addView(sep);
            }
        }
    }
}
